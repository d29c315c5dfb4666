/*
 * Loads the current user's temporarily stored entries from a list endpoint the caller chooses and
 * passes them to setDataList together with that endpoint. getDataList posts the user's employee
 * number from SPUtils through NetWorkUtils.getInstance().POST_JSON. It neither shows nor dismisses
 * a loading indicator. Failures go only to showFail or showNetError, without a setDataList call.
 */
package com.zentaria.movinginspection.presenter.public_interface;

import com.zentaria.movinginspection.base.BaseView;
import com.zentaria.movinginspection.beans.recyclerviewbean.TemporaryStorageBean;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.publics.util.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface TemporaryStorageData extends BaseView {
    /**
     * 获取暂存数据的List
     *
     * @param requestUrl 网络请求url(标记)
     * @param 列表接口       列表接口url
     */
    default void getDataList(String requestUrl, String 列表接口) {
        Map<String, Object> map = new HashMap<>();
        map.put("s_user_no", SPUtils.getUserEmpNo());
        // 列表接口 is used as the endpoint path and is passed back to setDataList, so one implementer
        // can tell apart results from several list endpoints.
        NetWorkUtils.getInstance().POST_JSON(requestUrl, 列表接口, map, new NetCallBack() {
            @Override
            public void onSuccess(String result, String resultData) {
                List<TemporaryStorageBean.DataBean> data = null;
                // An empty response and a null parse result are treated alike: both deliver null.
                if (!StringUtils.isEmpty(resultData)) {
                    TemporaryStorageBean data2Bean = GsonUtils.getGsonData(resultData, TemporaryStorageBean.class);
                    data = data2Bean == null ? null : data2Bean.getData();
                }
                setDataList(data, 列表接口);
            }

            @Override
            public void onFail(String result, String resultData) {
                showFail(result, resultData);
            }

            @Override
            public void onNoNet() {
                showNetError();
            }
        });
    }

    void setDataList(List<TemporaryStorageBean.DataBean> data, String 接口);
}
