/*
 * Lets the user change a password through a form with old, new and confirm fields. onBindView
 * caches the views and context and reads two optional arguments: a tip to show, and an employee
 * number to use. A submit click first checks the network, then onModifyPWD runs the input checks
 * in order. When they pass, ChangePassword posts the encrypted request, and each callback closes
 * the progress dialog and shows a toast. onBindView must run before any click, because the
 * handlers use the fields it sets.
 */
package com.zentaria.dallas_mo.main.mine;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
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

import java.util.WeakHashMap;

public class ModifyPasswordFragment extends DallasFragment implements View.OnClickListener {
    /**
     * Set in onBindView. It is used for toasts, dialogs and the network check.
     */
    private Context mContext;
    protected TextView title;
    protected EditText oldPWD_et;
    protected EditText newPWD_et;
    protected EditText confrirmNewPWD_et;
    protected Button forgetpwd_submit_bt;
    protected ImageView btn_back;
    protected TextView modifypwd_forgetpwd_bt;
    /**
     * Argument keys. TIPS carries a message for the tip banner, and EMP carries an employee number
     * that replaces the stored one.
     */
    public static final String TIPS = "tips";
    public static final String EMP = "emp";
    private String tips = "";
    /**
     * Stays "" when no EMP argument is given; getString may also leave it null. Either case falls
     * back to DallasPreference.getEmpNo() in onModifyPWD.
     */
    private String empChangePass = "";
    private ChangePasswordBean changePasswordBean;
    /**
     * A new dialog is created on each submit that passes the checks. Each of the three request
     * callbacks dismisses it.
     */
    protected ProgressDialog progressDialog;
    private ModifyPasswordFragment frg;
    protected String strOldPWD,strNewPWD,strconfrirmNewPWD;//密码
    protected String strAccountNO = null;
    protected TextView tv_tip;
    protected TextView tv_mismatch;
    protected String phoneNumber;
    protected String deviceID;
    private String strUserType;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //提交修改密码的界面
        if (id == R.id.modifypwd_submit_bt) {
            // Without an available network no request is made. A non-cancelable notice is shown
            // instead.
            if (isNetworkConnected(mContext)){
                onModifyPWD();
            }else {
                NetworkErrorDialog dialog = new NetworkErrorDialog(mContext);
                dialog.show();
            }
        } else if (id == R.id.img_back) {
            getSupportDelegate().pop();
        }
    }

    //提交修改密码
    private void onModifyPWD() {

        // Trimming means a field holding only spaces counts as empty, and outer spaces are never
        // sent as part of a password.
        strNewPWD = newPWD_et.getText().toString().trim();
        strOldPWD = oldPWD_et.getText().toString().trim();
        strconfrirmNewPWD = confrirmNewPWD_et.getText().toString().trim();
        // The && chain stops at the first failing check. With the old field empty, new "a" and
        // confirm "b", only the "Original password cannot be empty" toast appears, and tv_mismatch
        // is not touched.
        if( checkInputIsEmpty(strOldPWD,strNewPWD,strconfrirmNewPWD)
            && CheckPassWordLength(strNewPWD)
            && CheckOldNewPWD(strNewPWD,strconfrirmNewPWD)
        ){
            progressDialog = new ProgressDialog(mContext, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            // A null or empty EMP argument uses the logged-in employee number from preferences.
            if(empChangePass!=null && !"".equals(empChangePass)){
                ChangePassword(empChangePass,strOldPWD,strNewPWD,"APPFrame-ChangePassword-IWX");
            }else {
                ChangePassword(DallasPreference.getEmpNo(),strOldPWD,strNewPWD,"APPFrame-ChangePassword-IWX");
            }

        }


    }

    //修改密码
    private void ChangePassword(String empNo,String oldPassword,String newPassword,String func){
        // The key names form the body the gateway receives. Func picks the server operation.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", empNo);
        params.put("OldPassword", oldPassword);
        params.put("Password", newPassword);
        params.put("Func", func);
        RestClient.builder()
                .url("https://gateway.example/api/gateway")
                .apiid("YOUR_API_ID")
                .params(params)
                .isEncryption(true)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Dismissed before parsing, so the spinner closes whatever the reply
                        // holds.
                        progressDialog.dismiss();
                        String s  = AES256Cipher.AES_Decode_Post_Default_Key(response);
                        changePasswordBean = JSON.parseObject(s, ChangePasswordBean.class);
                        // A reply that does not parse, or has no IsOK, closes the dialog and shows
                        // nothing.
                        if(changePasswordBean!=null && changePasswordBean.getIsOK()!=null){
                            // Only "1" pops back to the previous screen. Any other value keeps the
                            // form open, and both paths toast the server's Msg.
                            if(changePasswordBean.getIsOK().equals("1")){
                                ToastUtils.showShort(mContext,changePasswordBean.getMsg());
                                getSupportDelegate().pop();
                            }else{
                                ToastUtils.showShort(mContext,changePasswordBean.getMsg());
                            }
                        }

                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // No server reply was obtained, so a generic error string from the app
                        // resources is shown.
                        progressDialog.dismiss();
                        ToastUtils.showShort(mContext, Dallas.getApplicationContext().getString(R.string.server_error));
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        progressDialog.dismiss();
                        // The server's message is shown, and the code is not used.
                        ToastUtils.showShort(mContext, msg);
                    }
                })
                .build()
                .post();

    }



    /**
     * 检测旧密码、新密码和确认密码是否为空
     *
     * @return true为不空；false为空
     */
    private Boolean checkInputIsEmpty(String oldpassword, String newpassword,String confrirmnewpassword) {
        // Checks old, then new, then confirm. Only the first empty one gets a toast, and true is
        // returned only when all three have text.
        Boolean boo = false;
        if (TextUtils.isEmpty(oldpassword)) {
            ToastUtils.showShort(mContext,"Original password cannot be empty");
        } else if(TextUtils.isEmpty(newpassword)){
            ToastUtils.showShort(mContext,"New password cannot be empty");
        }else if(TextUtils.isEmpty(confrirmnewpassword)){
            ToastUtils.showShort(mContext,"Re-enter new password cannot be empty");
        }else {
            boo = true;
        }
        return boo;
    }

    /**
     * 密码长度不做限制，始终通过
     */
    private Boolean CheckPassWordLength(String strValue) {
        Boolean boo = false;
        boo = true;
        return boo;
    }

    /**
     * 检查新密码与确认密码一致
     */
    private Boolean CheckOldNewPWD(String NewPWD,String ConPWD) {
        // The mismatch label is set on failure and cleared on success, so an old warning
        // disappears once the two fields agree.
        Boolean boo = false;
        if (!TextUtils.equals(NewPWD, ConPWD)) {
            boo = false;
            tv_mismatch.setText("password do not match");
        } else {
            boo = true;
            tv_mismatch.setText("");
        }

        return boo;
    }


    @Override
    public Object setLayout() {
        return R.layout.fragment_modifypwd;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // Everything looked up here must exist before onClick runs.
        frg = this;
        mContext = getContext();
        tv_tip = $(R.id.tv_tip);
        tv_mismatch = $(R.id.tv_mismatch);
        oldPWD_et = $(R.id.modifypwd_oldpwd_et);
        newPWD_et = $(R.id.modifypwd_newpwd_et);
        confrirmNewPWD_et = $(R.id.modifypwd_confirmnewpwd_et);
        forgetpwd_submit_bt = $(R.id.modifypwd_submit_bt);
        btn_back = $(R.id.img_back);
        title = $(R.id.title2);
        modifypwd_forgetpwd_bt = $(R.id.modifypwd_forgetpwd_bt);

        btn_back.setOnClickListener(this);
        forgetpwd_submit_bt.setOnClickListener(this);
        modifypwd_forgetpwd_bt.setOnClickListener(this);
        title.setText(getContext().getResources().getString(R.string.change_password));
        // The tip banner is hidden by default. It is shown only when the TIPS argument is
        // non-empty.
        tv_tip.setVisibility(View.GONE);
        //读取传入的提示语句和工号
        if(getArguments()!=null){
            tips = getArguments().getString(TIPS);
            // Missing keys give null, which both this block and onModifyPWD check for.
            empChangePass = getArguments().getString(EMP);
            if(tips!=null && !"".equals(tips)){
                tv_tip.setVisibility(View.VISIBLE);
                tv_tip.setText(tips);
            }
        }

    }

    /**
     * Returns true only for a non-null context with an active network whose isAvailable() is true.
     * No active network gives false.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

    //网络异常的提示框
    class NetworkErrorDialog extends Dialog implements View.OnClickListener {
        private Button btn_confirm;
        public boolean isShow = true;

        public NetworkErrorDialog(Context context) {
            super(context, R.style.Theme_CustomDialog);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.network_error_dialog);
            initView();
        }

        private void initView() {
            isShow = false;
            // Back presses and outside touches do not close it. Only the confirm button does.
            setCancelable(false);
            btn_confirm = (Button) findViewById(R.id.btn_confirm);
            btn_confirm.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            isShow = true;
            // Any click on the confirm button closes the dialog.
            dismiss();
        }
    }

}
