/*
 * Connects BaseActivity to the BaseView and BaseData callbacks. Each loading call forwards to the
 * base dialog methods, and both failure and no-network reports only hide the dialog. initView and
 * onClick are empty defaults.
 */
package com.zentaria.publics.base;

import android.view.View;

public abstract class BaseNetActivity extends BaseActivity implements BaseData, View.OnClickListener {
    @Override
    public void showNoNet() {
        dismissLoadingDialog();
    }

    @Override
    public void showFail(String url, String msg) {
        dismissLoadingDialog();
    }

    @Override
    public void showLoadingDialog(String tip) {
        showBaseLoadingDialog(tip);
    }

    @Override
    public void showLoadingDialog() {
        showBaseLoadingDialog();
    }

    @Override
    public void dismissLoadingDialog() {
        dismissBaseLoadingDialog();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initView() {
    }
}
