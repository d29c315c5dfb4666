/*
 * Uploads waste supervision records and reloads saved drafts of them, with results delivered
 * through the two abstract callbacks and the loading, failure and network-error methods inherited
 * from the parent interfaces. upLoadData sends the map to the update endpoint when it carries an
 * id and to insert otherwise, then gives the returned check event id to upLoadSuccess. getOldData
 * reads one draft from the temp-detail endpoint and passes it to setOldData. Each request is
 * asynchronous.
 */
package com.zentaria.movinginspection.presenter.spot_check;

import com.zentaria.movinginspection.beans.moving_inspect.UploadSuccessBean;
import com.zentaria.movinginspection.beans.spot_check.WasteSupervisionBean;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.presenter.public_interface.AddressData;
import com.zentaria.movinginspection.presenter.public_interface.SelectedType2Data;
import com.zentaria.movinginspection.presenter.public_interface.TimeData;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.movinginspection.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public interface WasteSupervisionData extends TimeData, AddressData, SelectedType2Data {

    default void upLoadData(String tag, Map<String, Object> map, boolean isUpData) {
        // isUpData picks the loading text for a final upload or a temporary save and is forwarded
        // to upLoadSuccess with no other effect here.
        showLoading(isUpData ? "上传中..." : "暂存中...");
        // an existing id updates the saved record, otherwise a new one is inserted
        String url;
        // The cast requires id to be a String or absent; note that the update endpoint here has no
        // temp segment, though getOldData reads from a temp path.
        if (!StringUtils.isEmpty((String) map.get("id")))
            url = "/scapCheck/update";
        else
            url = "/scapCheck/insert";
        NetWorkUtils.getInstance().POST_JSON(tag, url, map, new NetCallBack() {
            @Override
            public void onSuccess(String tag, String result) {
                if (!StringUtils.isEmpty(result)) {
                    UploadSuccessBean gsonData = GsonUtils.getGsonData(result, UploadSuccessBean.class);
                    // Without a parsed body, data and a non-empty checkEventId, control falls to
                    // the generic failure. Loading is not dismissed before upLoadSuccess on this
                    // path.
                    if (gsonData != null && gsonData.getData() != null && !StringUtils.isEmpty(gsonData.getData().getCheckEventId())) {
                        WasteSupervisionData.this.upLoadSuccess(gsonData.getData().getCheckEventId(), isUpData);
                        return;
                    }
                }
                WasteSupervisionData.this.dismissLoading();
                WasteSupervisionData.this.showFail("operation failed", tag);
            }

            @Override
            public void onFail(String err, String errMsg) {
                WasteSupervisionData.this.dismissLoading();
                WasteSupervisionData.this.showFail(err, errMsg);
            }

            @Override
            public void onNoNet() {
                WasteSupervisionData.this.dismissLoading();
                WasteSupervisionData.this.showNetError();
            }
        });
    }

    default void getOldData(String tag, String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        showLoading(null);
        NetWorkUtils.getInstance().POST_JSON(tag, "/scapCheck/temp/detail", map, new NetCallBack() {
            @Override
            public void onSuccess(String tag, String result) {
                WasteSupervisionBean gsonData = GsonUtils.getGsonData(result, WasteSupervisionBean.class);
                // Loading is dismissed before checking the result, so it is hidden on both the
                // failure and setOldData paths.
                WasteSupervisionData.this.dismissLoading();
                if (gsonData == null || gsonData.getData() == null) {
                    WasteSupervisionData.this.showFail("operation failed", tag);
                    return;
                }
                // Writes the requested id into the data as its event id, so setOldData sees the id
                // the draft was fetched with.
                gsonData.getData().setEventId(id);
                WasteSupervisionData.this.setOldData(gsonData.getData());
            }

            @Override
            public void onFail(String err, String errMsg) {
                WasteSupervisionData.this.dismissLoading();
                WasteSupervisionData.this.showFail(err, errMsg);
            }

            @Override
            public void onNoNet() {
                WasteSupervisionData.this.dismissLoading();
                WasteSupervisionData.this.showNetError();
            }
        });
    }


    /**
     * Receives the draft fetched by getOldData, its event id already set to the requested id.
     */
    void setOldData(WasteSupervisionBean.DataBean data);

    /**
     * Called only when the upload response has a non-empty check event id; isUpData echoes the
     * upload's flag.
     */
    void upLoadSuccess(String eventId, boolean isUpData);
}
