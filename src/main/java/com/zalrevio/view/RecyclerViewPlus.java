package com.zalrevio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView及其内容列表适配器的基类
 */
public class RecyclerViewPlus extends RecyclerView {

    public RecyclerViewPlus(@NonNull Context context) {
        this(context, null);
    }

    public RecyclerViewPlus(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewPlus(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 子类只需提供内容条目的数量、创建和绑定
     */
    public abstract static class HeaderFooterItemAdapter extends RecyclerView.Adapter<HeaderFooterItemAdapter.ContentViewHolder> {

        public abstract int getContentItemCount();

        public abstract ContentViewHolder onCreateContentView(ViewGroup parent, int viewType);

        public abstract void onBindContentViewHolder(ContentViewHolder holder, int position);

        @NonNull
        @Override
        public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return onCreateContentView(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
            onBindContentViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            return getContentItemCount();
        }

        public static class ContentViewHolder extends RecyclerView.ViewHolder {
            public ContentViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }
}
