/*
 * Presenter that fetches two server lists for a duty-confirmation view and hands the raw response
 * strings back to it unparsed. Each request first shows the view's loading indicator and then
 * posts a JSON map through the shared NetWorkUtils instance. In each of the three outcomes
 * (success, server failure, no network) it reports to the view first and then dismisses the
 * indicator. The view is stored at construction and is called from the callbacks after the request
 * returns.
 */
package com.zentaria.movinginspection.presenter.moving_inspect;

import com.zentaria.movinginspection.base.BasePresenter;
import com.zentaria.movinginspection.contract.moving_inspect.DutyConfirmContract;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

public class DutyConfirmPresenter extends BasePresenter implements DutyConfirmContract.Presenter {

    /**
     * Typed as the contract view so that contract-specific callbacks such as getSelectLsit(data)
     * can be called without casting.
     */
    private DutyConfirmContract.View mView;

    public DutyConfirmPresenter(DutyConfirmContract.View mView) {
        super(mView);
        this.mView = mView;
    }

    @Override
    public void getSelectLsit(String baseUrl, String empNo) {
        mView.showLoading(null);
        Map<String, Object> map = new HashMap<>();
        map.put("empNo", empNo);
        NetWorkUtils.getInstance().POST_JSON(baseUrl, "/app/fsfct/get/select", map, new NetCallBack() {
            @Override
            public void onSuccess(String message, String data) {
                mView.getSelectLsit(data);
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
    public void getChartDate(String baseUrl, String empNo, String apartment, String build, String iftimeout) {
        mView.showLoading(null);
        Map<String, Object> map = new HashMap<>();
        map.put("empNo", empNo);
        map.put("apartment", apartment);
        map.put("build", build);
        map.put("iftimeout", iftimeout);
        NetWorkUtils.getInstance().POST_JSON(baseUrl, "/app/fsfct/getGaQq/select", map, new NetCallBack() {
            @Override
            public void onSuccess(String message, String data) {
                mView.getChartDate(data);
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
