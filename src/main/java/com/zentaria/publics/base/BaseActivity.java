/*
 * Base screen for subclasses. onCreate fixes the order of layout first, then the init hooks, and
 * one loading dialog is shown or hidden through flags that last across pause and resume. A show
 * request made while the page is not resumed is only recorded, and onResume replays it. In
 * synchronous-dismiss mode, hiding waits on a handler that polls the OkGo client until no call is
 * running.
 */
package com.zentaria.publics.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.zentaria.publics.R;
import com.zentaria.publics.interfaces.PermissionListener;
import com.zentaria.movinginspection.utils.L;
import com.zentaria.publics.util.StringUtils;
import com.zentaria.publics.view.LoadingDialog;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends FragmentActivity {
    /**当前页面的tag*/
    protected String TAG;
    protected Context mContext;
    /**显示加载对话框的对象*/
    private LoadingDialog mLoadingDialog;
    /**
     * Holds the listener of the latest permission request. A new request replaces it, and
     * onRequestPermissionsResult reports to it.
     */
    private PermissionListener mListener;
    /**当前页面显示或者隐藏 */
    private boolean mIsCanShow = false;
    /**是否之前设置过加载对话框显示  */
    private boolean mIsHaveShow = false;
    /**加载对话框*/
    private String mShowTip = "加载中...";
    /**dialog背景是否为透明*/
    private boolean mDialogTheme = false;
    /**是否同步隐藏加载对话框*/
    private boolean mSynchronizationDismissLoading = false;

    /**
     * 设置加载框主题，true为透明色
     * @param isTheme 是否为透明色
     */
    protected void setLoadingDialogTheme(boolean isTheme) {
        this.mDialogTheme = isTheme;
    }
    protected void showBaseLoadingDialog() {
        showBaseLoadingDialog(getResources().getString(R.string.loading));
    }
    protected void showBaseLoadingDialog(String tip) {
        //设置标志位
        mIsHaveShow = true;
        //保存之前设置的加载框 显示
        mShowTip = tip;
        // Before onResume or after onPause, only the flag and tip above are kept, and onResume
        // calls this again with mShowTip. For example, a call from initData during onCreate
        // returns here, and the dialog appears once the page resumes.
        if (!mIsCanShow || isFinishing()) {
            return;
        }
        // Created on first show and cleared in onDestroy, so a later show builds a new one.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        //设置背景
        mLoadingDialog.setDialogTheme(mDialogTheme);
        // An open dialog only gets its text replaced, so repeated calls never stack dialogs. An
        // empty tip falls back to the default text.
        if (mLoadingDialog.isShowing()) {
            if(StringUtils.isEmpty(mShowTip)){
                mShowTip = "加载中...";
            }
            mLoadingDialog.setMessage(mShowTip);
        } else {
            if(StringUtils.isEmpty(mShowTip)){
                mShowTip = "加载中...";
            }
            mLoadingDialog.setMessage(mShowTip);
            mLoadingDialog.show();
        }
    }

    private Handler mHandler;
    /**
     * 是否同步隐藏加载框 true，就是当所有的网络请求请求结束之后，才隐藏加载框
     * @param synchronizationDismissLoading true，所有网络请求请求结束之后才隐藏加载框
     */
    public void setSynchronizationDismissLoading(boolean synchronizationDismissLoading) {
        this.mSynchronizationDismissLoading = synchronizationDismissLoading;
        if(synchronizationDismissLoading){
            // Messages with code 10086 are the retries that handlerDismissLoading posts to itself.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if(msg.what == 10086){
                        handlerDismissLoading();
                    }
                }
            };
        }else {
            mHandler = null;
        }
    }

    protected void dismissBaseLoadingDialog() {
        //取消标记，只要调用了显示隐藏的方法，都标记为最终显示
        mIsHaveShow = false;
        //1.判断加载框是否显示
        if (!loadingDialogIsShowing()) {
            return;
        }
        //2.判断是否同步隐藏加载框
        //3.隐藏
        if(mSynchronizationDismissLoading){
            if(mHandler == null){
                mLoadingDialog.dismiss();
            }else {
                handlerDismissLoading();
            }
        }else {
            mLoadingDialog.dismiss();
        }

    }

    /**
     * Dismisses when the shared OkGo client reports zero running calls, and otherwise reposts
     * itself one second later. With 2 calls running it keeps polling until both finish. The count
     * covers every running call on that client, not only this page's.
     */
    private void handlerDismissLoading() {
        // 页面销毁后延迟消息仍可能到达，此时加载框已置空
        if (mLoadingDialog == null) {
            return;
        }
        int count = 0;
        count = OkGo.getInstance().getOkHttpClient().dispatcher().runningCalls().size();
        L.d(TAG,"当前正在请求的接口个数 : " +count);
        if(count == 0) {
            mLoadingDialog.dismiss();
        }else {
            Message message = new Message();
            message.what = 10086;
            mHandler.sendMessageDelayed(message, 1000);
        }
    }

    /**
     * Requests only the permissions not yet granted, under request code 1. If none are missing,
     * including an empty array, onGranted is called at once with no system prompt.
     */
    public void requestRunTimePermission(String[] permissions, PermissionListener permissionListener){
        mListener = permissionListener;
        List<String> permissionList = new ArrayList<>();
        for(String permission : permissions){
            if(ContextCompat.checkSelfPermission(this,permission) != PackageManager.PERMISSION_GRANTED){
                //没有授权
                permissionList.add(permission);
            }
        }
        if(!permissionList.isEmpty()){
            //需要额外的授权
            ActivityCompat.requestPermissions(this,permissionList.toArray(new String[permissionList.size()]),1);
        }else {
            //全部授权
            if(permissionListener != null){
                permissionListener.onGranted();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 1:
                // An empty result array produces no callback at all.
                if(grantResults.length > 0){
                    List<String> deniedList = new ArrayList<>();
                    for(int i=0;i<grantResults.length;i++){
                        if(grantResults[i] != PackageManager.PERMISSION_GRANTED){
                            // The two arrays are parallel, so index i pairs each denied result
                            // with its permission name.
                            deniedList.add(permissions[i]);
                        }
                    }
                    if(deniedList.isEmpty()){
                        //全部有
                        if(mListener != null){
                            mListener.onGranted();
                        }
                    }else {
                        //还有没有的权限
                        if(mListener != null){
                            mListener.onDenied(deniedList);
                        }
                    }

                }

                break;
        }
    }

    //抽象方法
    protected abstract void initView();
    protected abstract int setLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The simple class name serves as the log tag and as the OkGo cancel tag in onDestroy.
        TAG = getClass().getSimpleName();
        mContext = this;
        // The layout is set before initView so subclasses can look up views there.
        setContentView(setLayout());
        initView();
        initData();
        initListener();
    }
    private boolean loadingDialogIsShowing() {
        return mLoadingDialog != null && mLoadingDialog.isShowing();
    }
    @Override
    protected void onResume() {
        // Set before the replay below so that showBaseLoadingDialog is allowed to display.
        mIsCanShow = true;
        super.onResume();
        //当销毁之前，调用了显示加载对话框，需要重新显示加载对话框
        if(mIsHaveShow){
            showBaseLoadingDialog(mShowTip);
            // 重新显示加载提示框就不需要 重新标记了
        }

    }

    @Override
    protected void onPause() {
        //不可见标志
        mIsCanShow = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clears mIsHaveShow. In sync mode this may leave the dialog open while calls run, so the
        // next check dismisses it directly.
        dismissBaseLoadingDialog();
        if (loadingDialogIsShowing()) {
            mLoadingDialog.dismiss();
        }
        // Nulled so that a pending retry message finds no dialog and returns.
        mLoadingDialog = null;
        //OKGO取消这个页面的网络请求
        OkGo.getInstance().cancelTag(TAG);
        super.onDestroy();
    }

    /**
     * Optional hooks, empty by default, that run after initView in onCreate.
     */
    protected void initData() {
    }

    protected void initListener() {
    }
}
