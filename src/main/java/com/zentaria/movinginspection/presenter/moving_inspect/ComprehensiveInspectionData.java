/*
 * Mixin for the comprehensive-inspection form that submits the form once to a single insert
 * endpoint. It has no update, draft or restore path. The server's returned id goes to
 * uploadSuccess. Loading and error reporting rely on the hooks of its parent interfaces.
 */
package com.zentaria.movinginspection.presenter.moving_inspect;

import com.zentaria.movinginspection.beans.moving_inspect.UploadSuccessBean;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.presenter.public_interface.AddressData;
import com.zentaria.movinginspection.presenter.public_interface.SelectedType2Data;
import com.zentaria.movinginspection.presenter.public_interface.TimeData;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.movinginspection.utils.StringUtils;

import java.util.Map;

public interface ComprehensiveInspectionData extends TimeData, ExceptionTypesData, AddressData, SelectedType2Data {

    /**
     * The params are posted as-is to the insert endpoint, whatever they contain. No id check picks
     * between endpoints.
     */
    default void upLoadData(String url, Map<String, Object> params) {
        showLoading("上传中...");
        NetWorkUtils.getInstance().POST_JSON(url
                , "/mb/xck/oper/insert", params, new NetCallBack() {
                    @Override
                    public void onSuccess(String code, String response) {
                        // Unlike the other form mixins, this one dismisses the indicator first on
                        // success. uploadSuccess therefore runs with it already hidden.
                        dismissLoading();
                        // Only a parsed reply with a non-empty data id reaches uploadSuccess. An
                        // empty or malformed body falls through to "operation failed" with the
                        // server code.
                        if (!StringUtils.isEmpty(response)) {
                            UploadSuccessBean upLoadSuccess = GsonUtils.getGsonData(response, UploadSuccessBean.class);
                            if (upLoadSuccess != null
                                    && upLoadSuccess.getData() != null
                                    && upLoadSuccess != null
                                    && !StringUtils.isEmpty(upLoadSuccess.getData().getId())) {
                                uploadSuccess(upLoadSuccess.getData().getId());
                                return;
                            }
                        }
                        showFail("operation failed", code);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        dismissLoading();
                        showFail(code, msg);
                    }

                    @Override
                    public void onNoNet() {
                        dismissLoading();
                        showNetError();
                    }
                });
    }

    /**
     * Called with the non-empty id from a successful insert.
     */
    void uploadSuccess(String id);
}
