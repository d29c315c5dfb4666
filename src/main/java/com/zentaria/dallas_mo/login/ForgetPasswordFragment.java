/*
 * Drives a two-step password reset. sendCode emails a verification code and keeps the email id the
 * server returns. checkCode sends that code back with the id, and applyForgotPassword posts the
 * new password with the employee number and captcha code passed in as arguments. The step field
 * decides which request the next button sends, and checkCode moves it from 1 to 2 while swapping
 * the code panel for the password panel. Each request posts through RestClient and decrypts the
 * reply before parsing it; IsOK "1" means success and "0" puts the server message in a hint. Two
 * timers share the views: a 60-second countdown locks the send button after a code goes out, and a
 * one-second debounce checks that both password fields match once typing pauses.
 */
package com.zentaria.dallas_mo.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.zentaria.dallas_core.util.log.LogUtils;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.mfrspush.ConnectPush;

import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;

public class ForgetPasswordFragment extends DallasFragment implements View.OnClickListener {

    /**
     * Keeps the host activity as the listener only when it implements ILogListener; otherwise
     * mLoginListener stays null. A successful password change passes mLoginListener to
     * LogHandler.onLogoutSuccss, which calls it, so the host must implement the interface for that
     * path.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        if (context instanceof ILogListener) {
            this.mLoginListener = (ILogListener) context;
        }
    }
    private ILogListener mLoginListener = null;
    private LinearLayout ll_info;
    private EditText et_email;
    private TextView tv_count_down;
    private TextView tv_email_hint;
    private EditText et_verification_code;
    private TextView tv_code_hint;
    private EditText et_pwd;
    private EditText et_confirm_pwd;
    private Context context;
    private Activity aty;
    private TextView tv_pwd_hint;
    private CheckBox cb_pwd,cb_confirm_pwd;
    private Button btn_back;
    private LinearLayout ll_pwd;
    private TextView title;
    /**
     * Employee number and captcha code, read from the arguments in onBindView; applyForgotPassword
     * sends both unchanged, and both stay null when the fragment gets no arguments.
     */
    private String emp;
    private TextView tv_next;
    private String captchaCode;
    private ForgetPasswordFragment frg;

    @Override
    public Object setLayout() {
        return R.layout.forget_password_fragment;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View view) {
        context = getActivity();
        aty = getActivity();
        frg = this;
        if(getArguments()!=null){
            emp =getArguments().getString("emp");
            captchaCode =getArguments().getString("CaptchaCode");
        }
        // initView must run before initOnclick, because the click and checkbox listeners attach to
        // views that initView looks up.
        initView();
        initOnclick();

    }

    private void initView() {
        btn_back = $(R.id.btn_back);
        title =$(R.id.title);
        title.setText("Forget Password");

        ll_info =$(R.id.ll_info);
        et_email =$(R.id.et_email);
        tv_count_down =$(R.id.tv_count_down);
        tv_email_hint =$(R.id.tv_email_hint);
        et_verification_code =$(R.id.et_verification_code);
        tv_code_hint =$(R.id.tv_code_hint);

        ll_pwd =$(R.id.ll_pwd);
        et_pwd =$(R.id.et_pwd);
        cb_pwd =$(R.id.cb_pwd);
        et_confirm_pwd =$(R.id.et_confirm_pwd);
        cb_confirm_pwd =$(R.id.cb_confirm_pwd);
        tv_pwd_hint =$(R.id.tv_pwd_hint);
        tv_next =$(R.id.tv_next);

        // One-second debounce for the password match check. It starts here, before any typing, so
        // the first check runs about a second after the view is built; with both fields empty it
        // only clears the hint.
        passwordCTO = new ConnectTimeOut(1000,2000);
        passwordCTO.start();
        et_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears the server message left by sendCode as soon as the email is edited.
                tv_email_hint.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cancel followed by start restarts the full one-second window, so the match check
                // runs only once typing pauses. Typing three letters 300 ms apart fires it once, a
                // second after the last letter.
                passwordCTO.cancel();
                passwordCTO.start();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_confirm_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same restart for the confirm field, so editing either field delays the one
                // shared check.
                passwordCTO.cancel();
                passwordCTO.start();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initOnclick() {
        btn_back.setOnClickListener(this);
        tv_count_down.setOnClickListener(this);
        tv_next.setOnClickListener(this);

        initCheckedChange(cb_pwd,et_pwd);
        initCheckedChange(cb_confirm_pwd,et_confirm_pwd);
    }

    /**
     * Binds a show-password checkbox to its field: checked switches the field to visible-password
     * input, unchecked switches it back to masked text.
     */
    private void initCheckedChange(CheckBox cb, EditText pwd) {
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked){
                    pwd.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else{
                    pwd.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Puts the caret back at the end of the text after the input type changes.
                Editable editable = pwd.getText();
                Selection.setSelection(editable,editable.length());
            }
        });
    }
    /*判断两次密码是否一致,如果相同返回true,否则false*/
    private boolean biduimima(){
        // Compares the raw text without trimming, so "abc " and "abc" differ, and two empty fields
        // count as a match; applyForgotPassword trims the password only when it sends it.
        if(!et_pwd.getText().toString().equals(et_confirm_pwd.getText().toString())){
            return false;
        }else{
            return true;
        }
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            KeyboardUtils.hideSoftInput(et_pwd);
            pop();
        } else if (id == R.id.tv_count_down) {
            sendCode();
        } else if (id == R.id.tv_next) {
            // step picks the request: 1 verifies the emailed code, 2 submits the new password, and
            // any other value makes the tap do nothing.
            if(step==1){
                checkCode();
            }else if(step==2){
                applyForgotPassword();
            }
        }
    }

    /**
     * Sends the email, the typed code and the emailId from sendCode, which is still empty if no
     * code has been sent. On IsOK "1" it moves to step 2 and shows the password panel; on "0" the
     * server message appears under the code field; any other value changes nothing.
     */
    private void checkCode() {
        WeakHashMap<String,Object> map = new WeakHashMap<>();
        map.put("Email",et_email.getText().toString());
        map.put("VerCode",et_verification_code.getText().toString());
        map.put("EmailId",emailId);
        map.put("Func","APPFrame-CheckForgotPassword-IWX");
        RestClient.builder()
                .url("https://gateway.example/india/gateway")
                .apiid("YOUR_CHECK_FORGOT_PASSWORD_API_ID")
                .params(map)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The reply arrives as encrypted text; it is decrypted with the default
                        // key before fastjson maps it to CommonResult.
                        CommonResult commonResult = JSONObject.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), CommonResult.class);
                        if(commonResult.getIsOK().equals("0")){
                            tv_code_hint.setText(commonResult.getMsg());
                        }else if (commonResult.getIsOK().equals("1")){
                            // Advances only from step 1, so a repeated success leaves step at 2.
                            if(step==1){
                                step=2;//目前第一步完成，转到第二步
                            }
                            ll_info.setVisibility(View.GONE);
                            ll_pwd.setVisibility(View.VISIBLE);
                            tv_next.setText("To Login");
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // Server errors that carry a message show as a toast; a failure with no
                        // usable reply shows the generic server-error text instead.
                        ToastUtils.showShort(context.getApplicationContext(),msg);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        ToastUtils.showShort(context,context.getResources().getString(R.string.server_error));
                    }
                })
                .build()
                .post();
    }

    /**
     * Locks the send button for 60 seconds after a code goes out, ticking once a second. The label
     * shows whole seconds left, so 59,400 ms remaining reads "59s".
     */
    private CountDownTimer codeTimer = new CountDownTimer(60000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            long sec = millisUntilFinished / 1000;
            if (sec == 0) {
                tv_count_down.setText(sec+"s");
                onFinish();
            }
            tv_count_down.setText(sec+"s");
        }

        @Override
        public void onFinish() {
            tv_count_down.setClickable(true);
            tv_count_down.setText("Send Email Verification Code");
            tv_count_down.setBackgroundResource(R.drawable.bg_blue_solid_5_rect);
        }
    };

    /**
     * Chooses what the next button does. It starts at 2, and only checkCode changes it, from 1 to
     * 2.
     */
    int step=2;
    /**
     * Email id filled in by sendCode on success and sent back in checkCode's request.
     */
    private String emailId="";
    ConnectTimeOut passwordCTO;

    @Override
    public void onDestroyView() {
        // Both timers write to this fragment's views, so they are cancelled before the view goes
        // away; passwordCTO is null-checked because only initView creates it.
        codeTimer.cancel();
        if (passwordCTO != null) {
            passwordCTO.cancel();
        }
        super.onDestroyView();
    }
    /**
     * Asks the server to email a code to the typed address. On IsOK "1" it stores the returned
     * email id, switches the button to the light background, blocks further taps and starts the
     * 60-second countdown; on "0" the message appears under the email field.
     */
    private void sendCode() {
        WeakHashMap<String,Object> map = new WeakHashMap<>();
        map.put("Email",et_email.getText().toString());
        map.put("AppType","ANDROID");
        map.put("Func","APPFrame-SendMailRandomCode-IWX");
        RestClient.builder()
                .url("https://gateway.example/india/gateway")
                .apiid("YOUR_SEND_MAIL_CODE_API_ID")
                .params(map)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        ForgetPwdRandomCode forgetPwdRandomCode = JSONObject.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), ForgetPwdRandomCode.class);
                        if(forgetPwdRandomCode.getIsOK().equals("0")){
                            tv_email_hint.setText(forgetPwdRandomCode.getMsg());

                        }else if(forgetPwdRandomCode.getIsOK().equals("1")){
                            emailId = forgetPwdRandomCode.getEmailid();
                            tv_count_down.setBackgroundResource(R.drawable.bg_light_blue_solid_5_rect);
                            tv_count_down.setClickable(false);
                            codeTimer.start();
                            tv_code_hint.setText("Verification Code has been sent to your mailbox");
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showShort(context.getApplicationContext(),msg);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        ToastUtils.showShort(context,context.getResources().getString(R.string.server_error));
                    }
                })
                .build()
                .post();
    }
    private void applyForgotPassword(){
        // A mismatch is caught here, before any request is built, and shown in the password hint.
        if(!biduimima()){
            tv_pwd_hint.setText("The password entered twice does not match !");
            return;
        }
        WeakHashMap<String,Object> map = new WeakHashMap<>();
        map.put("EmpNo",emp);
        // The password is trimmed before sending, while the match check above compared the
        // untrimmed text.
        map.put("Password",et_pwd.getText().toString().trim());
        map.put("CaptchaCode",captchaCode);
        map.put("Func","H5-ChangeEmpPasswordV2-IWX");
        RestClient.builder()
                .url("https://gateway.example/india/gateway")
                .apiid("YOUR_CHANGE_PASSWORD_API_ID")
                .params(map)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        CommonResult commonResult = JSONObject.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), CommonResult.class);
                        KeyboardUtils.hideSoftInput(et_pwd);
                        if(commonResult.getIsOK().equals("0")){
                            tv_pwd_hint.setText(commonResult.getMsg());
                        }else if (commonResult.getIsOK().equals("1")){
                            KeyboardUtils.hideSoftInput(et_pwd);
                            // On success the order is: pop this screen, post a "password" event on
                            // the default EventBus, sign out through LogHandler, then log out of
                            // push with "FCM". The sign-out step clears the stored employee number
                            // and notifies mLoginListener.
                            pop();
                            EventBus.getDefault().post(new Messageevent("password"));
                            LogHandler.onLogoutSuccss(mLoginListener);
                            ConnectPush.logOut(context,"FCM");
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // Unlike the other two requests, errors here go into the password hint
                        // rather than a toast.
                        tv_pwd_hint.setText(msg);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        tv_pwd_hint.setText(context.getResources().getString(R.string.server_error));
                    }
                })
                .build()
                .post();
    }
    /**
     * Debounce timer: each tick only writes a log line, and the match check runs in onFinish once
     * the countdown ends without being restarted.
     */
    class ConnectTimeOut extends CountDownTimer {

        public ConnectTimeOut(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtils.d(this.getClass(),"left time : "+(millisUntilFinished / 100));
        }

        @Override
        public void onFinish() {
            // Both fields empty clears the hint instead of reporting a result; one empty field and
            // one filled field counts as a mismatch.
            if(TextUtils.isEmpty(et_pwd.getText().toString())&&TextUtils.isEmpty(et_confirm_pwd.getText().toString())){
                tv_pwd_hint.setText("");
                return;
            }
            if(!biduimima()){
                tv_pwd_hint.setText("The password entered twice does not match !");
            }else{
                tv_pwd_hint.setText("");
            }
        }
    }
}
