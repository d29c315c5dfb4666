/*
 * Sends card spot-check records to the server and loads a saved draft back, reporting results
 * through the two callbacks declared at the bottom and through the loading, failure and
 * network-error methods inherited from the parent interfaces. upLoadData picks an update or insert
 * endpoint from the map's id and hands the returned check event id to upLoadSuccess. getOldData
 * fetches a draft by id and passes its data to setOldData. Both requests are asynchronous, so
 * every result arrives later through a NetCallBack.
 */
package com.zentaria.movinginspection.presenter.spot_check;

import com.zentaria.movinginspection.beans.moving_inspect.UploadSuccessBean;
import com.zentaria.movinginspection.beans.spot_check.CardSpotCheckBean;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.presenter.public_interface.AddressData;
import com.zentaria.movinginspection.presenter.public_interface.SelectedType2Data;
import com.zentaria.movinginspection.presenter.public_interface.TimeData;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.movinginspection.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public interface CardSpotCheckData extends TimeData, AddressData, SelectedType2Data {

    default void upLoadData(String tag, Map<String, Object> map, boolean isUpData) {
        // isUpData true means a final upload and false a temporary save; here it only changes the
        // loading text, and it is passed unchanged to upLoadSuccess.
        showLoading(isUpData ? "上传中..." : "暂存中...");
        // an existing id updates the temporarily saved record, otherwise a new one is inserted
        String url;
        // The map may hold only a String or nothing under id, since the cast throws for any other
        // type; an empty id sends a new record to the insert endpoint.
        if (!StringUtils.isEmpty((String) map.get("id")))
            url = "/deviceCardBaseInfo/temp/update";
        else
            url = "/deviceCardBaseInfo/insert";
        NetWorkUtils.getInstance().POST_JSON(tag, url, map, new NetCallBack() {
            @Override
            public void onSuccess(String tag, String result) {
                if (!StringUtils.isEmpty(result)) {
                    UploadSuccessBean gsonData = GsonUtils.getGsonData(result, UploadSuccessBean.class);
                    // Success needs a parsed body, a data object and a non-empty checkEventId; any
                    // gap falls through to the generic failure below. On this path the loading
                    // indicator is not dismissed before upLoadSuccess runs.
                    if (gsonData != null && gsonData.getData() != null && !StringUtils.isEmpty(gsonData.getData().getCheckEventId())) {
                        CardSpotCheckData.this.upLoadSuccess(gsonData.getData().getCheckEventId(), isUpData);
                        return;
                    }
                }
                CardSpotCheckData.this.dismissLoading();
                CardSpotCheckData.this.showFail("operation failed", tag);
            }

            @Override
            public void onFail(String err, String errMsg) {
                CardSpotCheckData.this.dismissLoading();
                CardSpotCheckData.this.showFail(err, errMsg);
            }

            @Override
            public void onNoNet() {
                CardSpotCheckData.this.dismissLoading();
                CardSpotCheckData.this.showNetError();
            }
        });
    }

    default void getOldData(String tag, String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        showLoading(null);
        NetWorkUtils.getInstance().POST_JSON(tag, "/deviceCardBaseInfo/temp/detail", map, new NetCallBack() {
            @Override
            public void onSuccess(String tag, String result) {
                CardSpotCheckBean gsonData = GsonUtils.getGsonData(result, CardSpotCheckBean.class);
                // Loading is dismissed before the parse result is checked, so both the failure
                // path and setOldData run with it hidden.
                CardSpotCheckData.this.dismissLoading();
                if (gsonData == null || gsonData.getData() == null) {
                    CardSpotCheckData.this.showFail("operation failed", tag);
                    return;
                }
                // The id that was requested is written into the data as its event id, so
                // setOldData sees that id whatever the response held there.
                gsonData.getData().setEventId(id);
                CardSpotCheckData.this.setOldData(gsonData.getData());
            }

            @Override
            public void onFail(String err, String errMsg) {
                CardSpotCheckData.this.dismissLoading();
                CardSpotCheckData.this.showFail(err, errMsg);
            }

            @Override
            public void onNoNet() {
                CardSpotCheckData.this.dismissLoading();
                CardSpotCheckData.this.showNetError();
            }
        });
    }

    /**
     * Receives the draft fetched by getOldData, with its event id already set to the requested id.
     */
    void setOldData(CardSpotCheckBean.DataBean data);

    /**
     * Called only when an upload returns a non-empty check event id; isUpData is the flag the
     * upload was started with.
     */
    void upLoadSuccess(String eventId, boolean isUpData);
}
