/*
 * Uploads and reloads a water, power or gas exception form through the default methods, leaving
 * the view to show the results. upLoadData posts the form body and passes the returned report
 * event id to upLoadSuccess. getOldData fetches a saved draft by id and passes it to setOldData.
 * Each call shows a loader first. Every failure or no-network path dismisses it before reporting.
 */
package com.zentaria.movinginspection.presenter.notification_info;

import com.zentaria.movinginspection.beans.moving_inspect.UploadSuccessBean;
import com.zentaria.movinginspection.beans.notification_info.WaterGasExceptionSaveAreaDetailBean;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.presenter.public_interface.AddressData;
import com.zentaria.movinginspection.presenter.public_interface.SelectedType2Data;
import com.zentaria.movinginspection.presenter.public_interface.TimeData;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.movinginspection.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Form view contract for a water, power or gas exception record. The time, address and type pickers come from
 * the extended interfaces.
 */
public interface WaterEData extends TimeData, AddressData, SelectedType2Data {
    default void upLoadData(String tag, Map<String, Object> body, boolean isSend) {
        // isSend picks the loader text: the uploading message for a send, the temporary-saving
        // message otherwise.
        showLoading(isSend ? "上传中..." : "暂存中...");
        // The body's "id" must be a String or absent; a missing or empty id posts a new record to
        // insert, any other id updates the saved draft.
        String url = StringUtils.isEmpty(((String) body.get("id"))) ? "/waterElectricInfo/insert" : "/waterElectricInfo/temp/update";
        NetWorkUtils.getInstance().POST_JSON(tag, url, body, new NetCallBack() {
            @Override
            public void onSuccess(String api, String data) {
                if (!StringUtils.isEmpty(data)) {
                    UploadSuccessBean uploadSuccessBean = GsonUtils.getGsonData(data, UploadSuccessBean.class);
                    if (uploadSuccessBean != null && uploadSuccessBean.getData() != null) {
                        if (uploadSuccessBean != null && !StringUtils.isEmpty(uploadSuccessBean.getData().getReportEventId())) {
                            // Only a non-empty reportEventId counts as success. This path returns
                            // before dismissLoading, so the loader is still showing when
                            // upLoadSuccess runs.
                            upLoadSuccess(uploadSuccessBean.getData().getReportEventId(), isSend);
                            return;
                        }
                    }
                }
                // An empty reply, a reply that doesn't parse, or one without data or a
                // reportEventId falls through here; the api path is passed as the message.
                dismissLoading();
                showFail("operation failed", api);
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

    void upLoadSuccess(String id, boolean isSend);

    default void getOldData(String tag, String id) {
        Map<String,Object> body=new HashMap<>();
        body.put("id",id);
        showLoading(null);
        NetWorkUtils.getInstance().POST_JSON(tag,"/waterElectricInfo/temp/detail",body,new NetCallBack() {
            @Override
            public void onSuccess(String api, String data) {
                // The reply isn't checked for emptiness first; a null parse result is handled as a
                // failure below.
                WaterGasExceptionSaveAreaDetailBean saveAreaDetailBean = GsonUtils.getGsonData(data, WaterGasExceptionSaveAreaDetailBean.class);
                dismissLoading();
                if (saveAreaDetailBean == null || saveAreaDetailBean.getData() == null) {
                    showFail("operation failed", api);
                    return;
                }
                // Stamps the requested id onto the draft before setOldData gets it.
                saveAreaDetailBean.getData().setEventId(id);
                setOldData(saveAreaDetailBean.getData());
            }

            @Override
            public void onFail(String code, String msg) {
                dismissLoading();
                showFail(code,msg);
            }

            @Override
            public void onNoNet() {
                dismissLoading();
                showNetError();
            }
        });
    }

    void setOldData(WaterGasExceptionSaveAreaDetailBean.DataBean dataBean);
}
