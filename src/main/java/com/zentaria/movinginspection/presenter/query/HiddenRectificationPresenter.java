/*
 * Fetches the rectification records for the logged-in user by posting the stored employee number
 * as s_user_no to the revise-data path. The parsed HiddenInfoBean data goes to
 * HiddenRectificationContract.View. The loading view is shown before the request and dismissed
 * first in every callback.
 */
package com.zentaria.movinginspection.presenter.query;

import com.zentaria.movinginspection.beans.query.HiddenInfoBean;
import com.zentaria.movinginspection.contract.query.HiddenRectificationContract;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.movinginspection.utils.L;
import com.zentaria.publics.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * desc:隐患整改Presenter
 */

public class HiddenRectificationPresenter implements HiddenRectificationContract.Presenter {

    /**
     * Set once in the constructor; every callback of the request reports to it.
     */
    private HiddenRectificationContract.View mView;

    public HiddenRectificationPresenter(HiddenRectificationContract.View mView) {
        this.mView = mView;
    }


    @Override
    public void getDataList(String tag) {
        mView.showLoading(null);

        Map<String, Object> map = new HashMap<>();
        map.put("s_user_no", SPUtils.getUserEmpNo());
        NetWorkUtils.getInstance().POST_JSON(tag, "/app/rhsc/getReviseData", map, new NetCallBack() {
            @Override
            public void onSuccess(String code, String response) {
                mView.dismissLoading();

                // Any exception while parsing the response or reading its data is logged and shown
                // as a generic failure. In that case setDataList is not called for the reply.
                try {
                    HiddenInfoBean bean = GsonUtils.getGsonData(response, HiddenInfoBean.class);
                    mView.setDataList(bean.getData());
                } catch (Exception e) {
                    L.e(tag, "getDataList()-" + e);
                    mView.showFail("Error message",
                            "Data is abnormal, please contact the administrator!");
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
