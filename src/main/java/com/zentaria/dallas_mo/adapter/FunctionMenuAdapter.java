package com.zentaria.dallas_mo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.bean.FunctionMenuBean;

import java.util.List;

/**
 * The fixed shortcuts of a type 4 home section: one cell per entry, its packaged icon over its
 * name.
 */
public class FunctionMenuAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<FunctionMenuBean> list;

    public FunctionMenuAdapter(Context mContext, List<FunctionMenuBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_function_menu, null);
        }
        FunctionMenuBean bean = list.get(position);
        ((ImageView) convertView.findViewById(R.id.img_icon)).setImageResource(bean.getIcon());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getName());
        return convertView;
    }
}
