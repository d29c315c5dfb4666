/*
 * Gives each implementer a default upload of recheck data. The upload shows a loading message,
 * adds the stored user number to the map, and posts the map as JSON to the update endpoint. The
 * outcome then goes either to the implementer's result hook or to the network-error display.
 */
package com.zentaria.movinginspection.contract.query;

import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.presenter.public_interface.QueryAttachmentData;
import com.zentaria.movinginspection.presenter.public_interface.TimeData;
import com.zentaria.publics.util.SPUtils;

import java.util.Map;

public interface HiddenRecheckInfoData extends QueryAttachmentData, TimeData {

    default void upData(String dormType, Map<String, Object> map) {
        showLoading("上传中...");
        // This writes into the caller's map, and any s_user_no already there is replaced by the
        // stored employee number.
        map.put("s_user_no", SPUtils.getUserEmpNo());
        NetWorkUtils.getInstance().POST_JSON(dormType, "/app/rhsc/update", map, new NetCallBack() {
            @Override
            public void onSuccess(String s, String data) {
                // Every callback dismisses the loading message before doing anything else, so the
                // message does not stay on screen after any reply.
                dismissLoading();
                upDataResult(true, s, data);
            }

            @Override
            public void onFail(String s, String data) {
                dismissLoading();
                upDataResult(false, s, data);
            }

            @Override
            public void onNoNet() {
                dismissLoading();
                showNetError();
            }
        });
    }

    /**
     * Called on both success and failure: b tells which one happened, and s and data pass through
     * from the network callback unchanged.
     */
    void upDataResult(boolean b,String s, String data);
}
