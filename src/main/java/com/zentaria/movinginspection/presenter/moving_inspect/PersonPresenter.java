/*
 * Presenter for looking up the employees in a room and for uploading a room. Each method shows
 * loading, posts a JSON map to a fixed path under the caller's base URL, and reports the outcome
 * to the view held in mView.
 */
package com.zentaria.movinginspection.presenter.moving_inspect;

import com.zentaria.movinginspection.base.BasePresenter;
import com.zentaria.movinginspection.contract.moving_inspect.PersonContract;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.utils.L;

import java.util.HashMap;
import java.util.Map;

public class PersonPresenter extends BasePresenter implements PersonContract.Presenter {

    /**
     * The same view that is handed to BasePresenter, kept here typed as PersonContract.View so
     * that the contract's result methods can be called on it.
     */
    private PersonContract.View mView;

    public PersonPresenter(PersonContract.View view) {
        super(view);
        this.mView = view;
    }

    @Override
    public void getRoomEmployee(String baseUrl, String empNo, String apartment, String build, String roomNumber) {
        // In each callback the view gets the result before dismissLoading runs. The raw reply goes
        // to getRoomEmployee unparsed, so the view does its own parsing and empty checks.
        mView.showLoading(null);

        Map<String, Object> maps = new HashMap<>();
        maps.put("empNo", empNo);
        maps.put("apartment", apartment);
        maps.put("build", build);
        maps.put("roomNumber", roomNumber);

        NetWorkUtils.getInstance().POST_JSON(baseUrl, "/mb/hedt/getRoomEmployee", maps, new NetCallBack() {
            @Override
            public void onSuccess(String tag, String json) {
                mView.getRoomEmployee(json);
                mView.dismissLoading();
            }

            @Override
            public void onFail(String tag, String msg) {
                mView.showFail(tag, msg);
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
    public void uploadRoom(String baseUrl, String empNo, String apartment, String build, String floor, String roomNumber) {
        mView.showLoading(null);

        Map<String, Object> maps = new HashMap<>();
        maps.put("empNo", empNo);
        maps.put("apartment", apartment);
        maps.put("build", build);
        maps.put("floor", floor);
        maps.put("roomNumber", roomNumber);

        NetWorkUtils.getInstance().POST_JSON(baseUrl, "/mb/hedt/upload/room", maps, new NetCallBack() {
            @Override
            public void onSuccess(String tag, String json) {
                // The reply body is only logged, and the view's uploadRoom receives the callback
                // tag. Success here means only that the helper called onSuccess.
                L.e("uploadRoom", json);
                mView.uploadRoom(tag);
                mView.dismissLoading();
            }

            @Override
            public void onFail(String tag, String msg) {
                mView.showFail(tag, msg);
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
