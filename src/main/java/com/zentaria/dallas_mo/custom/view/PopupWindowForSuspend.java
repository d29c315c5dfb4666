/*
 * A dropdown popup menu over the host activity. setOnData pulls the item list from an OnGetData
 * callback, inflates and measures the content, then sets its size, focus, animation and dismiss
 * listener. PopupAdapter draws each item with its name in the language stored in the "logout"
 * preferences and an icon loaded through Glide, and tapping a name closes the popup. Showing the
 * popup dims the activity window to 0.6 alpha, and onDismiss restores full opacity, so the two
 * must stay paired.
 */
package com.zentaria.dallas_mo.custom.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.zentaria.dallas_core.ui.view.MyListView;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.bean.SuspendMenuBean;

import java.util.ArrayList;
import java.util.List;

public class PopupWindowForSuspend extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener, AdapterView.OnItemClickListener {

    private Activity context;
    private View layout_2;
    private List<SuspendMenuBean> list;
    private PopupAdapter adapter = null;
    /**
     * Measured content size, written by addView and read by setStyles.
     */
    private int popupWidth = 0;
    private int popupHeight = 0;
    private OnGetData onGetData;
    private float density;


    public PopupWindowForSuspend(Activity context) {
        super(context);

        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
    }

    // 设置菜单数据并设置回调
    public void setOnData(OnGetData data) {
        // A null callback leaves an empty list and no content view, so the popup has nothing to
        // show.
        this.onGetData = data;
        list = new ArrayList<SuspendMenuBean>();
        if (onGetData != null) {
            list = onGetData.list();
            // Order matters: setStyles reads layout_2 and the sizes that addView measures.
            addView(context);
            setStyles();
        }
    }

    // 为PopWindow填充数据
    private void addView(Activity context) {
        LayoutInflater layoutInflater = context.getLayoutInflater();
        // Inflated without a parent, so layout params in the root XML are not applied; the
        // measured size comes from its content.
        layout_2 = layoutInflater.inflate(R.layout.popupwindow_for_suspend, null);
        MyListView listview_popup = layout_2.findViewById(R.id.listview_popup);
        ImageView img_01 = layout_2.findViewById(R.id.img_01);
        // The first call creates the adapter; later calls swap its list and refresh it, but it is
        // still attached to the newly inflated list view.
        if (adapter == null) {
            adapter = new PopupAdapter(context, list);
        } else {
            adapter.list = list;
            adapter.notifyDataSetChanged();
        }
        listview_popup.setAdapter(adapter);
        // Both specs are 0, meaning UNSPECIFIED, so the measured width and height are the
        // content's natural size.
        layout_2.measure(0, 0);
        popupWidth = layout_2.getMeasuredWidth();
        popupHeight = layout_2.getMeasuredHeight();
        this.setContentView(layout_2);
    }

    // 设置PopupWindow的一些属性
    private void setStyles() {
        // The popup is 40 pixels wider than the measured content; for example, content measured at
        // 300 px gives a 340 px popup.
        this.setWidth(popupWidth + 40);
        this.setHeight(popupHeight);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // Returns true for every event, so all touches on the content view are consumed here. Only
        // a finger lift above the top edge of ll_share closes the popup.
        layout_2.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int height = layout_2.findViewById(R.id.ll_share).getTop();
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < (float) height) {
                    dismiss();
                }
                return true;
            }
        });
        // Enter and exit animations for this popup come from the suspend_anim style.
        this.setAnimationStyle(R.style.suspend_anim);
        // 实例化一个ColorDrawable颜色为透明
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));

        // 关闭时恢复背景透明度
        this.setOnDismissListener(this);
    }

    protected class PopupAdapter extends BaseAdapter {

        private Context context;
        private List<SuspendMenuBean> list;
        private LayoutInflater inflater = null;

        public PopupAdapter(Context context, List<SuspendMenuBean> list) {
            this.context = context;
            this.list = list;
            inflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 用于缓存textviw控件
            TextView tv_name;
            // 用于缓存imageview控件
            ImageView img_icon;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.popupwindow_for_suspend_item, null);
                tv_name = convertView.findViewById(R.id.tv_name);
                img_icon = convertView.findViewById(R.id.img_icon);
                RelativeLayout rl_01 = convertView.findViewById(R.id.rl_01);
                convertView.setTag(new DataWrapper(tv_name, img_icon, rl_01));
            } else {
                DataWrapper wrapper = (DataWrapper) convertView.getTag();
                tv_name = wrapper.tv_name;
                img_icon = wrapper.img_icon;
            }
            SuspendMenuBean bean = list.get(position);
            // 0 or -1 shows the default name (-1 is SPUtils' result for a missing key), 1 prefers
            // the Tamil name and falls back to the default when it is empty, and 2 shows the
            // default name. Any other value leaves whatever text the recycled row already had.
            if (SPUtils.getInstance("logout").getInt("arrmote_language") == 0 || SPUtils.getInstance("logout").getInt("arrmote_language") == -1) {
                tv_name.setText(bean.getMenuName());
            } else if (SPUtils.getInstance("logout").getInt("arrmote_language") == 1) {
                if (TextUtils.isEmpty(bean.getMenuNameTamil())) {
                    tv_name.setText(bean.getMenuName());
                } else {
                    tv_name.setText(bean.getMenuNameTamil());
                }
            } else if (SPUtils.getInstance("logout").getInt("arrmote_language") == 2) {
                tv_name.setText(bean.getMenuName());
            }
            // A null or empty icon name clears img_icon.
            if (bean.getIconName() != null && !bean.getIconName().equals("")) {
                Glide.with(context).load(bean.getIconName()).into(img_icon);
            } else {
                img_icon.setImageDrawable(null);
            }


            // A new listener is set on each bind and replaces the one left from the view's
            // previous position.
            tv_name.setOnClickListener(new PopupClick(position));

            return convertView;
        }

        class DataWrapper {
            TextView tv_name = null;
            ImageView img_icon = null;
            RelativeLayout rl_01 = null;

            public DataWrapper(TextView tv_name, ImageView img_icon, RelativeLayout rl_01) {
                this.tv_name = tv_name;
                this.rl_01 = rl_01;
                this.img_icon = img_icon;
            }
        }

        public class PopupClick implements View.OnClickListener {
            private int position = 0;

            public PopupClick(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // Dismissing here triggers onDismiss, which restores the background alpha.
                PopupWindowForSuspend.this.dismiss();
            }

        }

    }


    /**
     * list() is called once for each setOnData call; its result becomes the adapter's data.
     */
    public interface OnGetData {
        List<SuspendMenuBean> list();

        void onDataCallBack(int position);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

    }

    @Override
    public void onDismiss() {
        // Undoes the 0.6 dimming applied in showAtLocation.
        setBackgroundAlpha(1f);
    }

    /**
     * 设置窗口添加或撤出背景透明度
     *
     * @param bgAlpha 0.0f为完全透明，1.0f为完全不透明
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // These attributes belong to the host activity's window, not the popup, so the whole
        // screen behind the popup is dimmed.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        // Only exactly 1 clears FLAG_DIM_BEHIND; any other value, such as 0.6, sets it.
        if (bgAlpha == 1) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);
    }

    /**
     * 重写弹出窗口的show事件
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dimming is applied before the popup is shown; only this overload dims, other show
        // methods do not.
        setBackgroundAlpha(0.6f); // 当弹出Popupwindow时，背景变half-transparent
        super.showAtLocation(parent, gravity, x, y);
    }

}
