/*
 * Registers the title 离职清床 and a 查询 button whose handler does nothing; the layout ID is 0, and
 * view setup, reset, click handling and failure reporting all have empty bodies.
 */
package com.zentaria.movinginspection.fragment.inspection;

import android.view.View;

import com.zentaria.movinginspection.base.BaseFragment;

/**
 * 离职清床
 */
public class ExitCleanUpFragment extends BaseFragment {

    @Override
    protected int setLayoutId() {
        return 0;
    }

    @Override
    protected String setTitleText() {
        setButtonText("查询", view -> {
        });
        return "离职清床";
    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected void setDefaultUI() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showFail(String type, String message) {

    }
}
