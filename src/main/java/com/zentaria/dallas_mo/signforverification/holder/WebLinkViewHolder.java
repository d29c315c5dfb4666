/*
 * Holds the views of a row that shows a labelled web page: a label, an ExtendedWebView and a
 * container. Each is looked up once, when the row is created, so every later bind can reuse them.
 */
package com.zentaria.dallas_mo.signforverification.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.dallas_core.web.ExtendedWebView;
import com.zentaria.dallas_mo.R;

/**
 * 网页页面
 */
public class WebLinkViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_key;
    public ExtendedWebView webview;
    public LinearLayout item;

    public WebLinkViewHolder(View itemView) {
        super(itemView);
        tv_key = itemView.findViewById(R.id.tv_key);
        webview = itemView.findViewById(R.id.webview);
        item = itemView.findViewById(R.id.item);
    }
}
