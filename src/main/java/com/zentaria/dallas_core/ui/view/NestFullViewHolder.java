/*
 * Wraps one inflated row and caches findViewById results by id in a SparseArray. The setters
 * return this, so calls can be chained inside an adapter's onBind.
 */
package com.zentaria.dallas_core.ui.view;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * One row of a NestFullListView, with its looked-up views cached.
 */
public class NestFullViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    public NestFullViewHolder(View view) {
        mConvertView = view;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // The first lookup of an id searches the row and later ones come from the cache. An id
        // that is not found caches null, so it is searched again the next time.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // where the caller assigns the result.
        return (T) view;
    }

    public NestFullViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /**
     * This overload takes the TextView directly and skips the lookup.
     */
    public NestFullViewHolder setText(TextView tv, CharSequence text) {
        tv.setText(text);
        return this;
    }

    public NestFullViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
