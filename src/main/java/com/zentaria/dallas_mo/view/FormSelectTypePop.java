/*
 * A full-screen popup with a LoopView wheel for picking one option and writing it back to a form
 * field. The constructor parses each content string as "id:value", puts the values on the wheel,
 * and starts it at the row whose id equals kvmv's current selected value. The wheel's selection
 * listener tracks the current index and label, and the dismiss button writes the id at that index
 * into kvmv and the label into the TextView.
 */
package com.zentaria.dallas_mo.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.signforverification.bean.FormDetail;
import com.zentaria.dallas_mo.view.loopview.LoopView;
import com.zentaria.dallas_mo.view.loopview.OnItemScrollListener;
import com.zentaria.dallas_mo.view.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class FormSelectTypePop extends PopupWindow {
    private List<FormSelectTypeBean> formSelectTypeBeanList;
    private List<String> showList;
    private Context mContext;
    private List<String> contentStrs;
    private String selectedId;
    /**
     * Label of the current wheel row, seeded after the items are set so that confirming without
     * scrolling writes the initial label.
     */
    private String pitchOn = "";
    private View view;
    private LoopView loopView;
    private int selectedPosition;
    private Button btn_dismiss;

    public FormSelectTypePop(Context mContext, final List<String> contentStrs, String selectedId,final TextView value,final FormDetail.KVMV kvmv) {
        view = LayoutInflater.from(mContext).inflate(R.layout.dlg_form_select_type, null);
        this.mContext = mContext;
        this.contentStrs = contentStrs;
        this.selectedId = selectedId;
        // Stays at the first row when no id matches kvmv's selected value.
        selectedPosition = 0;

        btn_dismiss = view.findViewById(R.id.btn_dismiss);
        loopView = view.findViewById(R.id.loopView);

        formSelectTypeBeanList = new ArrayList<>();
        showList = new ArrayList<>();
        for (int i=0;i<contentStrs.size();i++){
            formSelectTypeBeanList.add(new FormSelectTypeBean(contentStrs.get(i).split(":")[0],contentStrs.get(i).split(":")[1],"N"));
            showList.add(contentStrs.get(i).split(":")[1]);
            // The loop does not stop at a match, so if several rows share the id, the last one
            // wins.
            if(contentStrs.get(i).split(":")[0].equals(kvmv.getSelectedValue())){
                selectedPosition = i;
            }
        }
        setOutsideTouchable(true);
        setContentView(view);
        // 设置pop显示在屏幕高度的百分比位置(充满父布局)
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // 设置背景色
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // 设置弹出窗体动画效果
        setAnimationStyle(R.style.bottom_to_top);
        btn_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is read again from contentStrs by index, which lines up with showList
                // because both were built in the same order.
                kvmv.setSelectedValue(contentStrs.get(selectedPosition).split(":")[0]);
                value.setText(""+pitchOn);
                dismiss();
            }
        });
        // Each wheel selection updates both the index and the label the dismiss button writes out.
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                pitchOn = showList.get(index);
                selectedPosition = index;
            }
        });

        // 滚动监听
        loopView.setOnItemScrollListener(new OnItemScrollListener() {
            @Override
            public void onItemScrollStateChanged(LoopView loopView, int newState, int oldState, int position, int moveToTime) {

            }

            @Override
            public void onItemScrolling(LoopView loopView, int dy, int scrolledY, int position) {

            }
        });
        loopView.setItems(showList);
        loopView.setInitPosition(selectedPosition);
        // Keeps the label in step with the starting row chosen above.
        pitchOn = showList.get(selectedPosition);
    }

    public  class FormSelectTypeBean {
        private String id;          //ID
        private String value;       //值
        private String pitchOn;     //是否选中Y 选中

        public FormSelectTypeBean(String id, String value, String pitchOn){
            this.id = id;
            this.value = value;
            this.pitchOn = pitchOn;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getPitchOn() {
            return pitchOn;
        }

        public void setPitchOn(String pitchOn) {
            this.pitchOn = pitchOn;
        }
    }
}
