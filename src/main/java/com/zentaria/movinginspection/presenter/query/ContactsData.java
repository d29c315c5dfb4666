/*
 * Interface whose default getUserList searches users by employee name and delivers the parsed list
 * to the implementer through setUsersInfo. The request carries the signed-in user's employee
 * number from SPUtils plus the search text, and the response is parsed with Gson into
 * UsersListBean. The loading, failure and network-error hooks it calls are inherited through
 * UserInfoData and supplied by the implementing view.
 */
package com.zentaria.movinginspection.presenter.query;

import com.zentaria.movinginspection.beans.query.UsersListBean;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.presenter.public_interface.UserInfoData;
import com.zentaria.movinginspection.utils.L;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.publics.util.SPUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface ContactsData extends UserInfoData {

    /**
     * Called only with a non-empty list; blank, unparseable and empty responses go to showFail
     * instead.
     */
    void setUsersInfo(List<UsersListBean.DataBean> list);


    default void getUserList(String tag, String empName) {
        showLoading(null);
        Map<String, Object> map = new HashMap<>();
        map.put("s_user_no", SPUtils.getUserEmpNo());
        map.put("empName", empName);
        NetWorkUtils.getInstance().POST_JSON(tag, "/tool/app/getUserDeptByEmpName", map, new NetCallBack() {
            @Override
            public void onSuccess(String code, String result) {
                dismissLoading();
                // A blank body, a null bean, null data and an empty list all end in the same
                // no-data failure.
                if (StringUtils.isEmpty(result)) {
                    showFail("", "暂无数据");
                } else {
                    // Parsing errors are caught, logged under the request tag and turned into a
                    // generic failure message instead of escaping the callback.
                    try {
                        UsersListBean bean = new Gson().fromJson(result, UsersListBean.class);
                        if (bean == null || bean.getData() == null || bean.getData().isEmpty()) {
                            showFail("", "暂无数据");
                        } else {
                            setUsersInfo(bean.getData());
                        }
                    } catch (Exception e) {
                        L.e(tag, "getUserList()-" + e);
                        showFail("Error message",
                                "Data parsing exception, please contact the administrator");
                    }
                }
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
}
