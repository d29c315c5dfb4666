/*
 * Collects the old password and the new one twice, checks them locally, then sends the change
 * through ChangePasswordPresenter with the stored account id. The submit button is made
 * unclickable while a request is in flight. It is re-enabled by the success, failure and
 * network-error callbacks. A non-empty success message is toasted and closes the screen.
 */
package com.zentaria.movinginspection.atys;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.base.BaseActivity;
import com.zentaria.movinginspection.contract.ChangePasswordContract;
import com.zentaria.movinginspection.presenter.ChangePasswordPresenter;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.views.ImageToolbar;
import com.zentaria.movinginspection.views.ToastUtils;
import com.zentaria.publics.util.SPUtils;

import java.util.regex.Pattern;

/**
 * @Description: 重置密码
 */
public class ChagerPasswordActivity extends BaseActivity implements ChangePasswordContract.View {

    private ImageToolbar toolbarTop;
    private EditText evOldPass, evNewPass, evConfirmPass;
    private Button btnChangePsd;
    private ChangePasswordPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chager_password;
    }

    @Override
    public void initView() {
        super.initView();
        toolbarTop = (ImageToolbar) findViewById(R.id.toolbarTop);
        evOldPass = (EditText) findViewById(R.id.edt_old_pwd);
        evNewPass = (EditText) findViewById(R.id.edt_new_pwd);
        evConfirmPass = (EditText) findViewById(R.id.ev_confirm_pass);
        btnChangePsd = (Button) findViewById(R.id.btn_ok);

        toolbarTop.setTitle("重置密码");
        toolbarTop.initBack(R.mipmap.ic_head_back);
        toolbarTop.setOnBackClickListener(this::finish);
    }

    @Override
    public void initData() {
        super.initData();
        // Created here and used only from the click handler set up in initListener.
        mPresenter = new ChangePasswordPresenter(mContext, this);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Checks run in order and stop at the first failure: empty old password, empty new
        // password, empty confirmation, complexity of the new password, then a match with the
        // confirmation. All values are trimmed, so input made only of spaces counts as empty.
        btnChangePsd.setOnClickListener(mView -> {
            String strPass = evNewPass.getText().toString().trim();
            if (evOldPass.getText().toString().trim().equals("")) {
                ToastUtils.showLongToast(this, "请输入旧密码");
            } else if (evNewPass.getText().toString().trim().equals("")) {
                ToastUtils.showLongToast(this, "请输入新密码");
            } else if (evConfirmPass.getText().toString().trim().equals("")) {
                ToastUtils.showLongToast(this, "请再次输入新密码");
            } else if (!checkPwd(strPass)) {
                ToastUtils.showLongToast(this, "密码必须是8~20位数字,字母组成");
            } else if (!evNewPass.getText().toString().trim().equals(evConfirmPass.getText().toString().trim())) {
                ToastUtils.showLongToast(this, "新密码输入不一致");
            } else {
                // Disabled before the request so a second tap cannot send a duplicate change; each
                // presenter callback below re-enables it.
                btnChangePsd.setClickable(false);
                // The account id is read from SPUtils under the accountid key and sent with the
                // trimmed old and new passwords.
                String accountid = (String) SPUtils.get("accountid", "");
                mPresenter.getChangePasswordInfo(TAG, accountid, evOldPass.getText().toString().trim(), evNewPass.getText().toString().trim());
            }
        });
    }

    @Override
    public void showLoading(String sDescription)  {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showNetError() {
        btnChangePsd.setClickable(true);
    }

    @Override
    public void showFail(String code, String sDescription) {
        btnChangePsd.setClickable(true);
        // Empty descriptions are skipped, so no blank toast appears.
        if (!TextUtils.isEmpty(sDescription)) {
            ToastUtils.showLongToast(mContext, sDescription);
        }
    }

    @Override
    public void loadChangePasswordInfoSuccess(String msg) {
        btnChangePsd.setClickable(true);
        // An empty message leaves the screen open, with the button already re-enabled.
        if (!StringUtils.isEmpty(msg)){
            ToastUtils.showLongToast(mContext,msg);
            finish();
        }
    }

    //密码复杂度正则判断
    private boolean checkPwd(String pwd) {
        // The lookaheads reject all-digit and all-letter strings; the character class then allows
        // only ASCII letters and digits, 8 to 20 long. For example, abcd1234 passes, 12345678 and
        // abcdefgh fail, abc123 is too short, and abcd123! fails on the symbol.
        boolean isOk = Pattern.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,20}$", pwd);
        return isOk;
    }
}
