package com.zentaria.dallas;

import android.os.Bundle;

import com.zentaria.dallas_core.activites.ProxyActivity;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.login.AuthorizeLoginFragment;
import com.zentaria.dallas_mo.login.ILogListener;
import com.zentaria.dallas_mo.login.LoginFragment;
import com.zentaria.dallas_mo.main.MoBottomFragment;
import com.zentaria.dallas_mo.main.mine.ModifyPasswordFragment;
import com.zentaria.mfrspush.PushSharedPreference;
import com.zentaria.mfrspush.PushUtils;

/**
 * The app's screen host: sign-in first, the tabs once signed in. An app that asks for a token
 * sign-in starts it with the extra "token".
 */
public class MainActivity extends ProxyActivity implements ILogListener {

    private String mToken;

    @Override
    public DallasFragment setRootDelegate() {
        mToken = getIntent().getStringExtra("token");
        LoginFragment loginFragment = new LoginFragment();
        if (mToken != null) {
            loginFragment.setParameter(mToken);
        }
        return loginFragment;
    }

    @Override
    public void onLoginError(String msg) {
        ToastUtils.showShort(this, msg);
    }

    /**
     * Opens the tabs and starts push for the signed-in user: the gateway chooses the channel,
     * FCM (no FCM client is in this app) or the app's own DDPush service.
     */
    @Override
    public void onLoginSuccess() {
        replaceRoot(new MoBottomFragment());
        PushSharedPreference.setUserId(this, DallasPreference.getEmpNo());
        PushUtils.builder().setResult(() -> { }).build().connect(this);
    }

    @Override
    public void onLogoutSuccess() {
        replaceRoot(new LoginFragment());
    }

    /**
     * The asking app's name and logo; "1" (sign in) or "0" (back) returns to it.
     */
    @Override
    public void onGoAuthorizeLogin() {
        AuthorizeLoginFragment fragment = new AuthorizeLoginFragment();
        fragment.setListener(getIntent().getStringExtra("token"), type -> {
            setResult("1".equals(type) ? RESULT_OK : RESULT_CANCELED);
            finish();
        });
        replaceRoot(fragment);
    }

    /**
     * LoginFragment passes the server's tips first and the employee number second.
     */
    @Override
    public void onLoginToChangePassword(String tips, String emp) {
        ModifyPasswordFragment fragment = new ModifyPasswordFragment();
        Bundle args = new Bundle();
        args.putString(ModifyPasswordFragment.TIPS, tips);
        args.putString(ModifyPasswordFragment.EMP, emp);
        fragment.setArguments(args);
        getSupportDelegate().start(fragment);
    }
}
