/*
 * Wires an ExtendedRecyclerViewHelper into a RecyclerView through a chain of calls; init must come
 * before setEnableExtended and complete, since both read the helper it creates. complete returns
 * the helper for later toggle and delete calls.
 */
package com.zentaria.dallas_mo.view.extendedRecyclerView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Puts an expandable tree into a RecyclerView: build(rv).init(roots, factory)...complete().
 */
public class ExtendedRecyclerViewBuilder {
    private final RecyclerView recyclerView;
    private ExtendedRecyclerViewHelper helper;

    private ExtendedRecyclerViewBuilder(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public static ExtendedRecyclerViewBuilder build(RecyclerView recyclerView) {
        return new ExtendedRecyclerViewBuilder(recyclerView);
    }

    public ExtendedRecyclerViewBuilder init(ArrayList<ExtendedNode> roots, ExtendedHolderFactory factory) {
        helper = new ExtendedRecyclerViewHelper(roots, factory);
        return this;
    }

    public ExtendedRecyclerViewBuilder setEnableExtended(boolean enable) {
        // When false, toggle ignores taps, so rows stay as the nodes' initial open flags left
        // them.
        helper.enableExtended = enable;
        return this;
    }

    public ExtendedRecyclerViewHelper complete() {
        // A layout manager that is already set is kept; only a missing one is replaced by a
        // vertical list.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
        recyclerView.setAdapter(helper.adapter);
        return helper;
    }
}
