/*
 * Lets an employee change their password through an email verification code. The employee number
 * comes from the "emp" argument and is sent with both requests. Tapping the countdown view checks
 * that both password fields are filled and equal, then asks the server to email a code. If that
 * request succeeds, the view is disabled for a 60-second countdown. Tapping next checks the
 * passwords and the code, then posts the change and pops back if it succeeds. Each response body
 * is decrypted with AES256Cipher's default key and parsed as JSON, and its IsOK value of "0" or
 * "1" picks the branch.
 */
package com.zentaria.dallas_mo.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zentaria.dallas_core.bean.CommonResult;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;

import java.util.WeakHashMap;

public class RevisePasswordFragment extends DallasFragment implements View.OnClickListener{
    private Context context;
    private Button btn_back;
    private Activity aty;
    private RevisePasswordFragment frg;
    private TextView title;
    private EditText modifypwd_newpwd_et;
    private EditText modifypwd_confirmnewpwd_et;
    private TextView tv_count_down,tv_mismatch;
    private TextView tv_code_hint;
    private EditText et_verification_code;
    private TextView tv_next;
    private LinearLayout ll_info,ll_pwd;
    /**
     * Counts down 60 s in 1 s steps. It is started only after a code is sent successfully, and its
     * onFinish makes the send-code view usable again; onDestroyView cancels it.
     */
    private CountDownTimer codeTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Remaining milliseconds become whole seconds, rounded down, so 59400 ms is shown as
            // "59s".
            long count = millisUntilFinished / 1000;
            if(count==0){
                tv_count_down.setText(count + "s");
                onFinish();
            }
            tv_count_down.setText(count + "s");
        }

        @Override
        public void onFinish() {
            tv_count_down.setClickable(true);
            tv_count_down.setText("Send Email Verification Code");
            tv_count_down.setBackgroundResource(R.drawable.bg_blue_solid_5_rect);
        }
    };
    /**
     * Takes the emailid value from a successful send-code response.
     */
    private String emailId = "";

    @Override
    public void onDestroyView() {
        // Cancelling first stops pending ticks from writing to tv_count_down once the view is
        // gone.
        codeTimer.cancel();
        super.onDestroyView();
    }
    /**
     * Stays an empty string when the fragment has no arguments; it is still sent as EmpNo in both
     * requests.
     */
    private String empChangePass = "";
    @Override
    public Object setLayout() {
        return R.layout.revise_password_fragment;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        context = getActivity();
        aty = getActivity();
        frg  = this;

        if (getArguments() != null) {
            empChangePass = getArguments().getString("emp");
        }
        initView();
        initOnclick();

    }

    private void initView() {

        btn_back = $(R.id.btn_back);

        title = $(R.id.title);
        title.setText("Change Password");

        ll_info = $(R.id.ll_info);
        modifypwd_newpwd_et = $(R.id.modifypwd_newpwd_et);

        tv_count_down = $(R.id.tv_count_down);
        tv_mismatch = $(R.id.tv_mismatch);
        et_verification_code = $(R.id.et_verification_code);
        tv_code_hint = $(R.id.tv_code_hint);

        ll_pwd = $(R.id.ll_pwd);
        modifypwd_confirmnewpwd_et = $(R.id.modifypwd_confirmnewpwd_et);

        tv_next = $(R.id.tv_next);
    }

    private void initOnclick() {
        btn_back.setOnClickListener(this);
        tv_count_down.setOnClickListener(this);
        tv_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            pop();
        } else if (id == R.id.tv_count_down) {
            // The && short-circuits, so the mismatch label is updated only once both trimmed
            // fields are non-empty.
            if (checkInputIsEmpty(modifypwd_newpwd_et.getText().toString().trim(), modifypwd_confirmnewpwd_et.getText().toString().trim()) && checkOldNewPWD(modifypwd_newpwd_et.getText().toString().trim(), modifypwd_confirmnewpwd_et.getText().toString().trim())) {
                sendCode();
            }
        } else if (id == R.id.tv_next) {
            // Submitting checks that the two passwords and the code are non-empty and that the
            // passwords are equal. The code itself is judged by the server.
            if (checkInputIsEmpty2(modifypwd_newpwd_et.getText().toString().trim(), modifypwd_confirmnewpwd_et.getText().toString().trim(), et_verification_code.getText().toString().trim()) && checkOldNewPWD(modifypwd_newpwd_et.getText().toString().trim(), modifypwd_confirmnewpwd_et.getText().toString().trim())) {
                checkCode();
            }
        }
    }

    /**
     * Compares the new-password and confirm-password values, which arrive already trimmed. It
     * returns true and clears tv_mismatch only when they are equal; otherwise it shows the
     * mismatch text and returns false.
     */
    private Boolean checkOldNewPWD(String pwd, String pwd_new) {
        Boolean is = false;
        if(!TextUtils.equals(pwd, pwd_new)){
            tv_mismatch.setText("The two passwords are inconsistent");
        }else{
            is = true;
            tv_mismatch.setText("");
        }
        return is;
    }

    /** 是否输入为空
     */
    private Boolean checkInputIsEmpty(String pwd, String pwd_new) {
        // Checks the fields in order and toasts only the first empty one, returning true only if
        // both have text. Because callers trim first, a field of spaces counts as empty.
        Boolean is = false;
        if(TextUtils.isEmpty(pwd)){
            ToastUtils.showShort(context, "New password cannot be empty");
        } else if(TextUtils.isEmpty(pwd_new)){
            ToastUtils.showShort(context, "Confim password cannot be empty");
        }else{
            is = true;
        }
        return is;
    }

    /** 是否输入为空 第二个框：
     */
    private Boolean checkInputIsEmpty2(String pwd, String pwd_new, String code) {
        // Same order as checkInputIsEmpty, with the verification code checked last, so a missing
        // code is reported only when both passwords are present.
        Boolean is = false;
        if(TextUtils.isEmpty(pwd)){
            ToastUtils.showShort(context, "New password cannot be empty");
        } else if(TextUtils.isEmpty(pwd_new)){
            ToastUtils.showShort(context, "Confim  password cannot be empty");
        } else if(TextUtils.isEmpty(code)){
            ToastUtils.showShort(context, "enter Verification Code cannot be empty");
        }else{
            is = true;
        }
        return is;
    }

    /** 验证码的检验
     */
    private void checkCode() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", empChangePass);
        // The confirm field is sent as Password; onClick has already checked that it equals the
        // new-password field.
        params.put("Password", modifypwd_confirmnewpwd_et.getText().toString().trim());
        params.put("CaptchaCode", et_verification_code.getText().toString().trim());
        params.put("Func", "H5-ChangeEmpPasswordV2-IWX");

        RestClient.builder().url("https://gateway.example/india/gateway").apiid("YOUR_APP_ID_CHANGE_PASSWORD").params(params).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                // A decrypted IsOK of "0" only shows the server message; "1" shows it, sets it as
                // the hint, and pops this screen. Any other value leaves the screen unchanged.
                CommonResult revisepwd = JSONObject.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), CommonResult.class);
                if(revisepwd.getIsOK().equals("0")){
                    ToastUtils.showShort(context, revisepwd.getMsg());
                }else if(revisepwd.getIsOK().equals("1")){
                    tv_code_hint.setText(revisepwd.getMsg());
                    ToastUtils.showShort(context, revisepwd.getMsg());
                    getSupportDelegate().pop();
                }
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                // The error path shows the message the network layer passes in, while the failure
                // path below shows the app's generic server_error string.
                ToastUtils.showShort(context.getApplicationContext(), msg);
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
                ToastUtils.showShort(context, context.getResources().getString(R.string.server_error));
            }
        }).build().post();
    }

    /** 发送邮箱验证码
     */
    private void sendCode() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", empChangePass);
        // CaptchaCode is sent empty here because the code is only being requested.
        params.put("CaptchaCode", "");
        params.put("Func", "H5-SendVerificationCode-IWX");

        RestClient.builder().url("https://gateway.example/india/gateway").apiid("YOUR_APP_ID_SEND_CODE").params(params).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                AES256Cipher.AES_Decode_Post_Default_Key(response);
                ForgetPwdRandomCode forgetPwdRandomCode = JSONObject.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), ForgetPwdRandomCode.class);
                if(forgetPwdRandomCode.getIsOK().equals("0")){
                    ToastUtils.showShort(context.getApplicationContext(), forgetPwdRandomCode.getMsg());
                }else if(forgetPwdRandomCode.getIsOK().equals("1")){
                    // On success the view is greyed and made unclickable before the timer starts,
                    // so no second code can be requested until onFinish runs about 60 s later.
                    emailId = forgetPwdRandomCode.getEmailid();
                    tv_count_down.setBackgroundResource(R.drawable.bg_light_blue_solid_5_rect);
                    tv_count_down.setClickable(false);
                    codeTimer.start();
                    tv_code_hint.setText(forgetPwdRandomCode.getMsg());
                }
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShort(context.getApplicationContext(), msg);
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
                ToastUtils.showShort(context, context.getResources().getString(R.string.server_error));
            }
        }).build().post();
    }
}
