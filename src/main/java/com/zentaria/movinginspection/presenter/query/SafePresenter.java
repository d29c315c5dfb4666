/*
 * Loads option lists and the filtered security-event list for a safety-event query screen. Each
 * method posts a JSON map through NetWorkUtils and forwards the server code and raw response
 * string to SafeContract.View. Every callback dismisses the loading view before forwarding.
 * getLessonsType and getGroupType share one child-option path and differ only in the code they
 * send. getData gathers all filter values into a single request.
 */
package com.zentaria.movinginspection.presenter.query;

import com.zentaria.movinginspection.contract.query.SafeContract;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.publics.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class SafePresenter implements SafeContract.Presenter {

    /**
     * Set once in the constructor; every callback below reports to it.
     */
    private SafeContract.View mView;

    public SafePresenter(SafeContract.View mView) {
        this.mView = mView;
    }




    @Override
    public void getEventType(String tag) {
        Map<String, Object> map = new HashMap<>();
        // Sends the fixed type "3" as the filter for the event options.
        map.put("type", "3");
        NetWorkUtils.getInstance().POST_JSON(tag, "/tool/app/event/select", map, new NetCallBack() {
            @Override
            public void onSuccess(String code, String response) {
                mView.dismissLoading();

                mView.setEventType(code, response);
            }

            @Override
            public void onFail(String code, String msg) {
                mView.dismissLoading();

                mView.showFail(code, msg);
            }

            @Override
            public void onNoNet() {
                mView.dismissLoading();

                mView.showNetError();
            }
        });

    }

    @Override
    public void getLessonsType(String tag) {

        mView.showLoading(null);
        Map<String, Object> map = new HashMap<>();
        // Uses the stored factory code as the parent code; getGroupType sends the caller's value
        // on the same path instead.
        map.put("code", SPUtils.getFactoryCode());
        NetWorkUtils.getInstance().POST_JSON(tag, "/tool/app/child/select", map, new NetCallBack() {
            @Override
            public void onSuccess(String code, String response) {
                mView.dismissLoading();

                mView.setLessonsType(code, response);
            }

            @Override
            public void onFail(String code, String msg) {
                mView.dismissLoading();

                mView.showFail(code, msg);
            }

            @Override
            public void onNoNet() {
                mView.dismissLoading();

                mView.showNetError();
            }
        });
    }

    @Override
    public void getGroupType(String tag, String type) {
        mView.showLoading(null);

        Map<String, Object> map = new HashMap<>();
        // Sends the caller's type unchanged as the parent code for the group options.
        map.put("code", type);
        NetWorkUtils.getInstance().POST_JSON(tag, "/tool/app/child/select", map, new NetCallBack() {
            @Override
            public void onSuccess(String code, String response) {
                mView.dismissLoading();

                mView.setGroupType(code, response);
            }

            @Override
            public void onFail(String code, String msg) {
                mView.dismissLoading();

                mView.showFail(code, msg);
            }

            @Override
            public void onNoNet() {
                mView.dismissLoading();

                mView.showNetError();
            }
        });
    }

    @Override
    public void getData(String tag, String startTime, String endTime, String eventNature, String dealWithStatus, String singleRegion, String canzhengqu) {
        mView.showLoading(null);

        Map<String, Object> map = new HashMap<>();
        map.put("s_user_no", SPUtils.getUserEmpNo());
        // Slashes in the start and end times become hyphens, so "a/b/c" is sent as "a-b-c".
        // replaceAll treats "/" as a regex that matches only itself, and both times must be
        // non-null because the method is called on them.
        map.put("startDate", startTime.replaceAll("/", "-"));
        map.put("endDate", endTime.replaceAll("/", "-"));
        map.put("eventType", eventNature);
        map.put("state", dealWithStatus);
        // singleRegion and canzhengqu go out under the keys ke and zu. These and the other filters
        // are sent exactly as given.
        map.put("ke", singleRegion);
        map.put("zu", canzhengqu);
        NetWorkUtils.getInstance().POST_JSON(tag, "/securityEvent/getSecurity", map, new NetCallBack() {
            @Override
            public void onSuccess(String code, String response) {
                mView.dismissLoading();

                mView.setData(code, response);
            }

            @Override
            public void onFail(String code, String msg) {
                mView.dismissLoading();

                mView.showFail(code, msg);
            }

            @Override
            public void onNoNet() {
                mView.dismissLoading();

                mView.showNetError();
            }
        });

    }
}
