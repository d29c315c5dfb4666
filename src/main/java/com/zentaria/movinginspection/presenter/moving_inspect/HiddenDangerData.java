/*
 * Mixin of default network methods for a hidden-danger form: saving the form as a new or updated
 * record, and reloading a temporarily saved record by event id. It combines several shared data
 * interfaces and requires the implementer to provide setOldData and upLoadSuccess, which receive
 * the results. On a successful save the loading indicator is left showing and upLoadSuccess gets
 * the returned id, so dismissing it falls to the implementer. Every other path dismisses it before
 * reporting.
 */
package com.zentaria.movinginspection.presenter.moving_inspect;

import com.zentaria.movinginspection.beans.moving_inspect.HiddenDangerSaveAreaDetailBean;
import com.zentaria.movinginspection.beans.moving_inspect.UploadSuccessBean;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.presenter.public_interface.AddressData;
import com.zentaria.movinginspection.presenter.public_interface.SelectedType2Data;
import com.zentaria.movinginspection.presenter.public_interface.SelectedTypeData;
import com.zentaria.movinginspection.presenter.public_interface.TimeData;
import com.zentaria.movinginspection.presenter.public_interface.UserInfo2Data;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.publics.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

public interface HiddenDangerData extends TimeData, AddressData, SelectedTypeData, SelectedType2Data, UserInfo2Data {

    void setOldData(HiddenDangerSaveAreaDetailBean.DataBean mData);

    /**
     * Called with the server-returned id and the same isInspecting flag given to upLoadData. The
     * loading indicator is still showing at that point.
     */
    void upLoadSuccess(String id, boolean isUpData);

    /**
     * The caller's map is modified: s_user_no is added to it before sending. isInspecting only
     * picks the loading message and is passed on to upLoadSuccess.
     */
    default void upLoadData(String baseUrl, Map<String, Object> map, boolean isInspecting) {
        showLoading(isInspecting ? "上传中..." : "暂存中...");
        String url = "";
        // A non-empty id selects the temp update endpoint and anything else selects insert. The id
        // value must be a String or absent, because the cast throws ClassCastException for other
        // types.
        if (!StringUtils.isEmpty((String) map.get("id"))) {
            url = "/hiddenBaseInfo/temp/update";
        } else {
            url = "/hiddenBaseInfo/insert";
        }
        map.put("s_user_no", SPUtils.getUserEmpNo());
        NetWorkUtils.getInstance().POST_JSON(baseUrl, url, map, new NetCallBack() {
            @Override
            public void onSuccess(String message, String data) {
                if (!StringUtils.isEmpty(data)) {
                    UploadSuccessBean gson = GsonUtils.getGsonData(data, UploadSuccessBean.class);
                    if (gson != null && gson.getData() != null && gson != null && !StringUtils.isEmpty(gson.getData().getId())) {
                        // Returns without dismissing loading, leaving that to the upLoadSuccess
                        // implementer.
                        upLoadSuccess(gson.getData().getId(), isInspecting);
                        return;
                    }
                }
                dismissLoading();
                showFail("operation failed", message);
            }

            @Override
            public void onFail(String code, String errorMassage) {
                dismissLoading();
                showFail(code, errorMassage);
            }

            @Override
            public void onNoNet() {
                dismissLoading();
                showNetError();
            }
        });
    }

    /**
     * The event id is sent under the key patrolEventId.
     */
    default void getOldData(String baseUrl, String eventId) {
        showLoading(null);
        Map<String, Object> map = new HashMap<>();
        map.put("patrolEventId", eventId);
        NetWorkUtils.getInstance().POST_JSON(baseUrl, "/hiddenBaseInfo/temp/detail", map, new NetCallBack() {
            @Override
            public void onSuccess(String message, String data) {
                dismissLoading();
                if (!StringUtils.isEmpty(data)) {
                    HiddenDangerSaveAreaDetailBean gson = GsonUtils.getGsonData(data, HiddenDangerSaveAreaDetailBean.class);
                    HiddenDangerSaveAreaDetailBean.DataBean mData = gson == null ? null : gson.getData();
                    if (mData != null) {
                        // The requested event id is written onto the parsed bean before it is
                        // handed over, so setOldData sees which event the data belongs to.
                        mData.setEventId(eventId);
                        setOldData(mData);
                        return;
                    }
                }
                // Empty data, a null parse result and a missing data node all end here with the
                // server's message. Loading was already dismissed at the top of onSuccess.
                showFail("Failed to get data", message);
            }

            @Override
            public void onFail(String code, String errorMassage) {
                dismissLoading();
                showFail(code, errorMassage);
            }

            @Override
            public void onNoNet() {
                dismissLoading();
                showNetError();
            }
        });
    }


}
