package com.melvinex.core.widget.recycler;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of T whose holders are BaseViewHolders. Binding calls the
 * holder's bind; a tap on an item view goes to the item click listener with the item and its
 * current position.
 */
public abstract class BaseAdapter<T, VH extends BaseViewHolder<T>> extends RecyclerView.Adapter<VH> {

    /**
     * Told of taps on items.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(T item, int position);
    }

    protected List<T> mDataList = new ArrayList<>();
    protected OnItemClickListener<T> mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Same as setOnItemClickListener.
     */
    public void setOnCityClickListener(OnItemClickListener<T> listener) {
        setOnItemClickListener(listener);
    }

    /**
     * Replaces the items (a copy of the list is kept; null means none) and redraws.
     */
    public void setData(List<T> data) {
        mDataList = data == null ? new ArrayList<>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public void updateMenuItems(List<T> data) {
        setData(data);
    }

    public List<T> getData() {
        return mDataList;
    }

    /**
     * Inserts the item at the position, clamped to the list.
     */
    public void addData(int position, T item) {
        int index = Math.max(0, Math.min(position, mDataList.size()));
        mDataList.add(index, item);
        notifyItemInserted(index);
    }

    public void addData(T item) {
        addData(mDataList.size(), item);
    }

    /**
     * Removes the item at the position; a position outside the list is ignored.
     */
    public void removeItem(int position) {
        if (position < 0 || position >= mDataList.size()) {
            return;
        }
        mDataList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * The item at the position, or null outside the list.
     */
    public T getItem(int position) {
        return position >= 0 && position < mDataList.size() ? mDataList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final VH holder, int position) {
        final T item = getItem(position);
        holder.bind(item, position);
        holder.itemView.setOnClickListener((View v) -> {
            if (mOnItemClickListener == null) {
                return;
            }
            int current = holder.getAdapterPosition();
            if (current != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(getItem(current), current);
            }
        });
    }
}
