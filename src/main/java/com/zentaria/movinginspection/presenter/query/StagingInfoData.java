/*
 * A view contract for a temporary-storage screen whose default methods post the stored factory
 * code, plus an area when needed, to four endpoints and return results through abstract setters.
 * getSelectedData builds a two-level area picker from the select reply. getListData passes the
 * parsed index list straight on. querySelectedData and getListInfoData parse the reply only to
 * check it, then pass on the raw JSON string, or an empty string when its data list is empty.
 * Every callback branch closes the loading indicator before reporting. In the last three methods a
 * null parse result shows a generic error message.
 */
package com.zentaria.movinginspection.presenter.query;

import com.zentaria.movinginspection.base.BaseView;
import com.zentaria.movinginspection.beans.query.SelectedBean;
import com.zentaria.movinginspection.beans.query.StagingInfoDataBean;
import com.zentaria.movinginspection.beans.query.StagingInfoExcelDataBean;
import com.zentaria.movinginspection.beans.query.StagingInfoSelectedBean;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.publics.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface StagingInfoData extends BaseView {

    /**
     * Receives null for an empty reply, a missing or empty data list, a failure or no network.
     */
    void setAddressDataList(List<SelectedBean> addressDataList);


    default void getSelectedData(String mUrlMSG) {
        showLoading(null);
        Map<String, Object> params = new HashMap<>();
        String factoryCode = SPUtils.getFactoryCode();
        // Only the factory code is sent, under the key "factory".
        params.put("factory", factoryCode);
        String url = "/app/tempStorage/select";
        NetWorkUtils.getInstance().POST_JSON(mUrlMSG, url, params, new NetCallBack() {
            @Override
            public void onSuccess(String url, String response) {
                if (StringUtils.isEmpty(response)) {
                    dismissLoading();
                    setAddressDataList(null);
                } else {
                    StagingInfoSelectedBean selectedBean = GsonUtils.getGsonData(response, StagingInfoSelectedBean.class);
                    if (null == selectedBean
                            || null == selectedBean.getData()
                            || selectedBean.getData().isEmpty()) {
                        dismissLoading();
                        setAddressDataList(null);
                    } else {
                        List<SelectedBean> addressDataList = new ArrayList<>();
                        for (StagingInfoSelectedBean.DataBean dataBean : selectedBean.getData()) {
                            // The area string fills both fields of SelectedBean, so area "A1"
                            // becomes SelectedBean("A1", "A1", []). The empty list means an area
                            // with no children still appears as an entry.
                            SelectedBean addressBean =
                                    new SelectedBean(dataBean.getArea(), dataBean.getArea(), new ArrayList<>());
                            // A null or empty child list is skipped, leaving that area's second
                            // level empty.
                            if (null != dataBean.getChild() && !dataBean.getChild().isEmpty()) {
                                for (StagingInfoSelectedBean.DataBean.ChildBean childBean : dataBean.getChild()) {
                                    // Child areas are added directly to the public mTwoBeanList
                                    // field, again using the area string for both fields.
                                    addressBean.mTwoBeanList.add(new SelectedBean.TwoBean(childBean.getArea(), childBean.getArea()));
                                }
                            }
                            addressDataList.add(addressBean);
                        }
                        dismissLoading();
                        setAddressDataList(addressDataList);
                    }
                }
            }

            @Override
            public void onFail(String response, String msg) {
                dismissLoading();
                setAddressDataList(null);
                showFail(response, msg);
            }

            @Override
            public void onNoNet() {
                dismissLoading();
                setAddressDataList(null);
                showNetError();
            }
        });
    }


    /**
     * Receives either the whole raw response JSON or "" when the detail list is empty, so the view
     * must parse the string itself and treat "" as no rows.
     */
    void setSelectedData(String data);

    default void querySelectedData(String mUrlMSG, String areaCode) {
        showLoading(null);
        Map<String, Object> params = new HashMap<>();
        params.put("factory", SPUtils.getFactoryCode());
        // The area is sent under "areaCode" here, whereas getListInfoData uses the key "area".
        params.put("areaCode", areaCode);
        String url = "/app/tempStorage/areaDetail";
        NetWorkUtils.getInstance().POST_JSON(mUrlMSG, url, params, new NetCallBack() {
            @Override
            public void onSuccess(String url, String response) {
                // Parsing happens before dismissLoading, but the indicator is closed before any of
                // the outcomes below.
                StagingInfoExcelDataBean data = GsonUtils.getGsonData(response, StagingInfoExcelDataBean.class);
                dismissLoading();
                if (null == data) {
                    showFail("", "数据异常,请稍后重试或联系管理员!");
                } else {
                    if (null == data.getData() || data.getData().isEmpty()) {
                        setSelectedData("");
                    } else {
                        // The original response string is passed, not the parsed bean, so the view
                        // works from the same JSON.
                        setSelectedData(response);
                    }
                }
            }

            @Override
            public void onFail(String response, String msg) {
                dismissLoading();
                showFail(response, msg);
            }

            @Override
            public void onNoNet() {
                dismissLoading();
                showNetError();
            }
        });
    }

    /**
     * getListData does not check the contents of the data list, so this can receive null or an
     * empty list.
     */
    void setListData(List<StagingInfoDataBean.DataBean> data);

    default void getListData(String mUrlMSG) {
        showLoading(null);
        Map<String, Object> params = new HashMap<>();
        String factoryCode = SPUtils.getFactoryCode();
        params.put("factory", factoryCode);
        String url = "/app/tempStorage/index";
        NetWorkUtils.getInstance().POST_JSON(mUrlMSG, url, params, new NetCallBack() {
            @Override
            public void onSuccess(String url, String response) {
                // A null parse result is the only case treated as an error; an empty or missing
                // list still reaches setListData.
                StagingInfoDataBean data1 = GsonUtils.getGsonData(response, StagingInfoDataBean.class);
                if (null == data1) {
                    dismissLoading();
                    showFail("", "数据异常,请稍后重试或联系管理员!");
                } else {
                    dismissLoading();
                    // Unlike the other loaders, there is no empty check here, and the parsed list
                    // is handed over as is.
                    setListData(data1.getData());
                }
            }

            @Override
            public void onFail(String response, String msg) {
                dismissLoading();
                showFail(response, msg);
            }

            @Override
            public void onNoNet() {
                dismissLoading();
                showNetError();
            }
        });
    }

    /**
     * Receives the raw response JSON for the chosen area, or "" when its list is empty.
     */
    void setListInfoData(String data);

    default void getListInfoData(String mUrlMSG, String area) {
        showLoading(null);
        Map<String, Object> params = new HashMap<>();
        params.put("factory", SPUtils.getFactoryCode());
        // The area is sent under the key "area", not "areaCode".
        params.put("area", area);
        String url = "/app/tempStorage/areaList";
        NetWorkUtils.getInstance().POST_JSON(mUrlMSG, url, params, new NetCallBack() {
            @Override
            public void onSuccess(String url, String response) {
                // The reply is checked with the same StagingInfoDataBean type as the index reply,
                // so both endpoints are expected to share its data layout.
                StagingInfoDataBean data = GsonUtils.getGsonData(response, StagingInfoDataBean.class);
                dismissLoading();
                if (null == data) {
                    showFail("", "数据异常,请稍后重试或联系管理员!");
                } else {
                    if (null == data.getData() || data.getData().isEmpty()) {
                        // An empty string signals no rows. The view must tell it apart from JSON
                        // before parsing.
                        setListInfoData("");
                    } else {
                        setListInfoData(response);
                    }
                }
            }

            @Override
            public void onFail(String response, String msg) {
                dismissLoading();
                showFail(response, msg);
            }

            @Override
            public void onNoNet() {
                dismissLoading();
                showNetError();
            }
        });
    }
}
