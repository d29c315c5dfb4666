/*
 * Static helpers that finish the sign-in flow and undo it on sign-out. onLoginSuccess decrypts and
 * parses the sign-in reply and stores the account details in DallasPreference. It then either
 * loads the main menu or hands off to authorized login. loadMenu fetches the tab bar, either as
 * the last sign-in step or as a background refresh, chosen by its string argument. During sign-in,
 * each failure hides the progress dialog and reports the shared server-error text through the
 * listener. onLogoutSuccss clears the stored employee number and rebuilds the local config
 * directory on a worker thread.
 */
package com.zentaria.dallas_mo.login;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.app.AppContants;
import com.zentaria.dallas_core.app.Dallas;
import com.zentaria.dallas_core.bean.msgbean.User;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.dialog.ProgressDialogUtil;
import com.zentaria.dallas_core.util.log.LogUtils;
import com.zentaria.dallas_core.util.msgutil.Constant;
import com.zentaria.dallas_core.util.msgutil.LoginHelper;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_mo.main.TabBarBean;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.util.StringUtils;

public class LogHandler {
    /**
     * A null response reports the server error. Otherwise IsOK "1" stores the account and
     * continues, and any other value shows the server's own message. token picks the next step:
     * null or empty loads the menu in "null" mode so the result reaches the listener; anything
     * else hides the dialog and calls onGoAuthorizeLogin.
     */
    public static void onLoginSuccess(String  response, final ILogListener listener, final String token) {
        if (response != null) {
            AES256Cipher.AES_Decode_Post_Default_Key(response);
            final  AccountLoginBean bean =JSONObject.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response),AccountLoginBean.class);
            if (bean.getIsOK().equals("1")){
                AppContants.SYS_DIR_CONF.createFileDirectory();
                // Saves the current employee number as the previous one before setEmpNo below
                // overwrites it, so this line must stay ahead of that call.
                DallasPreference.setPreEmpNo(DallasPreference.getEmpNo());
                DallasPreference.setAccountInfo(AES256Cipher.AES_Decode_Post_Default_Key(response));
                // Reads the first list entry; a success reply with an empty list would throw
                // IndexOutOfBoundsException here.
                DallasPreference.setEmpNo(bean.getList().get(0).getEmpNo());
                DallasPreference.setEmpName(bean.getList().get(0).getUserName());
                LogUtils.d("Loginmenu==",bean.getList3().toString());
                DallasPreference.setTimeZone(bean.getList().get(0).getDatajson());
                DallasPreference.setUserPhoto(bean.getPhoto());
                DallasPreference.setAccountId(bean.getList().get(0).getAccountId());//登录成功，记录登录账号id
                User user = new User();
                user.setNickname(DallasPreference.getEmpName());
                // The saved user's name is the employee number in lower case, so "AB12" is stored
                // as "ab12".
                user.setUsername(DallasPreference.getEmpNo().toLowerCase());
                LoginHelper.saveUser(user);
                if(TextUtils.isEmpty(token)){
                    loadMenu("null",listener);
                }else{
                    ProgressDialogUtil.hideDialog();
                    listener.onGoAuthorizeLogin();
                }
            } else {
                ProgressDialogUtil.hideDialog();
                listener.onLoginError(bean.getMsg());
            }
        } else {
            ProgressDialogUtil.hideDialog();
            onLoginError(listener);
        }
    }
    /**
     * refresh picks the mode. "null" is the sign-in path: the tab bar is stored and onLoginSuccess
     * follows, while every failure hides the dialog and reports the server error. "refresh" only
     * updates the stored tab bar and ignores its failures. Any other value stores no tab bar.
     */
    public static void loadMenu(final String refresh, final ILogListener listener){
        RestClient.builder().url("https://gateway.example/india/gateway").apiid("YOUR_GET_MAIN_MENU_API_ID")
                .params("EmpNo",DallasPreference.getEmpNo())
                .params("AppVersion", AppUtil.getVersionName())
                .params("DeviceType","Android")
                .params("Func","APPFrame-GetMainMenu-IWX")
                .success(new ISuccess(){
                    @Override
                    public void onSuccess(String response) {
                        AES256Cipher.AES_Decode_Post_Default_Key(response);
                        TabBarBean menuBean =JSONObject.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response),TabBarBean.class);
                        if(menuBean!=null){
                            // D_Site is taken from every parsed reply, even when IsOK is not "1".
                            Constant.D_Site = menuBean.getSite();
                        }
                        if(menuBean==null){
                            if(refresh.equals("null")){
                                ProgressDialogUtil.hideDialog();
                                onLoginError(listener);
                            }
                            return;
                        }
                        LogUtils.d("APPFrame-GetMainMenu-IWX==",menuBean.getList().toString());
                        if(menuBean.getIsOK().equals("1")){
                            if(refresh.equals("refresh")){
                                DallasPreference.setTabBar(menuBean.getList().toString());
                                // IsLoad "Y" saves the menu and posts the menu-refresh event; "N"
                                // or empty saves it without posting.
                                if(!StringUtils.isEmpty(menuBean.getIsLoad())&&menuBean.getIsLoad().equals("Y")){
                                    EventBus.getDefault().post("com.zentaria.ipocket.refreshMenuAction");//菜单更换刷新
                                }
                            }else if(refresh.equals("null")){
                                DallasPreference.setTabBar(menuBean.getList().toString());
                                listener.onLoginSuccess();
                            }
                        }else if(refresh.equals("null")){
                            ProgressDialogUtil.hideDialog();
                            onLoginError(listener);
                        }
                    }
                })
                .error(new IError(){
                    @Override
                    public void onError(int code, String msg) {
                        if(refresh.equals("null")){
                            ProgressDialogUtil.hideDialog();
                            onLoginError(listener);
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        if(refresh.equals("null")){
                            ProgressDialogUtil.hideDialog();
                            onLoginError(listener);
                        }
                    }
                })
                .build()
                .post();
    }
    /**
     * Reports the shared server-error string from the application context; listener must be
     * non-null because it is called directly.
     */
    public static void onLoginError(ILogListener listener) {
        listener.onLoginError(Dallas.getApplicationContext().getString(R.string.server_error));
    }
    public static void onLogoutSuccss(ILogListener listener) {
        // Signed out: the sign-in screen asks for an account again instead of reopening the tabs.
        DallasPreference.setEmpNo("");
        // The listener is called at once, before the worker thread below deletes the files, so it
        // must not rely on them being gone.
        listener.onLogoutSuccess();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Deletes the local config directory off the calling thread, then calls
                // createFileDirectory to set it up again; nothing signals when this finishes.
                File file = new File(AppContants.SYS_DIR_CONF.LocalHost_dirpath_complete);
                AppUtil.deleteFile(file);
                AppContants.SYS_DIR_CONF.createFileDirectory();
            }
        }).start();
    }
}
