/*
 * Shows a grid of 24 face icons in a popup and hands the tapped one back to the caller. setOnData
 * must be called with a non-null OnGetData before showing, because only then are the content built
 * and the size, touch and dismiss handling set. Each grid cell resolves its drawable by name when
 * it is bound. A tap passes that cell's CommonResult to onDataCallBack and closes the popup. While
 * the popup is shown through the four-argument showAsDropDown, the host activity's window is
 * dimmed to 0.6 alpha, and every dismissal restores full alpha.
 */
package com.zentaria.dallas_mo.custom.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.zentaria.dallas_core.bean.CommonResult;
import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.dallas_mo.R;

import java.util.ArrayList;
import java.util.List;

public class FacePopupWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
    private Activity context;
    private OnGetData onGetData;
    private View layout_2;
    /**
     * Screen density in pixels per dp, read once in the constructor. setStyles uses it to take one
     * dp off the width.
     */
    private float density = 0;
    private GridView gridview;
    private FaceAdapter faceAdapter = null;
    private String iconStr = "";
    /**
     * Labels in grid order: index i-1 names the icon built from number i, so the array must keep
     * 24 entries.
     */
    private String[] imgNameList = {"[色]", "[微笑]", "[流泪]", "[酷]", "[害羞]", "[发怒]", "[呆]", "[流汗]",
            "[晕]", "[难过]", "[得意]", "[呲牙]", "[委屈]", "[愉快]", "[拥抱]", "[惊讶]", "[闭嘴]", "[疑问]",
            "[奋斗]", "[右亲亲]", "[左亲亲]", "[开溜]", "[加油]", "[睡觉]"};

    public FacePopupWindow(Activity context) {
        super(context);
        this.context = context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
    }

    private void addView(Activity context) {
        LayoutInflater inflater = context.getLayoutInflater();
        layout_2 = inflater
                .inflate(R.layout.aty_custom_service_face_popupwindow, null);

        gridview = (GridView) layout_2.findViewById(R.id.gridview);


        List<CommonResult> list = new ArrayList<>();

        // Names use three-digit numbering: i = 7 gives "ai007" labelled "[呆]", and i = 12 gives
        // "ai012" labelled "[呲牙]".
        for (int i = 1; i <= 24; i++) {
            CommonResult result = new CommonResult();
            if (i < 10) {
                result.setImgs("ai00" + i);
            } else {
                result.setImgs("ai0" + i);
            }
            result.setPro1(imgNameList[i - 1]);
            list.add(result);
        }

        // Six columns lay the 24 icons out in four rows.
        gridview.setNumColumns(6);
        // An adapter is created and attached only when none exists yet.
        if (faceAdapter == null) {
            faceAdapter = new FaceAdapter(context, list);
            gridview.setAdapter(faceAdapter);
        } else {
            faceAdapter.notifyDataSetChanged();
        }


        setContentView(layout_2);
    }

    /**
     * 表情适配器
     */
    protected class FaceAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;
        private List<CommonResult> list;

        public FaceAdapter(Context context, List<CommonResult> list) {
            this.context = context;
            this.list = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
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
            DataWrapper wrapper = null;
            ImageView img;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.aty_custom_service_face_popupwindow_item, null);
                img = (ImageView) convertView.findViewById(R.id.img);
                wrapper = new DataWrapper(img);
                convertView.setTag(wrapper);
            } else {
                wrapper = (DataWrapper) convertView.getTag();
                img = wrapper.img;
            }

            CommonResult commonResult = list.get(position);
            //初始化imageview上图片显示
            //设置表情
            int imageResId = context.getResources().getIdentifier(commonResult.getImgs(), "drawable", context.getPackageName());
            // getIdentifier returns 0 when no drawable has that name, and that case selects the
            // gray_decoration fallback.
            img.setImageResource(imageResId == 0 ? R.drawable.gray_decoration : imageResId);

            // The listener is rebuilt on each bind so that a recycled cell reports its current
            // item.
            img.setOnClickListener(new RepairClick(commonResult));
            return convertView;
        }

        class DataWrapper {
            ImageView img = null;

            public DataWrapper(ImageView img) {
                this.img = img;
            }
        }

        private class RepairClick implements View.OnClickListener {
            private CommonResult item;

            public RepairClick(CommonResult item) {
                this.item = item;
            }

            @Override
            public void onClick(View view) {
                // Reports the item first and then closes the popup, and closing also restores the
                // window's brightness through onDismiss.
                onGetData.onDataCallBack(item);
                dismiss();
            }
        }

    }

    /**
     * 回调数据
     */
    public interface OnGetData {
        void onDataCallBack(CommonResult item);
        String UpOrDown();
        int OnSelectItem();
    }

    public void setOnData(OnGetData onGetData) {
        this.onGetData = onGetData;
        // A null callback is stored but sets no content view and no styling.
        if (onGetData != null) {
            // 设置View
            addView(context);
            setStyles();
        }
    }

    @SuppressWarnings("deprecation")
    private void setStyles() {
        try {
            // Width is the screen width minus one dp: 1080 px at density 3 gives 1077. If reading
            // the size throws, the method returns before height, focus, touch, animation and
            // dismiss handling are set.
            int width = (int) ((AppUtil.getWindowWH().get(0) - density * 1));    // 可显示width
            setWidth(width);
        } catch (Exception e) {
            return;
        }
        // Divides before multiplying: a 1920 px height gives 1920 / 20 = 96, then 96 * 7 = 672.
        int height = AppUtil.getWindowWH().get(1) / 20 * 7;    // 可显示height
        setHeight(height);
        // Focusable and outside-touchable, together with the background drawable set below, let a
        // tap outside the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);

        layout_2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The top of ll_share marks the start of the icon area, so a finger lifted above
                // it inside the popup closes the popup. Returning true consumes every touch on the
                // root view.
                int height = layout_2.findViewById(R.id.ll_share)
                        .getTop();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getY() < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        // 设置动画
        setAnimationStyle(R.style.take_photo_anim);
        // 设置背景颜色
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOnDismissListener(this);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // Only this overload dims the window. The other show methods leave the alpha unchanged.
        setBackgroundAlpha(0.6f);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void onDismiss() {
        // Runs on every dismissal, including an icon tap and an outside touch, to undo the
        // dimming.
        setBackgroundAlpha(1f);
    }

    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Alpha 1 clears FLAG_DIM_BEHIND and any other value sets it. The changed attributes only
        // take effect once they are written back with setAttributes.
        if (bgAlpha == 1) {
            context.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
    }
}
