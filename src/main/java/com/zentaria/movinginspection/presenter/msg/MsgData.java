/*
 * Loads the message overview for the current user. getMsgStage posts to getHasNoRead and, only
 * when that succeeds, starts three getMsgList requests for type ids "1", "2" and "3". After
 * starting them it passes the unread data to setMsgStage. Each list request reports separately
 * through setMsgList tagged with its own typeId, so the view must route results by typeId rather
 * than by arrival order. Every failure path still calls its setter with null, so the view is never
 * left waiting for a callback.
 */
package com.zentaria.movinginspection.presenter.msg;

import com.zentaria.movinginspection.base.BaseView;
import com.zentaria.movinginspection.beans.MsgItemBean;
import com.zentaria.movinginspection.beans.msg.MsgBean;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.publics.util.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface MsgData extends BaseView {
    /**
     * Gets null when the reply cannot be parsed, the request fails or there is no network.
     */
    void setMsgStage(MsgBean.DataBean dataBean);

    void setMsgList(String typeId, List<MsgItemBean.DataBean> dataBeanList);

    default void getMsgStage(String tag) {
        Map<String, Object> body = new HashMap<>();
        body.put("empNo", SPUtils.getUserEmpNo());
        NetWorkUtils.getInstance().POST_JSON(tag, "/app/msgPush/getHasNoRead", body, new NetCallBack() {
            @Override
            public void onSuccess(String api, String data) {
                MsgBean bean = GsonUtils.getGsonData(data, MsgBean.class);
                // The list requests are started before setMsgStage runs; if the unread request
                // fails, no list request is sent at all.
                getMsgList(tag, "1");
                getMsgList(tag, "2");
                getMsgList(tag, "3");
                setMsgStage(bean == null ? null : bean.getData());
            }

            @Override
            public void onFail(String code, String msg) {
                dismissLoading();
                setMsgStage(null);
            }

            @Override
            public void onNoNet() {
                dismissLoading();
                setMsgStage(null);
                showNetError();
            }
        });
    }

    /**
     * Always asks for the first page; typeId is captured by the callback so each result is
     * labelled with the type that requested it.
     */
    default void getMsgList(String tag, String typeId) {
        Map<String, Object> body = new HashMap<>();
        body.put("empNo", SPUtils.getUserEmpNo());
        body.put("typeId",typeId);
        body.put("pageIndex", "1");
        NetWorkUtils.getInstance().POST_JSON(tag, "/app/msgPush/getMsgList", body, new NetCallBack() {
            @Override
            public void onSuccess(String api, String data) {
                MsgItemBean bean = GsonUtils.getGsonData(data, MsgItemBean.class);
                dismissLoading();
                setMsgList(typeId, bean == null ? null : bean.getData());
            }

            @Override
            public void onFail(String code, String msg) {
                dismissLoading();
                setMsgList(typeId,null);
            }

            @Override
            public void onNoNet() {
                dismissLoading();
                setMsgList(typeId,null);
                showNetError();
            }
        });
    }

}
