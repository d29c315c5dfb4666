/*
 * Renders a list of notice items, each with a background color, a reference number, a nested list
 * of title/value lines whose values may be partly colored, and a task area chosen by the item's
 * task type and the signed-in employee. The task area is a process button, an editable description
 * with a finish button, or a three-stage receive/process/finish timeline. Each button carries its
 * bean as the view tag, and onClick posts a task update built from that bean. On a successful
 * reply it calls the registered RecFinTaskSuccess listener so the owner can reload the list. Typed
 * descriptions are written back into the beans, which is where the finish request reads them.
 */
package com.zentaria.dallas_mo.main.notice;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zentaria.dallas_core.bean.CommonResult;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.ui.view.MyListView;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;

import java.util.ArrayList;
import java.util.List;

public class NoticeDetailAdapter extends BaseAdapter implements View.OnClickListener{
    private Context context;
    /**
     * Holds the caller's list by reference once the constructor runs, so the owner can change its
     * contents in place and then call notifyDataSetChanged.
     */
    private List<NoticeDetailItemBean> objects = new ArrayList<>();
    /**
     * Resolved once from resources in the constructor. BLUE marks timeline stages that have
     * happened and GRAY marks those that have not.
     */
    private final int BLUE;
    private final int GRAY;
    /**
     * Null until setRecFinTaskSuccess is called. onClick checks for null, so a successful post
     * with no listener still shows its toast.
     */
    private RecFinTaskSuccess recFinTaskSuccess;

    public NoticeDetailAdapter(Context context, List<NoticeDetailItemBean> objects) {
        this.context = context;
        this.objects = objects;
        BLUE = context.getResources().getColor(R.color.theme);
        GRAY = context.getResources().getColor(R.color.bg_color_gray);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public NoticeDetailItemBean getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Items have no stable key, so the row position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Row views are recycled by the ListView. The holder is created once per inflated view and
        // then reused through the tag, so every bind below must reset any state a previous item
        // may have left.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_notice_detail_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder)convertView.getTag());
        return convertView;
    }

    private void initializeViews(NoticeDetailItemBean object, final ViewHolder holder) {
        holder.lineBack.setBackgroundColor(Color.parseColor(object.getBackColor()));
        holder.tvRefNo.setText(object.getRefNo());
        // A fresh nested adapter is built on every bind, so the inner list always shows this
        // item's content lines.
        holder.lvContent.setAdapter(new NoticeDetailContentAdapter(object.getList()));
        // Only the process button shows here. Both other task areas are hidden so a recycled row
        // cannot keep them.
        if(object.getTaskType().equals("1")){//處理
            holder.btnProcessingTask.setVisibility(View.VISIBLE);
            holder.llTaskType2.setVisibility(View.GONE);
            holder.llTaskType23.setVisibility(View.GONE);
            holder.btnProcessingTask.setOnClickListener(this);
            holder.btnProcessingTask.setTag(object);
        } else {
            holder.btnProcessingTask.setVisibility(View.GONE);
            // Both conditions must hold. Task type "2" viewed by any other employee falls to the
            // timeline branch below, and so does every type other than "1" or "2".
            if(object.getTaskType().equals("2") && object.getRecEmpNo().equals(DallasPreference.getEmpNo())){//完成,且是監控人(完成2需監控人進行)
                holder.llTaskType2.setVisibility(View.VISIBLE);
                holder.llTaskType23.setVisibility(View.GONE);
                holder.btnFinishTask.setOnClickListener(this);
                holder.btnFinishTask.setTag(object);
                // The watcher from the previous bind still points at the previous bean. Detaching
                // it before setText stops this item's text from being written into that other
                // bean.
                if (holder.processDescWatcher != null) {
                    holder.etProcessDesc.removeTextChangedListener(holder.processDescWatcher);
                }
                holder.etProcessDesc.setText(object.getProcessDesc());
                holder.etProcessDesc.addTextChangedListener(holder.processDescWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Every keystroke is copied into the bean. onClick sends this value as
                        // Desc for a finish request, and it also survives when the row is recycled
                        // and rebound.
                        object.setProcessDesc(String.valueOf(s));
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            } else {
                // Task type "2" seen by someone other than the receiving employee hides the hours
                // and description. Other types show the recorded hours and description.
                if(object.getTaskType().equals("2")){
                    holder.llProcessFiishContent.setVisibility(View.GONE);
                } else {
                    holder.llProcessFiishContent.setVisibility(View.VISIBLE);
                    holder.tvProgressHours.setText(object.getProcessHours());
                    holder.tvProgressDesc.setText(object.getProcessDesc());
                }
                holder.llTaskType23.setVisibility(View.VISIBLE);
                holder.llTaskType2.setVisibility(View.GONE);
                // Everything is painted gray first because a recycled row may still carry blue
                // from an earlier item. Only the stages whose times are present are then turned
                // blue.
                holder.tvReceiveTime.setTextColor(GRAY);
                holder.tvReceiveDate.setTextColor(GRAY);
                holder.tvReceiveTitle.setTextColor(GRAY);
                holder.tvReceiveEmpName.setTextColor(GRAY);

                holder.tvProcessTime.setTextColor(GRAY);
                holder.tvProcessDate.setTextColor(GRAY);
                holder.tvProcessTitle.setTextColor(GRAY);
                holder.tvProcessEmpName.setTextColor(GRAY);

                holder.tvFinishTime.setTextColor(GRAY);
                holder.tvFinishDate.setTextColor(GRAY);
                holder.tvFinishTitle.setTextColor(GRAY);
                holder.tvFinishEmpName.setTextColor(GRAY);

                holder.imgReceivePoint.setColorFilter(GRAY);
                holder.imgProgressPoint.setColorFilter(GRAY);
                holder.imgFinishPoint.setColorFilter(GRAY);

                holder.lineReceiveRight.setBackgroundColor(GRAY);
                holder.lineProgressLeft.setBackgroundColor(GRAY);
                holder.lineProgressRight.setBackgroundColor(GRAY);
                holder.lineFinishLeft.setBackgroundColor(GRAY);

                // Stages light up in order: process is checked only after receive, and finish only
                // after process. For example, receive and process times set with an empty finish
                // time gives blue receive and process points joined by blue lineReceiveRight and
                // lineProgressLeft, while lineProgressRight, lineFinishLeft and the finish point
                // stay gray.
                if(!object.getReceiveTime().isEmpty()) {
                    setTextInfo(holder.tvReceiveTime, object.getReceiveTime(), BLUE);
                    setTextInfo(holder.tvReceiveDate, object.getReceiveDate(), BLUE);
                    setTextInfo(holder.tvReceiveTitle, object.getReceiveTitle(), BLUE);
                    setTextInfo(holder.tvReceiveEmpName, object.getReceiveEmpName(), BLUE);
                    holder.imgReceivePoint.setColorFilter(BLUE);
                    holder.lineReceiveRight.setBackgroundColor(BLUE);

                    if(!object.getProcessTime().isEmpty()) {
                        setTextInfo(holder.tvProcessTime, object.getProcessTime(), BLUE);
                        setTextInfo(holder.tvProcessDate, object.getProcessDate(), BLUE);
                        setTextInfo(holder.tvProcessTitle, object.getProcessTitle(), BLUE);
                        setTextInfo(holder.tvProcessEmpName, object.getProcessEmpName(), BLUE);
                        holder.imgProgressPoint.setColorFilter(BLUE);
                        holder.lineProgressLeft.setBackgroundColor(BLUE);

                        if(!object.getFinishTime().isEmpty()) {
                            setTextInfo(holder.tvFinishTime, object.getFinishTime(), BLUE);
                            setTextInfo(holder.tvFinishDate, object.getFinishDate(), BLUE);
                            setTextInfo(holder.tvFinishTitle, object.getFinishTitle(), BLUE);
                            setTextInfo(holder.tvFinishEmpName, object.getFinishEmpName(), BLUE);
                            holder.imgFinishPoint.setColorFilter(BLUE);
                            // The connector between process and finish is two segments. Both turn
                            // blue only when the finish stage is reached.
                            holder.lineProgressRight.setBackgroundColor(BLUE);
                            holder.lineFinishLeft.setBackgroundColor(BLUE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets text and color together, so a stage's labels switch to BLUE along with their content.
     */
    private void setTextInfo(TextView tv, String s, int color){
        tv.setText(s);
        tv.setTextColor(color);
    }

    @Override
    public void onClick(View v) {
        // Only the two task buttons register this listener, so type becomes "1" for processing or
        // "2" for finishing.
        String type = "";
        if(v.getId() == R.id.btn_processing_task){//(status : '',Value : '1',Enumeration : '',Desc : '点击处理')(status : '',Value : '2',Enumeration : '',Desc : '点击完成')
            type = "1";
        } else if(v.getId() == R.id.btn_finish_task){
            type = "2";
        }
        // The bean was stored as the button's tag during binding. That bean supplies the Id and,
        // for a finish, the description typed into the row.
        NoticeDetailItemBean bean = (NoticeDetailItemBean)v.getTag();
        RestClient.builder().
                params("Id", bean.getId()).
                params("EmpNo", DallasPreference.getEmpNo()).
                params("Type", type).
                params("Desc", (type.equals("2")) ? bean.getProcessDesc() : "").
                params("TaskType", "2").//TaskType定义是2
                params("TatBee", "2").//APP傳2
                params("Func", "AppMessageManage-RecFinTask").
                success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        if(response != null){
                            // The reply body is AES-decrypted with the default key and then parsed
                            // as a CommonResult. An IsOK of "1" means the update was accepted, and
                            // any other value shows the server's message.
                            CommonResult result = JSONObject.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), CommonResult.class);
                            if(result.getIsOK().equals("1")){
                                if(recFinTaskSuccess != null) {
                                    recFinTaskSuccess.onSuccess();//刷新介面
                                }
                                ToastUtils.showShort(context, "success");
                            } else {
                                ToastUtils.showShort(context, result.getMsg());
                            }
                        } else {
                            ToastUtils.showShort(context, R.string.server_error);
                        }
                    }
                }).
                error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showShort(context, msg);
                    }
                }).
                failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        ToastUtils.showShort(context, R.string.server_error);
                    }
                }).build().post();
    }

    /**
     * One holder is created per inflated row and kept as its tag, caching every view lookup for
     * the row layout.
     */
    protected class ViewHolder{
        private View lineBack;
        private TextView tvRefNo;
        private MyListView lvContent;
        private Button btnProcessingTask;

        private LinearLayout llTaskType2;
        private EditText etProcessDesc;
        private Button btnFinishTask;
        /**
         * Remembers the watcher currently attached to etProcessDesc so the next bind can detach it
         * before attaching its own.
         */
        private TextWatcher processDescWatcher;

        /**
         * Container for the receive/process/finish timeline, which is shown for every task type
         * other than "1" unless the item is a type "2" task for the current employee.
         */
        private LinearLayout llTaskType23;

        private LinearLayout llProcessFiishContent;
        private TextView tvProgressHours;//進度完成工時
        private TextView tvProgressDesc;//進度狀況描述

        private TextView tvReceiveTime;
        private TextView tvReceiveDate;
        private ImageView imgReceivePoint;
        private View lineReceiveRight;
        private TextView tvReceiveTitle;
        private TextView tvReceiveEmpName;

        private TextView tvProcessTime;
        private TextView tvProcessDate;
        private ImageView imgProgressPoint;
        private View lineProgressLeft;
        private View lineProgressRight;
        private TextView tvProcessTitle;
        private TextView tvProcessEmpName;

        private TextView tvFinishTime;
        private TextView tvFinishDate;
        private ImageView imgFinishPoint;
        private View lineFinishLeft;
        private TextView tvFinishTitle;
        private TextView tvFinishEmpName;

        public ViewHolder(View view) {
            lineBack = view.findViewById(R.id.line_back);
            tvRefNo = (TextView) view.findViewById(R.id.tv_ref_no);
            lvContent = (MyListView) view.findViewById(R.id.lv_content);
            btnProcessingTask = (Button) view.findViewById(R.id.btn_processing_task);

            llTaskType2 = (LinearLayout) view.findViewById(R.id.ll_task_type_2);
            etProcessDesc = (EditText) view.findViewById(R.id.et_process_desc);
            btnFinishTask = (Button) view.findViewById(R.id.btn_finish_task);

            llTaskType23 = (LinearLayout) view.findViewById(R.id.ll_task_type_23);
            llProcessFiishContent = (LinearLayout) view.findViewById(R.id.ll_process_fiish_content);
            tvProgressHours = (TextView) view.findViewById(R.id.tv_progress_hours);
            tvProgressDesc = (TextView) view.findViewById(R.id.tv_progress_desc);
            tvReceiveTime = (TextView) view.findViewById(R.id.tv_receive_time);
            tvReceiveDate = (TextView) view.findViewById(R.id.tv_receive_date);
            imgReceivePoint = (ImageView) view.findViewById(R.id.img_receive_point);
            lineReceiveRight = view.findViewById(R.id.line_receive_right);
            tvReceiveTitle = (TextView) view.findViewById(R.id.tv_receive_title);
            tvReceiveEmpName = (TextView) view.findViewById(R.id.tv_receive_emp_name);

            tvProcessTime = (TextView) view.findViewById(R.id.tv_process_time);
            tvProcessDate = (TextView) view.findViewById(R.id.tv_process_date);
            imgProgressPoint = (ImageView) view.findViewById(R.id.img_progress_point);
            lineProgressLeft = view.findViewById(R.id.line_progress_left);
            lineProgressRight = view.findViewById(R.id.line_progress_right);
            tvProcessTitle = (TextView) view.findViewById(R.id.tv_process_title);
            tvProcessEmpName = (TextView) view.findViewById(R.id.tv_process_emp_name);

            tvFinishTime = (TextView) view.findViewById(R.id.tv_finish_time);
            tvFinishDate = (TextView) view.findViewById(R.id.tv_finish_date);
            imgFinishPoint = (ImageView) view.findViewById(R.id.img_finish_point);
            lineFinishLeft = view.findViewById(R.id.line_finish_left);
            tvFinishTitle = (TextView) view.findViewById(R.id.tv_finish_title);
            tvFinishEmpName = (TextView) view.findViewById(R.id.tv_finish_emp_name);
        }
    }

    /**
     * Inner (non-static) adapter that borrows the outer context for inflation and the outer
     * tvSetParColor for partial coloring. One is built per bound notice row.
     */
    protected class NoticeDetailContentAdapter extends BaseAdapter{
        private List<NoticeDetailContentBean> list;

        public NoticeDetailContentAdapter(List<NoticeDetailContentBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public NoticeDetailContentBean getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.fragment_notice_detail_content_item, null);
                // Resolves to the nested ViewHolder declared below, which shadows the outer row
                // holder inside this adapter.
                convertView.setTag(new ViewHolder(convertView));
            }
            initializeViews(getItem(position), (ViewHolder)convertView.getTag());
            return convertView;
        }

        private void initializeViews(NoticeDetailContentBean object, ViewHolder holder) {
            holder.tvTitle.setText(object.getTitle());
            // The color length string comes from the bean in the form "start,length", and the
            // color string goes to Color.parseColor.
            tvSetParColor(holder.tvContent, object.getValue(), object.getColorLength(), object.getColor());
        }

        /**
         * Holds only the title and content views of a content line and is kept as the row's tag
         * like the outer holder.
         */
        protected class ViewHolder{
            private TextView tvTitle;
            private TextView tvContent;

            public ViewHolder(View view) {
                tvTitle = (TextView) view.findViewById(R.id.tv_title);
                tvContent = (TextView) view.findViewById(R.id.tv_content);
            }
        }
    }

    /**
     * Shows s as plain text first and replaces it with a colored span only when a valid range is
     * given. The part before the comma is the start index and the part after is the length. For s
     * = "ABCDEFG", "2,3" and a color string, start is 2 and length is 3, so characters 2 to 4
     * ("CDE") are colored.
     */
    private void tvSetParColor(TextView tv, String s, String startLength, String color){
        tv.setText(s);
        if(!s.isEmpty() && !startLength.isEmpty()){
            int start = -1;
            int length = 0;
            int i = startLength.indexOf(",");
            String st = startLength.substring(0, i);
            String len = startLength.substring(startLength.indexOf(",") + 1, startLength.length());
            // An empty start keeps start at -1 and an empty length keeps length at 0. Either value
            // makes the check below skip the span, leaving plain text.
            if(!st.isEmpty()){
                start = Integer.parseInt(st);
            }
            if(!len.isEmpty()){
                length = Integer.valueOf(len);
            }
            if(start >= 0 && length != 0) {
                SpannableString spannableString = new SpannableString(s);
                // The span ends at start+length, which is exclusive. SPAN_EXCLUSIVE_EXCLUSIVE
                // keeps text inserted at either edge out of the colored range.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, start+length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(spannableString);
            }
        }
    }

    /**
     * The hosting fragment registers itself here right after creating the adapter, so that task
     * updates trigger a reload.
     */
    public void setRecFinTaskSuccess(RecFinTaskSuccess recFinTaskSuccess) {
        this.recFinTaskSuccess = recFinTaskSuccess;
    }

    /**
     * Called only after the server reports IsOK "1" for a process or finish request.
     */
    public interface RecFinTaskSuccess{
        void onSuccess();
    }
}
