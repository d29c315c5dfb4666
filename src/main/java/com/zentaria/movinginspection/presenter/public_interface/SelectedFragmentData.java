/*
 * Fetches the places under a parent place and hands them to set地点InfoData as ID/name pairs.
 * get地点InfoData shows a loading indicator and posts the parent name with fixed request parameters
 * through NetWorkUtils.POST_AWX_MOVING. Every callback dismisses the indicator first. Success
 * always ends in set地点InfoData, while failure and no network go only to showFail or showNetError,
 * so set地点InfoData is not called on those paths.
 */
package com.zentaria.movinginspection.presenter.public_interface;

import com.zentaria.movinginspection.beans.gsonbean.FourAddressBean;
import com.zentaria.movinginspection.beans.query.IDandNameBean;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface SelectedFragmentData extends AddressData {

    /**
     * 获取地点信息
     *
     * @param url 网络请求url(标记)
     * @param 地点  上级地点
     */
    default void get地点InfoData(String url, String 地点) {
        showLoading(null);
        Map<String, Object> map = new HashMap<>();
        map.put("point_name", 地点);
        map.put("apiID", "ffff-1699438034608-1020912128-1130");
        map.put("userKey", "YOUR_USER_KEY");
        NetWorkUtils.POST_AWX_MOVING(url, map, new NetCallBack() {
            @Override
            public void onSuccess(String result, String resultData) {
                dismissLoading();
                FourAddressBean addressBean = GsonUtils.getGsonData(resultData, FourAddressBean.class);
                List<IDandNameBean> data = null;
                // A null parse result, a null list or an empty list all leave data null, so the
                // implementer gets null rather than an empty list when nothing is found.
                if (addressBean != null && addressBean.getData() != null && !addressBean.getData().isEmpty()) {
                    //名称同时用作code
                    data = new ArrayList<>();
                    for (String info : addressBean.getData()) {
                        // Each place string is both ID and name, e.g. a returned "A" becomes the
                        // pair ("A", "A").
                        IDandNameBean nativePlaceBean = new IDandNameBean(info, info);
                        data.add(nativePlaceBean);
                    }
                }
                set地点InfoData(data);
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

    void set地点InfoData(List<IDandNameBean> data);
}
