/*
 * Presenter for the daily-check room screen that requests per-room check counts for one floor and
 * passes the raw reply to the view.
 */
package com.zentaria.movinginspection.presenter.moving_inspect;

import com.zentaria.movinginspection.base.BasePresenter;
import com.zentaria.movinginspection.contract.moving_inspect.DayilCheckRoomContract;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

public class DayilCheckRoomPresenter extends BasePresenter implements DayilCheckRoomContract.Presenter {
    private DayilCheckRoomContract.View mView;

    public DayilCheckRoomPresenter(DayilCheckRoomContract.View mView) {
        super(mView);
        this.mView = mView;
    }

    @Override
    public void getRoomCheckNum(String token, String userNumber, String apartment, String build, String floor) {
        mView.showLoading(null);
        Map<String, Object> params = new HashMap<>();
        params.put("empNo", userNumber);
        params.put("apartment", apartment);
        params.put("build", build);
        params.put("floor", floor);
        NetWorkUtils.getInstance().POST_JSON(token
                , "/mb/hedt/getRoomCheckNum", params, new NetCallBack() {
                    @Override
                    public void onSuccess(String code, String response) {
                        // The response is forwarded as an unparsed string. The indicator is
                        // dismissed only after the view has handled it.
                        mView.getRoomCheckNum(response);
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
