/*
 * Drives the network work of the login screen: account login, loading the user's factory data
 * after login, and an employee-status check for face verification. getLoginInfo and the private
 * loginNoPwd post to the account service with SysId 6 and hand a LoginBean to the view only when
 * IsOK is "1". getUrlByEmpNo loads basic user info and stores the factory code, short name and
 * Chinese name under "MovingAPP" through SPUtils, then asks the view to open the main screen.
 * isFaceVerify reads the saved employee number and ends every path with a setFaceVerify call,
 * which is true only for state "Y".
 */
package com.zentaria.movinginspection.presenter;

import com.zentaria.movinginspection.beans.gsonbean.LoginBean;
import com.zentaria.movinginspection.beans.moving_inspect.UserInfoBean;
import com.zentaria.movinginspection.contract.LoginContract;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.utils.AppUtils;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.publics.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面使用的presenter类
 */
public class LoginPresenter implements LoginContract.Presenter {

    // 展示界面接口
    private final LoginContract.View mView;

    public LoginPresenter(LoginContract.View view) {
        mView = view;
    }

    // 正常登录操作
    @Override
    public void getLoginInfo(String mUrl, String mAccountStr, String mPasswordStr) {
        mView.showLoading("登录中");
        Map<String, String> map = new HashMap<>();
        map.put("SysId", "6");
        map.put("Account", mAccountStr);
        // The typed password is not put in the map directly; only the result of AppUtils.md5Biger
        // is sent.
        map.put("Password", AppUtils.md5Biger(mPasswordStr));
        map.put("Func", "Account3rd-Login");
        NetWorkUtils.getInstance().PostJsonAKD(mUrl, map, new NetCallBack() {
            @Override
            public void onSuccess(String msg, String json) {
                LoginBean loginBean = GsonUtils.getGsonData(json, LoginBean.class);
                if (loginBean != null) {
                    // IsOK is compared as a string, so only exactly "1" counts as success. Any
                    // other value is treated as a refusal, and its Msg is shown when present.
                    if ("1".equals(loginBean.getIsOK())) {
                        //登录成功
                        mView.loadLoginInfoSuccess(loginBean);
                    } else {
                        mView.showFail("Login failed", StringUtils.isEmpty(loginBean.getMsg()) ? "Data request exception, please try again later!" : loginBean.getMsg());
                    }
                } else {
                    // A null bean from GsonUtils is reported as a server exception rather than a
                    // login refusal.
                    mView.showFail("Login failed", "Server exception, please try again later!");
                }
            }

            @Override
            public void onFail(String code, String msg) {
                mView.showFail("Login failed", msg);
            }

            @Override
            public void onNoNet() {
                mView.showNetError();
            }
        });
    }

    // 登录操作(无密码情况)
    private void loginNoPwd(String mUrl, String EmpNo) {
        mView.showLoading("登录中");
        Map<String, String> map = new HashMap<>();
        map.put("SysId", "6");
        map.put("EmpNo", EmpNo);
        map.put("Func", "Account3rd-LoginByEmpNo");
        NetWorkUtils.getInstance().PostJsonAKD(mUrl, map, new NetCallBack() {
            @Override
            public void onSuccess(String msg, String json) {
                LoginBean loginBean = GsonUtils.getGsonData(json, LoginBean.class);
                if (loginBean != null) {
                    if ("1".equals(loginBean.getIsOK())) {
                        //登录成功
                        mView.loadLoginInfoSuccess(loginBean);
                    } else {
                        mView.showFail("Login failed", StringUtils.isEmpty(loginBean.getMsg()) ? "Data request exception, please try again later!" : loginBean.getMsg());
                    }
                } else {
                    mView.showFail("Login failed", "Server exception, please try again later!");
                }
            }

            @Override
            public void onFail(String code, String msg) {
                mView.showFail("Login failed", msg);
            }

            @Override
            public void onNoNet() {
                mView.showNetError();
            }
        });
    }

    /**
     * Public entry point that only forwards to getUserInfoByEmpNo. mUser is sent as s_user_no.
     */
    @Override
    public void getUrlByEmpNo(String mUrl, String mUser) {
        //获取用户基础数据
        getUserInfoByEmpNo(mUrl, mUser);
    }

    //登录后获取用户基础信息
    private void getUserInfoByEmpNo(String mUrl, String mUser) {
        mView.showLoading("获取基础信息中");
        Map<String, Object> map = new HashMap<>();
        map.put("s_user_no", mUser);
        mView.showLoading(null);
        NetWorkUtils.getInstance().POST_JSON(mUrl, "/tool/app/getUserInfoByEmpno", map, new NetCallBack() {
            @Override
            public void onSuccess(String msg, String json) {
                mView.dismissLoading();
                if (!StringUtils.isEmpty(json)) {
                    //成功获取数据
                    UserInfoBean userInfo = GsonUtils.getGsonData(json, UserInfoBean.class);
                    if (userInfo != null) {
                        UserInfoBean.DataBean dataBean = userInfo.getData();
                        // Both Pcode and PlantId must be non-empty before anything is saved, while
                        // PlantName is stored even when empty. If either is missing, nothing is
                        // written and the view is told that basic information is missing. On
                        // success goMainActivity receives the raw JSON, not the parsed bean.
                        if (dataBean != null && !StringUtils.isEmpty(dataBean.getPcode()) && !StringUtils.isEmpty(dataBean.getPlantId())) {
                            SPUtils.put("MovingAPP", "FactoryName", dataBean.getPcode());
                            SPUtils.put("MovingAPP", "FactoryCode", dataBean.getPlantId());
                            SPUtils.put("MovingAPP", "FactoryCH", dataBean.getPlantName());
                            //进行主页跳转
                            mView.goMainActivity(json);
                        } else {
                            mView.showFail("Basic information missing", "Please check basic information maintenance!");
                        }
                    } else {
                        mView.showFail("Failed to obtain", StringUtils.isEmpty(msg) ? "Failed to obtain basic information, please try again later!" : msg);
                    }
                } else {
                    // An empty body and a body that gives no bean show the same message. The
                    // callback's msg is used in place of the default text when it is not empty.
                    mView.showFail("Failed to obtain", StringUtils.isEmpty(msg) ? "Failed to obtain basic information, please try again later!" : msg);
                }
            }

            @Override
            public void onFail(String code, String msg) {
                mView.showFail("Failed to obtain", msg);
            }

            @Override
            public void onNoNet() {
                mView.showNetError();
            }
        });
    }


    @Override
    public void isFaceVerify(String mUrl) {
        mView.showLoading("加载中");
        Map<String, Object> map = new HashMap<>();
        map.put("EmpNo", SPUtils.getUserEmpNo());
        map.put("Func", "人員基本信息（中幹）-员工状态");
        map.put("apiID", "YOUR_API_ID");
        map.put("userKey", "YOUR_USER_KEY");
        // Unlike the other requests, this one uses the static POST_AWX with an extra false
        // argument.
        NetWorkUtils.POST_AWX(mUrl, map, new NetCallBack() {
            @Override
            public void onSuccess(String msg, String json) {
                mView.dismissLoading();
                if (!StringUtils.isEmpty(json)) {
                    try {
                        //json串解析像数据
                        JSONObject object = new JSONObject(json);
                        // Only the first element of "List" is read. The view gets true only when
                        // List exists, is non-empty and its first object has EmpStateId exactly
                        // "Y". For example, "N", an empty array, a missing key or invalid JSON all
                        // give false.
                        if(object.has("List")){
                            JSONArray list = object.getJSONArray("List");
                            if(list.length() != 0){
                                JSONObject jsonObject = list.getJSONObject(0);
                                if(jsonObject != null && jsonObject.has("EmpStateId")){
                                    String empStateId = jsonObject.getString("EmpStateId");
                                    if(!StringUtils.isEmpty(empStateId) && "Y".equals(empStateId)){
                                        mView.setFaceVerify(true);
                                    }else {
                                        mView.setFaceVerify(false);
                                    }
                                }else {
                                    mView.setFaceVerify(false);
                                }
                            }else {
                                mView.setFaceVerify(false);
                            }
                        }else {
                            mView.setFaceVerify(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mView.setFaceVerify(false);
                    }
                }else {
                    mView.setFaceVerify(false);
                }
            }

            @Override
            public void onFail(String code, String msg) {
                // Failure and missing network are not shown as errors; both count as not verified.
                mView.dismissLoading();
                mView.setFaceVerify(false);
            }

            @Override
            public void onNoNet() {
                mView.dismissLoading();
                mView.setFaceVerify(false);
            }
        },false);
    }
}
