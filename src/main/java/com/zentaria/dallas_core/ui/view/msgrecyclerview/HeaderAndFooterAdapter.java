/*
 * Adapts a list to RecyclerView, passing each bound row its item and the item before it, and
 * leaves view creation, binding and view types to subclasses. The constructor's list is kept and
 * changed in place, and add and reset send the matching change notices.
 */
package com.zentaria.dallas_core.ui.view.msgrecyclerview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over one data list. Each row is bound with its item and the item before it (the
 * first row gets itself as the one before).
 */
public abstract class HeaderAndFooterAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    private final List<T> mData;

    public HeaderAndFooterAdapter(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
    }

    public abstract ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(ViewHolder holder, int position, T item, T previousItem);

    public int getItemViewTypeForData(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewTypeForData(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Position 0 has no earlier item, so it gets its own item twice; row 3 receives items 3
        // and 2.
        onBindItemViewHolder(holder, position, mData.get(position), mData.get(position > 0 ? position - 1 : position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public List<T> getData() {
        return mData;
    }

    public void add(T item) {
        mData.add(item);
        // Appends at the end and notifies only that new position.
        notifyItemInserted(mData.size() - 1);
    }

    public void reset(List<T> data) {
        // When the list passed in is the held list itself, clearing is skipped, since clearing
        // would empty it before the copy.
        if (data != mData) {
            mData.clear();
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }
}
