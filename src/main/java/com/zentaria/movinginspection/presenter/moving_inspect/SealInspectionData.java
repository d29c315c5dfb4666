/*
 * Fetches the user's group and the last seal-inspection record for a location, and uploads a new
 * record. All calls go through the same POST helper with a per-call apiID. Unlike the patrol
 * sign-in flow, getUserInfo stops after setUserInfo and fetches nothing further, so the caller
 * chooses when to call getLastRecord. Each method opens loading, and each callback path closes it
 * before calling back into the view.
 */
package com.zentaria.movinginspection.presenter.moving_inspect;

import com.zentaria.movinginspection.beans.moving_inspect.GroupIdBean;
import com.zentaria.movinginspection.beans.moving_inspect.SealInspectionBean;
import com.zentaria.movinginspection.beans.moving_inspect.UploadSuccessBean;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.presenter.public_interface.SelectedType2Data;
import com.zentaria.movinginspection.presenter.public_interface.TimeData;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.publics.util.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface SealInspectionData extends TimeData, SelectedType2Data {

    /**
     * The employee number comes from stored preferences, and my_user only goes to the POST helper.
     * Success needs both group id and name non-empty. An empty reply reports an empty message,
     * while missing data or missing fields report a group failure.
     */
    default void getUserInfo(String my_user) {
        showLoading(null);

        Map<String, Object> map = new HashMap<>();
        map.put("s_user_no", SPUtils.getUserEmpNo());
        map.put("apiID" , "ffff-1699433674190-1020912128-1090");
        map.put("userKey" , "YOUR_USER_KEY");
        NetWorkUtils.POST_AWX_MOVING(my_user, map, new NetCallBack() {
            @Override
            public void onSuccess(String tag, String result) {
                if (!StringUtils.isEmpty(result)) {
                    GroupIdBean gsonData = GsonUtils.getGsonData(result, GroupIdBean.class);
                    GroupIdBean.DataBean data = gsonData == null ? null : gsonData.getData();
                    if (data == null) {
                        dismissLoading();
                        showFail("Group acquisition failed", tag);
                        return;
                    }
                    String groupNumId = data.getGroupNumId();
                    String groupName = data.getGroupName();
                    if (!StringUtils.isEmpty(groupNumId) && !StringUtils.isEmpty(groupName)) {
                        dismissLoading();
                        setUserInfo(groupName, groupNumId);
                    } else {
                        dismissLoading();
                        showFail("Group acquisition failed", tag);
                    }
                } else {
                    dismissLoading();
                    showFail("", tag);
                }
            }

            @Override
            public void onFail(String tag, String msg) {
                dismissLoading();
                showFail(tag, msg);
            }

            @Override
            public void onNoNet() {
                dismissLoading();
                showNetError();
            }
        });
    }

    void setUserInfo(String groupName, String groupId);

    /**
     * lineNo is sent under the key location.
     */
    default void getLastRecord(String my_user, String lineNo) {
        showLoading(null);

        Map<String, Object> map = new HashMap<>();
        map.put("location", lineNo);
        map.put("apiID" , "ffff-1699437097424-1020912128-1113");
        map.put("userKey" , "YOUR_USER_KEY");
        NetWorkUtils.POST_AWX_MOVING(my_user, map, new NetCallBack() {
            @Override
            public void onSuccess(String s, String result) {
                dismissLoading();
                // Only the first element of the returned list is used; with records [A, B], only A
                // reaches setLastRecord. An empty or unparsable reply, a null or empty list, or a
                // null first element all end with no setLastRecord call and no message.
                if (!StringUtils.isEmpty(result)) {
                    SealInspectionBean gsonData = GsonUtils.getGsonData(result, SealInspectionBean.class);
                    if (gsonData != null) {
                        List<SealInspectionBean.DataBean> data = gsonData.getData();
                        if (data != null && data.size() != 0) {
                            SealInspectionBean.DataBean dataBean = data.get(0);
                            if (dataBean != null) setLastRecord(dataBean);
                        }
                    }
                }
            }

            // A failed request only closes the loading indicator; nothing is reported to the view,
            // unlike the no-network case.
            @Override
            public void onFail(String tag, String msg) {
                dismissLoading();
            }

            @Override
            public void onNoNet() {
                dismissLoading();
                showNetError();
            }
        });

    }

    void setLastRecord(SealInspectionBean.DataBean dataBean);

    void upDataSuccess(String id);

    void upDataFail(String tag, String msg);

    /**
     * The caller's map receives apiID and userKey in place. Success needs a non-empty sjId in the
     * reply data, and that value is what upDataSuccess receives.
     */
    default void upData(String tag, Map<String, Object> map) {
        showLoading("Uploading...");
        map.put("apiID" , "ffff-1699437382975-1020912128-1117");
        map.put("userKey" , "YOUR_USER_KEY");
        NetWorkUtils.POST_AWX_MOVING(tag, map, new NetCallBack() {
            @Override
            public void onSuccess(String s, String result) {
                dismissLoading();
                if (!StringUtils.isEmpty(result)) {
                    UploadSuccessBean gsonData = GsonUtils.getGsonData(result, UploadSuccessBean.class);
                    if (gsonData != null && gsonData.getData() != null) {
                        String sjId = gsonData.getData().getSjId();
                        if (!StringUtils.isEmpty(sjId)) {
                            upDataSuccess(sjId);
                            return;
                        }
                    }
                }
                // Reached for an empty reply, a parse failure, missing data or an empty sjId;
                // loading was already closed at the top of onSuccess.
                upDataFail("", "upload failed");
            }

            @Override
            public void onFail(String s, String s1) {
                dismissLoading();
                upDataFail(s, s1);
            }

            // No network goes to showNetError, not upDataFail, so upDataFail only hears about
            // server failures and bad replies.
            @Override
            public void onNoNet() {
                dismissLoading();
                showNetError();
            }
        });
    }

}
