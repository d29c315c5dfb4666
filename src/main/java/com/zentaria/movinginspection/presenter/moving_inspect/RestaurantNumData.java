/*
 * Saves or fetches a person-count check record over JSON POSTs. upData inserts or updates
 * depending on whether params carries an id, and reports the returned event id through
 * upLoadSuccess. getOldData loads a stored draft and passes it to setOldData tagged with the
 * requested event id.
 */
package com.zentaria.movinginspection.presenter.moving_inspect;

import com.zentaria.movinginspection.beans.moving_inspect.RestaurantNumOldBean;
import com.zentaria.movinginspection.beans.moving_inspect.UploadSuccessBean;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.presenter.public_interface.SelectedType2Data;
import com.zentaria.movinginspection.presenter.public_interface.TimeData;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.movinginspection.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public interface RestaurantNumData extends TimeData, SelectedType2Data {

    /**
     * isUpData chooses between two loading labels and is passed unchanged to upLoadSuccess; it
     * does not change the request itself.
     */
    default void upData(String baseUrl, Map<String, Object> params, boolean isUpData) {
        showLoading(isUpData ? "上传中..." : "暂存中...");
        String url;
        // The id in params must be a String or absent, because the cast throws ClassCastException
        // for any other type. A missing or empty id goes to insert; an id such as "42" goes to
        // update.
        if (StringUtils.isEmpty((String) params.get("id"))) url = "/check/person/insert";
        else url = "/check/person/update";

        NetWorkUtils.getInstance().POST_JSON(baseUrl, url, params, new NetCallBack() {
            @Override
            public void onSuccess(String tag, String json) {
                if (!StringUtils.isEmpty(json)) {
                    UploadSuccessBean success = GsonUtils.getGsonData(json, UploadSuccessBean.class);
                    if (success != null && success.getData() != null && !StringUtils.isEmpty(success.getData().getCheckEventId())) {
                        // Loading is not dismissed on this path, so closing it is left to
                        // upLoadSuccess. Every other path dismisses it before reporting.
                        upLoadSuccess(success.getData().getCheckEventId(), isUpData);
                        return;
                    }
                }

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

        NetWorkUtils.getInstance().POST_JSON(baseUrl, "/check/person/temp/detail", maps, new NetCallBack() {
            @Override
            public void onSuccess(String tag, String json) {
                dismissLoading();
                RestaurantNumOldBean oldBean = GsonUtils.getGsonData(json, RestaurantNumOldBean.class);
                if (oldBean == null || oldBean.getData() == null) {
                    showFail("Failed to get data", tag);
                    return;
                }

                RestaurantNumOldBean.DataBean data = oldBean.getData();
                // The requested event id is written onto the parsed data whatever the reply held,
                // so setOldData always sees the id it was asked for.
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

    void setOldData(RestaurantNumOldBean.DataBean data);

}
