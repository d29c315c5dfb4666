/*
 * Presenter for the daily-check entry screen that makes two POST_JSON lookups keyed by employee
 * number. getSelectLsit fetches the selectable options. getFloorAndBuild narrows the lookup by
 * apartment and building. Each request shows the indicator, passes the raw response string to the
 * matching view method and then dismisses the indicator. Failures go to showFail and a missing
 * network goes to showNetError.
 */
package com.zentaria.movinginspection.presenter.moving_inspect;

import com.zentaria.movinginspection.base.BasePresenter;
import com.zentaria.movinginspection.contract.moving_inspect.DayilCheckContract;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

public class DayilCheckPresenter extends BasePresenter implements DayilCheckContract.Presenter {
    private DayilCheckContract.View mView;

    public DayilCheckPresenter(DayilCheckContract.View mView) {
        super(mView);
        this.mView = mView;
    }

    @Override
    public void getSelectLsit(String token, String userNumber) {
        mView.showLoading(null);
        Map<String, Object> params = new HashMap<>();
        params.put("empNo", userNumber);
        NetWorkUtils.getInstance().POST_JSON(token
                , "/mb/hedt/getSelect", params, new NetCallBack() {
                    @Override
                    public void onSuccess(String code, String response) {
                        mView.getSelectLsit(response);
                        mView.dismissLoading();
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        mView.showFail(code, msg);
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
    public void getFloorAndBuild(String token, String userNumber, String apartment, String build) {
        mView.showLoading(null);
        Map<String, Object> params = new HashMap<>();
        params.put("empNo", userNumber);
        params.put("apartment", apartment);
        params.put("build", build);
        NetWorkUtils.getInstance().POST_JSON(token
                , "/mb/hedt/getFloorAndBuild", params, new NetCallBack() {
                    @Override
                    public void onSuccess(String code, String response) {
                        // The raw reply goes to the view before the indicator is dismissed.
                        mView.getFloorAndBuild(response);
                        mView.dismissLoading();
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        mView.showFail(code, msg);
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
