/*
 * Binds a Type4Bean node of the expandable tree to its row by showing the node's number as text.
 */
package com.zentaria.dallas_mo.message.holder;

import android.view.View;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.message.bean.Type4Bean;
import com.zentaria.dallas_mo.view.extendedRecyclerView.ExtendedHolder;
import com.zentaria.dallas_mo.view.extendedRecyclerView.ExtendedNode;
import com.zentaria.dallas_mo.view.extendedRecyclerView.ExtendedRecyclerViewHelper;

/**
 * A numbered row of the fourth tree level.
 */
public class Type4Holder extends ExtendedHolder<Type4Bean> {
	private TextView textView;

	public Type4Holder(ExtendedRecyclerViewHelper helper, View itemView) {
		super(helper, itemView);
		textView = itemView.findViewById(R.id.textView);
	}

	@Override
	public void setData(ExtendedNode<Type4Bean> node) {
		// String.valueOf is needed because setText given a bare int would treat it as a string
		// resource id.
		textView.setText(String.valueOf(node.data.num));
	}

	@Override
	protected View getExtendedClickView() {
		// Returns null, so this row names no separate expand-click view.
		return null;
	}
}
