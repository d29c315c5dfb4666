/*
 * Application form for one job opening, whose id arrives in the fragment arguments under "JOB_ID".
 * onBindView binds the views and wires a single click handler that dispatches by view id. Gender
 * and birth date are filled only through dialogs, while names, email and phone are typed. submit
 * checks the required fields in order, then posts every value as a string with the InsertAgency
 * function code. It decrypts the reply and closes the form only when the server reports success.
 */
package com.zentaria.dallas_mo.jobopening.frg;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zentaria.dallas_core.app.Dallas;
import com.zentaria.dallas_core.bean.CommonResult;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.ui.view.DatePickerDialog;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.date.DateUtils;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.view.LeaveChoiceDialogView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.WeakHashMap;

public class JobAgencyFrg extends DallasFragment implements View.OnClickListener {

    private JobAgencyFrg frg;
    private Context context;
    private Activity aty;
    private TextView title, tv_birth, tv_gender;
    private EditText tv_first_name, tv_last_name, tv_tel, tv_email;
    /**
     * Holds the last picked birth date and is replaced on each pick; the displayed text, not this
     * calendar, is what gets submitted.
     */
    private Calendar newCalendar = Calendar.getInstance();
    /**
     * Argument key; it must match the key JobOpenDetailFrg uses when it starts this fragment.
     */
    private String JOB_ID = "JOB_ID";

    @Override
    public Object setLayout() {
        return R.layout.job_agency_frg;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // context is captured first because the dialogs and toasts created later use it.
        context = getContext();
        aty = getActivity();
        frg = this;
        initView();
        initData();
    }

    private void initView() {
        title = $(R.id.title);
        title.setText("Agency");

        $(R.id.btn_back).setOnClickListener(this);
        $(R.id.submit).setOnClickListener(this);

        tv_first_name = $(R.id.tv_first_name);
        tv_last_name = $(R.id.tv_last_name);
        tv_gender = $(R.id.tv_gender);
        tv_birth = $(R.id.tv_birth);
        tv_email = $(R.id.tv_email);
        tv_tel = $(R.id.tv_tel);
        // Gender and birth are plain TextViews, filled by the pickers that these clicks open.
        $(R.id.tv_gender).setOnClickListener(this);
        $(R.id.tv_birth).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            pop();
        } else if (id == R.id.submit) {
            submit();
        } else if (id == R.id.tv_gender) {
            setGender();
        } else if (id == R.id.tv_birth) {
            setBirth();
        }
    }

    /**
     * Joins the picked values as month/day/year, so month 3, day 7, year 1990 gives "3/7/1990". It
     * parses that through DateUtils and shows it again in yyyy/MM/dd form. That shown text is what
     * submit sends as DateOfBirth.
     */
    private void setBirth() {
        DatePickerDialog mDatePickerDialog = new DatePickerDialog(context);// 初始化时间
        mDatePickerDialog.setOnDialogListener(new DatePickerDialog.OnDialogListener() {

            @Override
            public void onPositiveButton(int tYear, int tMonth, int tDay) {
                //data应该注意要转为yyyy/mm/dd;也可以在拼接字符串时进行
                String mdate = Integer.toString(tMonth)
                        + "/" + Integer.toString(tDay)
                        + "/" + Integer.toString(tYear);
                newCalendar = DateUtils.StringToCalendar(mdate);
                tv_birth.setText(DateUtils.toTime(newCalendar.getTimeInMillis(), "yyyy/MM/dd"));
            }
        });
        mDatePickerDialog.show();
    }

    private void setGender() {
        // Two fixed choices. The picked item arrives as an Object and is cast to CharSequence, so
        // list entries must stay text.
        List<String> mListData = Arrays.asList(new String[]{"male", "female"});
        LeaveChoiceDialogView dialog = new LeaveChoiceDialogView(context, mListData);
        dialog.setChoiceItemClick(new LeaveChoiceDialogView.OnLeaveChoiceItemClick() {
            @Override
            public void onLeaveChoiceItemClick(Object attach) {
                tv_gender.setText((CharSequence) attach);
            }
        });
        dialog.show();

    }

    /**
     * Checks run top to bottom and stop at the first empty field: a filled first name with an
     * empty last name shows only the last-name toast. Email is not checked and may be sent empty.
     */
    private void submit() {
        if (TextUtils.isEmpty(tv_first_name.getText().toString())) {
            ToastUtils.showShort(context, "Please input your first name");
            return;
        }
        if (TextUtils.isEmpty(tv_last_name.getText().toString())) {
            ToastUtils.showShort(context, " Please input your last name");
            return;
        }
        if (TextUtils.isEmpty(tv_gender.getText().toString())) {
            ToastUtils.showShort(context, "Please input your gender");
            return;
        }
        if (TextUtils.isEmpty(tv_birth.getText().toString())) {
            ToastUtils.showShort(context, "Please input your birthday");
            return;
        }
        if (TextUtils.isEmpty(tv_tel.getText().toString())) {
            ToastUtils.showShort(context, "Please input your Telephone Number");
            return;
        }
        // Every value is read as a string from the views at submit time. Id needs the fragment to
        // have been started with arguments holding JOB_ID; otherwise getArguments() returns null.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("User", DallasPreference.getEmpNo());
        params.put("Id", getArguments().getString(JOB_ID));
        params.put("FirstName", tv_first_name.getText().toString());
        params.put("LastName", tv_last_name.getText().toString());
        params.put("Gender", tv_gender.getText().toString());
        params.put("DateOfBirth", tv_birth.getText().toString());
        params.put("Email", tv_email.getText().toString());
        params.put("Tel", tv_tel.getText().toString());
        // Func names the server operation this post performs.
        params.put("Func", "AppTimeJobReq-InsertAgency");
        RestClient.builder()
                .params(params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The reply is decrypted with the default key before it is parsed as the
                        // common result.
                        CommonResult result = JSONObject.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), CommonResult.class);
                        // Only "1" closes the form. The server message is toasted either way, so a
                        // rejected form stays open with the reason shown.
                        if ("1".equals(result.getIsOK())) {
                            pop();
                        }
                        ToastUtils.showShort(context, result.getMsg());
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // On a transport failure, a generic server-error string from the core
                        // resources is shown.
                        ToastUtils.showShort(context, Dallas.getApplicationContext().getString(com.zentaria.dallas_core.R.string.server_error));
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // On a server-reported error, its message is shown and the code is not
                        // used.
                        ToastUtils.showShort(context, msg);
                    }
                })
                .build()
                .post();
    }

    private void initData() {

    }

}
