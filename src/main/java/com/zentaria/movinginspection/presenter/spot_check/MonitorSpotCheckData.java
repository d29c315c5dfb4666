/*
 * Uploads monitor spot-check records and reloads their saved drafts, reporting back through the
 * two abstract callbacks and the loading, failure and network-error methods inherited from the
 * parent interfaces. upLoadData sends the form map to the temp-update endpoint when it already has
 * an id, or to insert when it does not, then passes the check event id from the response to
 * upLoadSuccess. getOldData fetches one draft by id from the temp-detail endpoint and delivers it
 * to setOldData. Outcomes arrive asynchronously through NetCallBack handlers.
 */
package com.zentaria.movinginspection.presenter.spot_check;

import com.zentaria.movinginspection.beans.moving_inspect.UploadSuccessBean;
import com.zentaria.movinginspection.beans.spot_check.MonitorSpotCheckBean;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.presenter.public_interface.AddressData;
import com.zentaria.movinginspection.presenter.public_interface.SelectedType2Data;
import com.zentaria.movinginspection.presenter.public_interface.TimeData;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.movinginspection.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public interface MonitorSpotCheckData extends TimeData, AddressData, SelectedType2Data {

    default void upLoadData(String tag, Map<String, Object> map, boolean isUpData) {
        // isUpData separates a final upload (true) from a temporary save (false); it alters only
        // the loading text here before being forwarded to upLoadSuccess.
        showLoading(isUpData ? "上传中..." : "暂存中...");
        // an existing id updates the temporarily saved record, otherwise a new one is inserted
        String url;
        // A non-String value under id makes the cast throw; an empty id means the record has not
        // been saved yet, so insert is used.
        if (!StringUtils.isEmpty((String) map.get("id")))
            url = "/deviceMonitorBaseInfo/temp/update";
        else
            url = "/deviceMonitorBaseInfo/insert";
        NetWorkUtils.getInstance().POST_JSON(tag, url, map, new NetCallBack() {
            @Override
            public void onSuccess(String tag, String result) {
                if (!StringUtils.isEmpty(result)) {
                    UploadSuccessBean gsonData = GsonUtils.getGsonData(result, UploadSuccessBean.class);
                    // Any missing piece (body, data, or a non-empty checkEventId) falls through to
                    // the generic failure. The loading indicator is not dismissed before
                    // upLoadSuccess is called on this path.
                    if (gsonData != null && gsonData.getData() != null && !StringUtils.isEmpty(gsonData.getData().getCheckEventId())) {
                        MonitorSpotCheckData.this.upLoadSuccess(gsonData.getData().getCheckEventId(), isUpData);
                        return;
                    }
                }
                MonitorSpotCheckData.this.dismissLoading();
                MonitorSpotCheckData.this.showFail("operation failed", tag);
            }

            @Override
            public void onFail(String err, String errMsg) {
                MonitorSpotCheckData.this.dismissLoading();
                MonitorSpotCheckData.this.showFail(err, errMsg);
            }

            @Override
            public void onNoNet() {
                MonitorSpotCheckData.this.dismissLoading();
                MonitorSpotCheckData.this.showNetError();
            }
        });
    }

    default void getOldData(String tag, String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        showLoading(null);
        NetWorkUtils.getInstance().POST_JSON(tag, "/deviceMonitorBaseInfo/temp/detail", map, new NetCallBack() {
            @Override
            public void onSuccess(String tag, String result) {
                MonitorSpotCheckBean gsonData = GsonUtils.getGsonData(result, MonitorSpotCheckBean.class);
                // Dismissing first means the failure message and setOldData both appear with
                // loading already hidden.
                MonitorSpotCheckData.this.dismissLoading();
                if (gsonData == null || gsonData.getData() == null) {
                    MonitorSpotCheckData.this.showFail("operation failed", tag);
                    return;
                }
                // The requested id replaces the event id in the returned data, so setOldData
                // always sees the id this draft was fetched by.
                gsonData.getData().setEventId(id);
                MonitorSpotCheckData.this.setOldData(gsonData.getData());
            }

            @Override
            public void onFail(String err, String errMsg) {
                MonitorSpotCheckData.this.dismissLoading();
                MonitorSpotCheckData.this.showFail(err, errMsg);
            }

            @Override
            public void onNoNet() {
                MonitorSpotCheckData.this.dismissLoading();
                MonitorSpotCheckData.this.showNetError();
            }
        });
    }

    /**
     * Receives the draft from getOldData with its event id set to the requested id.
     */
    void setOldData(MonitorSpotCheckBean.DataBean data);

    /**
     * Invoked only when the upload response has a non-empty check event id; isUpData is the
     * original upload flag.
     */
    void upLoadSuccess(String eventId, boolean isUpData);

}
