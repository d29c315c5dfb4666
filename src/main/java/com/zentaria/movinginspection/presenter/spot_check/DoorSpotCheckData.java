/*
 * Uploads door-magnet spot-check records and reloads saved drafts of them, with results delivered
 * through the two abstract callbacks and the loading, failure and network-error methods inherited
 * from the parent interfaces. upLoadData chooses the temp-update endpoint when the map already
 * carries an id and the insert endpoint otherwise, then reports the server's check event id to
 * upLoadSuccess. getOldData asks the temp-detail endpoint for one draft and passes it to
 * setOldData. Requests are asynchronous, so callers learn the outcome only through these
 * callbacks.
 */
package com.zentaria.movinginspection.presenter.spot_check;

import com.zentaria.movinginspection.beans.moving_inspect.UploadSuccessBean;
import com.zentaria.movinginspection.beans.spot_check.DoorSpotCheckBean;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.presenter.public_interface.AddressData;
import com.zentaria.movinginspection.presenter.public_interface.SelectedType2Data;
import com.zentaria.movinginspection.presenter.public_interface.TimeData;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.movinginspection.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public interface DoorSpotCheckData extends TimeData, AddressData, SelectedType2Data {

    default void upLoadData(String tag, Map<String, Object> map, boolean isUpData) {
        // The flag chooses the loading text for a final upload versus a temporary save and travels
        // on to upLoadSuccess with no other effect here.
        showLoading(isUpData ? "上传中..." : "暂存中...");
        // an existing id updates the temporarily saved record, otherwise a new one is inserted
        String url;
        // The id entry must be a String or absent because of the cast; an empty value routes to
        // insert, for example a first save, and a non-empty one to update.
        if (!StringUtils.isEmpty((String) map.get("id")))
            url = "/deviceGateMagnetismBaseInfo/temp/update";
        else
            url = "/deviceGateMagnetismBaseInfo/insert";
        NetWorkUtils.getInstance().POST_JSON(tag, url, map, new NetCallBack() {
            @Override
            public void onSuccess(String tag, String result) {
                if (!StringUtils.isEmpty(result)) {
                    UploadSuccessBean gsonData = GsonUtils.getGsonData(result, UploadSuccessBean.class);
                    // All three checks must pass (body parsed, data present, checkEventId
                    // non-empty); otherwise the generic failure below is shown. Loading stays
                    // shown when upLoadSuccess is called.
                    if (gsonData != null && gsonData.getData() != null && !StringUtils.isEmpty(gsonData.getData().getCheckEventId())) {
                        DoorSpotCheckData.this.upLoadSuccess(gsonData.getData().getCheckEventId(), isUpData);
                        return;
                    }
                }
                DoorSpotCheckData.this.dismissLoading();
                DoorSpotCheckData.this.showFail("operation failed", tag);
            }

            @Override
            public void onFail(String err, String errMsg) {
                DoorSpotCheckData.this.dismissLoading();
                DoorSpotCheckData.this.showFail(err, errMsg);
            }

            @Override
            public void onNoNet() {
                DoorSpotCheckData.this.dismissLoading();
                DoorSpotCheckData.this.showNetError();
            }
        });
    }

    default void getOldData(String tag, String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        showLoading(null);
        NetWorkUtils.getInstance().POST_JSON(tag, "/deviceGateMagnetismBaseInfo/temp/detail", map, new NetCallBack() {
            @Override
            public void onSuccess(String tag, String result) {
                DoorSpotCheckBean gsonData = GsonUtils.getGsonData(result, DoorSpotCheckBean.class);
                // Loading is hidden first so that both the failure branch and setOldData run after
                // it.
                DoorSpotCheckData.this.dismissLoading();
                if (gsonData == null || gsonData.getData() == null) {
                    DoorSpotCheckData.this.showFail("operation failed", tag);
                    return;
                }
                // Overwrites the event id with the requested id, so setOldData always receives the
                // id this request was made with.
                gsonData.getData().setEventId(id);
                DoorSpotCheckData.this.setOldData(gsonData.getData());
            }

            @Override
            public void onFail(String err, String errMsg) {
                DoorSpotCheckData.this.dismissLoading();
                DoorSpotCheckData.this.showFail(err, errMsg);
            }

            @Override
            public void onNoNet() {
                DoorSpotCheckData.this.dismissLoading();
                DoorSpotCheckData.this.showNetError();
            }
        });
    }

    /**
     * Gets the draft loaded by getOldData, its event id already replaced by the requested id.
     */
    void setOldData(DoorSpotCheckBean.DataBean data);

    /**
     * Runs only after an upload whose response carries a non-empty check event id; isUpData echoes
     * the upload's flag.
     */
    void upLoadSuccess(String eventId, boolean isUpData);
}
