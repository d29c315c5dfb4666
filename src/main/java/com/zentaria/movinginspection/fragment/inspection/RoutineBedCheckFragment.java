/*
 * Declares a routine dormitory check screen with layout id 0 whose title bar adds a query button
 * with an empty handler; its view setup, click, reset and failure hooks do nothing.
 */
package com.zentaria.movinginspection.fragment.inspection;

import android.view.View;

import com.zentaria.movinginspection.base.BaseFragment;

/**
 * @Title 日常查寝
 */
public class RoutineBedCheckFragment extends BaseFragment {

    @Override
    protected int setLayoutId() {
        return 0;
    }

    @Override
    protected String setTitleText() {
        setButtonText("查询", view1 -> {


        });
        return "日常查寝";
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void setDefaultUI() {

    }

    @Override
    public void showFail(String msg, String url) {

    }
}
