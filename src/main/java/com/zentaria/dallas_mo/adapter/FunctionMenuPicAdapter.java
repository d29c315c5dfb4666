package com.zentaria.dallas_mo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.dallas_core.util.GlideLoadUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.bean.EpidemicListBean;

import java.util.List;

/**
 * The icons of a type 6 home section (H5-GetEpidemicList): one cell per entry, its picture over
 * its name.
 */
public class FunctionMenuPicAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<EpidemicListBean.ListBean> list;

    public FunctionMenuPicAdapter(Context mContext, List<EpidemicListBean.ListBean> list) {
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
        EpidemicListBean.ListBean bean = list.get(position);
        GlideLoadUtils.getInstance().glideLoad(mContext, bean.getIcon(), (ImageView) convertView.findViewById(R.id.img_icon));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getName());
        return convertView;
    }
}
