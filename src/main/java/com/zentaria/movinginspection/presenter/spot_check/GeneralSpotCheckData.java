/*
 * Drives a general spot-check form through three server calls and the abstract setters that
 * receive their results. get表名称List loads the selectable table names for the current user and
 * converts each entry into an IDandNameBean before calling set表名称List. get点检项目List loads the check
 * items for a chosen code and passes them to set点检项目List. upLoadData posts the filled form to the
 * insert endpoint and hands the returned sjId to upLoadSuccess. Loading, failure and network-error
 * display come from the parent interfaces.
 */
package com.zentaria.movinginspection.presenter.spot_check;

import com.zentaria.movinginspection.beans.moving_inspect.UploadSuccessBean;
import com.zentaria.movinginspection.beans.query.IDandNameBean;
import com.zentaria.movinginspection.beans.spot_check.CheckRecyclerViewEntity;
import com.zentaria.movinginspection.beans.spot_check.GeneralSpotCheckEntity;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.presenter.public_interface.SelectedType2Data;
import com.zentaria.movinginspection.presenter.public_interface.TimeData;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.publics.util.SPUtils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface GeneralSpotCheckData extends TimeData, SelectedType2Data {

    default void get表名称List(String tag) {
        showLoading(null);
        Map<String, Object> map = new HashMap<>();
        // The current user's employee number is sent under the key id, not a record id.
        map.put("id", SPUtils.getUserEmpNo());
        NetWorkUtils.getInstance().POST_JSON(tag, "/areaTallyAPP/selectCheckNameList", map, new NetCallBack() {
            @Override
            public void onSuccess(String tag, String result) {
                GeneralSpotCheckData.this.dismissLoading();
                // A blank body, a failed parse or an empty list all end in set表名称List(null), so
                // the implementer must treat null as no table names.
                if (!StringUtils.isEmpty(result)) {
                    GeneralSpotCheckEntity gsonData = GsonUtils.getGsonData(result, GeneralSpotCheckEntity.class);
                    if (gsonData != null && gsonData.getData() != null && !gsonData.getData().isEmpty()) {
                        List<GeneralSpotCheckEntity.DataBean> data = gsonData.getData();
                        List<IDandNameBean> list = new ArrayList<>();
                        for (GeneralSpotCheckEntity.DataBean dataBean : data) {
                            // Each entry's value becomes the bean's first argument and its label
                            // the second, so an entry with value 3 and label A yields
                            // IDandNameBean(3, A), order kept.
                            list.add(new IDandNameBean(dataBean.getValue(), dataBean.getLabel()));
                        }
                        GeneralSpotCheckData.this.set表名称List(list);
                        return;
                    }
                }
                GeneralSpotCheckData.this.set表名称List(null);
            }

            @Override
            public void onFail(String err, String errMsg) {
                // Unlike a blank or empty response, a request failure does not call set表名称List, so
                // the previous list stays as it was.
                GeneralSpotCheckData.this.dismissLoading();
                GeneralSpotCheckData.this.showFail(err, errMsg);
            }

            @Override
            public void onNoNet() {
                GeneralSpotCheckData.this.dismissLoading();
                GeneralSpotCheckData.this.showNetError();
            }
        });
    }


    default void get点检项目List(String tag, String code) {
        showLoading(null);
        Map<String, Object> map = new HashMap<>();
        // The code is sent as pcode, so the endpoint returns the check items under that parent
        // code.
        map.put("pcode", code);
        NetWorkUtils.getInstance().POST_JSON(tag, "/tool/app/select", map, new NetCallBack() {
            @Override
            public void onSuccess(String tag, String result) {
                GeneralSpotCheckData.this.dismissLoading();
                // Blank, unparsable or empty responses all end in set点检项目List(null), matching the
                // failure paths below.
                if (!StringUtils.isEmpty(result)) {
                    CheckRecyclerViewEntity gsonData = GsonUtils.getGsonData(result, CheckRecyclerViewEntity.class);
                    if (gsonData != null && gsonData.getData() != null && !gsonData.getData().isEmpty()) {
                        GeneralSpotCheckData.this.set点检项目List(gsonData.getData());
                        return;
                    }
                }
                GeneralSpotCheckData.this.set点检项目List(null);
            }

            @Override
            public void onFail(String err, String errMsg) {
                // Any other request still queued under this tag is cancelled before the list is
                // cleared, so a late response cannot refill it after the failure.
                OkGo.getInstance().cancelTag(tag);
                GeneralSpotCheckData.this.dismissLoading();
                GeneralSpotCheckData.this.set点检项目List(null);
                GeneralSpotCheckData.this.showFail(err, errMsg);
            }

            @Override
            public void onNoNet() {
                OkGo.getInstance().cancelTag(tag);
                GeneralSpotCheckData.this.dismissLoading();
                // The item list is cleared here as on request failure, so the view never keeps
                // items from a previous code after a network error.
                GeneralSpotCheckData.this.set点检项目List(null);
                GeneralSpotCheckData.this.showNetError();
            }
        });
    }

    default void upLoadData(String tag, Map<String, Object> map) {
        // There is no temporary-save mode here; every call posts to the insert endpoint.
        showLoading("上传中...");
        NetWorkUtils.getInstance().POST_JSON(tag, "/areaTallyAPP/insert", map, new NetCallBack() {

            @Override
            public void onSuccess(String tag, String result) {
                // Loading is dismissed before the result is read, so unlike the other spot-check
                // uploads it is already hidden when upLoadSuccess runs.
                GeneralSpotCheckData.this.dismissLoading();
                if (!StringUtils.isEmpty(result)) {
                    UploadSuccessBean gsonData = GsonUtils.getGsonData(result, UploadSuccessBean.class);
                    // The success marker here is sjId, not checkEventId; an empty sjId counts as
                    // failure.
                    if (gsonData != null && gsonData.getData() != null && !StringUtils.isEmpty(gsonData.getData().getSjId())) {
                        GeneralSpotCheckData.this.upLoadSuccess(gsonData.getData().getSjId());
                        return;
                    }
                }
                GeneralSpotCheckData.this.showFail("operation failed", tag);
            }

            @Override
            public void onFail(String err, String errMsg) {
                GeneralSpotCheckData.this.dismissLoading();
                GeneralSpotCheckData.this.showFail(err, errMsg);
            }

            @Override
            public void onNoNet() {
                GeneralSpotCheckData.this.dismissLoading();
                GeneralSpotCheckData.this.showNetError();
            }
        });
    }

    /**
     * Receives the converted table names, or null when the response had none.
     */
    void set表名称List(List<IDandNameBean> list);

    /**
     * Receives the check items for the requested code, or null on an empty response, a failed
     * request or no network.
     */
    void set点检项目List(List<CheckRecyclerViewEntity.DataBean> list);

    /**
     * Called only when the insert response carries a non-empty sjId.
     */
    void upLoadSuccess(String sjId);
}
