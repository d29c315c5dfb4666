/*
 * Serves a contact lookup: loads the area list for a picker, then queries backbone contacts by
 * name and gate-post contacts by area and location. Each method shows the loading view and posts a
 * JSON map carrying the stored employee number. Every callback dismisses the loading view before
 * passing data or errors to QueryStaffContract.View. The two contact queries send nothing when no
 * employee number is stored, while the area query sends whatever is stored. Contact replies are
 * passed on as raw response strings together with the server code.
 */
package com.zentaria.movinginspection.presenter.query;

import com.zentaria.movinginspection.beans.query.AddressBean2;
import com.zentaria.movinginspection.beans.query.IDandNameBean;
import com.zentaria.movinginspection.contract.query.QueryStaffContract;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.publics.util.SPUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryStaffPresenter implements QueryStaffContract.Presenter {

    /**
     * Set once in the constructor; receives every loading, result and error call.
     */
    private QueryStaffContract.View mView;

    public QueryStaffPresenter(QueryStaffContract.View mView) {
        this.mView = mView;
    }


    @Override
    public void getAddressData(String tag) {
        mView.showLoading(null);

        Map<String, Object> map = new HashMap<>();
        map.put("s_user_no", SPUtils.getUserEmpNo());
        NetWorkUtils.getInstance().POST_JSON(tag, "/contact/area/select", map, new NetCallBack() {
            @Override
            public void onSuccess(String code, String response) {
                mView.dismissLoading();

                // The list starts empty rather than null, so an empty body or empty data gives the
                // view an empty list.
                List<IDandNameBean> list = new ArrayList<>();
                if (!StringUtils.isEmpty(response)) {
                    // Each row's id becomes the id and its area text becomes the name shown in the
                    // picker.
                    List<AddressBean2.DataBean> temp = new Gson().fromJson(response, AddressBean2.class).getData();
                    if (temp != null && !temp.isEmpty()) {
                        for (AddressBean2.DataBean dataBean : temp) {
                            IDandNameBean bean = new IDandNameBean();
                            bean.setId(dataBean.getId());
                            bean.setName(dataBean.getArea());
                            list.add(bean);
                        }
                    }
                }
                // The server's response code travels with the list, so the view can act on both.
                mView.setAddressData(code, list);
            }

            @Override
            public void onFail(String code, String msg) {
                mView.dismissLoading();

                mView.showFail(code, msg);
            }

            @Override
            public void onNoNet() {
                mView.dismissLoading();

                mView.showNetError();
            }
        });
    }

    @Override
    public void getBackboneData(String tag, String keyword) {
        mView.showLoading(null);

        Map<String, Object> map = new HashMap<>();

        String userEmpNo = SPUtils.getUserEmpNo();

        // An empty or missing employee number ends the call before any request: loading is closed
        // and a tip is shown.
        if (StringUtils.isEmpty(userEmpNo)) {
            mView.dismissLoading();

            mView.showFail("Kind tips", "User account is empty");
            return;
        }
        map.put("s_user_no", userEmpNo);
        // The keyword is sent unchanged as name, including when it is empty or null.
        map.put("name", keyword);
        NetWorkUtils.getInstance().POST_JSON(tag, "/contact/backboneTel/get", map, new NetCallBack() {
            @Override
            public void onSuccess(String code, String response) {
                mView.dismissLoading();

                mView.setBackboneData(code, response);
            }

            @Override
            public void onFail(String code, String msg) {
                mView.dismissLoading();

                mView.showFail(code, msg);
            }

            @Override
            public void onNoNet() {
                mView.dismissLoading();

                mView.showNetError();
            }
        });

    }

    @Override
    public void getGatepostData(String tag, String region, String gate) {
        mView.showLoading(null);

        Map<String, Object> map = new HashMap<>();
        String userEmpNo = SPUtils.getUserEmpNo();
        // Same guard as getBackboneData: no stored employee number means no request is sent.
        if (StringUtils.isEmpty(userEmpNo)) {
            mView.dismissLoading();

            mView.showFail("Kind tips", "User account is empty");
            return;
        }
        map.put("s_user_no", userEmpNo);
        // The selected region and gate go out as area and location respectively.
        map.put("area", region);
        map.put("location", gate);
        NetWorkUtils.getInstance().POST_JSON(tag, "/contact/gateWayTel/get", map, new NetCallBack() {
            @Override
            public void onSuccess(String code, String response) {
                mView.dismissLoading();

                mView.setGatepostData(code, response);
            }

            @Override
            public void onFail(String code, String msg) {
                mView.dismissLoading();

                mView.showFail(code, msg);
            }

            @Override
            public void onNoNet() {
                mView.dismissLoading();

                mView.showNetError();
            }
        });

    }
}
