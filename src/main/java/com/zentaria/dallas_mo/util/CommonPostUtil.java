/*
 * Sends a menu-click log to the gateway and, when the decrypted reply asks for a forced logout,
 * shows the shared exit dialog over the activity that is currently running. updateClickLog posts
 * employee, menu, app version and device fields. Its success callback decrypts the body with the
 * default AES key, parses it into InsertMenuOptLogBean and, only for IsOK "1" with LogOut "Y",
 * asks getCurrentActivity for a host window. That lookup reads ActivityThread's private activity
 * map by reflection and returns the first record not marked paused, or null. Error and failure
 * callbacks do nothing, and any exception while decrypting or parsing is swallowed.
 */
package com.zentaria.dallas_mo.util;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.bean.InsertMenuOptLogBean;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_mo.view.ExitDialog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class CommonPostUtil {

    /**
     * The context is used only to resolve the prompt string; the dialog is attached to the
     * activity that getCurrentActivity finds, not to this context.
     */
    public static void updateClickLog(String menuID, String menuName, String empId,  Context context) {
        RestClient.builder()
                .url("https://api.example/india/gateway")
                .apiid("YOUR_API_ID")
                .params("EmpId", empId)
                .params("MenuId", menuID)
                .params("MenuName", menuName)
                .params("AppVersion", AppUtil.getVersionName())
                .params("AppType", "Android")
                .params("Func", "APPFrame-InsertMenuOptLog-IWX")
                .params("DeviceId", AppUtil.getIMEI())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            String decrypt = AES256Cipher.AES_Decode_Post_Default_Key(response);
                            InsertMenuOptLogBean insertMenuOptLogBean = JSONObject.parseObject(decrypt, InsertMenuOptLogBean.class);
                            if (insertMenuOptLogBean != null) {
                                // Both conditions must hold: IsOK must be exactly "1", while
                                // LogOut matches "Y" or "y". A null bean or any other combination
                                // leaves the UI untouched.
                                if ("1".equals(insertMenuOptLogBean.getIsOK()) && "Y".equalsIgnoreCase(insertMenuOptLogBean.getLogOut())) {
                                //1.判断是否在相应页面
                                    Activity activity =getCurrentActivity();
                                    // A null or destroyed activity means there is no window to
                                    // attach to, so the logout prompt is skipped for this reply.
                                    if (activity != null && !activity.isDestroyed()) {
                                        String prompt = context.getString(R.string.prompt_multi_account_login);
                                        // initInstance returns the existing static dialog if one
                                        // is already held, so repeated logout replies reuse one
                                        // dialog and the prompt passed here only takes effect when
                                        // the dialog is first created.
                                        ExitDialog dialog = ExitDialog.initInstance(activity, prompt);
                                        dialog.setConfirmCancelDialogListener(new ExitDialog.OnConfirmCancelDialogListener() {
                                            @Override
                                            public void dialog_Confirm() {
                                            }

                                            @Override
                                            public void cancel_Confirm() {

                                            }
                                        });
                                        dialog.show();

                                    }
                                }
                            }

                        } catch (Exception ignore) {
                        }

                    }
                }).error(new IError() {
            @Override
            public void onError(int code, String msg) {

            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {

            }
        }).build().post();
    }

    /**
     * 获取当前未暂停的Activity，通过反射ActivityThread实现。
     */
    public static Activity getCurrentActivity() {
        // Stays null if no record is unpaused or if any of the caught reflection errors occurs, so
        // callers must handle null.
        Activity currentActivity = null;
        try {
            // 先获取到当前的ActivityThread对象
            Class<?> activityThreadClass = Class
                    .forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = activityThreadClass
                    .getMethod("currentActivityThread");
            Object currentActivityThread = currentActivityThreadMethod
                    .invoke(null);
            // 拿到原始的 mActivities变量
            Field mActivitiesField = activityThreadClass
                    .getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);
            // Values are the thread's per-activity records; each one holds the Activity and its
            // paused state in private fields that are read below.
            Map<Object, Object> mActivities = (Map<Object, Object>) mActivitiesField
                    .get(currentActivityThread);
            // If several records are unpaused, the map's iteration order decides which one is
            // returned, because the loop stops at the first match.
            for (Object activityRecord : mActivities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass
                        .getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass
                            .getDeclaredField("activity");
                    activityField.setAccessible(true);
                    currentActivity = (Activity) activityField
                            .get(activityRecord);
                    break;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return currentActivity;
    }
}
