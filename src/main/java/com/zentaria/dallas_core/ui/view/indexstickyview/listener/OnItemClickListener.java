/*
 * Callback for a tap on an item, given its view, position and item.
 */
package com.zentaria.dallas_core.ui.view.indexstickyview.listener;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(View view, int position, T t);
}
