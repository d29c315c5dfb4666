package com.zentaria.dallas_mo.view.extendedRecyclerView;

import android.view.ViewGroup;

/**
 * Makes the row holder for a node level (viewType 0 for the roots).
 */
public interface ExtendedHolderFactory {
    ExtendedHolder getHolder(ExtendedRecyclerViewHelper helper, ViewGroup parent, int viewType);
}
