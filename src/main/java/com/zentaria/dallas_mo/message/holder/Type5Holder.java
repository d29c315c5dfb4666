/*
 * Binds a row with a fixed label and no arrow, ignoring the node's data. A long press hands the
 * row's position to the list helper's recursionDelete.
 */
package com.zentaria.dallas_mo.message.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.message.bean.Type4Bean;
import com.zentaria.dallas_mo.view.extendedRecyclerView.ExtendedHolder;
import com.zentaria.dallas_mo.view.extendedRecyclerView.ExtendedNode;
import com.zentaria.dallas_mo.view.extendedRecyclerView.ExtendedRecyclerViewHelper;

/**
 * 展示ViewHolder
 */
public class Type5Holder extends ExtendedHolder<Type4Bean> implements View.OnLongClickListener {
	private TextView textView;
	private ImageView imageView;

	public Type5Holder(ExtendedRecyclerViewHelper helper, View itemView) {
		super(helper, itemView);
		textView = itemView.findViewById(R.id.textView);
		imageView = itemView.findViewById(R.id.image);
        // Without this registration onLongClick would never run for this row.
        itemView.setOnLongClickListener(this);
	}

	@Override
	public void setData(ExtendedNode<Type4Bean> node) {
		// The text is constant, so every row of this type looks the same whatever its node holds.
		textView.setText("五级菜单：长按递归删除至二级菜单");
		// GONE also frees the arrow's space in the layout.
		imageView.setVisibility(View.GONE);
	}

    @Override
    public boolean onLongClick(View v) {
	    // Same call as the contact holder but with 1 as the second argument; the position is read
	    // at press time, so it reflects any earlier removals.
	    helper.recursionDelete(getLayoutPosition(),1);
        return true;
    }

	@Override
	protected View getExtendedClickView() {
		return null;
	}
}
