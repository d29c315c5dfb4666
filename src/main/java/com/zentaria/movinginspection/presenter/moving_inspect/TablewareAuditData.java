/*
 * Saves or fetches a tableware check record and also extends UpSignatureImgData. upData posts to
 * insert or update depending on the id in params and reports the returned event id to
 * upLoadSuccess. getOldData loads a stored draft for setOldData.
 */
package com.zentaria.movinginspection.presenter.moving_inspect;

import com.zentaria.movinginspection.beans.moving_inspect.TablewareAuditOldBean;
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

public interface TablewareAuditData extends TimeData, UpSignatureImgData, SelectedType2Data {

    default void upData(String baseUrl, Map<String, Object> params, boolean isUpData) {
        // isUpData only selects the loading label and is passed through to upLoadSuccess.
        showLoading(isUpData ? "上传中..." : "暂存中...");

        String url;
        // A String id that is null or empty selects insert; any non-empty id, such as "7", selects
        // update. An id of another type fails the cast with ClassCastException.
        if (StringUtils.isEmpty((String) params.get("id"))) url = "/check/tableware/insert";
        else url = "/check/tableware/update";

        NetWorkUtils.getInstance().POST_JSON(baseUrl, url, params, new NetCallBack() {
            @Override
            public void onSuccess(String tag, String json) {
                if (!StringUtils.isEmpty(json)) {
                    UploadSuccessBean success = GsonUtils.getGsonData(json, UploadSuccessBean.class);
                    if (success != null && success.getData() != null && !StringUtils.isEmpty(success.getData().getCheckEventId())) {
                        // Loading stays shown on this success path; every other path dismisses it
                        // before reporting.
                        upLoadSuccess(success.getData().getCheckEventId(), isUpData);
                        return;
                    }
                }

                // Any reply without a non-empty checkEventId, including an empty or unparsable
                // one, ends here.
                dismissLoading();
                showFail("operation failed", tag);
            }

            @Override
            public void onFail(String tag, String msg) {
                dismissLoading();
                showFail(tag, msg);
            }

            @Override
            public void onNoNet() {
                dismissLoading();
                showNetError();
            }
        });
    }

    void upLoadSuccess(String eventId, boolean isUpData);

    default void getOldData(String baseUrl, String eventId) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("id", eventId);
        showLoading(null);

        NetWorkUtils.getInstance().POST_JSON(baseUrl, "/check/tableware/temp/detail", maps, new NetCallBack() {
            @Override
            public void onSuccess(String tag, String json) {
                dismissLoading();
                // A null parse result or missing data is reported as a failure. Otherwise the
                // requested eventId is written onto the data before setOldData receives it.
                TablewareAuditOldBean oldBean = GsonUtils.getGsonData(json, TablewareAuditOldBean.class);
                if (oldBean == null || oldBean.getData() == null) {
                    showFail("Failed to get data", tag);
                    return;
                }

                TablewareAuditOldBean.DataBean data = oldBean.getData();
                data.setEventId(eventId);

                setOldData(data);
            }

            @Override
            public void onFail(String tag, String msg) {
                dismissLoading();
                showFail(tag, msg);
            }

            @Override
            public void onNoNet() {
                dismissLoading();
                showNetError();
            }
        });
    }

    void setOldData(TablewareAuditOldBean.DataBean data);

}
