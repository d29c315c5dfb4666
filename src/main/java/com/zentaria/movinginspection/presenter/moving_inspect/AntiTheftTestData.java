/*
 * Mixin for the anti-theft test form that saves and restores the form over NetWorkUtils.POST_JSON,
 * using the loading and error hooks of its parent interfaces. upData chooses between the insert
 * and temporary-update endpoints from the form's id. When the reply carries a record id, upData
 * passes it to upLoadSuccess. getOldData fetches a stored draft keyed by patrol event id and gives
 * it to setOldData with that id attached. A loading indicator is shown before each request and is
 * dismissed on every failure path.
 */
package com.zentaria.movinginspection.presenter.moving_inspect;

import com.zentaria.movinginspection.beans.moving_inspect.AgainstTheftSaveAreaDetailBean;
import com.zentaria.movinginspection.beans.moving_inspect.UploadSuccessBean;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.presenter.public_interface.AddressData;
import com.zentaria.movinginspection.presenter.public_interface.SelectedType2Data;
import com.zentaria.movinginspection.presenter.public_interface.TimeData;
import com.zentaria.movinginspection.presenter.public_interface.UserInfo2Data;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.movinginspection.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public interface AntiTheftTestData extends TimeData, AddressData, SelectedType2Data, UserInfo2Data {

    /**
     * isUp changes only the loading text and is forwarded unchanged to upLoadSuccess.
     */
    default void upData(String url, Map<String, Object> params, boolean isUp) {
        if (isUp) {
            showLoading("上传中...");
        } else {
            showLoading("暂存中...");
        }
        String netMethod;
        // The id is read as a String. When StringUtils.isEmpty reports it empty, a new record is
        // inserted. Otherwise the existing record is updated through the temp update endpoint.
        Object id = params.get("id");
        if (StringUtils.isEmpty(((String) id))) {
            netMethod = "/testBaseInfo/insert";
        } else {
            netMethod = "/testBaseInfo/temp/update";
        }
        NetWorkUtils.getInstance().POST_JSON(url
                , netMethod, params, new NetCallBack() {
                    @Override
                    public void onSuccess(String code, String response) {
                        // Success here needs a parsed body whose data holds a non-empty id. This
                        // form reads getId, where the abnormal-meal form reads a check event id.
                        // Anything less is reported as "operation failed" with the server code.
                        if (!StringUtils.isEmpty(response)) {
                            UploadSuccessBean upLoadSuccess = GsonUtils.getGsonData(response, UploadSuccessBean.class);
                            if (upLoadSuccess != null
                                    && upLoadSuccess.getData() != null
                                    && !StringUtils.isEmpty(upLoadSuccess.getData().getId())) {
                                // The indicator stays up on this branch, and control passes
                                // straight to upLoadSuccess.
                                upLoadSuccess(upLoadSuccess.getData().getId(), isUp);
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
     * Unlike the upload, the draft lookup sends the event id under "patrolEventId". Its indicator
     * is dismissed before the response is examined.
     */
    default void getOldData(String url, String eventId) {
        Map<String, Object> params = new HashMap<>();
        params.put("patrolEventId", eventId);
        showLoading(null);
        NetWorkUtils.getInstance().POST_JSON(url, "/testBaseInfo/temp/detail", params, new NetCallBack() {
            @Override
            public void onSuccess(String code, String response) {
                dismissLoading();
                AgainstTheftSaveAreaDetailBean oldBean = GsonUtils.getGsonData(response, AgainstTheftSaveAreaDetailBean.class);
                if (oldBean != null && oldBean.getData() != null) {
                    AgainstTheftSaveAreaDetailBean.DataBean dataBean = oldBean.getData();
                    // The requested eventId is attached to the bean so setOldData receives it even
                    // if the response does not carry it.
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
     * Called with the id from a successful insert or update reply and the isUp flag of that call.
     */
    void upLoadSuccess(String eventId, boolean isUp);

    /**
     * Given only a non-null draft, with its event id set to the one that was requested.
     */
    void setOldData(AgainstTheftSaveAreaDetailBean.DataBean dataBean);
}
