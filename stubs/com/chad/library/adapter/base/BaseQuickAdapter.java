/*
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (com.chad.library.adapter.base),
 * which no package registry serves. A RecyclerView adapter over a list of items: each item view is
 * inflated from the layout given to the constructor, wrapped in the subclass's holder type (the
 * holder class named as the second type argument, made through its (View) constructor) and bound
 * by convert().
 */
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private final int layoutResId;
    private final List<T> data = new ArrayList<>();

    public BaseQuickAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected abstract void convert(@NonNull K helper, T item);

    /**
     * Replaces the items (null leaves the list empty) and redraws.
     */
    public void setNewData(List<T> newData) {
        data.clear();
        if (newData != null) {
            data.addAll(newData);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return createHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @SuppressWarnings("unchecked")
    private K createHolder(View view) {
        Class<?> holderClass = holderClass();
        try {
            Constructor<?> c;
            if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())) {
                c = holderClass.getDeclaredConstructor(getClass(), View.class);
                c.setAccessible(true);
                return (K) c.newInstance(this, view);
            }
            c = holderClass.getDeclaredConstructor(View.class);
            c.setAccessible(true);
            return (K) c.newInstance(view);
        } catch (Exception e) {
            return (K) new BaseViewHolder(view);
        }
    }

    private Class<?> holderClass() {
        Class<?> cls = getClass();
        while (cls != null) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == BaseQuickAdapter.class) {
                Type holder = ((ParameterizedType) type).getActualTypeArguments()[1];
                if (holder instanceof Class) {
                    return (Class<?>) holder;
                }
                if (holder instanceof ParameterizedType) {
                    return (Class<?>) ((ParameterizedType) holder).getRawType();
                }
            }
            cls = cls.getSuperclass();
        }
        return BaseViewHolder.class;
    }
}
