/*
 * Declares the create-and-bind pair for one fixed row: subclasses build its holder for a parent,
 * then fill it from a position and an entity.
 */
package com.zentaria.dallas_core.ui.view.indexstickyview.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.dallas_core.ui.view.indexstickyview.entity.BaseEntity;

/**
 * One fixed row shown above the indexed entries.
 */
public abstract class IndexHeaderFooterAdapter {

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position, BaseEntity t);
}
