/*
 * Detail screen for one job opening. onBindView binds the views, then initData posts the job id
 * from the arguments with the GetDescriptions function code. On a success reply, the first job in
 * the decrypted list goes to fillData, which writes plain text, reveals the optional tags and
 * builds two styled blocks. The apply button opens JobAgencyFrg for the same id, and back pops
 * this screen.
 */
package com.zentaria.dallas_mo.jobopening.frg;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zentaria.dallas_core.app.Dallas;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.jobopening.bean.JobBean;
import com.zentaria.dallas_mo.jobopening.bean.JobResult;

import java.util.WeakHashMap;

public class JobOpenDetailFrg extends DallasFragment implements View.OnClickListener {

    private JobOpenDetailFrg frg;
    private Context context;
    private Activity aty;
    private TextView title, tv_job_title, tv_job_salary;
    private TextView tag_project, tag_dept, tag_shift, tv_pay_info, tv_remain;
    private TextView tv_require, tv_actual, tv_job_req_title, tv_job_req;
    private TextView tv_job_des_title, tv_job_des, apply;
    /**
     * Argument key read here and passed on unchanged to JobAgencyFrg.
     */
    private String JOB_ID = "JOB_ID";

    @Override
    public Object setLayout() {
        return R.layout.job_open_detail_frg;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        context = getContext();
        aty = getActivity();
        frg = this;
        // initView must run before initData, since the reply callback writes into the views that
        // initView looks up.
        initView();
        initData();
    }

    private void initView() {
        title = $(R.id.title);
        title.setText("Job Open");

        $(R.id.btn_back).setOnClickListener(this);

        tv_job_title = $(R.id.tv_job_title);
        tv_job_salary = $(R.id.tv_job_salary);
        tag_project = $(R.id.tag_project);
        tag_dept = $(R.id.tag_dept);
        tag_shift = $(R.id.tag_shift);
        tv_pay_info = $(R.id.tv_pay_info);

        tv_require = $(R.id.tv_require);
        tv_actual = $(R.id.tv_actual);
        tv_remain = $(R.id.tv_remain);

        tv_job_req_title = $(R.id.tv_job_req_title);
        tv_job_req = $(R.id.tv_job_req);
        tv_job_des_title = $(R.id.tv_job_des_title);
        tv_job_des = $(R.id.tv_job_des);
        apply = $(R.id.apply);
        apply.setOnClickListener(this);
    }

    private void initData() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("User", DallasPreference.getEmpNo());
        // This needs the fragment to have been started with arguments holding JOB_ID.
        params.put("Id", getArguments().getString(JOB_ID));
        params.put("Func", "AppTimeJobReq-GetDescriptions");
        RestClient.builder()
                .params(params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The reply is decrypted with the default key, then parsed into JobResult;
                        // nothing is shown when IsOK is anything but "1".
                        JobResult result = JSONObject.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), JobResult.class);
                        if ("1".equals(result.getIsOK())) {
                            // Only the first entry is used, so a success reply must carry a
                            // non-empty list; any later entries are ignored.
                            JobBean jobBean = result.getList().get(0);
                            fillData(jobBean);
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // On failure a generic server-error text is shown; on error the server's
                        // own message is shown.
                        ToastUtils.showShort(context, Dallas.getApplicationContext().getString(com.zentaria.dallas_core.R.string.server_error));
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showShort(context, msg);
                    }
                })
                .build()
                .post();
    }

    private void fillData(JobBean jobBean) {
        tv_job_title.setText(jobBean.getTitleCode());
        // Salary line: the two makeup pays are joined by "、", so "15" and "22" give "15、22".
        tv_job_salary.setText(jobBean.getHourMakeupPay() + "、" + jobBean.getOtMakeupPay());
        // Tags are only ever made visible here and never hidden, so an empty code leaves the tag
        // as the layout declares it.
        if (!TextUtils.isEmpty(jobBean.getProjectCode())) {
            tag_project.setText(jobBean.getProjectCode());
            tag_project.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(jobBean.getDeptCode())) {
            tag_dept.setText(jobBean.getDeptCode());
            tag_dept.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(jobBean.getShiftType())) {
            tag_shift.setText(jobBean.getShiftType());
            tag_shift.setVisibility(View.VISIBLE);
        }
        // Pay info wraps the regular and OT pay in braces, e.g. "{15、22}".
        tv_pay_info.setText("{"
                + jobBean.getRegularPay()
                + "、"
                + jobBean.getOtPay()
                + "}");
        tv_remain.setText(jobBean.getRemainingDay());

        // Require block: Require and RequireStr on line one, RequireInfo on line two.
        String require = jobBean.getRequire()
                + jobBean.getRequireStr()
                + "\n"
                + jobBean.getRequireInfo();
        SpannableString sbrRequire = new SpannableString(require);
        // Span bounds come from the part lengths. With Require "5", RequireStr " left" and
        // RequireInfo "needed", the text is "5 left", a newline, then "needed": 13 characters.
        // Require gets [0,1), enlarged 1.3 times and black. RequireStr gets [1,6) in black. Index
        // 6 is the newline, and the grey span covers [7,13).
        sbrRequire.setSpan(new RelativeSizeSpan(1.3f), 0, jobBean.getRequire().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sbrRequire.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, jobBean.getRequire().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sbrRequire.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), jobBean.getRequire().length(), jobBean.getRequire().length() + jobBean.getRequireStr().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // RequireInfo, after the newline, is greyed whatever its length.
        sbrRequire.setSpan(new ForegroundColorSpan(Color.parseColor("#A1A1A1")), jobBean.getRequire().length() + jobBean.getRequireStr().length() + 1, require.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_require.setText(sbrRequire);

        String actual = jobBean.getActural()
                + jobBean.getActuralStr()
                + "\n"
                + jobBean.getActuralInfo();
        SpannableString sbrActual = new SpannableString(actual);
        // The actual block uses the same layout, but only Actural is enlarged and the grey colour
        // covers the whole text, first line included.
        sbrActual.setSpan(new RelativeSizeSpan(1.3f), 0, jobBean.getActural().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sbrActual.setSpan(new ForegroundColorSpan(Color.parseColor("#A1A1A1")), 0, actual.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_actual.setText(sbrActual);

        tv_job_req_title.setText(jobBean.getTequirementsTitle());
        tv_job_req.setText(jobBean.getTequirements());
        tv_job_des_title.setText(jobBean.getJobDescriptionTitle());
        tv_job_des.setText(jobBean.getJobDescriptions());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            pop();
        } else if (id == R.id.apply) {
            // The job id is handed on under the same key that the form reads.
            JobAgencyFrg mFragment = new JobAgencyFrg();
            Bundle args = new Bundle();
            args.putString(JOB_ID, getArguments().getString(JOB_ID));
            mFragment.setArguments(args);
            getSupportDelegate().start(mFragment);
        }
    }
}
