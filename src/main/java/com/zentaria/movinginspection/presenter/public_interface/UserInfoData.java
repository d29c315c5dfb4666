/*
 * Looks up person information at "/api/employeeInformation/select" by card type and either a card
 * ID or an employee number, and passes the returned record to setUserInfo. getUserInfo calls
 * setUserInfo only on a successful parse with non-null data. Empty bodies, missing data, parse
 * errors, failures and no network are reported only through showFail or showNetError, so
 * setUserInfo never receives null from this method. Loading is shown at the start and dismissed on
 * every outcome.
 */
package com.zentaria.movinginspection.presenter.public_interface;

import com.zentaria.movinginspection.base.BaseView;
import com.zentaria.movinginspection.beans.query.UserDataBean;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.utils.L;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.publics.util.SPUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public interface UserInfoData extends BaseView {
    default void getUserInfo(String URL, String 人员类型, String 用户人员ID) {
        showLoading(null);
        Map<String, Object> map = new HashMap<>();
        // The request carries the current user's employee number from SPUtils plus the queried ID
        // and card type.
        map.put("s_user_no", SPUtils.getUserEmpNo());
        map.put("empNo", 用户人员ID);
        map.put("cardType", 人员类型);
        NetWorkUtils.getInstance().POST_JSON(URL, "/api/employeeInformation/select", map, new NetCallBack() {
            @Override
            public void onSuccess(String result, String resultData) {
                dismissLoading();
                if (StringUtils.isEmpty(resultData)) {
                    showFail("", "\u6682\u65e0\u6570\u636e");
                } else {
                    try {
                        Gson gson = new Gson();
                        UserDataBean userDataBean = gson.fromJson(resultData, UserDataBean.class);
                        // Any non-null data is accepted without further checks, whereas
                        // getUserInfo2 also requires a non-empty illegal ID.
                        if (userDataBean != null && userDataBean.getData() != null) {
                            setUserInfo(userDataBean.getData());
                        } else {
                            showFail("", "\u6682\u65e0\u6570\u636e");
                        }
                    } catch (Exception e) {
                        // A malformed body leaves setUserInfo uncalled and shows a generic parsing
                        // error.
                        L.e(URL, "getUserInfo()-" + e);
                        showFail("Error message", "Data parsing exception, please contact the administrator");
                    }
                }
            }

            @Override
            public void onFail(String result, String resultData) {
                dismissLoading();
                showFail(result, resultData);
            }

            @Override
            public void onNoNet() {
                dismissLoading();
                showNetError();
            }
        });
    }

    void setUserInfo(UserDataBean.DataBean info);
}
