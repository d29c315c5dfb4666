/*
 * Opens other installed apps from this one. Each method first asks the PackageManager for the
 * target package's launch intent and shows an install prompt toast when there is none. The app
 * store and task-detail jumps start a named activity through an explicit Intent. The tracking jump
 * reuses the returned launch intent with added extras. Extras carry the value from
 * SPUtils.getUserEmpNo and this app's package name.
 */
package com.zentaria.movinginspection.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.zentaria.publics.util.APPUtils;
import com.zentaria.publics.util.SPUtils;
import com.zentaria.publics.util.ToastUtils;

public class IntentUtil {

    private static IntentUtil mIntentUtil;

    public static IntentUtil getInstance(){
        synchronized (IntentUtil.class){
            if(mIntentUtil == null){
                mIntentUtil = new IntentUtil();
            }
        }

        return mIntentUtil;
    }

    private IntentUtil(){

    }

    /**
     * 跳转appstore更新
     * @param context
     */
    public void intentAppStore(Context context){
        // The launch intent serves only as an installed check; a separate explicit Intent is
        // started. It sets no NEW_TASK flag, so the context must be an Activity or startActivity
        // throws.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.zzdc.appstore");
        if (launchIntent != null) {
            final Intent intent = new Intent();
            final ComponentName cn = new ComponentName("com.zzdc.appstore", "com.zzdc.appstore.details.AppDetailActivity");
            intent.putExtra("AppPackageName", APPUtils.getPackageName());
            intent.setComponent(cn);
            context.startActivity(intent);
        }else{
            ToastUtils.showShortToast(context,"请先安装AppStore");
        }
    }

    /**
     * 任务详情参数
     * @param arg_taskId
     * @param arg_taskTitle
     * @param arg_taskDate
     */
    public void intentVision(Context context, String arg_taskId, String arg_taskTitle, String arg_taskDate){
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.zentaria.idpbg.vision");
        if (launchIntent != null) {
            final Intent intent = new Intent();
            // The extra keys below must match what the receiving activity reads, because the
            // component is named explicitly.
            final ComponentName component = new ComponentName("com.zentaria.idpbg.vision", "com.zentaria.idpbg.vision.work.rs.immediateprocess.RsWarningDetailActivity");
            intent.putExtra("key_login_name", SPUtils.getUserEmpNo());
            intent.putExtra("key_task_id", arg_taskId);
            intent.putExtra("key_task_title", arg_taskTitle);
            intent.putExtra("key_task_date", arg_taskDate);
            //TDK M
            intent.putExtra("key_task_from_flag", "TDK-M");
            intent.setComponent(component);
            context.startActivity(intent);
        }else{
            ToastUtils.showShortToast(context,"请先安装i-Vision");
        }
    }

    /**
     * Unlike the other jumps, this one starts the package's own launch intent with extras added,
     * so the target app chooses which screen handles them.
     */
    public void intent机台追踪(Context context, String sn, JTZZType type){
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.zentaria.idpbg_imes.imes_app");
        if(intent != null) {
            intent.putExtra("userNo", SPUtils.getUserEmpNo());
            intent.putExtra("sn", sn);
            intent.putExtra("from", APPUtils.getPackageName());
            intent.putExtra("open", type.type);
            // NEW_TASK allows starting from a non-Activity context. CLEAR_TOP and
            // RESET_TASK_IF_NEEDED bring an already running target task back to the launched
            // activity instead of stacking another copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
            com.zentaria.movinginspection.utils.L.d("机台追踪跳转-TDKM", "USERNO："+SPUtils.getUserEmpNo() + "FROM："+ APPUtils.getPackageName() + "SN："+sn + "OPEN："+type.type);
            // Clears any toast still on screen once the other app has been started.
            ToastUtils.cancelToast();
        } else {
            ToastUtils.showShortToast(context,"请先安装机台追踪");
        }
    }

    /**
     * Each constant carries the string sent in the "open" extra; the target app receives only that
     * string, not the constant's name.
     */
    public enum JTZZType{
        FATP("WantToFATPTracking"),
        MLB("WantToMLBTracking"),
        找机大队("WantToFindPhone");

        private String type;

        JTZZType(String type){
            this.type = type;
        }
    }

}
