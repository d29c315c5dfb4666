/*
 * Loads one event's detail and its attachment images for a result screen, and uploads the handling
 * outcome. getData and getImages run as separate requests but share the dataisok and imageisok
 * flags. Only getImages shows the loading view, and it closes after both replies arrive, in either
 * order and whatever their outcome. Because the flags reset only after both have returned, each
 * getData call needs a matching getImages call. upData stands apart: it shows and dismisses its
 * own loading view directly.
 */
package com.zentaria.movinginspection.presenter.query;

import com.zentaria.movinginspection.contract.query.QueryResultInfoContract;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.publics.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class QueryResultInfoPresenter implements QueryResultInfoContract.Presenter {

    private QueryResultInfoContract.View mView;

    public QueryResultInfoPresenter(QueryResultInfoContract.View mView) {
        this.mView = mView;
    }

    /**
     * Set true by any getData callback and, with imageisok, cleared only inside dimmissLoading.
     */
    private boolean dataisok = false;
    private boolean imageisok = false;

    @Override
    public void getData(String tag, String eventId,String isXc) {
        Map<String, Object> map = new HashMap<>();
        map.put("eventId", eventId);
        String URL;
        // A non-empty isXc selects the security-event detail path and is also sent as type. An
        // empty or null isXc selects the review detail path with no type.
        if (!StringUtils.isEmpty(isXc)){
            map.put("type",isXc);
            URL = "/securityEvent/detail";
        }else {
            URL = "/xcComperReview/detail";
        }
        NetWorkUtils.getInstance().POST_JSON(tag, URL, map, new NetCallBack() {
            @Override
            public void onSuccess(String code, String response) {
                // Marks the detail reply as returned before the shared check, so the view closes
                // here only if the image reply has already come back.
                dataisok = true;
                dimmissLoading();

                mView.setData(code, response);
            }

            @Override
            public void onFail(String code, String msg) {
                dataisok = true;
                dimmissLoading();

                mView.showFail(code, msg);
            }

            @Override
            public void onNoNet() {
                dataisok = true;
                dimmissLoading();

                mView.showNetError();
            }
        });


    }

    /**
     * Dismisses the loading view once both the data and the images have returned.
     */
    private void dimmissLoading() {
        // Dismisses only when both flags are true, then clears both. Both start false, so the view
        // closes only after both the detail reply and the image reply have returned.
        if (dataisok && imageisok) {
            mView.dismissLoading();
            dataisok = false;
            imageisok = false;
        }
    }

    /**
     * 安全事件上传
     */
    @Override
    public void upData(String tag ,boolean isXc, String id,String baseId,String type,  String dealWithSituation, String dealResult) {
        // Opens its own loading view, independent of the flags used by getData and getImages.
        mView.showLoading("上传中...");

        String userEmpNo = SPUtils.getUserEmpNo();
        // Without a stored employee number, the request is never sent: the loading view is closed
        // and a tip is shown instead.
        if (StringUtils.isEmpty(userEmpNo)) {
            mView.dismissLoading();

            mView.showFail("Kind tips", "User account is empty");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("s_user_no", userEmpNo);
        map.put("id", id);
        map.put("dealWithSituation", dealWithSituation);
        String URL;
        // Here isXc is a boolean. True posts only id and situation to the review update path;
        // false also adds baseId and type for the security-event update path.
        if (isXc){
            URL = "/xcComperReview/update";
        }else {
            map.put("baseId", baseId);
            map.put("type", type);
            URL = "/securityEvent/update";
        }
        // dealResult is sent only when non-empty, so the server sees no key at all for an empty or
        // null result.
        if (!StringUtils.isEmpty(dealResult)) {
            map.put("dealResult", dealResult);
        }
        NetWorkUtils.getInstance().POST_JSON(tag, URL, map, new NetCallBack() {
            @Override
            public void onSuccess(String code, String response) {
                mView.dismissLoading();

                mView.setUpData(code, response);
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

    /**
     * 安全事件获取图片
     */
    @Override
    public void getImages(String tag, String id) {
        mView.showLoading(null);

        Map<String, Object> map = new HashMap<>();
        map.put("eventId", id);
        NetWorkUtils.getInstance().POST_JSON(tag, "/mail/app/annexByEventId/select", map, new NetCallBack() {
            @Override
            public void onSuccess(String code, String response) {
                // Marks the image reply as returned. The loading view opened above closes now only
                // if the detail reply has already arrived.
                imageisok = true;
                dimmissLoading();

                mView.setImages(code, response);
            }

            @Override
            public void onFail(String code, String msg) {
                imageisok = true;
                dimmissLoading();

                mView.showFail(code, msg);
            }

            @Override
            public void onNoNet() {
                imageisok = true;
                dimmissLoading();

                mView.showNetError();
            }
        });


    }
}
