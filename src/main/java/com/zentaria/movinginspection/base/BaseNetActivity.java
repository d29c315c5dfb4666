/*
 * Maps the BaseView callbacks onto BaseActivity's progress dialog and toasts. Failures and network
 * errors close the dialog and show a long toast. The loading calls go straight to show and
 * dismiss, and onClick does nothing unless overridden.
 */
package com.zentaria.movinginspection.base;

import android.view.View;

import com.zentaria.movinginspection.views.ToastUtils;

public abstract class BaseNetActivity extends BaseActivity implements BaseView, View.OnClickListener {
    @Override
    public void onClick(View v) {

    }

    @Override
    public void showFail(String status, String msg) {
        dismissProgressDialog();
        ToastUtils.showLongToast(mContext, status, msg);
    }

    @Override
    public void showNetError() {
        dismissProgressDialog();
        ToastUtils.showLongToast(mContext, "暂无网络,请稍后重试");
    }

    @Override
    public void showLoading(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }
}
