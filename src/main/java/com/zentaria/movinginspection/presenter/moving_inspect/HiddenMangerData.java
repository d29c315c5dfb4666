/*
 * Mixin of default network methods for looking up hidden-danger descriptions by text and for
 * uploading a hidden-danger record. Implementers provide set隐患描述List and upLoadSuccess, and
 * inherit loading and error display from the combined interfaces. A successful upload calls
 * upLoadSuccess while the loading indicator is still showing. Failures dismiss it first.
 */
package com.zentaria.movinginspection.presenter.moving_inspect;

import com.zentaria.movinginspection.beans.moving_inspect.HiddenDangerListBean;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.presenter.public_interface.AddressData;
import com.zentaria.movinginspection.presenter.public_interface.SelectedTypeData;
import com.zentaria.movinginspection.presenter.public_interface.TimeData;
import com.zentaria.movinginspection.presenter.public_interface.UserInfoData;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.publics.util.SPUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface HiddenMangerData extends TimeData, SelectedTypeData, UserInfoData, AddressData {

    /**
     * The query text is passed back alongside the results, so the implementer can match a response
     * to the text that produced it.
     */
    void set隐患描述List(String text, List<HiddenDangerListBean.DataBean> data);

    void upLoadSuccess(String id);

    default void get隐患描述Info(String baseUrl, String text) {
        showLoading(null);
        Map<String, Object> map = new HashMap<>();
        map.put("value", text);
        NetWorkUtils.getInstance().POST_JSON(baseUrl, "/tool/app/getReferFrame", map, new NetCallBack() {
            @Override
            public void onSuccess(String message, String data) {
                dismissLoading();
                HiddenDangerListBean mGson = null;
                if (!StringUtils.isEmpty(data)) {
                    // Parsed with a fresh Gson instance, and the bean's data list is handed on as
                    // is. Empty data instead sends a null list with the same text.
                    mGson = new Gson().fromJson(data, HiddenDangerListBean.class);
                    set隐患描述List(text, mGson.getData());
                } else {
                    set隐患描述List(text, null);
                }
            }

            @Override
            public void onFail(String code, String errorMassage) {
                // Cancels any OkGo requests registered under the baseUrl tag before the failure is
                // shown. The no-network path does the same.
                OkGo.getInstance().cancelTag(baseUrl);
                dismissLoading();
                showFail(code, errorMassage);
            }

            @Override
            public void onNoNet() {
                OkGo.getInstance().cancelTag(baseUrl);
                dismissLoading();
                showNetError();
            }
        });
    }

    default void upLoadHiddenData(String baseUrl, Map<String, Object> map) {
        showLoading(null);
        // Adds the current user number and the factory name to the caller's map before sending.
        map.put("s_user_no", SPUtils.getUserEmpNo());
        map.put("site", SPUtils.getFactoryName());
        NetWorkUtils.getInstance().POST_JSON(baseUrl, "/app/rhsc/insert", map, new NetCallBack() {
            @Override
            public void onSuccess(String message, String data) {
                // The id is taken from the raw text by stripping the literal prefix {"data":" and
                // every "}. Example: {"data":"123"} becomes 123. {"data":""} becomes empty and is
                // reported as an upload failure.
                String mAllData = data.replace("{\"data\":\"", "");
                mAllData = mAllData.replace("\"}", "");
                if (StringUtils.isEmpty(mAllData)) {
                    dismissLoading();
                    showFail("", "上传失败,请稍后重试");
                } else {
                    // Loading stays visible here, and the implementer of upLoadSuccess dismisses
                    // it.
                    upLoadSuccess(mAllData);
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
