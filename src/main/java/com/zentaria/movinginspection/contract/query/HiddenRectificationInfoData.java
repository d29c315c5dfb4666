/*
 * Gives each implementer a default rectification upload. It adds the stored user number to the map
 * and posts the map as JSON. It then strips the response wrapper and passes the bare value to the
 * result hook, while empty values, failures and lost network go to the fail or network-error
 * displays.
 */
package com.zentaria.movinginspection.contract.query;

import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.presenter.public_interface.QueryAttachmentData;
import com.zentaria.movinginspection.presenter.public_interface.TimeData;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.publics.util.SPUtils;

import java.util.Map;

public interface HiddenRectificationInfoData extends TimeData, QueryAttachmentData {

    default void upData(String dormType, Map<String, Object> map) {
        showLoading("上传中...");
        map.put("s_user_no", SPUtils.getUserEmpNo());
        NetWorkUtils.getInstance().POST_JSON(dormType, "/app/rhsc/reviseData/update", map, new NetCallBack() {
            @Override
            public void onSuccess(String s, String data) {
                dismissLoading();
                // Unwraps by text replacement rather than JSON parsing: {"data":"abc"} loses its
                // prefix, giving abc"}, and the next line removes "} to leave abc.
                String replace = data.replace("{\"data\":\"", "");
                String s1 = replace.replace("\"}", "");
                // A reply of {"data":""} unwraps to an empty string, so it is shown as an upload
                // failure even though the request itself succeeded.
                if (StringUtils.isEmpty(s1)) {
                    showFail("", "upload failed");
                } else {
                    upDataResult(s1);
                }
            }

            @Override
            public void onFail(String s, String data) {
                dismissLoading();
                // Unlike the success path, failures skip the result hook and go straight to the
                // fail display.
                showFail(s, data);
            }

            @Override
            public void onNoNet() {
                dismissLoading();
                showNetError();
            }
        });
    }

    /**
     * Receives only the unwrapped, non-empty value from a successful upload.
     */
    void upDataResult(String data);
}
