/*
 * Presenter that fills the view's user info for an employee number and then loads that employee's
 * certificate list. getUserInfoByEmpNo posts to the employee-info endpoint and, on success or
 * failure, chains into the private getData. getData posts through PostJsonAKD with a fixed Func
 * and passes the parsed list to the view. The two requests run in that order, except when there is
 * no network, where the chain stops after the first call.
 */
package com.zentaria.movinginspection.presenter.query;

import com.zentaria.movinginspection.beans.PersonInfoDetailBean;
import com.zentaria.movinginspection.beans.query.EHSPapersBean;
import com.zentaria.movinginspection.contract.query.EHSPapersContract;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.publics.util.SPUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class EHSPapersPresenter implements EHSPapersContract.Presenter {

    private EHSPapersContract.View mView;

    public EHSPapersPresenter(EHSPapersContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void getUserInfoByEmpNo(String tag, String emp) {
        Map<String, Object> map = new HashMap<>();
        map.put("s_user_no", SPUtils.getUserEmpNo());
        map.put("empNo", emp);
        mView.showLoading(null);
        NetWorkUtils.getInstance().POST_JSON(tag, "/tool/app/getEmployeeInfoByEmpNo", map, new NetCallBack() {
            @Override
            public void onSuccess(String code, String result) {
                // getData starts before the user info is applied, so the certificate request runs
                // whatever this response contains.
                getData(tag, emp);
                if (!StringUtils.isEmpty(result)) {
                    PersonInfoDetailBean bean = GsonUtils.getGsonData(result, PersonInfoDetailBean.class);
                    // A null data field, like a blank body, clears the user info with two empty
                    // strings.
                    if (bean.getData() == null) {
                        mView.setUserInfo("", "");
                    } else {
                        PersonInfoDetailBean.DataBean data = bean.getData();
                        mView.setUserInfo(data.getIllegalId(),
                                data.getChuBuKeZu());
                    }
                } else {
                    mView.setUserInfo("", "");
                }
            }

            @Override
            public void onFail(String code, String msg) {
                // A failed user lookup shows no error of its own; it moves on to the certificate
                // request, whose callbacks report failures and hide loading.
                getData(tag, emp);
            }

            // Without network the certificate request is not tried; the error is shown and loading
            // hidden here.
            @Override
            public void onNoNet() {
                mView.showNetError();
                mView.dismissLoading();
            }
        });
    }

    private void getData(String tag, String empNo) {
        // Shows loading again, since this is reached from the first request's callbacks.
        mView.showLoading(null);
        // This map has String values, unlike the Object-valued maps of the other requests, to
        // match what PostJsonAKD is called with.
        Map<String, String> map = new HashMap<>();
        map.put("EmpNo", empNo);
        map.put("Func", "EhsCertPhoto-GetCertInfo");
        NetWorkUtils.getInstance().PostJsonAKD(tag, map, new NetCallBack() {
            @Override
            public void onSuccess(String code, String result) {
                mView.dismissLoading();
                EHSPapersBean bean = new Gson().fromJson(result, EHSPapersBean.class);
                // Only an isOK value of "1" counts as success; any other value shows the bean's
                // msg text as the failure.
                if (StringUtils.equals("1", bean.getIsOK())) {
                    mView.setDataList(bean.getList());
                } else {
                    mView.showFail(code, bean.getMsg());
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
                // Here a lost network becomes an ordinary failure message rather than a call to
                // showNetError.
                mView.showFail("Error message", "No network yet");
            }
        });
    }
}
