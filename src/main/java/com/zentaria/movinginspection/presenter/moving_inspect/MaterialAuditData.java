/*
 * Mixin of default network methods for a material-audit form: saving it by insert or update, and
 * reloading a temporarily saved audit by id. Implementers supply setOldData and upLoadSuccess and
 * inherit the other shared interfaces. The caller's map is sent as is, with no extra keys added. A
 * successful save leaves the loading indicator showing and passes the returned check event id to
 * upLoadSuccess. Every failure path dismisses the indicator first.
 */
package com.zentaria.movinginspection.presenter.moving_inspect;

import com.zentaria.movinginspection.beans.moving_inspect.MaterialAuditOldBean;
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

public interface MaterialAuditData extends TimeData, UpSignatureImgData, SelectedType2Data {

    void setOldData(MaterialAuditOldBean.DataBean data);

    /**
     * Receives the checkEventId from the response rather than a record id, plus the isInspecting
     * flag that was passed to upData.
     */
    void upLoadSuccess(String eventId, boolean isInspecting);

    default void upData(String baseUrl, Map<String, Object> paramsMap, boolean isInspecting) {
        // isInspecting only chooses between two loading messages and is echoed to upLoadSuccess.
        // It does not change the endpoint.
        String dialogMessage = isInspecting ? "上传中..." : "暂存中...";
        String url = "";
        // A non-empty id selects update and anything else selects insert. The value must be a
        // String or null for the cast to succeed.
        if (!StringUtils.isEmpty((String) paramsMap.get("id"))) {
            url = "/check/mainMaterial/update";
        } else {
            url = "/check/mainMaterial/insert";
        }
        showLoading(dialogMessage);
        NetWorkUtils.getInstance().POST_JSON(baseUrl, url, paramsMap, new NetCallBack() {
            @Override
            public void onSuccess(String message, String data) {
                if (!StringUtils.isEmpty(data)) {
                    UploadSuccessBean gson = GsonUtils.getGsonData(data, UploadSuccessBean.class);
                    if (gson != null && gson.getData() != null && !StringUtils.isEmpty(gson.getData().getCheckEventId())) {
                        // Returns with loading still visible, so the implementer must dismiss it.
                        upLoadSuccess(gson.getData().getCheckEventId(), isInspecting);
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
     * The event id is sent under the key id, and on success it is written onto the parsed bean
     * before setOldData.
     */
    default void getOldData(String baseUrl, String eventId) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", eventId);
        showLoading(null);
        NetWorkUtils.getInstance().POST_JSON(baseUrl, "/check/mainMaterial/temp/detail", map, new NetCallBack() {
            @Override
            public void onSuccess(String message, String data) {
                dismissLoading();
                // The data is parsed without a prior empty check. A null result from GsonUtils or
                // a missing data node leads to showFail with the server's message.
                MaterialAuditOldBean gson = GsonUtils.getGsonData(data, MaterialAuditOldBean.class);
                if (gson != null && gson.getData() != null) {
                    MaterialAuditOldBean.DataBean mData = gson.getData();
                    mData.setEventId(eventId);
                    setOldData(mData);
                } else {
                    showFail("Failed to get data", message);
                }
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
