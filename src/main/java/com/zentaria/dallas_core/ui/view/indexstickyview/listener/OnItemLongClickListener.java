/*
 * Callback for a long press on an item, given its view, position and item.
 */
package com.zentaria.dallas_core.ui.view.indexstickyview.listener;

import android.view.View;

public interface OnItemLongClickListener<T> {
    void onItemLongClick(View view, int position, T t);
}
