/*
 * Binds a Type1Bean node of the expandable tree to its row. The name goes into the text view, and
 * the arrow reflects the node's expanded state and whether it has children.
 */
package com.zentaria.dallas_mo.message.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.message.bean.Type1Bean;
import com.zentaria.dallas_mo.view.extendedRecyclerView.ExtendedHolder;
import com.zentaria.dallas_mo.view.extendedRecyclerView.ExtendedNode;
import com.zentaria.dallas_mo.view.extendedRecyclerView.ExtendedRecyclerViewHelper;

/**
 * A sub-department row with its expand arrow.
 */
public class Type1Holder extends ExtendedHolder<Type1Bean> {
	private TextView textView;
	private ImageView imageView;

	public Type1Holder(ExtendedRecyclerViewHelper helper, View itemView) {
		super(helper, itemView);
		textView = itemView.findViewById(R.id.textView);
		imageView = itemView.findViewById(R.id.image);
	}

	@Override
	public void setData(ExtendedNode<Type1Bean> node) {
		textView.setText(node.data.name);
		// The down image shows while the node is expanded, and the up image while it is collapsed.
		imageView.setImageResource(node.isExtended ? R.drawable.down : R.drawable.up);
		// INVISIBLE rather than GONE keeps the row's space on childless nodes while hiding an
		// arrow that would have nothing to expand.
		imageView.setVisibility(node.hasSons() ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	protected View getExtendedClickView() {
		// Returns null, so this row names no separate expand-click view.
		return null;
	}
}
