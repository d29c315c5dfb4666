/*
 * Signs a user in by restoring saved credentials, checking for a newer app version, asking for the
 * camera permission, validating input, and then chaining presenter calls up to the main screen. A
 * login tap goes through requestPermissions, which reruns the version check when it has not
 * passed; setUpAppInfo then calls requestPermissions again once the version is current or an
 * optional update is declined. After the camera is allowed, login sends the credentials.
 * loadLoginInfoSuccess stores account data through SPUtils and requests the URL by employee
 * number, goMainActivity asks whether face verification is needed, and setFaceVerify opens either
 * the face check or MainActivity. mIsUpAppSuccess is the state shared by the version-check and
 * login paths.
 */
package com.zentaria.movinginspection.atys;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.atys.facecheck.AtyCheckFace2;
import com.zentaria.movinginspection.base.BaseActivity;
import com.zentaria.movinginspection.beans.UpAppBean;
import com.zentaria.movinginspection.beans.gsonbean.LoginBean;
import com.zentaria.movinginspection.contract.LoginContract;
import com.zentaria.movinginspection.contract.UpAppContract;
import com.zentaria.movinginspection.listener.OnButtonClickListener;
import com.zentaria.movinginspection.presenter.LoginPresenter;
import com.zentaria.movinginspection.presenter.UpAppPresenter;
import com.zentaria.movinginspection.utils.EditTextUtils;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.utils.VersionMsgUtils;
import com.zentaria.movinginspection.views.DownloadApkDialog;
import com.zentaria.movinginspection.views.TipButtonDialog;
import com.zentaria.movinginspection.views.ToastUtils;
import com.zentaria.publics.util.SPUtils;
import com.githang.statusbar.StatusBarCompat;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/**
 * 登录界面
 *
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener, UpAppContract.View, LoginContract.View {
    private TextView mVersionTv;
    //设置按钮
    private ImageView imageBtnSetting;

    //输入用户id，密码
    private EditText evUser, evPass;

    //是否保存密码
    private CheckBox cbSavePass;

    private LoginPresenter mPresenter;
    private UpAppPresenter mUpAppPresenter;

    private Button btnLogin;

    /**
     * Set only when the version check requires no update, meaning the version is current or an
     * optional update was declined. setUpAppError resets it, so the next login tap checks again.
     */
    private boolean mIsUpAppSuccess = false;
    /**
     * Starts false and is never assigned in this class, so the version-check and face-verification
     * branches are the ones taken.
     */
    private boolean isIndustry = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        super.initView();
        //设置状态栏透明.
        StatusBarCompat.setTranslucent(getWindow(), true);
        imageBtnSetting = findViewById(R.id.iv_setting);
        evUser = findViewById(R.id.ev_user);
        evPass = findViewById(R.id.ev_pass);
        cbSavePass = findViewById(R.id.cb_save_pass);
        mVersionTv = findViewById(R.id.version_tv);
        btnLogin = findViewById(R.id.btn_login);
        imageBtnSetting.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        mVersionTv.setText("20250905");

        EditTextUtils.getInstance().setInputEmpOrNumber(evUser, 11);

        // Saved credentials are restored before the version check starts.
        initUserData();
        if (!isIndustry) {
            mUpAppPresenter = new UpAppPresenter(this);
            // Runs with isLogin false, so a passing check only sets mIsUpAppSuccess and does not
            // start signing in.
            checkUpApp();
        }
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter = new LoginPresenter(this);
    }

    //初始化上次登录信息
    private void initUserData() {
        // These keys are the same ones written in loadLoginInfoSuccess. The stored password is
        // filled in only when the "is_save_psd" flag is true.
        String user_name = (String) SPUtils.get("input_user_name", "");
        String pss = (String) SPUtils.get("pmm", "");
        boolean isSavaPss = (boolean) SPUtils.get("is_save_psd", false);
        if (!TextUtils.isEmpty(user_name)) {
            evUser.setText(user_name);
            evUser.setSelection(user_name.length());
        } else {
            evUser.setText("");
        }
        if (isSavaPss) {
            if (!TextUtils.isEmpty(pss)) {
                evPass.setText(pss);
                evPass.setSelection(pss.length());
            }
            cbSavePass.setChecked(true);
        } else {
            evPass.setText("");
            cbSavePass.setChecked(false);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only a finger-down event can hide the keyboard, and it still goes through normal
        // dispatch. Other actions go to the window and fall back to onTouchEvent when nothing
        // there consumes them.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            // The focused view may be null; isShouldHideInput returns false for anything that is
            // not an EditText, so the hide call only runs with an EditText.
            if (isShouldHideInput(view, event)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            // The comparisons are strict, so a touch exactly on an edge counts as outside.
            // Example: a field at left 100 with width 200 spans 100 to 300. A touch at x 350
            // returns true and hides the keyboard, while x 200 inside the vertical range returns
            // false.
            int right = left + v.getWidth();
            //点击的是输入框区域时返回false，保留点击EditText的事件
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_setting) {
            startActivity(new Intent(mContext, ChagerPasswordActivity.class));
        } else if (vId == R.id.btn_login) {
            // The login button does not sign in directly; it passes the version and permission
            // gates first.
            requestPermissions();
        }
    }

    private void login() {
        String userName = evUser.getText().toString().trim();
        String pass = evPass.getText().toString().trim();
        // Both fields are trimmed, so input made only of spaces counts as empty and no request is
        // sent.
        if ("".equals(userName)) {
            ToastUtils.showLongToast(mContext, mContext.getResources().getString(R.string.user_name_not_null));
            return;
        }
        if ("".equals(pass)) {
            ToastUtils.showLongToast(mContext, mContext.getResources().getString(R.string.password_not_null));
            return;
        }
        mPresenter.getLoginInfo(TAG, userName, pass);
    }

    @Override
    public void showFail(String msg, String text) {
        dismissProgressDialog();
        ToastUtils.showLongToast(mContext, msg, text);
    }

    @Override
    public void showNetError() {
        dismissProgressDialog();
        ToastUtils.showLongToast(mContext, "网络错误，请检查网络连接后重试!");
    }

    @Override
    public void showLoading(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    @Override
    public void loadLoginInfoSuccess(LoginBean loginBean) {
        // With the box checked, the trimmed name and password are written only when non-empty, so
        // an empty field keeps the previously stored value. Unchecked clears both values and the
        // flag.
        if (cbSavePass.isChecked()) {
            String user_name = evUser.getText().toString().trim();
            String u_psd = evPass.getText().toString().trim();
            if (!StringUtils.isEmpty(user_name)) {
                SPUtils.put("input_user_name", user_name);
            }
            if (!StringUtils.isEmpty(u_psd)) {
                SPUtils.put("pmm", u_psd);
            }
            SPUtils.put("is_save_psd", true);
        } else {
            SPUtils.put("is_save_psd", false);
            SPUtils.put("input_user_name", "");
            SPUtils.put("pmm", "");
        }

        SPUtils.put("accountid", StringUtils.getStr(loginBean.getAccountId()));
        SPUtils.put("user_photo", StringUtils.getStr(loginBean.getPhoto()));

        // Falls back to the typed login name when the response has no employee number. This value
        // goes under the "MovingAPP" preferences name, not the default one used above.
        if (!StringUtils.isEmpty(loginBean.getEmpNo())) {

            SPUtils.put("MovingAPP", "user_empno", loginBean.getEmpNo());
        } else {
            SPUtils.put("MovingAPP", "user_empno", evUser.getText().toString().trim());
        }

        // An empty user name in the response stops the flow here with a failure toast. Otherwise
        // the chain continues with getUrlByEmpNo, passing the number returned by
        // SPUtils.getUserEmpNo.
        if (StringUtils.isEmpty(loginBean.getUserName())) {
            dismissProgressDialog();
            ToastUtils.showShortToast(mContext, "Login failed", "用户信息获取失败,请稍后重试!");
        } else {
            SPUtils.put("MovingAPP", "user_name", loginBean.getUserName());
            mPresenter.getUrlByEmpNo(TAG, SPUtils.getUserEmpNo());
        }




    }


    @Override
    public void setFaceVerify(boolean isFaceVerify) {
        if (isFaceVerify) {
            Intent intent = new Intent(mContext, AtyCheckFace2.class);
            // Request code 200 is matched in onActivityResult, where only a result code of 200
            // from the face check opens MainActivity.
            startActivityForResult(intent, 200);
        } else {
            startActivity(new Intent(mContext, MainActivity.class));
        }
    }

    @Override
    public void goMainActivity(String loginTag) {
        if (!isIndustry) {
            mPresenter.isFaceVerify(TAG);
        } else {
            startActivity(new Intent(mContext, MainActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of the face check, leaves the login screen open.
        if (requestCode == 200 & resultCode == 200) {
            startActivity(new Intent(mContext, MainActivity.class));
        }
    }

    /******************************************************************版本升级*************************************************************************************************************/
    @Override
    public void setUpAppInfo(UpAppBean.DataBean upApp, boolean isLogin) {
        dismissLoading();
        // The server version code is parsed to an int and compared with the installed one; only a
        // strictly higher number shows the dialog. Example: server 12 against installed 11
        // prompts, while 11 against 11 counts as current.
        int upVersion = StringUtils.getStrInt(upApp.getVersionCode());
        if (upVersion > VersionMsgUtils.getVersionCode(mContext)) {
            TipButtonDialog dialog = new TipButtonDialog(LoginActivity.this);
            // Back and outside taps cannot dismiss the dialog, so the user has to pick a button.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // A flag of "Y" makes the update mandatory. The dialog offers only the download, and
            // mIsUpAppSuccess stays false, so a later login tap checks again.
            if (StringUtils.equals("Y", upApp.getUploadFlag())) {
                //强制更新
                dialog.setTip(upApp.getVersionTitle(), upApp.getVersionDesc(), "立即更新", view -> {
                    DownloadApkDialog downloadApkDialog = new DownloadApkDialog(mContext, false, upApp.getUploadUrl());
                    downloadApkDialog.show();

                });
            } else {
                //普通更新
                dialog.setTip(upApp.getVersionTitle(), upApp.getVersionDesc(), "下次再说", "立即更新", new OnButtonClickListener() {
                    @Override
                    public void onLift() {
                        // Declining counts as a passed check for the rest of this screen's life.
                        // If the check came from a login tap, signing in resumes.
                        mIsUpAppSuccess = true;
                        if (isLogin) {
                            requestPermissions();
                        }
                    }

                    @Override
                    public void onRight() {
                        DownloadApkDialog downloadApkDialog = new DownloadApkDialog(mContext, false, upApp.getUploadUrl());
                        downloadApkDialog.show();

                    }
                });
            }
        } else {
            //检查成功，但是是最新版本
            mIsUpAppSuccess = true;
            // isLogin is true only for a check started from requestPermissions; that is how a
            // login tap continues after the check.
            if (isLogin) {
                requestPermissions();
            }
        }
    }

    @Override
    public void setUpAppError(boolean upTag, String msg) {
        dismissLoading();
        mIsUpAppSuccess = false;
        ToastUtils.showLongToast(mContext, msg);
    }

    private void checkUpApp() {
        mUpAppPresenter.getUpDataInfo(TAG, false);
    }

    /**
     * Signs in once the version check has passed and the camera (for the face check) is allowed;
     * until then the version is checked first.
     */
    private void requestPermissions() {
        // Returns right after starting the check with isLogin true, and nothing else happens until
        // setUpAppInfo calls back here.
        if (!isIndustry && !mIsUpAppSuccess) {
            mUpAppPresenter.getUpDataInfo(TAG, true);
            return;
        }
        XXPermissions.with(mContext).permission(Manifest.permission.CAMERA).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // all is true only when every requested permission is granted, which here means
                // the camera was allowed. On denial a toast is shown and the user must tap login
                // again.
                if (all) {
                    login();
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                ToastUtils.showLongToast(mContext, mContext.getResources().getString(R.string.allow_camera_permission));
            }
        });
    }
}
