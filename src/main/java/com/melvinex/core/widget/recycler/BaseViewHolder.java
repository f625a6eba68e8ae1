package com.melvinex.core.widget.recycler;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A view holder bound to one item of type T. BaseAdapter calls bind; subclasses override bind or
 * bindData (bind passes on to bindData). The bound item is kept for getData.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    private T data;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void bind(T data, int position) {
        bindData(data, position);
    }

    /**
     * Keeps the item; subclasses fill their views and may call super to keep it too.
     */
    public void bindData(T data, int position) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
