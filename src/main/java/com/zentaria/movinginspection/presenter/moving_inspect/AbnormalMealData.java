/*
 * Mixin for the abnormal-meal form that sends and restores the form over NetWorkUtils.POST_JSON.
 * It reports through showLoading, dismissLoading, showFail and showNetError, which come from its
 * parent interfaces, and through the two abstract callbacks declared at the end. upData inserts a
 * new record or updates an existing one, then passes the check event id the server returns to
 * upLoadSuccess. getOldData loads a saved draft by event id and hands it to setOldData. Each
 * request shows a loading indicator first, and every failure path dismisses it before reporting.
 */
package com.zentaria.movinginspection.presenter.moving_inspect;

import com.zentaria.movinginspection.beans.moving_inspect.AbnormalMealOldBean;
import com.zentaria.movinginspection.beans.moving_inspect.UploadSuccessBean;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.presenter.public_interface.SelectedType2Data;
import com.zentaria.movinginspection.presenter.public_interface.TimeData;
import com.zentaria.movinginspection.presenter.public_interface.UpSignatureImgData;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.movinginspection.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public interface AbnormalMealData extends TimeData, UpSignatureImgData, SelectedType2Data, ExceptionTypesData {

    /**
     * isUp only selects between the upload and the temporary-save loading text here. It is passed
     * to upLoadSuccess unchanged, so the implementation decides what each case means afterwards.
     */
    default void upData(String url, Map<String, Object> params, boolean isUp) {
        if (isUp) {
            showLoading("上传中...");
        } else {
            showLoading("暂存中...");
        }
        String netMethod;
        // The endpoint follows from the form's id entry. An id that StringUtils.isEmpty treats as
        // empty posts to insert, and any other id posts to update. The value is cast to String, so
        // the caller must store it as a String or leave it out.
        Object id = params.get("id");
        if (StringUtils.isEmpty(((String) id))) {
            netMethod = "/check/serve/insert";
        } else {
            netMethod = "/check/serve/update";
        }
        NetWorkUtils.getInstance().POST_JSON(url
                , netMethod, params, new NetCallBack() {
                    @Override
                    public void onSuccess(String code, String response) {
                        // A reply counts as success only when it parses and carries a non-empty
                        // check event id. An empty body, unparsable JSON or a missing id all fall
                        // through to the generic failure, which reports the server code.
                        if (!StringUtils.isEmpty(response)) {
                            UploadSuccessBean upLoadSuccess = GsonUtils.getGsonData(response, UploadSuccessBean.class);
                            if (upLoadSuccess != null
                                    && upLoadSuccess.getData() != null
                                    && !StringUtils.isEmpty(upLoadSuccess.getData().getCheckEventId())) {
                                // The loading indicator is not dismissed on this path, so
                                // upLoadSuccess is entered with it still showing.
                                upLoadSuccess(upLoadSuccess.getData().getCheckEventId(), isUp);
                                return;
                            }
                        }
                        dismissLoading();
                        showFail("operation failed", code);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        dismissLoading();
                        showFail(code, msg);
                    }

                    @Override
                    public void onNoNet() {
                        dismissLoading();
                        showNetError();
                    }
                });
    }


    /**
     * The draft is requested under the "id" key, and the indicator is dismissed first on every
     * outcome.
     */
    default void getOldData(String url, String eventId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", eventId);
        showLoading(null);
        NetWorkUtils.getInstance().POST_JSON(url, "/check/serve/temp/detail", params, new NetCallBack() {
            @Override
            public void onSuccess(String code, String response) {
                dismissLoading();
                AbnormalMealOldBean oldBean = GsonUtils.getGsonData(response, AbnormalMealOldBean.class);
                if (oldBean != null && oldBean.getData() != null) {
                    AbnormalMealOldBean.DataBean dataBean = oldBean.getData();
                    // The requested eventId is copied onto the bean before it is handed over, so
                    // setOldData gets it whatever the response body holds.
                    dataBean.setEventId(eventId);
                    setOldData(dataBean);
                } else {
                    showFail("Failed to get data", code);
                }
            }

            @Override
            public void onFail(String code, String msg) {
                dismissLoading();
                showFail(code, msg);
            }

            @Override
            public void onNoNet() {
                dismissLoading();
                showNetError();
            }
        });

    }

    /**
     * Reached only when the insert or update reply holds a non-empty check event id. isUp is the
     * flag that was given to upData.
     */
    void upLoadSuccess(String eventId, boolean isUp);

    /**
     * Receives the non-null draft from getOldData with its event id already set.
     */
    void setOldData(AbnormalMealOldBean.DataBean dataBean);
}
