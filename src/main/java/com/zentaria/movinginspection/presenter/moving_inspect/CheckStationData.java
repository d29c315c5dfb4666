/*
 * Mixin for the station-check form that mirrors the anti-theft flow against the civillBaseInfo
 * endpoints. upLoadData inserts when the form has no id and otherwise sends a temporary update; a
 * reply with a non-empty id goes to upLoadSuccess. getOldData loads the draft stored for a patrol
 * event and passes it to setOldData with the event id attached. Loading, failure and no-network
 * reporting use the hooks of its parent interfaces. Every failure path dismisses the indicator
 * before reporting.
 */
package com.zentaria.movinginspection.presenter.moving_inspect;

import com.zentaria.movinginspection.beans.moving_inspect.StationAuditSaveAreaDetailBean;
import com.zentaria.movinginspection.beans.moving_inspect.UploadSuccessBean;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.presenter.public_interface.AddressData;
import com.zentaria.movinginspection.presenter.public_interface.SelectedType2Data;
import com.zentaria.movinginspection.presenter.public_interface.TimeData;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.movinginspection.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public interface CheckStationData extends TimeData, AddressData, SelectedType2Data {

    /**
     * isUp picks the loading message and is handed on to upLoadSuccess unchanged. The save itself
     * is the same request either way.
     */
    default void upLoadData(String url, Map<String, Object> params, boolean isUp) {
        if (isUp) {
            showLoading("上传中...");
        } else {
            showLoading("暂存中...");
        }
        String netMethod;
        // The id entry must be a String or absent because of the cast. An empty id selects insert,
        // for example on a fresh form, while a non-empty id selects the temp update endpoint.
        Object id = params.get("id");
        if (StringUtils.isEmpty(((String) id))) {
            netMethod = "/civillBaseInfo/insert";
        } else {
            netMethod = "/civillBaseInfo/temp/update";
        }
        NetWorkUtils.getInstance().POST_JSON(url
                , netMethod, params, new NetCallBack() {
                    @Override
                    public void onSuccess(String code, String response) {
                        // The body must parse into UploadSuccessBean with a non-empty data id to
                        // count as success. Otherwise the indicator is dismissed and "operation
                        // failed" is shown with the server code.
                        if (!StringUtils.isEmpty(response)) {
                            UploadSuccessBean upLoadSuccess = GsonUtils.getGsonData(response, UploadSuccessBean.class);
                            if (upLoadSuccess != null
                                    && upLoadSuccess.getData() != null
                                    && upLoadSuccess != null
                                    && !StringUtils.isEmpty(upLoadSuccess.getData().getId())) {
                                // The indicator is left showing when upLoadSuccess is called.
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
     * The draft is looked up by "patrolEventId". On success the body is parsed before the
     * indicator is dismissed, so the view only changes once the result is known.
     */
    default void getOldData(String url, String eventId) {
        Map<String, Object> params = new HashMap<>();
        params.put("patrolEventId", eventId);
        showLoading(null);
        NetWorkUtils.getInstance().POST_JSON(url, "/civillBaseInfo/temp/detail", params, new NetCallBack() {
            @Override
            public void onSuccess(String code, String response) {
                StationAuditSaveAreaDetailBean oldBean = GsonUtils.getGsonData(response, StationAuditSaveAreaDetailBean.class);
                dismissLoading();
                if (oldBean != null && oldBean.getData() != null) {
                    StationAuditSaveAreaDetailBean.DataBean dataBean = oldBean.getData();
                    // The requested eventId is copied onto the bean so setOldData always has it.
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
     * Receives the record id from a successful save together with that save's isUp flag.
     */
    void upLoadSuccess(String eventId, boolean isUp);

    /**
     * Receives the non-null draft, whose event id matches the one requested.
     */
    void setOldData(StationAuditSaveAreaDetailBean.DataBean dataBean);
}
