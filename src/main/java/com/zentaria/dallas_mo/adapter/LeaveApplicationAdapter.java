package com.zentaria.dallas_mo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;

import java.lang.reflect.Method;
import java.util.List;

/**
 * The rows of the choice dialog (LeaveChoiceDialogView). The entries are the callers' own beans:
 * company types and reasons show their CodeDesc1, leave types their ParentText, leave sub-types
 * their ChildText, and plain strings themselves.
 */
public class LeaveApplicationAdapter extends BaseAdapter {
    private static final String[] LABELS = {"getCodeDesc1", "getParentText", "getChildText"};
    private final Context context;
    private final List<?> datas;
    private final int layoutId;

    public LeaveApplicationAdapter(Context context, List<?> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, layoutId, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(label(datas.get(position)));
        return convertView;
    }

    private static String label(Object o) {
        for (String name : LABELS) {
            try {
                Method m = o.getClass().getMethod(name);
                return String.valueOf(m.invoke(o));
            } catch (ReflectiveOperationException ignored) {
            }
        }
        return String.valueOf(o);
    }
}
