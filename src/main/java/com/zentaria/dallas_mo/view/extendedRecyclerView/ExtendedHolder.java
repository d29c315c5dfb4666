package com.zentaria.dallas_mo.view.extendedRecyclerView;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of an expandable tree list. A tap on the extended-click view (the whole row when null)
 * opens or closes the node's sons.
 */
public abstract class ExtendedHolder<T> extends RecyclerView.ViewHolder {
    protected ExtendedRecyclerViewHelper helper;

    public ExtendedHolder(ExtendedRecyclerViewHelper helper, View itemView) {
        super(itemView);
        this.helper = helper;
    }

    public abstract void setData(ExtendedNode<T> node);

    protected abstract View getExtendedClickView();

    void bind(final ExtendedNode<T> node) {
        setData(node);
        View clickView = getExtendedClickView() == null ? itemView : getExtendedClickView();
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.toggle(getLayoutPosition());
            }
        });
    }
}
