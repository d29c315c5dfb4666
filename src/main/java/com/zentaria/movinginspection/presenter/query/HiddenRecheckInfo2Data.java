/*
 * Interface whose default getData fetches one record's details by hiddenNumber from the
 * getZgDetail endpoint and hands the parsed DataBean to the implementing view's setDataInfo.
 * Loading shown at the start is dismissed first in every callback branch.
 */
package com.zentaria.movinginspection.presenter.query;

import com.zentaria.movinginspection.base.BaseView;
import com.zentaria.movinginspection.beans.query.HiddenRecheckInfo2Bean;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.utils.StringUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public interface HiddenRecheckInfo2Data extends BaseView {

    /**
     * Called only with non-null data; a blank body or null data shows the no-data failure instead.
     */
    void setDataInfo(HiddenRecheckInfo2Bean.DataBean b);


    default void getData(String tag, String hiddenNumber) {
        showLoading(null);
        Map<String, Object> map = new HashMap<>();
        map.put("hiddenNumber", hiddenNumber);
        NetWorkUtils.getInstance().POST_JSON(tag, "/app/rhsc/getZgDetail", map, new NetCallBack() {
            @Override
            public void onSuccess(String code, String result) {
                dismissLoading();
                if (StringUtils.isEmpty(result)) {
                    showFail("", "暂无数据");
                } else {
                    // Parsed with a new Gson instance; the bean's data field then decides between
                    // showing the record and the no-data message.
                    HiddenRecheckInfo2Bean bean = new Gson().fromJson(result, HiddenRecheckInfo2Bean.class);
                    if (bean.getData() == null) {
                        showFail("", "暂无数据");
                    } else {
                        setDataInfo(bean.getData());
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
