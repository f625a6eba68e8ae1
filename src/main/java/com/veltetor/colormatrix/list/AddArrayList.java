package com.veltetor.colormatrix.list;

import java.util.ArrayList;

/**
 * 添加元素时通知监听的 ArrayList
 */
public class AddArrayList<E> extends ArrayList<E> {

    private OnAddListener<E> onAddListener;

    public void setOnAddListener(OnAddListener<E> listener) {
        this.onAddListener = listener;
    }

    @Override
    public boolean add(E e) {
        boolean added = super.add(e);
        if (added && onAddListener != null) {
            onAddListener.onAdd(e);
        }
        return added;
    }

    @Override
    public void add(int index, E element) {
        super.add(index, element);
        if (onAddListener != null) {
            onAddListener.onAdd(element);
        }
    }

    public interface OnAddListener<E> {
        void onAdd(E e);
    }
}
