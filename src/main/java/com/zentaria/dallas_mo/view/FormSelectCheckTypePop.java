/*
 * A full-screen popup that lists options as checkable rows and writes the checked set back to a
 * form field. The constructor parses each content string as "id:value", marks the rows whose id
 * appears in kvmv's "|"-separated selected value, and hands the rows to an inner RecyclerView
 * adapter that toggles a row's "Y"/"N" flag on tap. Only the dismiss button copies the result out:
 * the checked values joined with "," go to the given TextView, and the checked ids joined with "|"
 * go back into kvmv.
 */
package com.zentaria.dallas_mo.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.signforverification.bean.FormDetail;

import java.util.ArrayList;
import java.util.List;

public class FormSelectCheckTypePop extends PopupWindow {
    List<String> selectId = new ArrayList<>();
    List<String> selectValue = new ArrayList<>();
    /**
     * Rows in the same order as contentStrs, so index i refers to the same option in both; the
     * adapter edits these beans in place.
     */
    private List<FormSelectCheckTypeBean> formSelectCheckTypeBeanList;
    private Context mContext;
    private List<String> contentStrs;
    private TextView title;
    private View view;
    private RecyclerView mRecycleView;
    // 垂直排列
    private LinearLayoutManager mLinearLayoutManager;
    private MyRecycleViewAdapter mAdapter;
    private Button btn_dismiss;
    FormDetail.KVMV kvmv;


    public FormSelectCheckTypePop(String titleStr, Context mContext, List<String> contentStrs, final List<String> selectId, List<String> selectValue, final TextView value,final FormDetail.KVMV kvmv) {
        view = LayoutInflater.from(mContext).inflate(R.layout.dlg_form_select_check_type, null);
        this.mContext = mContext;
        this.contentStrs = contentStrs;
        this.selectValue = selectValue;
        this.kvmv = kvmv;

        title = view.findViewById(R.id.title);
        title.setText(titleStr);
        // A stored selection such as "1|3" is split on '|', which is escaped because split takes a
        // regex, giving the ids "1" and "3".
        String[] strId = kvmv.getSelectedValue().split("\\|");
        this.selectId = new ArrayList<>();
        for (int i=0;i<strId.length;i++){
            this.selectId.add(strId[i]);
        }
        formSelectCheckTypeBeanList = new ArrayList<>();
        for (int i=0;i<contentStrs.size();i++){
            // The id is the text before the first ':' and the value is the text after it; every
            // row starts unchecked.
            formSelectCheckTypeBeanList.add(new FormSelectCheckTypeBean(contentStrs.get(i).split(":")[0],contentStrs.get(i).split(":")[1],"N"));
            // Example: contents "1:A", "2:B", "3:C" with a stored selection of "1|3" mark rows A
            // and C as "Y".
            if(this.selectId!=null && this.selectId.size()!=0){
                for (int j=0;j<this.selectId.size();j++){
                    if(contentStrs.get(i).split(":")[0].equals(this.selectId.get(j))){
                        formSelectCheckTypeBeanList.get(i).setPitchOn("Y");
                        break;
                    }
                }
            }
        }
        mRecycleView = (RecyclerView) view.findViewById(R.id.rv);
        mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

        mAdapter = new MyRecycleViewAdapter(formSelectCheckTypeBeanList);
        mRecycleView.setLayoutManager(mLinearLayoutManager);
        mRecycleView.setAdapter(mAdapter);

        // With outside touch and focus enabled, the popup can close without the dismiss button;
        // that path skips the write-back listener, so kvmv and the TextView keep their earlier
        // values.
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
        btn_dismiss = view.findViewById(R.id.btn_dismiss);
        btn_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String selectValue = "";
                String selectId = "";
                // Example: with A and C checked, selectValue becomes "A,C," and selectId becomes
                // "1|3|" before trimming.
                for (int i=0;i<formSelectCheckTypeBeanList.size();i++){
                    if("Y".equalsIgnoreCase(formSelectCheckTypeBeanList.get(i).getPitchOn())){
                        selectValue = selectValue + formSelectCheckTypeBeanList.get(i).getValue() + ",";
                        selectId = selectId + formSelectCheckTypeBeanList.get(i).getId() + "|";
                    }
                }
                // The trailing separator is cut only when something was checked; with nothing
                // checked both stay empty and kvmv receives "".
                if(!selectValue.equals("")){
                    selectValue = selectValue.substring(0,selectValue.length()-1);
                    selectId = selectId.substring(0,selectId.length()-1);
                }
                value.setText(selectValue);
                kvmv.setSelectedValue(selectId);
                dismiss();
            }
        });
    }

    /**
     * Binds the shared bean list to rows, so a tap changes the same beans the dismiss button later
     * reads.
     */
    class MyRecycleViewAdapter extends RecyclerView.Adapter<MyRecycleViewAdapter.MyHolder> {

        private List<FormSelectCheckTypeBean> mList;

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dlg_form_select_check_type,
                    parent, false);
            MyHolder holder = new MyHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyHolder holder, final int position) {
            holder.textView.setText(mList.get(position).getValue());
            // Any flag other than "N" counts as checked and gets the theme colour and the selected
            // icon.
            if(mList.get(position).getPitchOn().equalsIgnoreCase("N")){
                holder.textView.setTextColor(Color.BLACK);
                holder.iv_state.setBackgroundResource(R.drawable.ydqh_button_xzfang_normal);
            }else{
                holder.textView.setTextColor(mContext.getResources().getColor(R.color.theme));
                holder.iv_state.setBackgroundResource(R.drawable.ydqh_button_xzfang_sel);
            }
            // Flips the row's flag and rebinds only that row, so its icon and text colour show the
            // new state.
            holder.ll_touch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mList.get(position).getPitchOn().equalsIgnoreCase("N")){
                        mList.get(position).setPitchOn("Y");
                    }else{
                        mList.get(position).setPitchOn("N");
                    }
                    notifyItemChanged(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        class MyHolder extends RecyclerView.ViewHolder {
            TextView textView;
            ImageView iv_state;
            LinearLayout ll_touch;
            public MyHolder(View view) {
                super(view);
                textView = (TextView) view.findViewById(R.id.tv_content);
                ll_touch = view.findViewById(R.id.ll_touch);
                iv_state = view.findViewById(R.id.iv_state);
            }
        }

        MyRecycleViewAdapter(List<FormSelectCheckTypeBean> list) {
            mList = list;
        }
    }

    /**
     * One option: an id, its display value, and a "Y"/"N" checked flag.
     */
    public  class FormSelectCheckTypeBean {
        private String id;          //ID
        private String value;       //值
        private String pitchOn;     //是否选中Y 选中

        public FormSelectCheckTypeBean(String id, String value, String pitchOn){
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
