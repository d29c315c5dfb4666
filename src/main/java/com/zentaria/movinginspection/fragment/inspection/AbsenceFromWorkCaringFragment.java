/*
 * Fragment whose only behaviour is to give the base class a title and a query button. Its view,
 * click, failure and default-UI hooks have empty bodies, and its layout ID is 0.
 */
package com.zentaria.movinginspection.fragment.inspection;

import android.view.View;

import com.zentaria.movinginspection.base.BaseFragment;

public class AbsenceFromWorkCaringFragment extends BaseFragment {

    @Override
    protected void initView(View view) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showFail(String errCode, String errMsg) {

    }

    @Override
    protected void setDefaultUI() {

    }

    @Override
    protected String setTitleText() {
        // The button is registered while the base class asks for the title, and its click handler
        // has an empty body.
        setButtonText("查询",(view)->{

        });
        return "缺勤关爱";
    }

    @Override
    protected int setLayoutId() {
        return 0;
    }
}
