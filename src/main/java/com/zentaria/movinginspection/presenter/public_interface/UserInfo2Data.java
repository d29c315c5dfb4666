/*
 * Looks up one person at "/tool/app/getEmployeeInfoByEmpNo" by card type and either a card ID or
 * an employee number, and delivers the record through setUserInfo2. getUserInfo2 shows loading and
 * posts the current user's employee number together with the two query values. Every outcome
 * dismisses loading and calls setUserInfo2. Whenever no usable record is found, it passes null
 * alongside a showFail or showNetError message.
 */
package com.zentaria.movinginspection.presenter.public_interface;

import com.zentaria.movinginspection.base.BaseView;
import com.zentaria.movinginspection.beans.query.UserData2Bean;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.utils.L;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.publics.util.SPUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public interface UserInfo2Data extends BaseView {
    /**
     * 根据不同类型的人员类型或工号查询人员信息2
     *
     * @param requestUrl 网络请求url(标记)
     * @param 人员类型       卡类型
     * @param 用户人员ID     卡ID或工号
     */
    default void getUserInfo2(String requestUrl, String 人员类型, String 用户人员ID) {
        showLoading(null);
        Map<String, Object> map = new HashMap<>();
        map.put("s_user_no", SPUtils.getUserEmpNo());
        // empNo carries 用户人员ID and cardType carries 人员类型. s_user_no is the employee number stored
        // in SPUtils for the current user.
        map.put("empNo", 用户人员ID);
        map.put("cardType", 人员类型);
        NetWorkUtils.getInstance().POST_JSON(requestUrl, "/tool/app/getEmployeeInfoByEmpNo", map, new NetCallBack() {
            @Override
            public void onSuccess(String result, String resultData) {
                dismissLoading();
                if (StringUtils.isEmpty(resultData)) {
                    setUserInfo2(null);
                    showFail("", "\u6682\u65e0\u6570\u636e");
                } else {
                    try {
                        Gson gson = new Gson();
                        UserData2Bean userData2Bean = gson.fromJson(resultData, UserData2Bean.class);
                        if (userData2Bean != null && userData2Bean.getData() != null) {
                            UserData2Bean.DataBean dataBean = userData2Bean.getData();
                            // A record counts as found only when getIllegalId is non-empty. A data
                            // object without it is treated as no data.
                            if (dataBean != null && !StringUtils.isEmpty(dataBean.getIllegalId())) {
                                // The queried 用户人员ID is written into the record's empNo before
                                // delivery, so the implementer sees the value it asked with
                                // whatever the server put there.
                                dataBean.setEmpNo(用户人员ID);
                                setUserInfo2(dataBean);
                            } else {
                                setUserInfo2(null);
                                showFail("", "\u6682\u65e0\u6570\u636e");
                            }
                        } else {
                            setUserInfo2(null);
                            showFail("", "\u6682\u65e0\u6570\u636e");
                        }
                    } catch (Exception e) {
                        // Parse failures also end with setUserInfo2(null), followed by a generic
                        // error message.
                        L.e(requestUrl, "getUserInfo2()-" + e);
                        setUserInfo2(null);
                        showFail("Error message", "Data parsing exception, please contact the administrator");
                    }
                }
            }

            @Override
            public void onFail(String result, String resultData) {
                dismissLoading();
                // On request failure or no network, null is delivered before the message so the
                // implementer can reset its display.
                setUserInfo2(null);
                showFail(result, resultData);
            }

            @Override
            public void onNoNet() {
                dismissLoading();
                setUserInfo2(null);
                showNetError();
            }
        });
    }

    void setUserInfo2(UserData2Bean.DataBean info);
}
