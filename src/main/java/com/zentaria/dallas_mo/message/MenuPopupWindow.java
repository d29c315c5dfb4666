/*
 * Shows a dropdown menu as a popup: the host passes an OnGetData callback to setOnData, which
 * pulls the item list, inflates the list view with an adapter and applies size and touch settings.
 * Showing the popup dims the host activity's window to 0.6 alpha, and dismissing it restores full
 * alpha through this class's own dismiss listener. Each row shows a name picked from a stored
 * language setting plus an icon. Tapping a row hands that item back through the same callback and
 * closes the popup.
 */
package com.zentaria.dallas_mo.message;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.ui.view.MyListView;
import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.dallas_core.util.ZipUtils;
import com.zentaria.dallas_mo.main.workstation.WSThirdItemBean;

import java.util.ArrayList;
import java.util.List;

public class MenuPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    private Activity context;
    private MyListView lv_menu;
    private View layout_2;
    private PopupAdapter adapter;
    private List<WSThirdItemBean> list;

    /**
     * Only keeps the activity; the popup has no content, width or listeners until setOnData is
     * called.
     */
    public MenuPopupWindow(Activity context) {
        super(context);
        this.context = context;
    }

    /**
     * Inflates a fresh layout on each call, so the adapter has to be attached to the new list view
     * again even when it is reused.
     */
    private void addView(Activity context) {
        LayoutInflater lif_1 = context.getLayoutInflater();
        layout_2 = lif_1.inflate(R.layout.menu_popupwindow, null);
        lv_menu = layout_2.findViewById(R.id.lv_menu);
        if (adapter == null) {
            adapter = new PopupAdapter(context, list);
            lv_menu.setAdapter(adapter);
        } else {
            // Replaces the adapter's own list field directly, so the inner adapter shows the newly
            // fetched items.
            adapter.list = list;
            lv_menu.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        setContentView(layout_2);
    }

    private OnGetData onGetData;

    public void setOnData(OnGetData onGetData) {
        this.onGetData = onGetData;
        // With a null callback the list stays empty and no view or style is set, so the popup has
        // no content to show.
        list = new ArrayList<>();
        if (this.onGetData != null) {
            list = this.onGetData.list();
            this.addView(context);
            this.setStyles();
        }
    }

    private void setStyles() {

        try {
            // Width is the screen width divided by 2.2, for example 1080 / 2.2 = 490.9, truncated
            // to 490 px. If the lookup throws, the method returns before focus, outside-touch,
            // background and dismiss listener are set.
            int screenWidth = AppUtil.getWindowWH().get(0);
            //设置宽度
            this.setWidth((int) (screenWidth / 2.2));
        } catch (Exception e) {
            return;
        }
        //菜单不获取焦点
        setFocusable(false);
        //设置点击外部区域，菜单消失
        setOutsideTouchable(true);
        //设置背景，没有背景的话，点击外部区域菜单不会消失
        setBackgroundDrawable(new ColorDrawable(0x0f000000));
        //设置消失监听
        setOnDismissListener(this);
    }

    /**
     * 显示popowwindow
     */
    @Override
    public void showAsDropDown(View anchorView, int xoff, int yoff, int gravity) {
        //显示popowwindow的时候，改变屏幕背景透明度
        setBackgroundAlpha(0.6f);
        // Dimming runs before the popup is shown, and onDismiss undoes it.
        super.showAsDropDown(anchorView, xoff, yoff, gravity);
    }

    /**
     * PopowWindow消失回调
     */
    @Override
    public void onDismiss() {
        //PopowWindow消失的时候，改变屏幕背景透明度
        setBackgroundAlpha(1f);
    }

    /**
     * 设置屏幕的背景透明度
     * bgAlpha为透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the host activity's window, not of the popup. An alpha of exactly 1
        // clears the dim-behind flag and any other value adds it; setAttributes is what applies
        // the edited params.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);
    }


    protected class PopupAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private Context context;
        private List<WSThirdItemBean> list;

        public PopupAdapter(Context context, List<WSThirdItemBean> list) {
            super();
            this.context = context;
            this.list = list;
            inflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return list.size();
        }

        public Object getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses row views through a holder stored in the view tag, so findViewById runs only when
         * a row is first inflated.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            DataWrapper data;
            TextView tv_name;
            ImageView img_icon;
            LinearLayout ll_01;
            if (v == null) {
                v = inflater.inflate(R.layout.menu_popup_item, null);
                tv_name = (TextView) v.findViewById(R.id.tv_menu);
                img_icon = (ImageView) v.findViewById(R.id.iv_icon);
                ll_01 = (LinearLayout) v.findViewById(R.id.ll_01);

                data = new DataWrapper(tv_name, img_icon, ll_01);
                v.setTag(data);
            } else {
                data = (DataWrapper) v.getTag();
                tv_name = data.tv_name;
                img_icon = data.img_icon;
                ll_01 = data.ll_01;
            }
            final WSThirdItemBean result = list.get(position);

            // The language code is read from the "logout" preferences. 0 or -1 shows the base
            // name, 1 shows the Tamil name and 2 shows the Kanada name. Codes 1 and 2 fall back to
            // the base name when the translated field is empty.
            if (SPUtils.getInstance("logout").getInt("arrmote_language") == 0 ||
                    SPUtils.getInstance("logout").getInt("arrmote_language") == -1) {
                //默认语言显示原来字段
                tv_name.setText(result.getMenuName());
            } else if (SPUtils.getInstance("logout").getInt("arrmote_language") == 1) {
                if (TextUtils.isEmpty(result.getMenuNameTamil())) {
                    tv_name.setText(result.getMenuName());
                } else {
                    tv_name.setText(result.getMenuNameTamil());
                }
            } else if (SPUtils.getInstance("logout").getInt("arrmote_language") == 2) {
                if (TextUtils.isEmpty(result.getMenuNameKanada())) {
                    tv_name.setText(result.getMenuName());
                } else {
                    tv_name.setText(result.getMenuNameKanada());
                }
            }
            //设置ICON
            ZipUtils.setPicture(context, result.getIconImg(), img_icon);


            // The listener is set again on every bind, so a recycled row reports the item now at
            // its position. It reports the item through the same callback that supplied the list,
            // then closes the popup.
            ll_01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    //按钮点击事件
                    onGetData.onDataCallBack(result);
                    MenuPopupWindow.this.dismiss();
                }
            });
            return v;
        }

        class DataWrapper {
            TextView tv_name = null;
            ImageView img_icon = null;
            LinearLayout ll_01 = null;

            public DataWrapper(TextView tv_name, ImageView img_icon, LinearLayout ll_01) {
                this.tv_name = tv_name;
                this.ll_01 = ll_01;
                this.img_icon = img_icon;
            }
        }
    }

    //回调接口
    public interface OnGetData {
        /**
         * One callback carries both directions: list() supplies the rows once in setOnData, and
         * onDataCallBack receives the tapped row.
         */
        void onDataCallBack(WSThirdItemBean data);

        List<WSThirdItemBean> list();
    }
}
