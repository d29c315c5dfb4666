/*
 * Holds the entries of an indexed list and leaves creating and binding index and content rows to
 * subclasses. add and remove change the constructor's list in place. getSortedData hands out a
 * sorted copy for display. Every change ends in notifyDataSetChanged, which runs the one observer
 * given to setObserver, so nothing is refreshed until that observer is set. The click and
 * long-click listeners are only stored here, for the host to fetch and call.
 */
package com.zentaria.dallas_core.ui.view.indexstickyview.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.dallas_core.ui.view.indexstickyview.entity.BaseEntity;
import com.zentaria.dallas_core.ui.view.indexstickyview.listener.OnItemClickListener;
import com.zentaria.dallas_core.ui.view.indexstickyview.listener.OnItemLongClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The entries of an IndexStickyView, grouped under the upper-case first letter of their index
 * field ("#" for anything else), groups and entries in alphabetical order.
 */
public abstract class IndexStickyViewAdapter<T extends BaseEntity> {
    private final List<T> mData;
    private OnItemClickListener<T> mOnItemClickListener;
    private OnItemLongClickListener<T> mOnItemLongClickListener;
    private Runnable mObserver;

    public IndexStickyViewAdapter(List<T> data) {
        // A null list becomes an empty one; otherwise the caller's list itself is kept, so outside
        // changes to it show up in the next sort.
        mData = data == null ? new ArrayList<T>() : data;
    }

    public abstract RecyclerView.ViewHolder onCreateIndexViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindIndexViewHolder(RecyclerView.ViewHolder holder, int position, String indexName);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, T t);

    /**
     * Trims the field, upper-cases its first character and keeps it only if it is A to Z: "bob"
     * gives "B", " 7up" gives "#", and null or blank gives "#".
     */
    public static String indexOf(BaseEntity entity) {
        String field = entity.getIndexField();
        if (field == null || field.trim().isEmpty()) {
            return "#";
        }
        char c = Character.toUpperCase(field.trim().charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    /**
     * The entries in shown order.
     */
    public List<T> getSortedData() {
        // Sorting a copy leaves the stored order and the caller's list untouched.
        List<T> sorted = new ArrayList<>(mData);
        Collections.sort(sorted, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                String ia = indexOf(a);
                String ib = indexOf(b);
                if (!ia.equals(ib)) {
                    // Different groups: "#" goes after every letter, and letters go in
                    // alphabetical order.
                    return "#".equals(ia) ? 1 : "#".equals(ib) ? -1 : ia.compareTo(ib);
                }
                // Same group: compares the whole untrimmed field ignoring case, with null read as
                // empty, so "adam" comes before "Amy".
                String na = a.getIndexField() == null ? "" : a.getIndexField();
                String nb = b.getIndexField() == null ? "" : b.getIndexField();
                return na.compareToIgnoreCase(nb);
            }
        });
        return sorted;
    }

    public void add(T t) {
        mData.add(t);
        notifyDataSetChanged();
    }

    public void remove(T t) {
        mData.remove(t);
        notifyDataSetChanged();
    }

    public void notifyItemChanged(int position) {
        // The position is not used; any change refreshes the whole list through the observer.
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (mObserver != null) {
            mObserver.run();
        }
    }

    public void setObserver(Runnable observer) {
        mObserver = observer;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    public OnItemClickListener<T> getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        mOnItemLongClickListener = listener;
    }

    public OnItemLongClickListener<T> getOnItemLongClickListener() {
        return mOnItemLongClickListener;
    }
}
