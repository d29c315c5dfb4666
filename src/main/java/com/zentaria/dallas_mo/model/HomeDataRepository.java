/*
 * Fetches home-page data from one gateway URL and hands each parsed result to a ModelCallback;
 * each method sets its own API id and Func. Every request is an asynchronous POST carrying the
 * stored employee number. The success handler decodes the body with AES256Cipher's default key,
 * parses the JSON with fastjson into a bean and goes on only when IsOK is "1". Some methods also
 * store the decoded JSON through saveResultToLocal under a MenuKey, and HomeViewModel later reads
 * it back through getResultFromLocal. The failure and error handlers are empty, so on those paths
 * the callback is never invoked and the caller gets no signal.
 */
package com.zentaria.dallas_mo.model;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.zentaria.dallas_core.app.AppContants;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.movinginspection.utils.MultiLanguageUtil;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.date.DateUtils;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_mo.bean.EpidemicListBean;
import com.zentaria.dallas_mo.bean.FIHManageGetClockInfoBean;
import com.zentaria.dallas_mo.bean.FIHManageGetOvertimeInfoBean;
import com.zentaria.dallas_mo.bean.FIHManageGetTimeoffInfoBean;
import com.zentaria.dallas_mo.bean.GetHomeModuleInfoBean;
import com.zentaria.dallas_mo.bean.GetHomeSettingInfoBean;
import com.zentaria.dallas_mo.bean.GetVendorNameByEmpno;
import com.zentaria.dallas_mo.bean.IndiaTemperatureGetBannerBean;
import com.zentaria.dallas_mo.bean.Mode8MessageBean;

import java.util.Calendar;

/**
 * Holds no fields besides the shared instance; all request state lives in each RestClient builder
 * chain.
 */
public class HomeDataRepository {
    // dataRepository实例
    private static HomeDataRepository dataRepository = null;

    //单例
    public static HomeDataRepository getDataRepository() {
        // Created on the first call; every later call returns that same instance, so all callers
        // share one repository.
        if (dataRepository == null) {
            dataRepository = new HomeDataRepository();
        }
        return dataRepository;
    }

    /**
     * Requests the list parsed as EpidemicListBean. Language is the "arrmote_language" int from
     * the "logout" SPUtils store, mapped through MultiLanguageUtil.getLocalForPosition.
     */
    public void GetApplyIcon(String func, final ModelCallback modelCallback) {

        RestClient.builder()
                .url("https://api.example/india/gateway")
                .apiid("YOUR_APPLY_ICON_API_ID")
                .params("EmpNo", DallasPreference.getEmpNo())
                .params("Func", func)
                .params("Language", MultiLanguageUtil.getLocalForPosition(SPUtils.getInstance("logout").getInt("arrmote_language")))
                .timeOut(25000)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {

                        // A null body is ignored and nothing reaches the callback.
                        if (response != null) {

                            // Decodes the body with the default AES256Cipher key; the resulting
                            // plain JSON string is what gets parsed and cached.
                            String result = AES256Cipher.AES_Decode_Post_Default_Key(response);

                            EpidemicListBean getApplyBean = JSONObject.parseObject(result, EpidemicListBean.class);

                            // The JSON is cached and the callback fired only when the bean is
                            // non-null and IsOK equals "1"; any other response is dropped
                            // silently. The cache is written before the callback, so the stored
                            // copy is already in place when observers react.
                            if (getApplyBean != null && "1".equals(getApplyBean.getIsOK())) {
                                // Stores the JSON under the EpidemicArea key and sets that key's
                                // menu status to false, which lets HomeViewModel.getApplyIcon
                                // serve it from the cache on a later first entry.
                                saveResultToLocal(AppContants.MenuKey.EpidemicArea.toString(), result);
                                modelCallback.onSuccess(getApplyBean);
                            }
                        }

                    }
                })
                .failure(new IFailure() {
                    // Empty: a failed request leaves modelCallback uncalled, so observers keep
                    // whatever value they already held.
                    @Override
                    public void onFailure() {

                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build()
                .post();
    }


    /**
     * Requests the banner list with a fixed Company of "INDIA"; a successful result is cached
     * under the Banner key.
     */
    public void getBanner(String func, final ModelCallback modelCallback) {//get home page banner

        RestClient.builder()
                .url("https://api.example/india/gateway")
                .apiid("YOUR_BANNER_API_ID")
                .params("EmpNo", DallasPreference.getEmpNo())
                .params("Func", func)
                .params("Company", "INDIA")
                .timeOut(25000)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {

                        if (response != null) {

                            String result = AES256Cipher.AES_Decode_Post_Default_Key(response);

                            IndiaTemperatureGetBannerBean getBannerBean = JSONObject.parseObject(result, IndiaTemperatureGetBannerBean.class);

                            // TextUtils.equals accepts a null IsOK, which simply fails the check.
                            if (getBannerBean != null && TextUtils.equals(getBannerBean.getIsOK(), "1")) {
                                saveResultToLocal(AppContants.MenuKey.Banner.toString(), result);
                                modelCallback.onSuccess(getBannerBean);
                            }
                        }

                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {

                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build()
                .post();
    }


    /**
     * Requests today's clock records; unlike the cached methods, this one stores nothing locally.
     */
    public void GetClockInfo(String func, final ModelCallback modelCallback) {//get clock info

        RestClient.builder()
                .url("https://api.example/india/gateway")
                .apiid("YOUR_CLOCK_INFO_API_ID")
                .params("EmpNo", DallasPreference.getEmpNo())
                .params("Func", func)
                .params("WorkDate",
                        DateUtils.toTime(Calendar.getInstance().getTimeInMillis(), "yyyyMMdd"))
                .timeOut(25000)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {

                        if (response != null) {

                            String result = AES256Cipher.AES_Decode_Post_Default_Key(response);

                            FIHManageGetClockInfoBean clockInfoBean = JSONObject.parseObject(result, FIHManageGetClockInfoBean.class);

                            if (clockInfoBean != null && TextUtils.equals(clockInfoBean.getIsOK(), "1")) {
                                // A successful response with a null or empty list is also dropped,
                                // so the callback only ever receives at least one record.
                                if (clockInfoBean.getList() != null && clockInfoBean.getList().size() > 0) {
                                    modelCallback.onSuccess(clockInfoBean);
                                }
                            }

                        }

                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {

                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build()
                .post();
    }

    /**
     * Same shape as GetClockInfo with the overtime API id and bean: today's WorkDate is sent and
     * only a non-empty list reaches the callback.
     */
    public void getOvertimeInfo(String func, final ModelCallback modelCallback) {//get over time info

        RestClient.builder()
                .url("https://api.example/india/gateway")
                .apiid("YOUR_OVERTIME_INFO_API_ID")
                .params("EmpNo", DallasPreference.getEmpNo())
                .params("Func", func)
                .params("WorkDate",
                        DateUtils.toTime(Calendar.getInstance().getTimeInMillis(), "yyyyMMdd"))
                .timeOut(25000)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {

                        if (response != null) {

                            String result = AES256Cipher.AES_Decode_Post_Default_Key(response);
                            FIHManageGetOvertimeInfoBean bean = JSONObject.parseObject(result, FIHManageGetOvertimeInfoBean.class);

                            if (bean != null && TextUtils.equals(bean.getIsOK(), "1")) {
                                if (bean.getList() != null && bean.getList().size() > 0) {
                                    modelCallback.onSuccess(bean);
                                }
                            }

                        }

                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {

                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build()
                .post();
    }

    /**
     * Same shape as GetClockInfo for time-off data; the result is not cached.
     */
    public void getTimeoffInfo(String func, final ModelCallback modelCallback) {//get timeoff info

        RestClient.builder()
                .url("https://api.example/india/gateway")
                .apiid("YOUR_TIMEOFF_INFO_API_ID")
                .params("EmpNo", DallasPreference.getEmpNo())
                .params("Func", func)
                .params("WorkDate",
                        DateUtils.toTime(Calendar.getInstance().getTimeInMillis(), "yyyyMMdd"))
                .timeOut(25000)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {

                        if (response != null) {

                            String result = AES256Cipher.AES_Decode_Post_Default_Key(response);
                            FIHManageGetTimeoffInfoBean bean = JSONObject.parseObject(result, FIHManageGetTimeoffInfoBean.class);

                            if (bean != null && TextUtils.equals(bean.getIsOK(), "1")) {
                                if (bean.getList() != null && bean.getList().size() > 0) {
                                    modelCallback.onSuccess(bean);
                                }
                            }

                        }

                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {

                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build()
                .post();
    }

    /**
     * Requests the vendor name for the stored employee number. It succeeds on IsOK "1" alone, with
     * no list check and no caching.
     */
    public void getVendorNameByEmpno(String func, final ModelCallback modelCallback) {//get vendor name, based on employee number

        RestClient.builder()
                .url("https://api.example/india/gateway")
                .apiid("YOUR_VENDOR_NAME_API_ID")
                .params("EmpNo", DallasPreference.getEmpNo())
                .params("Func", func)
                .timeOut(25000)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {

                        if (response != null) {

                            String result = AES256Cipher.AES_Decode_Post_Default_Key(response);

                            GetVendorNameByEmpno bean = JSONObject.parseObject(result, GetVendorNameByEmpno.class);

                            if (bean != null && TextUtils.equals(bean.getIsOK(), "1")) {
                                modelCallback.onSuccess(bean);
                            }
                        }

                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {

                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build()
                .post();
    }

    /**
     * Requests home settings for one section. On success with a non-empty list it saves the face
     * tips, caches the JSON under HomePage and then calls back, in that order.
     */
    public void getHomeSettingInfo(String func, String sectionId, final ModelCallback modelCallback) {//get home setting info
        RestClient.builder()
                .url("https://api.example/india/gateway")
                .apiid("YOUR_HOME_SETTING_API_ID")
                .params("EmpNo", DallasPreference.getEmpNo())
                .params("SectionId", sectionId)
                .params("Version", AppUtil.getVersionName().replace("V", ""))
                .params("Func", func)
                .timeOut(25000)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {

                        if (response != null) {

                            String result = AES256Cipher.AES_Decode_Post_Default_Key(response);

                            GetHomeSettingInfoBean bean = JSONObject.parseObject(result, GetHomeSettingInfoBean.class);

                            if (bean != null) {
                                if (bean.getIsOK().equals("1")) {
                                    // Face tips, cache and callback all depend on a non-empty
                                    // list; an IsOK of "1" with no items changes nothing.
                                    if (bean.getList() != null && bean.getList().size() > 0) {
                                        // The face tips are stored before the callback runs, so
                                        // code reacting to the result can already read them.
                                        DallasPreference.setFaceTips(bean.getFaceTips());
                                        saveResultToLocal(AppContants.MenuKey.HomePage.toString(), result);
                                        modelCallback.onSuccess(bean);
                                    }
                                }
                            }

                        }

                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {

                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build()
                .post();
    }

    /**
     * Requests module info for a section with the same parameters as getHomeSettingInfo. It sets
     * no timeout and caches under ImageJumpDynamic.
     */
    public void getHomeModuleInfo(String func, String sectionId, final ModelCallback modelCallback) {//get module info
        RestClient.builder()
                .url("https://api.example/india/gateway")
                .apiid("YOUR_HOME_MODULE_API_ID")
                .params("EmpNo", DallasPreference.getEmpNo())
                .params("SectionId", sectionId)
                .params("Version", AppUtil.getVersionName().replace("V", ""))
                .params("Func", func)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {

                        if (response != null) {

                            String result = AES256Cipher.AES_Decode_Post_Default_Key(response);

                            GetHomeModuleInfoBean bean = JSONObject.parseObject(result, GetHomeModuleInfoBean.class);

                            if (bean != null) {
                                // Same three-step gate as getHomeSettingInfo: a non-null bean,
                                // IsOK "1" and a non-empty list; no face tips are stored here.
                                if (bean.getIsOK().equals("1")) {
                                    if (bean.getList() != null && bean.getList().size() > 0) {
                                        saveResultToLocal(AppContants.MenuKey.ImageJumpDynamic.toString(), result);
                                        modelCallback.onSuccess(bean);
                                    }
                                }
                            }

                        }

                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {

                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build()
                .post();
    }



    /**
     * GET MODULE 8 MESSAGE
     *
     * @param modelCallback
     */
    public void getDetail8(final ModelCallback modelCallback) {

        // Fetches the ecare list with a fixed Func; the employee number is sent under the
        // parameter name UseNo rather than EmpNo.
        RestClient.builder()
                .url("https://api.example/india/gateway")
                .apiid("YOUR_ECARE_LIST_API_ID")
                .params("UseNo", DallasPreference.getEmpNo())
                .params("Func", "APPFrame-GetHomeEcareList")
                .timeOut(25000)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {

                        if (response != null) {


                            String json = AES256Cipher.AES_Decode_Post_Default_Key(response);
                            // Writes the whole decoded JSON to the error-level log on every
                            // non-null response.
                            Log.e("APPFrame-GetHomeEcareList", json);
                            Mode8MessageBean mode8MessageBean = JSONObject.parseObject(json, Mode8MessageBean.class);

                            if (mode8MessageBean != null && TextUtils.equals(mode8MessageBean.getIsOK(), "1")) {
                                // Cached under the Ecare key, which HomeViewModel.get8styleList
                                // checks before fetching again.
                                saveResultToLocal(AppContants.MenuKey.Ecare.toString(), json);
                                modelCallback.onSuccess(mode8MessageBean);
                            }
                        }

                    }
                }).failure(new IFailure() {
                    @Override
                    public void onFailure() {

                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build()
                .post();
    }

    /**
     * get local data
     *
     * @param key
     */
    public String getResultFromLocal(String key) {
        // Returns the raw JSON last saved under the key; callers parse it into the matching bean
        // themselves.
        return DallasPreference.getMenuValue(key);
    }

    /**
     * save to local
     *
     * @param key
     */
    private void saveResultToLocal(String key, String result) {
        // Stores the decoded JSON and sets the key's menu status to false. HomeViewModel reads the
        // cache only while that status is false and the value is non-empty, so both writes are
        // needed before the cache is used.
        DallasPreference.setMenuValue(key, result);
        DallasPreference.setMenuStatus(key, false);
    }
}
