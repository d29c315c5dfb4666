/*
 * Binds a list of task records to RecyclerView rows, each with a colored header bar, an optional
 * work-order line, a three-cell elapsed-time strip, a nested list of title/value pairs and a task
 * section whose form depends on the record's taskType string. Type "1" shows one action button,
 * type "2" assigned to the logged-in employee shows a description editor and a finish button, and
 * every other case shows a receive/process/finish timeline colored up to the last filled step.
 * Both buttons share this adapter as click listener; onClick reads the record stored in the
 * button's tag at bind time and posts it. When the server answers with isOK "1", the registered
 * RecFinTaskSuccess listener is called so the owner can reload the list.
 */
package com.zentaria.dallas_mo.tat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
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

import androidx.recyclerview.widget.RecyclerView;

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
import com.zentaria.dallas_mo.main.notice.NoticeDetailContentBean;

import java.util.List;
import java.util.WeakHashMap;

/**
 * One instance serves as click listener for every task button in every row; onClick tells the two
 * buttons apart by view id and finds the row's record through the view tag.
 */
public class TatBeeDetailAdapter extends RecyclerView.Adapter<TatBeeDetailAdapter.ViewHolder> implements View.OnClickListener {


    private Context context;
    private List<TatBeeDetailBean.Detail> details;
    private final LayoutInflater inflater;
    /**
     * Resolved once from resources in the constructor; used to mark timeline steps that have been
     * reached.
     */
    private final int BLUE;
    /**
     * Used to mark timeline steps not yet reached, and as the reset color before each bind.
     */
    private final int GRAY;
    /**
     * Holds at most one listener; it is called only after a response whose isOK is "1", and
     * nothing is notified while it is null.
     */
    private RecFinTaskSuccess recFinTaskSuccess;

    public TatBeeDetailAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        BLUE = this.context.getResources().getColor(R.color.theme);
        GRAY = this.context.getResources().getColor(R.color.bg_color_gray);

    }

    @Override
    public int getItemCount() {
        // setList must have been called before the RecyclerView asks for the count, because
        // details is otherwise null and this throws NullPointerException.
        return details.size();
    }

    public void setList(List<TatBeeDetailBean.Detail> details) {
        // Keeps the caller's list itself, so the caller and the adapter see the same records,
        // including processDesc edits made through the editor.
        this.details = details;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.tat_bee_detail_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        initializeViews(details.get(position),holder);
    }

    private void initializeViews(final TatBeeDetailBean.Detail bean, ViewHolder holder) {
        // backColor must be a string Color.parseColor accepts, such as "#3366FF"; an unknown
        // format throws IllegalArgumentException.
        holder.lineBack.setBackgroundColor(Color.parseColor(bean.getBackColor()));
        if (bean.getWo() != null) {
            holder.tvMo.setText(bean.getWo());
            holder.tvMo.setVisibility(View.VISIBLE);
        } else {
            holder.tvMo.setVisibility(View.GONE);
        }
        holder.tvRefNo.setText(bean.getRefNo());
        // Hidden first and shown only when a time string exists, so a recycled row does not keep
        // the previous record's time strip.
        holder.ll_time.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(bean.getCurStationTime())) {
            holder.ll_time.setVisibility(View.VISIBLE);
            setTime(holder.tvDate, holder.tvHour, holder.tvMin, bean.getTimeColor(), bean.getCurStationTime());
        }
        // A new nested adapter per bind, so the inner list always shows this record's pairs and
        // not those of the row's previous record.
        holder.lvContent.setAdapter(new NoticeDetailContentAdapter(bean.getList()));
        // Branch order matters: "0" hides all task controls, "1" shows only the first button, "2"
        // owned by the current employee shows the editor, and everything else, including "2" owned
        // by someone else, falls to the timeline. A null taskType throws here.
        if (bean.getTaskType().equals("0")) {
            holder.btnProcessingTask.setVisibility(View.GONE);
            holder.llTaskType2.setVisibility(View.GONE);
            holder.llTaskType23.setVisibility(View.GONE);
        } else if (bean.getTaskType().equals("1")) {
            holder.btnProcessingTask.setVisibility(View.VISIBLE);
            holder.llTaskType2.setVisibility(View.GONE);
            holder.llTaskType23.setVisibility(View.GONE);
            holder.btnProcessingTask.setOnClickListener(this);
            // The tag carries the record to onClick, which has no other way to know which row was
            // pressed.
            holder.btnProcessingTask.setTag(bean);
        } else if (bean.getTaskType().equals("2") && bean.getRecEmpNo().equals(DallasPreference.getEmpNo())) {
            holder.btnProcessingTask.setVisibility(View.GONE);
            holder.llTaskType2.setVisibility(View.VISIBLE);
            holder.llTaskType23.setVisibility(View.GONE);
            holder.btnFinishTask.setOnClickListener(this);
            holder.btnFinishTask.setTag(bean);
            // Rows are recycled, so the watcher added in an earlier bind is kept in the EditText
            // tag and removed first; otherwise it would keep writing typed text into the earlier
            // record, and setText below would fire it.
            if (holder.etProcessDesc.getTag() instanceof TextWatcher) {
                holder.etProcessDesc.removeTextChangedListener((TextWatcher) holder.etProcessDesc.getTag());
            }
            // Runs before the new watcher is attached, so loading the saved text does not echo
            // back into the bean.
            holder.etProcessDesc.setText(bean.getProcessDesc());
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each change copies the whole field into the bean; onClick later sends this
                    // value as Desc for the finish button.
                    bean.setProcessDesc(String.valueOf(s));
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            holder.etProcessDesc.addTextChangedListener(watcher);
            // Saved so the next bind of this holder can detach it.
            holder.etProcessDesc.setTag(watcher);

        } else {
            holder.btnProcessingTask.setVisibility(View.GONE);
            // Here "2" can only mean a task held by another employee, so the hours and description
            // block stays hidden; other types show them.
            if (bean.getTaskType().equals("2")) {
                holder.llProcessFiishContent.setVisibility(View.GONE);
            } else {
                holder.llProcessFiishContent.setVisibility(View.VISIBLE);
                holder.tvProgressHours.setText(bean.getProcessHours());
                holder.tvProgressDesc.setText(bean.getProcessDesc());
            }
            holder.llTaskType23.setVisibility(View.VISIBLE);
            holder.llTaskType2.setVisibility(View.GONE);
            // All three steps are reset to gray before any is colored, because a recycled holder
            // may still carry blue from another record.
            setTextInfo(holder.tvReceiveTime, "", GRAY);
            setTextInfo(holder.tvReceiveDate, "", GRAY);
            holder.tvReceiveTitle.setTextColor(GRAY);
            setTextInfo(holder.tvReceiveEmpName, "", GRAY);

            setTextInfo(holder.tvProcessTime, "", GRAY);
            setTextInfo(holder.tvProcessDate, "", GRAY);
            holder.tvProcessTitle.setTextColor(GRAY);
            setTextInfo(holder.tvProcessEmpName, "", GRAY);

            setTextInfo(holder.tvFinishTime, "", GRAY);
            setTextInfo(holder.tvFinishDate, "", GRAY);
            holder.tvFinishTitle.setTextColor(GRAY);
            setTextInfo(holder.tvFinishEmpName, "", GRAY);

            holder.imgReceivePoint.setColorFilter(GRAY);
            holder.imgProgressPoint.setColorFilter(GRAY);
            holder.imgFinishPoint.setColorFilter(GRAY);

            holder.lineReceiveRight.setBackgroundColor(GRAY);
            holder.lineProgressLeft.setBackgroundColor(GRAY);
            holder.lineProgressRight.setBackgroundColor(GRAY);
            holder.lineFinishLeft.setBackgroundColor(GRAY);

            // Steps are nested: process is checked only when receive is filled, and finish only
            // when process is. For receiveTime "08:00", processTime "09:10" and finishTime "",
            // receive and process turn blue with lineReceiveRight and lineProgressLeft, while
            // lineProgressRight, lineFinishLeft and the finish step stay gray. These time strings
            // must not be null, since isEmpty is called on them.
            if (!bean.getReceiveTime().isEmpty()) {
                setTextInfo(holder.tvReceiveTime, bean.getReceiveTime(), BLUE);
                setTextInfo(holder.tvReceiveDate, bean.getReceiveDate(), BLUE);
                // Title views get new text only when their step is reached; the gray reset above
                // changed only their color.
                setTextInfo(holder.tvReceiveTitle, bean.getReceiveTitle(), BLUE);
                setTextInfo(holder.tvReceiveEmpName, bean.getReceiveEmpName(), BLUE);
                holder.imgReceivePoint.setColorFilter(BLUE);
                holder.lineReceiveRight.setBackgroundColor(BLUE);

                if (!bean.getProcessTime().isEmpty()) {
                    setTextInfo(holder.tvProcessTime, bean.getProcessTime(), BLUE);
                    setTextInfo(holder.tvProcessDate, bean.getProcessDate(), BLUE);
                    setTextInfo(holder.tvProcessTitle, bean.getProcessTitle(), BLUE);
                    setTextInfo(holder.tvProcessEmpName, bean.getProcessEmpName(), BLUE);
                    holder.imgProgressPoint.setColorFilter(BLUE);
                    holder.lineProgressLeft.setBackgroundColor(BLUE);

                    if (!bean.getFinishTime().isEmpty()) {
                        setTextInfo(holder.tvFinishTime, bean.getFinishTime(), BLUE);
                        setTextInfo(holder.tvFinishDate, bean.getFinishDate(), BLUE);
                        setTextInfo(holder.tvFinishTitle, bean.getFinishTitle(), BLUE);
                        setTextInfo(holder.tvFinishEmpName, bean.getFinishEmpName(), BLUE);
                        holder.imgFinishPoint.setColorFilter(BLUE);
                        // Reaching finish colors both connector segments between process and
                        // finish.
                        holder.lineProgressRight.setBackgroundColor(BLUE);
                        holder.lineFinishLeft.setBackgroundColor(BLUE);
                    }

                }
            }
        }
    }

    /**
     * curStationTime needs at least three comma-separated parts: date, hour and minute. Fewer
     * parts throw ArrayIndexOutOfBoundsException. A part equal to "00" gets a gray cell showing
     * "00". For example, "00,03,15" gives a gray date cell, and "03" and "15" in white on the
     * given color. Each cell background must be a GradientDrawable for the cast to work.
     */
    private void setTime(TextView tvDate, TextView tvHour, TextView tvMin, String color, String curStationTime) {
        tvDate.setVisibility(View.VISIBLE);
        tvHour.setVisibility(View.VISIBLE);
        tvMin.setVisibility(View.VISIBLE);
        String[] split = curStationTime.split(",");
        if (!"00".equals(split[0])) {
            tvDate.setText(split[0]);
            tvDate.setTextColor(context.getResources().getColor(R.color.white));
            // mutate gives this view its own drawable state, so recoloring one cell does not
            // recolor other views that share the same background resource.
            GradientDrawable drawable = (GradientDrawable) tvDate.getBackground().mutate();
            drawable.setColor(Color.parseColor(color));
            tvDate.setBackgroundDrawable(drawable);
        } else {
            tvDate.setText(split[0]);
            GradientDrawable drawable = (GradientDrawable) tvDate.getBackground().mutate();
            drawable.setColor(context.getResources().getColor(R.color.bg_color_gray));
            tvDate.setBackgroundDrawable(drawable);
        }

        if (!"00".equals(split[1])) {
            tvHour.setText(split[1]);
            tvHour.setTextColor(context.getResources().getColor(R.color.white));
            GradientDrawable drawable = (GradientDrawable) tvHour.getBackground().mutate();
            drawable.setColor(Color.parseColor(color));
            tvHour.setBackgroundDrawable(drawable);
        } else {
            tvHour.setText(split[1]);
            GradientDrawable drawable = (GradientDrawable) tvHour.getBackground().mutate();
            drawable.setColor(context.getResources().getColor(R.color.bg_color_gray));
            tvHour.setBackgroundDrawable(drawable);
        }

        if (!"00".equals(split[2])) {
            tvMin.setText(split[2]);
            tvMin.setTextColor(context.getResources().getColor(R.color.white));
            GradientDrawable drawable = (GradientDrawable) tvMin.getBackground().mutate();
            drawable.setColor(Color.parseColor(color));
            tvMin.setBackgroundDrawable(drawable);
        } else {
            tvMin.setText(split[2]);
            GradientDrawable drawable = (GradientDrawable) tvMin.getBackground().mutate();
            drawable.setColor(context.getResources().getColor(R.color.bg_color_gray));
            tvMin.setBackgroundDrawable(drawable);
        }

    }

    /**
     * Sets text and color together; the reset calls pass "" so the text is cleared while the color
     * changes to gray.
     */
    private void setTextInfo(TextView tv, String value, int color) {
        tv.setText(value);
        tv.setTextColor(color);

    }

    @Override
    public void onClick(View v) {
        // Type "0" is sent for any view id other than the two task buttons.
        String type = "0";
        if (v.getId() == R.id.btn_processing_task) type = "1";
        else if (v.getId() == R.id.btn_finish_task) type = "2";
        // The record was stored as the tag in initializeViews; a view routed here without that tag
        // makes the cast fail.
        TatBeeDetailBean.Detail bean = (TatBeeDetailBean.Detail) v.getTag();
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Id", bean.getId());
        params.put("EmpNo", DallasPreference.getEmpNo());
        params.put("Type", type);
        // Only the finish request carries the description typed into the editor; the first button
        // sends an empty Desc.
        params.put("Desc", type.equals("2") ? bean.getProcessDesc() : "");
        // Mirrors the tvMo check in initializeViews: "1" when the record has a work order, "2"
        // when it does not.
        params.put("TaskType", bean.getWo() != null ? "1" : "2");
        params.put("TatBee", "1");
        params.put("Func", "AppMessageManage-RecFinTask");

        RestClient.builder()
                .params(params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // A null response body is reported the same way as a transport failure.
                        if (response != null) {
                            // The body is decrypted with the default key and parsed as
                            // CommonResult; isOK must be exactly "1" to count as success,
                            // otherwise the server's message is shown.
                            CommonResult result = JSONObject.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), CommonResult.class);
                            if (result.getIsOK().equals("1")) {
                                // Called before the toast; in the fragment this listener reruns
                                // the list query.
                                if (recFinTaskSuccess != null) recFinTaskSuccess.onSuccess();
                                ToastUtils.showShort(context, "success");
                            } else {
                                ToastUtils.showShort(context, result.getMsg());
                            }
                        } else {
                            ToastUtils.showShort(context, R.string.server_error);
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showShort(context, msg);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        ToastUtils.showShort(context, R.string.server_error);
                    }
                })
                .build()
                .post();
    }

    /**
     * Looks up every child view once per inflated row, so binds only assign values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private View lineBack;
        private TextView tvMo;
        private TextView tvRefNo;
        private LinearLayout ll_time;
        private TextView tvDate;
        private TextView tvHour;
        private TextView tvMin;
        private MyListView lvContent;
        private Button btnProcessingTask;
        private Button btnFinishTask;
        private EditText etProcessDesc;
        private LinearLayout llTaskType2;
        private LinearLayout llTaskType23;
        private LinearLayout llProcessFiishContent;
        private TextView tvProgressHours;
        private TextView tvProgressDesc;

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


        public ViewHolder(View v) {
            super(v);
            lineBack = v.findViewById(R.id.line_back);
            tvMo = v.findViewById(R.id.tv_mo);
            tvRefNo = v.findViewById(R.id.tv_ref_no);
            ll_time = v.findViewById(R.id.ll_time);
            tvDate = v.findViewById(R.id.tv_date);
            tvHour = v.findViewById(R.id.tv_hour);
            tvMin = v.findViewById(R.id.tv_min);
            lvContent = v.findViewById(R.id.lv_content);
            btnProcessingTask = v.findViewById(R.id.btn_processing_task);
            llTaskType2 = v.findViewById(R.id.ll_task_type_2);
            etProcessDesc = v.findViewById(R.id.et_process_desc);
            btnFinishTask = v.findViewById(R.id.btn_finish_task);

            llTaskType23 = v.findViewById(R.id.ll_task_type_23);
            llProcessFiishContent = v.findViewById(R.id.ll_process_fiish_content);
            tvProgressHours = v.findViewById(R.id.tv_progress_hours);
            tvProgressDesc = v.findViewById(R.id.tv_progress_desc);
            tvReceiveTime = v.findViewById(R.id.tv_receive_time);
            tvReceiveDate = v.findViewById(R.id.tv_receive_date);
            imgReceivePoint = v.findViewById(R.id.img_receive_point);
            lineReceiveRight = v.findViewById(R.id.line_receive_right);
            tvReceiveTitle = v.findViewById(R.id.tv_receive_title);
            tvReceiveEmpName = v.findViewById(R.id.tv_receive_emp_name);

            tvProcessTime = v.findViewById(R.id.tv_process_time);
            tvProcessDate = v.findViewById(R.id.tv_process_date);
            imgProgressPoint = v.findViewById(R.id.img_progress_point);
            lineProgressLeft = v.findViewById(R.id.line_progress_left);
            lineProgressRight = v.findViewById(R.id.line_progress_right);
            tvProcessTitle = v.findViewById(R.id.tv_process_title);
            tvProcessEmpName = v.findViewById(R.id.tv_process_emp_name);

            tvFinishTime = v.findViewById(R.id.tv_finish_time);
            tvFinishDate = v.findViewById(R.id.tv_finish_date);
            imgFinishPoint = v.findViewById(R.id.img_finish_point);
            lineFinishLeft = v.findViewById(R.id.line_finish_left);
            tvFinishTitle = v.findViewById(R.id.tv_finish_title);
            tvFinishEmpName = v.findViewById(R.id.tv_finish_emp_name);
        }
    }

    /**
     * 设置颜色
     */
    private void tvSetParColor(TextView tv, String value, String colorLength, String color) {
        tv.setText(value);
        // colorLength holds "start,length". For value "ABCDEFG" and colorLength "2,3", the span
        // covers indices 2 to 5, coloring "CDE". An empty start or a length of 0 leaves plain
        // text, a colorLength without a comma makes substring throw, and a span past the end of
        // value makes setSpan throw.
        if (!value.isEmpty() && !colorLength.isEmpty()) {
            String strStart = colorLength.substring(0, colorLength.indexOf(","));
            String strLength = colorLength.substring(colorLength.indexOf(",") + 1, colorLength.length());
            // parseInt and valueOf throw NumberFormatException when a part is not a whole number.
            int colorIndexStart = strStart.isEmpty() ? -1 : Integer.parseInt(strStart);
            int colorIndexLength = strLength.isEmpty() ? 0 : Integer.valueOf(strLength);
            if (colorIndexStart >= 0 && colorIndexLength != 0) {
                SpannableString spannableString = new SpannableString(value);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)),
                        colorIndexStart,
                        colorIndexLength + colorIndexStart,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(spannableString);
            }
        }
    }

    /**
     * Replaces any earlier listener; the fragment calls this again after every successful load.
     */
    public void setRecFinTaskSuccess(RecFinTaskSuccess recFinTaskSuccess) {
        this.recFinTaskSuccess = recFinTaskSuccess;
    }

    public interface RecFinTaskSuccess {
        void onSuccess();
    }

    /**
     * Inner class so it can reach the outer context and tvSetParColor.
     */
    protected class NoticeDetailContentAdapter extends BaseAdapter {

        private List<NoticeDetailContentBean> list;

        public NoticeDetailContentAdapter(List<NoticeDetailContentBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list from the record throws here when the nested list view asks for its
            // count.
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
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.fragment_notice_detail_content_item, null);
                // The holder is stored in the tag so a recycled convertView skips the view
                // lookups.
                convertView.setTag(new ViewHolder(convertView));
            }
            initializeViews(getItem(position), (ViewHolder) convertView.getTag());
            return convertView;
        }

        private void initializeViews(NoticeDetailContentBean bean, ViewHolder holder) {
            holder.tvTitle.setText(bean.getTitle());
            // Value, colorLength and color come from the same bean; color must be a parseColor
            // string whenever a span is applied.
            tvSetParColor(holder.tvContent, bean.getValue(), bean.getColorLength(), bean.getColor());
        }

        protected class ViewHolder {
            private TextView tvTitle;
            private TextView tvContent;

            public ViewHolder(View v) {
                tvTitle = v.findViewById(R.id.tv_title);
                tvContent = v.findViewById(R.id.tv_content);
            }
        }
    }
}
