/*
 * Asks the server, through the static NetWorkUtils.POST_AWX call, for the scan permissions of the
 * signed-in employee, whose number comes from SPUtils, and hands the parsed list to the
 * implementing view. Failures go to showFail and a lost connection goes to showNetError. No
 * loading indicator is shown, so no path has anything to dismiss.
 */
package com.zentaria.movinginspection.presenter.public_interface;

import com.zentaria.movinginspection.base.BaseView;
import com.zentaria.movinginspection.beans.gsonbean.GetMobileInspectionScanPermitBean;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.publics.util.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the scan functions that the user may pick; nothing is shown when there are none.
 */
public interface CameraINterface extends BaseView {

    default void GetMobileInspectionScanPermit(String tag) {
        Map<String, Object> map = new HashMap<>();
        map.put("EmpNo", SPUtils.getUserEmpNo());
        map.put("Func", "GetMobileInspectionScanPermit");
        NetWorkUtils.POST_AWX(tag, map, new NetCallBack() {
            @Override
            public void onSuccess(String result, String resultData) {
                GetMobileInspectionScanPermitBean bean = GsonUtils.getGsonData(resultData, GetMobileInspectionScanPermitBean.class);
                // A body that doesn't parse, a null list and an empty list all end here without a
                // call, so the view keeps whatever it showed before.
                if (bean != null && bean.getList() != null && !bean.getList().isEmpty()) {
                    setMobileInspectionScanPermit(bean.getList());
                }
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

    void setMobileInspectionScanPermit(List<GetMobileInspectionScanPermitBean.ListBean> list);
}
