/*
 * Loads option lists and recheck records for a recheck screen through HiddenRecheckContract.View.
 * Each public method shows the loading view and posts a JSON map to a server path via
 * NetWorkUtils. In every callback it dismisses the loading view first, then hands the view a
 * result, a failure or a no-network signal. The address and option-list methods turn server rows
 * into IDandNameBean id/name pairs, while getDataList passes the parsed HiddenInfoBean data
 * straight through. The only state is the view reference, so overlapping calls each dismiss the
 * loading view when their own reply arrives.
 */
package com.zentaria.movinginspection.presenter.query;

import com.zentaria.movinginspection.beans.query.AddressBean2;
import com.zentaria.movinginspection.beans.query.HiddenInfoBean;
import com.zentaria.movinginspection.beans.query.IDandNameBean;
import com.zentaria.movinginspection.beans.query.SelectedTypeBean;
import com.zentaria.movinginspection.contract.query.HiddenRecheckContract;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.movinginspection.utils.L;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.publics.util.SPUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HiddenRecheckPresenter implements HiddenRecheckContract.Presenter {

    /**
     * Receives every loading, result and error call; set once in the constructor and never
     * replaced.
     */
    private HiddenRecheckContract.View mView;

    public HiddenRecheckPresenter(HiddenRecheckContract.View mView) {
        this.mView = mView;
    }


    @Override
    public void getAddressList(String tag) {
        // Fetches the area list for the current user, sending the employee number stored in
        // SPUtils as s_user_no.
        mView.showLoading(null);

        Map<String, Object> map = new HashMap<>();
        map.put("s_user_no", SPUtils.getUserEmpNo());
        NetWorkUtils.getInstance().POST_JSON(tag, "/contact/area/select", map, new NetCallBack() {
            @Override
            public void onSuccess(String code, String response) {
                mView.dismissLoading();

                // The list stays null when the response body is empty, so setAddressList then
                // receives null. A non-empty body whose data is null or empty yields an empty
                // list.
                List<IDandNameBean> list = null;
                if (StringUtils.isEmpty(response)) {
                } else {
                    list = new ArrayList<>();
                    // Each DataBean becomes one IDandNameBean: its id becomes the id and its area
                    // text becomes the name.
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
                mView.setAddressList(list);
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
    public void getSelectedList(String tag, String type) {
        mView.showLoading(null);

        Map map = new HashMap();
        // The code value joins the option type and the factory name with a hyphen; for example,
        // type "YHCD" and factory name "F1" give "YHCD-F1".
        map.put("code", type + "-" + SPUtils.getFactoryName());
        NetWorkUtils.getInstance().POST_JSON(tag, "/tool/app/child/select", map, new NetCallBack() {
            @Override
            public void onSuccess(String code, String response) {
                mView.dismissLoading();

                List<IDandNameBean> list = null;
                if (StringUtils.isEmpty(response)) {
                } else {
                    list = new ArrayList<>();
                    // If parsing throws, the view first gets a failure message. The rows added
                    // before the exception are still delivered by the switch below.
                    try {
                        SelectedTypeBean bean = new Gson().fromJson(response, SelectedTypeBean.class);
                        List<SelectedTypeBean.DataBean> data = bean.getData();
                        for (SelectedTypeBean.DataBean dataBean : data) {
                            list.add(new IDandNameBean(dataBean.getCode(), dataBean.getCodeTypeName()));
                        }
                    } catch (Exception e) {
                        L.e(tag, "getSelectedList()-" + e);
                        mView.showFail("", "Data parsing exception, please contact the administrator");
                    }
                }


                // Routes the list to the setter that matches the type: JCLB, YHCD, or YHLX, which
                // goes to setYHLBList. Any other type reaches no setter, so the view only sees the
                // loading dismissal.
                switch (type) {
                    case "JCLB":
                        mView.setJCLBList(list);
                        break;

                    case "YHCD":
                        mView.setYHCDList(list);

                        break;

                    case "YHLX":
                        mView.setYHLBList(list);
                        break;

                }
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
    public void getSelectedList2(String tag) {
        // Parses replies the same way as getSelectedList, but posts to the hiddenLevel path with
        // the type fixed to YHCD. Its result always goes to setYHCDList.
        mView.showLoading(null);

        Map map = new HashMap();
        map.put("code", "YHCD-" + SPUtils.getFactoryName());
        NetWorkUtils.getInstance().POST_JSON(tag, "/tool/app/hiddenLevel/select", map, new NetCallBack() {
            @Override
            public void onSuccess(String code, String response) {
                mView.dismissLoading();

                List<IDandNameBean> list = null;
                if (StringUtils.isEmpty(response)) {
                } else {
                    list = new ArrayList<>();
                    try {
                        SelectedTypeBean bean = new Gson().fromJson(response, SelectedTypeBean.class);
                        List<SelectedTypeBean.DataBean> data = bean.getData();
                        for (SelectedTypeBean.DataBean dataBean : data) {
                            list.add(new IDandNameBean(dataBean.getCode(), dataBean.getCodeTypeName()));
                        }
                    } catch (Exception e) {
                        L.e(tag, "getSelectedList2()-" + e);
                        mView.showFail("", "Data parsing exception, please contact the administrator");
                    }
                }
                // Receives null when the body was empty, or a partial list if parsing failed after
                // some rows.
                mView.setYHCDList(list);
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
    public void getDataList(String tag, Map<String, Object> maps) {
        mView.showLoading(null);

        // Writes the inspector employee number into the caller's own map, so the map passed in
        // must be mutable. This also replaces any value the caller already put under that key.
        maps.put("inspenctor_empno", SPUtils.getUserEmpNo());
        NetWorkUtils.getInstance().POST_JSON(tag, "/app/rhsc/getFcCheckData", maps, new NetCallBack() {
            @Override
            public void onSuccess(String code, String response) {
                mView.dismissLoading();

                // Any exception while parsing or reading the data, including a null bean, is
                // logged. It is reported through showFail, so setDataList is not called for that
                // reply.
                try {
                    HiddenInfoBean bean = GsonUtils.getGsonData(response, HiddenInfoBean.class);
                    mView.setDataList(bean.getData());
                } catch (Exception e) {
                    L.e(tag, "getDataList()" + e);
                    mView.showFail("Error message", "Data is abnormal, please contact the administrator!");
                }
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
