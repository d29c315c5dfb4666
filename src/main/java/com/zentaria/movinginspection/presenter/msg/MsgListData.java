/*
 * Backs a paged message list for one message type. getMsgList loads page 1 and delivers it through
 * setMsgList, which the view uses to fill the list. getMoreMsgList loads a caller-chosen page and
 * delivers it through setMoreMsgList, so the view can tell later pages from the first. setMsgRead
 * marks one message as read on the server and then reports the message's list position back
 * through changeMsgStage. Every request carries the current user's employee number. The list loads
 * pass null to their setter on any failure.
 */
package com.zentaria.movinginspection.presenter.msg;

import com.zentaria.movinginspection.base.BaseView;
import com.zentaria.movinginspection.beans.MsgItemBean;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.publics.util.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface MsgListData extends BaseView {
    /**
     * Null means the reply could not be parsed, the request failed or there was no network.
     */
    void setMsgList(List<MsgItemBean.DataBean> dataBeanList);

    void setMoreMsgList(List<MsgItemBean.DataBean> dataBeanList);

    void changeMsgStage(int position);

    /**
     * pageIndex is fixed at "1", so this always restarts from the first page.
     */
    default void getMsgList(String tag,String typeId){
        Map<String, Object> body = new HashMap<>();
        body.put("empNo", SPUtils.getUserEmpNo());
        body.put("typeId",typeId);
        body.put("pageIndex",  "1");
        NetWorkUtils.getInstance().POST_JSON(tag, "/app/msgPush/getMsgList", body, new NetCallBack() {
            @Override
            public void onSuccess(String api, String data) {
                MsgItemBean bean = GsonUtils.getGsonData(data, MsgItemBean.class);
              dismissLoading();
                setMsgList(bean == null ? null : bean.getData());
            }

            @Override
            public void onFail(String code, String msg) {
                dismissLoading();
                setMsgList(null);
            }
            @Override
            public void onNoNet() {
                dismissLoading();
                setMsgList(null);
                showNetError();
            }
        });
    }

    /**
     * count is sent as the page number in text form, for example 3 becomes "3"; the caller keeps
     * track of which page comes next.
     */
    default void getMoreMsgList(String tag,String typeId,int count){
       Map<String,Object> body=new HashMap<>();
       body.put("empNo", SPUtils.getUserEmpNo());
       body.put("typeId",typeId);
       body.put("pageIndex",  count+"");
        NetWorkUtils.getInstance().POST_JSON(tag, "/app/msgPush/getMsgList", body, new NetCallBack() {
            @Override
            public void onSuccess(String api, String data) {
                MsgItemBean bean = GsonUtils.getGsonData(data, MsgItemBean.class);
              dismissLoading();
                setMoreMsgList(bean == null ? null : bean.getData());
            }

            @Override
            public void onFail(String code, String msg) {
                dismissLoading();
                setMoreMsgList(null);
            }

            @Override
            public void onNoNet() {
                dismissLoading();
                setMoreMsgList(null);
                showNetError();
            }
        });
    }

    /**
     * position is never sent to the server; it is only carried through the callback so the view
     * knows which row to update.
     */
    default void setMsgRead(String tag,String typeId,String id,int position){
       Map<String,Object> body=new HashMap<>();
        body.put("empNo", SPUtils.getUserEmpNo());
        body.put("empName",SPUtils.getUserName());
        body.put("typeId",typeId);
        body.put("MsgId",   id);
        NetWorkUtils.getInstance().POST_JSON(tag,"/app/msgPush/modifyReadStatus",body,new NetCallBack() {
            @Override
            public void onSuccess(String api, String data) {
               // The reply body is not read; any success triggers the row update.
               changeMsgStage(position);
            }

            // A failure calls nothing, so the view keeps the message's current state; no loading
            // indicator was shown, so none is dismissed.
            @Override
            public void onFail(String code, String msg) {

            }

            @Override
            public void onNoNet() {
                showNetError();
            }
        });
    }
}
