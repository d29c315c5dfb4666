/*
 * Presenter for the daily-check person detail screen that posts one log entry and passes the
 * server's raw reply back to the view.
 */
package com.zentaria.movinginspection.presenter.moving_inspect;

import android.content.Context;

import com.zentaria.movinginspection.base.BasePresenter;
import com.zentaria.movinginspection.contract.moving_inspect.DayilCheckPersonDetialContract;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.utils.L;

import java.util.HashMap;
import java.util.Map;

public class DayilCheckPersonDetialPresenter extends BasePresenter implements DayilCheckPersonDetialContract.Presenter {
    private DayilCheckPersonDetialContract.View mView;

    public DayilCheckPersonDetialPresenter(Context mContext, DayilCheckPersonDetialContract.View mView) {
        super(mContext, mView);
        this.mView = mView;
    }

    /**
     * Maps arguments onto server keys with some renames: build goes to "building", roomNum to
     * "roomNumber" and seatNum to "seatNumber". The others keep their names. The token is passed
     * as the request's first argument.
     */
    @Override
    public void saveLog(String token, String userNo, String apartment, String build, String roomNum, String seatNum, String site, String occupyFlag) {
        mView.showLoading(null);
        Map<String, Object> params = new HashMap<>();
        params.put("userNo", userNo);
        params.put("apartment", apartment);
        params.put("building", build);
        params.put("roomNumber", roomNum);
        params.put("seatNumber", seatNum);
        params.put("site", site);
        params.put("occupyFlag", occupyFlag);
        NetWorkUtils.getInstance().POST_JSON(token
                , "/mb/hedt/save/log", params, new NetCallBack() {
                    @Override
                    public void onSuccess(String code, String response) {
                        // The raw reply is logged before it is handed to the view unparsed.
                        // Judging success or failure from its content is left to mView.saveLog.
                        L.e("saveLog", response);
                        mView.saveLog(response);
                        // On every outcome the view callback runs first and the indicator is
                        // dismissed after it.
                        mView.dissmissLoading();
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        mView.showFail(code, msg);
                        mView.dissmissLoading();
                    }

                    @Override
                    public void onNoNet() {
                        mView.showNetError();
                        mView.dissmissLoading();
                    }
                });
    }
}
