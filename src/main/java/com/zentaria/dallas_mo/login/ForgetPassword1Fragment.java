/*
 * Runs the first step of a password reset. The user enters an employee number, asks for a
 * verification code to be emailed, then submits that code for checking. Tapping send disables the
 * send button; a successful send starts a 60-second countdown before it can be pressed again,
 * while failures re-enable it at once. When the code checks out, all Dallas preferences are
 * cleared and a ForgetPasswordFragment is started with the employee number and code. While its
 * view exists, the fragment listens on EventBus and pops itself when a "password" event arrives.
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
import com.blankj.utilcode.util.KeyboardUtils;
import com.zentaria.dallas_core.bean.CommonResult;
import com.zentaria.dallas_core.bean.Messageevent;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;

import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ForgetPassword1Fragment extends DallasFragment implements View.OnClickListener {
    private ForgetPassword1Fragment frg;
    private Context context;
    private Activity aty;
    private EditText et_emp;
    private Button btn_back;
    private TextView title;
    private LinearLayout ll_info;
    private EditText et_verification_code;
    private TextView tv_code_hint;
    private LinearLayout ll_pwd;
    private TextView tv_next;
    private TextView tv_mismatch;
    private TextView tv_count_down;
    private String email;
    /**
     * Counts down 60 seconds in 1-second ticks, writing the whole seconds left into the send
     * button's text; onFinish restores the button's text, blue background and clickability.
     */
    private CountDownTimer codeTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            // Integer division floors milliseconds to seconds, so 59400 ms shows "59s"; because
            // tick timing is not exact, the last tick can floor to 0.
            long time = l / 1000;
            // A remaining time that floors to 0 calls onFinish directly to re-enable the button,
            // without waiting for the framework's own onFinish call when the timer ends.
            if (time == 0){
                tv_count_down.setText(time + "s");
                this.onFinish();
            }
            tv_count_down.setText(time + "s");
        }

        @Override
        public void onFinish() {
            tv_count_down.setClickable(true);
            tv_count_down.setText("Send Email Verification Code");
            tv_count_down.setBackgroundResource(R.drawable.bg_blue_solid_5_rect);
        }
    };
    /**
     * Taken from a successful send-code reply.
     */
    private String emailId = "";
    private String empChangePass = "";

    @Override
    public Object setLayout() {
        return R.layout.forget_password1_fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        codeTimer.cancel();
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // EventBus throws if the same subscriber registers twice, so this relies on onDestroyView
        // having unregistered before the view is bound again.
        EventBus.getDefault().register(this);
        context = getActivity();
        aty = getActivity();
        frg = this;
        initView();
        initOnclick();
    }

    private void initView() {
        btn_back = (Button) $(R.id.btn_back);
        title = (TextView) $(R.id.title);
        title.setText(context.getResources().getString(R.string.login_forget_password));
        ll_info = (LinearLayout) $(R.id.ll_info);

        et_emp = (EditText) $(R.id.et_emp);
        tv_count_down = (TextView) $(R.id.tv_count_down);
        tv_mismatch = (TextView) $(R.id.tv_mismatch);
        et_verification_code = (EditText) $(R.id.et_verification_code);
        tv_code_hint = (TextView) $(R.id.tv_code_hint);
        ll_pwd = (LinearLayout) $(R.id.ll_pwd);

        tv_next = (TextView) $(R.id.tv_next);

    }




    private void initOnclick() {
        btn_back.setOnClickListener(this);
        tv_count_down.setOnClickListener(this);
        tv_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            KeyboardUtils.hideSoftInput(et_emp);
            // Hides the keyboard opened for the employee field before popping this fragment.
            pop();
        } else if (id == R.id.tv_count_down) { //获取验证码
            if (checkInputIsEmpty(et_emp.getText().toString().trim())){//校验是否为空
                // The button is disabled before the request so repeated taps cannot send several
                // codes; each failure path in sendCode re-enables it.
                tv_count_down.setClickable(false);
                sendCode();
            }
        } else if (id == R.id.tv_next) {//输入完成后下一步
            // Checking the code needs both fields non-empty; the validator writes its hint to the
            // matching TextView.
            if (checkInputIsEmpty2(et_emp.getText().toString().trim(),et_verification_code.getText().toString().trim())){//校验是否为空
                checkCode();
            }
        }
    }

    /**
     * 检验两次输入的密码是否一致
     */
    private Boolean checkOldNewPWD(String edNewPWD, String edNewConfirmPWD) {
        Boolean flag = false;
        if (!TextUtils.equals(edNewPWD, edNewConfirmPWD)) {
            tv_mismatch.setText("The two passwords are inconsistent");
        } else {
            flag = true;
            tv_mismatch.setText("");
        }
        return flag;
    }
    /**
     * 检验账号是否为空
     */
    private Boolean checkInputIsEmpty(String account) {
        Boolean result = false;
        if (TextUtils.isEmpty(account)) {
            tv_mismatch.setText("the account cannot be empty");
        } else {
            result = true;
            tv_mismatch.setText("");
        }
        return result;
    }
    /**
     * 检验账号, 验证码是否为空
     */
    private Boolean checkInputIsEmpty2(String account, String emailCode) {
        Boolean result = false;
        if (TextUtils.isEmpty(account)) {
            tv_mismatch.setText(context.getResources().getString(R.string.forgetpassword_account_empty));
        }else if (TextUtils.isEmpty(emailCode)) {
            tv_code_hint.setText(context.getResources().getString(R.string.logining));
        } else {
            tv_mismatch.setText("");
            tv_code_hint.setText("");
            result = true;
        }
        return result;
    }

    //check code is correct
    private void checkCode() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", et_emp.getText().toString().trim());
        params.put("CaptchaCode", et_verification_code.getText().toString().trim());
        params.put("Func", "H5-CheckVerificationCode-IWX");
        String url = "https://gateway.example/india/gateway";
        String apiid = "YOUR_CHECK_CODE_API_ID";
        //返回判断是否正确的状态
        RestClient.builder().url(url).apiid(apiid).params(params).
                success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The reply is decrypted, then mapped to CommonResult: IsOK "0" shows the
                        // server message, "1" moves on to the reset screen, and any other value
                        // does nothing.
                        CommonResult loginResult = JSONObject.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), CommonResult.class);
                        if (loginResult.getIsOK().equals("0")) {
                            ToastUtils.showShort(context, loginResult.getMsg());
                        } else if (loginResult.getIsOK().equals("1")) {
                            tv_code_hint.setText(loginResult.getMsg());
                            ForgetPasswordFragment forgetPasswordFragment = new ForgetPasswordFragment();
                            Bundle bundle = new Bundle();
                            // The next screen receives the trimmed employee number and code under
                            // the keys "emp" and "CaptchaCode".
                            bundle.putString("emp",et_emp.getText().toString().trim());
                            bundle.putString("CaptchaCode",et_verification_code.getText().toString().trim());
                            forgetPasswordFragment.setArguments(bundle);
                            // Every stored Dallas preference is wiped before the reset screen
                            // starts.
                            DallasPreference.clearAllDallasPreference();
                            getSupportDelegate().start(forgetPasswordFragment);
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


    //send code to email
    private void sendCode() {
        WeakHashMap<String, Object> emailParams = new WeakHashMap<>();
        emailParams.put("EmpNo", et_emp.getText().toString().trim());
        // Sent empty because no code has been issued yet at this point.
        emailParams.put("CaptchaCode", "");
        emailParams.put("Func", "H5-SendVerificationCode-IWX");
        String emailUrl = "https://gateway.example/india/gateway";
        String apiid = "YOUR_SEND_CODE_API_ID";
        RestClient.builder().url(emailUrl).
                apiid(apiid).
                params(emailParams).
                success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        AES256Cipher.AES_Decode_Post_Default_Key(response);
                        ForgetPwdRandomCode forgetPwdRandomCode = JSONObject.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), ForgetPwdRandomCode.class);
                        if (forgetPwdRandomCode.getIsOK().equals("0")) {
                            // When the server refuses, the button is re-enabled so the user can
                            // retry immediately.
                            tv_count_down.setClickable(true);
                            ToastUtils.showShort(context.getApplicationContext(), forgetPwdRandomCode.getMsg());
                        } else if (forgetPwdRandomCode.getIsOK().equals("1")) {
                            emailId = forgetPwdRandomCode.getEmailid();
                            tv_count_down.setBackgroundResource(R.drawable.bg_light_blue_solid_5_rect);
                            // The button stays disabled until the countdown's onFinish re-enables
                            // it, 60 seconds later.
                            tv_count_down.setClickable(false);
                            // The timer is started only after a successful send, so failed sends
                            // never start a countdown.
                            codeTimer.start();
                            tv_code_hint.setText(forgetPwdRandomCode.getMsg());
                        }
                    }
                }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                // Errors and failures both restore the button, because no countdown was started.
                tv_count_down.setClickable(true);
                ToastUtils.showShort(context.getApplicationContext(), msg);
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
                tv_count_down.setClickable(true);
                ToastUtils.showShort(context, context.getResources().getString(R.string.server_error));
            }
        }).build().post();
    }

    @Subscribe
    public void getonPasswordfinish(Messageevent messageevent) {
        // Null events are ignored, and any string other than "password" leaves this fragment on
        // screen.
        if (messageevent == null) return;
        if (messageevent.str.equals("password")) {
            // A "password" event pops this fragment off the fragment stack.
            getSupportDelegate().pop();
        }
    }

}
