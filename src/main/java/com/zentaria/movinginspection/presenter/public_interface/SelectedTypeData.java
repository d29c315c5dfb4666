/*
 * Fetches flat code/name option lists from two endpoints through
 * NetWorkUtils.getInstance().POST_JSON and reports them through setSelectedList, keyed by a type
 * code. getSelectedData queries "/tool/app/child/select" for a type code the caller gives.
 * getSelectedData2 queries "/tool/app/hiddenLevel/select" with the fixed type "YHCD". Both build
 * the request code by appending "-" and SPUtils.getFactoryName() to the type. Both show loading,
 * dismiss it on every outcome and report null on failure or no network.
 */
package com.zentaria.movinginspection.presenter.public_interface;

import com.zentaria.movinginspection.base.BaseView;
import com.zentaria.movinginspection.beans.query.IDandNameBean;
import com.zentaria.movinginspection.beans.query.SelectedTypeBean;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.utils.L;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.publics.util.SPUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface SelectedTypeData extends BaseView {
    //获取类型数据
    default void getSelectedData(String url, String codeType) {
        showLoading(null);
        Map<String, Object> map = new HashMap<>();
        // For example, codeType "ABC" with factory name "F1" sends code "ABC-F1". The key passed
        // back to setSelectedList is the bare codeType, not this combined value.
        map.put("code", codeType + "-" + SPUtils.getFactoryName());
        NetWorkUtils.getInstance().POST_JSON(url, "/tool/app/child/select", map, new NetCallBack() {
            @Override
            public void onSuccess(String result, String resultData) {
                dismissLoading();
                List<IDandNameBean> listData = null;
                // An empty response reports null. Otherwise the list is created before parsing, so
                // a response with zero entries gives an empty list.
                if (!StringUtils.isEmpty(resultData)) {
                    listData = new ArrayList<>();
                    try {
                        Gson gson = new Gson();
                        SelectedTypeBean data2Bean = gson.fromJson(resultData, SelectedTypeBean.class);
                        List<SelectedTypeBean.DataBean> dataBeans = data2Bean.getData();
                        for (SelectedTypeBean.DataBean dataBean : dataBeans) {
                            listData.add(new IDandNameBean(dataBean.getCode(), dataBean.getCodeTypeName()));
                        }
                    } catch (Exception e) {
                        L.e(url, "getSelectedData()-" + e);
                        // Parse errors go through this callback's own onFail, which cancels the
                        // url tag, dismisses loading again, reports null for codeType and shows
                        // the given message. The return then stops the success path from reporting
                        // a second time.
                        onFail("Error message", "Data parsing exception, please contact us and try again later!");
                        return;
                    }
                }
                setSelectedList(codeType, listData);
            }

            @Override
            public void onFail(String result, String resultData) {
                // Cancels any outstanding request tagged with url, then reports null under
                // codeType so the implementer learns that no list is available for that type.
                OkGo.getInstance().cancelTag(url);
                dismissLoading();
                setSelectedList(codeType, null);
                showFail(result, resultData);
            }

            @Override
            public void onNoNet() {
                OkGo.getInstance().cancelTag(url);
                dismissLoading();
                setSelectedList(codeType, null);
                showNetError();
            }
        });
    }

    //获取隐患层级数据
    default void getSelectedData2(String url) {
        showLoading(null);
        Map<String, Object> map = new HashMap<>();
        // The fixed type "YHCD" replaces a parameter, so with factory "F1" the code sent is
        // "YHCD-F1".
        map.put("code", "YHCD-" + SPUtils.getFactoryName());
        NetWorkUtils.getInstance().POST_JSON(url, "/tool/app/hiddenLevel/select", map, new NetCallBack() {
            @Override
            public void onSuccess(String result, String resultData) {
                dismissLoading();
                List<IDandNameBean> listData = null;
                if (!StringUtils.isEmpty(resultData)) {
                    listData = new ArrayList<>();
                    try {
                        Gson gson = new Gson();
                        SelectedTypeBean data2Bean = gson.fromJson(resultData, SelectedTypeBean.class);
                        List<SelectedTypeBean.DataBean> dataBeans = data2Bean.getData();
                        for (SelectedTypeBean.DataBean dataBean : dataBeans) {
                            listData.add(new IDandNameBean(dataBean.getCode(), dataBean.getCodeTypeName()));
                        }
                    } catch (Exception e) {
                        L.e(url, "getSelectedData2()-" + e);
                        // As in getSelectedData, onFail reports null under "YHCD" and shows this
                        // message, and the return prevents a second setSelectedList call.
                        onFail("Error message", "Data parsing exception, please contact us and try again later!");
                        return;
                    }
                }
                // Results are keyed by the fixed "YHCD", the same key both failure callbacks below
                // use. An implementer can tell these apart from getSelectedData results only when
                // that method's codeType is not "YHCD".
                setSelectedList("YHCD", listData);
            }

            @Override
            public void onFail(String result, String resultData) {
                OkGo.getInstance().cancelTag(url);
                dismissLoading();
                setSelectedList("YHCD", null);
                showFail(result, resultData);
            }

            @Override
            public void onNoNet() {
                OkGo.getInstance().cancelTag(url);
                dismissLoading();
                setSelectedList("YHCD", null);
                showNetError();
            }
        });
    }

    void setSelectedList(String code, List<IDandNameBean> data);
}
