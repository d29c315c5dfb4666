/*
 * Uploads security-gate spot-check records and reloads saved drafts of them, returning results
 * through the two abstract callbacks and the loading, failure and network-error methods inherited
 * from the parent interfaces. upLoadData routes to the temp-update endpoint for a map that has an
 * id and to insert otherwise, then forwards the response's check event id to upLoadSuccess.
 * getOldData requests one draft by id together with the current user's employee number and hands
 * the data to setOldData. Both calls are asynchronous.
 */
package com.zentaria.movinginspection.presenter.spot_check;

import com.zentaria.movinginspection.beans.moving_inspect.UploadSuccessBean;
import com.zentaria.movinginspection.beans.spot_check.SafetyDoorSpotCheckBean;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.presenter.public_interface.AddressData;
import com.zentaria.movinginspection.presenter.public_interface.SelectedType2Data;
import com.zentaria.movinginspection.presenter.public_interface.TimeData;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.publics.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

public interface SafetyDoorSpotCheckData extends TimeData, AddressData, SelectedType2Data {

    default void upLoadData(String tag, Map<String, Object> map, boolean isUpData) {
        // The flag sets the loading text for a final upload versus a temporary save and is passed
        // through to upLoadSuccess unchanged.
        showLoading(isUpData ? "上传中..." : "暂存中...");
        // an existing id updates the temporarily saved record, otherwise a new one is inserted
        String url;
        // id must be a String or absent for the cast to succeed; an empty id goes to insert, a
        // non-empty one updates the existing draft.
        if (!StringUtils.isEmpty((String) map.get("id")))
            url = "/securityTally/temp/update";
        else
            url = "/securityTally/insert";
        NetWorkUtils.getInstance().POST_JSON(tag, url, map, new NetCallBack() {
            @Override
            public void onSuccess(String tag, String result) {
                if (!StringUtils.isEmpty(result)) {
                    UploadSuccessBean gsonData = GsonUtils.getGsonData(result, UploadSuccessBean.class);
                    // Success requires a parsed body, data and a non-empty checkEventId; otherwise
                    // the generic failure follows. Loading is still shown when upLoadSuccess is
                    // called.
                    if (gsonData != null && gsonData.getData() != null && !StringUtils.isEmpty(gsonData.getData().getCheckEventId())) {
                        SafetyDoorSpotCheckData.this.upLoadSuccess(gsonData.getData().getCheckEventId(), isUpData);
                        return;
                    }
                }
                SafetyDoorSpotCheckData.this.dismissLoading();
                SafetyDoorSpotCheckData.this.showFail("operation failed", tag);
            }

            @Override
            public void onFail(String err, String errMsg) {
                SafetyDoorSpotCheckData.this.dismissLoading();
                SafetyDoorSpotCheckData.this.showFail(err, errMsg);
            }

            @Override
            public void onNoNet() {
                SafetyDoorSpotCheckData.this.dismissLoading();
                SafetyDoorSpotCheckData.this.showNetError();
            }
        });
    }

    default void getOldData(String tag, String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // Unlike the other draft lookups, this request also carries the current user's employee
        // number as s_user_no.
        map.put("s_user_no", SPUtils.getUserEmpNo());
        showLoading(null);
        NetWorkUtils.getInstance().POST_JSON(tag, "/securityTally/temp/detail", map, new NetCallBack() {
            @Override
            public void onSuccess(String tag, String result) {
                SafetyDoorSpotCheckBean gsonData = GsonUtils.getGsonData(result, SafetyDoorSpotCheckBean.class);
                // Loading is hidden before the result check, so it is gone on both the failure and
                // setOldData paths.
                SafetyDoorSpotCheckData.this.dismissLoading();
                if (gsonData == null || gsonData.getData() == null) {
                    SafetyDoorSpotCheckData.this.showFail("operation failed", tag);
                    return;
                }
                // The event id in the returned data is replaced by the requested id, so setOldData
                // gets the id this lookup used.
                gsonData.getData().setEventId(id);
                SafetyDoorSpotCheckData.this.setOldData(gsonData.getData());
            }

            @Override
            public void onFail(String err, String errMsg) {
                SafetyDoorSpotCheckData.this.dismissLoading();
                SafetyDoorSpotCheckData.this.showFail(err, errMsg);
            }

            @Override
            public void onNoNet() {
                SafetyDoorSpotCheckData.this.dismissLoading();
                SafetyDoorSpotCheckData.this.showNetError();
            }
        });
    }

    /**
     * Receives the draft loaded by getOldData, with its event id set to the requested id.
     */
    void setOldData(SafetyDoorSpotCheckBean.DataBean data);

    /**
     * Only reached when an upload returns a non-empty check event id; isUpData is the flag the
     * upload was started with.
     */
    void upLoadSuccess(String eventId, boolean isUpData);
}
