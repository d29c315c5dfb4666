/*
 * Fetches job-assignment lists for the current user and hands each result to seMessageJump, which
 * the implementing view supplies. Both default methods show a loading indicator, build a request
 * body keyed on the employee number from SPUtils, and post it. They then parse the reply into
 * JobDataListBean. Success, failure and no-network each dismiss the loading indicator first.
 * Failure then goes to showFail and no network to showNetError. Because both requests end in the
 * same seMessageJump, the view gets one list type whichever request produced it.
 */
package com.zentaria.movinginspection.presenter.msg;

import com.zentaria.movinginspection.base.BaseView;
import com.zentaria.movinginspection.beans.msg.JobDataListBean;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.publics.util.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface JobListData extends BaseView {


    /**
     * Receives the parsed list, or null when the reply cannot be parsed or carries no list, so
     * implementers must accept null.
     */
    void seMessageJump(List<JobDataListBean.DataBean> list);

    /**
     * Uses the static POST_AWX path rather than getInstance().POST_JSON; the Func string names the
     * server operation, and time is sent unchanged as Date.
     */
    default void get排岗人员明细(String tag,String time) {
        showLoading(null);
        Map<String, Object> body = new HashMap<>();
        body.put("Empno", SPUtils.getUserEmpNo());
        body.put("Date", time);
        body.put("Func", "安管排岗-获取异常排岗人员明细");
        body.put("apiID", "YOUR_API_ID");
        body.put("userKey", "YOUR_USER_KEY");
        NetWorkUtils.POST_AWX(tag, body, new NetCallBack() {
            @Override
            public void onSuccess(String api, String data) {
                dismissLoading();
                JobDataListBean bean = GsonUtils.getGsonData(data, JobDataListBean.class);
                // getData wins over getList whenever it is non-null, even if empty: data=[] with
                // list=[a] yields [], while data=null with list=[a] yields [a]; an unparseable
                // reply yields null.
                List<JobDataListBean.DataBean> temp = null;
                if (bean == null) {
                    temp = null;
                } else if (bean.getData() != null) {
                    temp = bean.getData();
                } else {
                    temp = bean.getList();
                }
                seMessageJump(temp);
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

    /**
     * type and id travel as Property01 and Property02 to the messageJump endpoint; unlike the
     * other method, only getData is read, so a reply that fills only the list field gives null.
     */
    default void getMessageJump(String tag,String type,String id){
        showLoading(null);
        Map<String, Object> body = new HashMap<>();
        body.put("empNo", SPUtils.getUserEmpNo());


        body.put("Property01",  type);
        body.put("Property02",  id);

        NetWorkUtils.getInstance().POST_JSON(tag, "/app/msgPush/messageJump", body, new NetCallBack() {
            @Override
            public void onSuccess(String api, String data) {
                JobDataListBean bean = GsonUtils.getGsonData(data, JobDataListBean.class);
              dismissLoading();
                seMessageJump(bean == null ? null : bean.getData());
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
