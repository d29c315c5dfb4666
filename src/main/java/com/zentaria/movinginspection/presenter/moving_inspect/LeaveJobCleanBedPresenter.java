/*
 * Presenter for the bed-clearing list screen. It fetches selector options for an employee and bed
 * data filtered by the given apartment, build, bedstatus and ifout values. Both methods follow the
 * same sequence: show the view's loading indicator, post a JSON map through NetWorkUtils, give the
 * view the raw response string or the error, then dismiss loading.
 */
package com.zentaria.movinginspection.presenter.moving_inspect;

import com.zentaria.movinginspection.base.BasePresenter;
import com.zentaria.movinginspection.contract.moving_inspect.LeaveJobCleanBedContract;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

public class LeaveJobCleanBedPresenter extends BasePresenter implements LeaveJobCleanBedContract.Presenter {
    /**
     * Typed as this contract's view so that getClearBedSelect and getFcbData can be called on it
     * without casting.
     */
    private LeaveJobCleanBedContract.View mView;

    public LeaveJobCleanBedPresenter(LeaveJobCleanBedContract.View mView) {
        super(mView);
        this.mView = mView;
    }

    @Override
    public void getClearBedSelect(String baseUrl, String empNo) {
        mView.showLoading(null);
        Map<String, Object> map = new HashMap<>();
        map.put("empNo", empNo);
        NetWorkUtils.getInstance().POST_JSON(baseUrl, "/mb/fbf/getClearBedSelect", map, new NetCallBack() {
            @Override
            public void onSuccess(String message, String data) {
                mView.getClearBedSelect(data);
                mView.dismissLoading();
            }

            @Override
            public void onFail(String code, String errorMassage) {
                mView.showFail(code, errorMassage);
                mView.dismissLoading();
            }

            @Override
            public void onNoNet() {
                mView.showNetError();
                mView.dismissLoading();
            }
        });
    }

    @Override
    public void getFcbData(String baseUrl, String empNo, String ifout, String apartment, String build, String bedstatus) {
        mView.showLoading(null);
        Map<String, Object> map = new HashMap<>();
        map.put("empNo", empNo);
        map.put("ifout", ifout);
        map.put("apartment", apartment);
        map.put("build", build);
        map.put("bedstatus", bedstatus);
        NetWorkUtils.getInstance().POST_JSON(baseUrl, "/mb/fbf/getFcbData", map, new NetCallBack() {
            @Override
            public void onSuccess(String message, String data) {
                mView.getFcbData(data);
                mView.dismissLoading();
            }

            @Override
            public void onFail(String code, String errorMassage) {
                mView.showFail(code, errorMassage);
                mView.dismissLoading();
            }

            @Override
            public void onNoNet() {
                mView.showNetError();
                mView.dismissLoading();
            }
        });
    }
}
