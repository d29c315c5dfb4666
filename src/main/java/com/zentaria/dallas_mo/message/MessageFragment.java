/*
 * Entry screen for messaging: each time it resumes, it registers a CHECK_STORAGE callback and then
 * runs the storage-permission check. The callback logs the stored employee into the chat server on
 * an IO thread while a progress dialog shows. On success it starts the bottom-tab messaging
 * screen; on failure it logs the error and pops itself.
 */
package com.zentaria.dallas_mo.message;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.zentaria.dallas_core.bean.msgbean.LoginResult;
import com.zentaria.dallas_core.bean.msgbean.User;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.smack.SmackManager;
import com.zentaria.dallas_core.util.callback.CallbackManager;
import com.zentaria.dallas_core.util.callback.CallbackType;
import com.zentaria.dallas_core.util.callback.IGlobalCallback;
import com.zentaria.dallas_core.util.log.LogUtils;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_mo.R;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MessageFragment extends DallasFragment {
    private Context context;

    @Override
    public Object setLayout() {
        return R.layout.fragment_message;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        // Kept for the progress dialog built later in login, so it must be set before the callback
        // fires.
        context = getContext();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // Login is not started directly here but from the CHECK_STORAGE callback. The callback is
        // registered before the check call and is re-registered on every resume.
        CallbackManager.getInstance().addCallback(CallbackType.CHECK_STORAGE, new IGlobalCallback<String>() {
            @Override
            public void executeCallback(@Nullable String args) {
                login(DallasPreference.getEmpNo(), DallasPreference.getEmpPwd());
            }
        });
        checkStroagePermissionWithCheck();
        super.onResume();
    }

    /**
     * The dialog is dismissed only in the success action, and the pass argument is not used in the
     * login call.
     */
    private void login(String username, String pass) {
        ProgressDialog loading = new ProgressDialog(context);
        loading.show();
        // 调用服务器的登录接口进行登录
        Observable.just(new User(username, pass))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<User, Observable<LoginResult>>() {
                    @Override
                    public Observable<LoginResult> call(User user) {
                        // 小写的工号同时作为smack账号和密码
                        String account = username.toLowerCase();
                        // This is a blocking call, which is why the chain is subscribed on
                        // Schedulers.io().
                        LoginResult loginResult = SmackManager.getInstance().login(account, account);
                        return Observable.just(loginResult);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LoginResult>() {
                    @Override
                    public void call(LoginResult loginResult) {
                        // Runs on the main thread because of the observeOn above, so dialog and
                        // fragment changes are done there.
                        loading.dismiss();
                        if (!loginResult.isSuccess()) {
                            LogUtils.e(loginResult.getErrorMsg());
                            pop();
                        } else {
                            getSupportDelegate().start(new MessageBottomFragment(), 2);
                        }
                    }
                });
    }
}
