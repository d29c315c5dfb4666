/*
 * A view contract whose default methods load data for a query screen and return the results
 * through its abstract setters. getSelectedData posts the stored employee number. It rebuilds the
 * reply's three-level floor tree as AddressDataBean objects and collects the work types into a
 * flat id-and-name list. queryData posts the caller's filters with the same employee number and
 * passes the result rows on. Each callback branch calls dismissLoading before it calls a setter,
 * showFail or showNetError, so the view's loading indicator is closed by the time results arrive.
 */
package com.zentaria.movinginspection.presenter.query;

import com.zentaria.movinginspection.base.BaseView;
import com.zentaria.movinginspection.beans.gsonbean.AddressDataBean;
import com.zentaria.movinginspection.beans.query.AGPGResultListBean;
import com.zentaria.movinginspection.beans.query.AGPGSelectedBean;
import com.zentaria.movinginspection.beans.query.IDandNameBean;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.publics.util.SPUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface SafetyPlatoonData extends BaseView {
    /**
     * Called only by queryData, and only with a non-null, non-empty list.
     */
    void setDataList(List<AGPGResultListBean.DataBean> dataList);


    /**
     * Receives null for an empty reply, a reply with no floors, a failure or no network, so
     * implementations must accept null.
     */
    void setAddressDataList(List<AddressDataBean> addressDataList);


    /**
     * Called only after a successful address build, right after setAddressDataList; it gets null
     * when the reply has no work types.
     */
    void setWorkDataList(List<IDandNameBean> workDataList);


    //获取地点及工班数据
    default void getSelectedData(String mUrlMSG) {
        showLoading(null);
        Map<String, Object> params = new HashMap<>();
        String user = SPUtils.getUserEmpNo();
        // The employee number is the only request parameter, sent under the key "user".
        params.put("user", user);
        String url = "/mb/aqpg/getSelect";
        NetWorkUtils.getInstance().POST_JSON(mUrlMSG, url, params, new NetCallBack() {
            @Override
            public void onSuccess(String url, String response) {
                if (StringUtils.isEmpty(response)) {
                    dismissLoading();
                    setAddressDataList(null);
                } else {
                    AGPGSelectedBean bean = new Gson().fromJson(response, AGPGSelectedBean.class);
                    // A missing or empty floor list counts as no data, so setWorkDataList is not
                    // called even if work types were returned.
                    if (null == bean || null == bean.getData() || null == bean.getData().getFloorVos() || bean.getData().getFloorVos().isEmpty()) {
                        dismissLoading();
                        setAddressDataList(null);
                    } else {
                        List<AddressDataBean> addressDataList = new ArrayList<>();
                        for (AGPGSelectedBean.DataBean.FloorVosBean floorBean : bean.getData().getFloorVos()) {
                            AddressDataBean addressDataBean = new AddressDataBean();
                            addressDataBean.setId(floorBean.getId());
                            addressDataBean.setName(floorBean.getName());
                            List<AddressDataBean.ChildBean> childBean = new ArrayList<>();
                            // Each floor's children become ChildBean entries, and their children
                            // become ChildBean2 entries holding only id and name. For example, one
                            // floor with two areas of three spots each gives one AddressDataBean
                            // with two ChildBean entries of three ChildBean2 each.
                            for (AGPGSelectedBean.DataBean.FloorVosBean.ChildBeanX child : floorBean.getChild()) {
                                AddressDataBean.ChildBean child1 = new AddressDataBean.ChildBean();
                                child1.setId(child.getId());
                                child1.setName(child.getName());
                                List<AddressDataBean.ChildBean.ChildBean2> childBean2 = new ArrayList<>();
                                for (AGPGSelectedBean.DataBean.FloorVosBean.ChildBeanX.ChildBean child2 : child.getChild()) {
                                    childBean2.add(new AddressDataBean.ChildBean.ChildBean2(child2.getId(), child2.getName()));
                                }
                                child1.setChild(childBean2);
                                childBean.add(child1);
                            }
                            addressDataBean.setChild(childBean);
                            addressDataList.add(addressDataBean);
                        }
                        // Stays null when work types are absent or empty, and that null is what
                        // setWorkDataList receives.
                        List<IDandNameBean> workDataList = null;
                        if (null != bean.getData().getWorkTypes() && !bean.getData().getWorkTypes().isEmpty()) {
                            workDataList = new ArrayList<>();
                            for (AGPGSelectedBean.DataBean.WorkTypesBean workType : bean.getData().getWorkTypes()) {
                                workDataList.add(new IDandNameBean(workType.getId(), workType.getName()));
                            }
                        }
                        // The address tree is delivered before the work list, so a view that links
                        // the two pickers gets addresses first.
                        dismissLoading();
                        setAddressDataList(addressDataList);
                        setWorkDataList(workDataList);
                    }
                }
            }

            @Override
            public void onFail(String response, String msg) {
                dismissLoading();
                // The address list is cleared before the error is shown, so the view can reset its
                // picker.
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
     * Writes "user" into the caller's map, replacing any existing entry. The map must therefore be
     * mutable and is changed after the call.
     */
    default void queryData(String mUrlMSG, Map<String, Object> params) {
        showLoading(null);
        String user = SPUtils.getUserEmpNo();
        params.put("user", user);
        String url = "/mb/aqpg/list";
        NetWorkUtils.getInstance().POST_JSON(mUrlMSG, url, params, new NetCallBack() {
            @Override
            public void onSuccess(String url, String response) {
                // Unlike getSelectedData, the indicator is closed before parsing, so every outcome
                // below runs with it already dismissed.
                dismissLoading();
                if (StringUtils.isEmpty(response)) {
                    showFail("", "暂无数据");
                } else {
                    AGPGResultListBean bean = new Gson().fromJson(response, AGPGResultListBean.class);
                    // A null or empty data list shows the "no data" message, and setDataList is
                    // not called.
                    if (null == bean.getData() || bean.getData().isEmpty()) {
                        showFail("", "暂无数据");
                    } else {
                        setDataList(bean.getData());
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
