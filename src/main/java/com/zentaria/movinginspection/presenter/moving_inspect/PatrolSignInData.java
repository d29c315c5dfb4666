/*
 * Runs the patrol sign-in screen's server calls and hands the results back through the abstract
 * setters that an implementing view supplies. getUserInfo looks up the employee's group and, only
 * when both group id and name come back, goes straight into getLineInfo with that group id. The
 * loading indicator is therefore replaced by the route message rather than closed in between.
 * get異常状況 stands alone, and upData posts a form in two requests in a row, each request differing
 * only in its parameter map and apiID entry.
 */
package com.zentaria.movinginspection.presenter.moving_inspect;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.beans.DialogItemBean;
import com.zentaria.movinginspection.beans.moving_inspect.GroupIdBean;
import com.zentaria.movinginspection.beans.moving_inspect.InpectLineBean;
import com.zentaria.movinginspection.beans.moving_inspect.UploadSuccessBean;
import com.zentaria.movinginspection.beans.query.IDandNameBean;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.presenter.public_interface.TimeData;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.publics.base.BaseApplication;
import com.zentaria.publics.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface PatrolSignInData extends TimeData {

    /**
     * The employee number comes from stored preferences, not from my_user; my_user is only passed
     * to the POST helper and then on to getLineInfo. On a good reply setUserInfo runs before
     * getLineInfo, so the view holds the group before any routes arrive.
     */
    default void getUserInfo(String my_user) {
        Map<String, Object> map = new HashMap<>();
        map.put("s_user_no", SPUtils.getUserEmpNo());
        showLoading(null);
        map.put("apiID" , "ffff-1699433674190-1020912128-1090");
        map.put("userKey" , "YOUR_USER_KEY");
        NetWorkUtils.POST_AWX_MOVING(my_user, map, new NetCallBack() {
            @Override
            public void onSuccess(String tag, String result) {
                // An empty reply, a reply that fails to parse, missing data, or an empty group id
                // or name each end the chain with dismissLoading and showFail. Only the
                // empty-reply case sends an empty message.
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
                    // Both fields must be non-empty, so a group with an id but no name is treated
                    // as no group; classType is not checked and may be passed on empty.
                    if (!StringUtils.isEmpty(groupNumId) && !StringUtils.isEmpty(groupName)) {
                        String classType = data.getClassType();
                        setUserInfo(classType, groupName, groupNumId);
                        getLineInfo(my_user, groupNumId);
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

    /**
     * groupID is sent under the key groupCode, and every callback dismisses loading first.
     */
    default void getLineInfo(String my_user, String groupID) {
        showLoading("Route getting...");
        Map<String, Object> map = new HashMap<>();
        map.put("groupCode", groupID);
        map.put("apiID" , "ffff-1699437661855-1020912128-1123");
        map.put("userKey" , "YOUR_USER_KEY");
        NetWorkUtils.POST_AWX_MOVING(my_user, map, new NetCallBack() {
            @Override
            public void onSuccess(String s, String result) {
                dismissLoading();
                // A non-empty reply always reaches setLineInfo, even when parsing fails or carries
                // no data, so setLineInfo can receive null. Only an empty reply is reported as
                // having no route.
                if (!StringUtils.isEmpty(result)) {
                    InpectLineBean gsonData = GsonUtils.getGsonData(result, InpectLineBean.class);
                    List<InpectLineBean.DataBean> data = gsonData == null ? null : gsonData.getData();
                    setLineInfo(data);
                } else {
                    showFail("No patrol route yet", s);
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

    /**
     * The tag argument goes only to the POST helper; inside onSuccess the callback's own tag
     * parameter shadows it, so showFail receives the callback's tag.
     */
    default void get异常状况(String tag) {
        showLoading(null);
        Map<String, Object> map = new HashMap<>();
        map.put("type", "1");
        map.put("apiID" , "ffff-1699438156032-1020912128-1132");
        map.put("userKey" , "YOUR_USER_KEY");
        NetWorkUtils.POST_AWX_MOVING(tag, map, new NetCallBack() {
            @Override
            public void onSuccess(String tag, String result) {
                dismissLoading();
                if (!StringUtils.isEmpty(result)) {
                    DialogItemBean gsonData = GsonUtils.getGsonData(result, DialogItemBean.class);
                    List<DialogItemBean.DataBean> data = gsonData == null ? null : gsonData.getData();
                    // A null or empty list is reported as a failure, so set異常状況 only ever receives
                    // at least one entry.
                    if (data == null || data.isEmpty()) {
                        showFail("Data acquisition failed", tag);
                        return;
                    }
                    List<IDandNameBean> idAndNameBeanList = new ArrayList<>();
                    // Each server item becomes an IDandNameBean built from its code and
                    // codeTypeName, keeping server order; two items in give a two-element list.
                    for (DialogItemBean.DataBean bean : data) {
                        IDandNameBean idAndNameBean = new IDandNameBean(bean.getCode(), bean.getCodeTypeName());
                        idAndNameBeanList.add(idAndNameBean);
                    }
                    set异常状况(idAndNameBeanList);
                } else {
                    showFail("Data acquisition failed", tag);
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

    void setUserInfo(String classType, String groupName, String groupId);

    void setLineInfo(List<InpectLineBean.DataBean> data);

    void set异常状况(List<IDandNameBean> list);

    /**
     * upData ends in exactly one of upDataSuccess or upDataError, and loading is dismissed before
     * either is called.
     */
    void upDataSuccess(String id);

    void upDataError(String tag, String msg);

    /**
     * The caller's map is changed in place: apiID and userKey are added, and apiID is overwritten
     * before the second request. The first reply's content is never read, so any onSuccess moves
     * on to the second post with the same tag and map. A failure or no network on the first post
     * stops the chain through upDataError.
     */
    default void upData(String tag, Map<String, Object> map) {
        showLoading(BaseApplication.getInstance().getResources().getString(R.string.upload_loading));
        map.put("apiID" , "ffff-1699521261939-1020912128-1550");
        map.put("userKey" , "YOUR_USER_KEY");
        NetWorkUtils.POST_AWX_MOVING(tag, map, new NetCallBack() {
            @Override
            public void onSuccess(String tag1, String result) {
                // Every callback of the second request dismisses loading on each of its
                // paths.
                upData2(tag, map);
            }

            // Only a non-empty reply whose data carries a non-empty id counts as success. Any
            // other reply, including one that parses to nothing, falls through to upDataError with
            // an empty tag.
            private void upData2(String my_user, Map<String, Object> map) {
                map.put("apiID" , "ffff-1699437737262-1020912128-1125");
                map.put("userKey" , "YOUR_USER_KEY");
                NetWorkUtils.POST_AWX_MOVING(my_user, map, new NetCallBack() {
                    @Override
                    public void onSuccess(String s, String result) {
                        if (!StringUtils.isEmpty(result)) {
                            UploadSuccessBean gsonData = GsonUtils.getGsonData(result, UploadSuccessBean.class);
                            if (gsonData != null && gsonData.getData() != null) {
                                String id = gsonData.getData().getId();
                                if (!StringUtils.isEmpty(id)) {
                                    dismissLoading();
                                    upDataSuccess(id);
                                    return;
                                }
                            }
                        }
                        dismissLoading();
                        upDataError("", "UPLOAD FAILED");
                    }

                    @Override
                    public void onFail(String s, String s1) {
                        dismissLoading();
                        upDataError(s, s1);
                    }

                    @Override
                    public void onNoNet() {
                        dismissLoading();
                        upDataError("", "There is no network at the moment. Please connect to the Internet and try again.");
                    }
                });
            }


            @Override
            public void onFail(String tag1, String msg) {
                dismissLoading();
                upDataError(tag1, msg);
            }

            @Override
            public void onNoNet() {
                dismissLoading();
                upDataError("", "There is no network at the moment. Please connect to the Internet and try again.");
            }
        });
    }

}
