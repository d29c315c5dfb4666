/*
 * Plain RecyclerView row holder over the item view, used by HeaderAndFooterAdapter lists.
 */
package com.zentaria.dallas_core.ui.view.msgrecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of HeaderAndFooterAdapter lists.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(View itemView) {
        super(itemView);
    }
}
