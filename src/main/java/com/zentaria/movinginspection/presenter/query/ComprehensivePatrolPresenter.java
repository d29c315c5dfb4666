/*
 * Presenter that asks the server for two option lists and a filtered list of records, then hands
 * each raw response string to the view. All three requests post a JSON map through the shared
 * NetWorkUtils instance with a caller-supplied tag. Every callback branch first dismisses loading,
 * then sends success to a dedicated view setter and failures to showFail or showNetError. Only
 * getData shows the loading indicator itself, so callers of the two option requests decide whether
 * one is displayed.
 */
package com.zentaria.movinginspection.presenter.query;

import com.zentaria.movinginspection.contract.query.ComprehensivePatrolContract;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.publics.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class ComprehensivePatrolPresenter implements ComprehensivePatrolContract.Presenter {
    /**
     * View that receives every result; it is set once in the constructor and used from the network
     * callbacks.
     */
    private ComprehensivePatrolContract.View mView;

    public ComprehensivePatrolPresenter(ComprehensivePatrolContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void getErrorType(String tag) {
        // Both option lookups post to the same endpoint and differ only in the pcode value sent.
        Map<String, Object> map = new HashMap<>();
        map.put("pcode", "ZHXC");
        NetWorkUtils.getInstance().POST_JSON(tag, "/tool/app/select", map, new NetCallBack() {
            @Override
            public void onSuccess(String code, String result) {
                mView.dismissLoading();
                // The response code and raw result string are passed on unparsed, so parsing is
                // left to the view.
                mView.setErrorType(code, result);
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
    public void getMajorError(String tag) {
        Map<String, Object> map = new HashMap<>();
        map.put("pcode", "YZCD");
        NetWorkUtils.getInstance().POST_JSON(tag, "/tool/app/select", map, new NetCallBack() {
            @Override
            public void onSuccess(String code, String result) {
                mView.dismissLoading();
                mView.setMajorError(code, result);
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
    public void getData(String tag, String startDate, String endDate, String replace, String abnormalCate, String seriousLevel) {
        // Loading is shown before the map is built, and each callback branch below hides it again.
        mView.showLoading(null);
        Map<String, Object> map = new HashMap<>();
        map.put("s_user_no", SPUtils.getUserEmpNo());
        // startDate and endDate must be non-null because replace is called on them; slashes become
        // dashes, so a value like 1/2/3 is sent as 1-2-3.
        map.put("startDate", startDate.replace("/", "-"));
        map.put("endDate", endDate.replace("/", "-"));
        // Each optional filter is sent only when StringUtils.isEmpty says it is not empty, so an
        // empty filter is left out rather than sent blank; the abnormalCate argument goes under
        // the key abnomalCate.
        if (!StringUtils.isEmpty(replace)) {
            map.put("replace", replace);
        }
        if (!StringUtils.isEmpty(abnormalCate)) {
            map.put("abnomalCate", abnormalCate);
        }
        if (!StringUtils.isEmpty(seriousLevel)) {
            map.put("seriousLevel", seriousLevel);
        }
        NetWorkUtils.getInstance().POST_JSON(tag, "/xcComperReview/select", map, new NetCallBack() {
            @Override
            public void onSuccess(String code, String result) {
                mView.dismissLoading();
                mView.setData(code, result);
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
