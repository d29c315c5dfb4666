/*
 * Exposes home-page results as LiveData and decides, for several of them, whether to serve a
 * cached JSON copy or ask HomeDataRepository for fresh data. Each loader method posts its bean
 * into one private MutableLiveData, and the matching getter hands that field out for observing.
 * The cached path applies only when the caller marks this as the first entry to the home activity,
 * the key's menu status is false and the stored value is non-empty; any other case goes to the
 * network. The clock, overtime, time-off and home-setting loads always go to the network.
 */
package com.zentaria.dallas_mo.model;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONObject;
import com.zentaria.dallas_core.app.AppContants;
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

public class HomeViewModel extends ViewModel {

    /**
     * postValue is used throughout; LiveData allows it from any thread and delivers the value on
     * the main thread.
     */
    private MutableLiveData<IndiaTemperatureGetBannerBean> gBanner = new MutableLiveData<>();

    private MutableLiveData<EpidemicListBean> gGetApplyLiveData = new MutableLiveData<>();

    private MutableLiveData<FIHManageGetClockInfoBean> gFIHManageGetClockInfoBean = new MutableLiveData<>();
    private MutableLiveData<FIHManageGetOvertimeInfoBean> gFIHManageGetOvertimeInfoBean = new MutableLiveData<>();
    private MutableLiveData<FIHManageGetTimeoffInfoBean> gFIHManageGetTimeoffInfoBean = new MutableLiveData<>();

    private MutableLiveData<GetVendorNameByEmpno> gVendorNameByEmpno = new MutableLiveData<>();

    private MutableLiveData<GetHomeSettingInfoBean> gAPPFrameGetHomeSettingInfo = new MutableLiveData<>();

    private MutableLiveData<GetHomeModuleInfoBean> gAPPFrameGetHomeModuleInfo = new MutableLiveData<>();

    /**
     * Backs the module 8 list; getmodule8DataLiveData returns it typed as MutableLiveData, so
     * callers can also set it.
     */
    private MutableLiveData<Mode8MessageBean> module59DataLiveData = new MutableLiveData<>();

    /*
     * @param isFirstEnterHomeActivity use the cached result if it is still valid, otherwise request it
     */
    public void getBannerList(String func, boolean isFirstEnterHomeActivity) {
        // Example: on a first entry, with Banner status false and stored JSON present, the cache
        // is parsed and no request is made. The same call with the flag false, after the status
        // turns true, or with an empty cache fetches instead.
        if (isFirstEnterHomeActivity && !DallasPreference.getMenuStatus(AppContants.MenuKey.Banner.toString())
                && !DallasPreference.getMenuValue(AppContants.MenuKey.Banner.toString()).isEmpty()) {

            // The cached JSON was written only after an IsOK "1" check, so IsOK is not tested
            // again here.
            IndiaTemperatureGetBannerBean getBannerBean = JSONObject.parseObject(
                    HomeDataRepository.getDataRepository().getResultFromLocal(AppContants.MenuKey.Banner.toString()), IndiaTemperatureGetBannerBean.class);

            // A parse that yields null posts nothing and does not fall back to the network.
            if (getBannerBean != null) {
                gBanner.postValue(getBannerBean);
            }

        } else {

            // Network path: the callback fires only for IsOK "1", and the repository has already
            // cached the JSON and cleared the status by then.
            HomeDataRepository.getDataRepository().getBanner(func, new ModelCallback<IndiaTemperatureGetBannerBean>() {
                @Override
                public void onSuccess(IndiaTemperatureGetBannerBean data) {
                    // 网络数据
                    gBanner.postValue(data);
                }
            });

        }


    }


    /*
     * @param isFirstEnterHomeActivity use the cached result if it is still valid, otherwise request it
     */
    public void getApplyIcon(String func, boolean isFirstEnterHomeActivity) {
        // Same cache rule as getBannerList, keyed by EpidemicArea.
        if (isFirstEnterHomeActivity && !DallasPreference.getMenuStatus(AppContants.MenuKey.EpidemicArea.toString())
                && !DallasPreference.getMenuValue(AppContants.MenuKey.EpidemicArea.toString()).isEmpty()) {

            EpidemicListBean epidemicListBean = JSONObject.parseObject(
                    HomeDataRepository.getDataRepository().getResultFromLocal(AppContants.MenuKey.EpidemicArea.toString()), EpidemicListBean.class);

            if (epidemicListBean != null) {
                gGetApplyLiveData.postValue(epidemicListBean);
            }

        } else {
            Log.d("cvbvcgdfds", "getApplyIcon");

            // Reached when the cache rule fails; the repository also caches this result under
            // EpidemicArea.
            HomeDataRepository.getDataRepository().GetApplyIcon(func, new ModelCallback<EpidemicListBean>() {
                @Override
                public void onSuccess(EpidemicListBean data) {
                    // 网络数据
                    gGetApplyLiveData.postValue(data);
                }
            });

        }

    }

    /**
     * Always fetches; the LiveData changes only when the repository finds a non-empty clock list.
     */
    public void getFIHManageGetClockInfo(String func) {

        HomeDataRepository.getDataRepository().GetClockInfo(func, new ModelCallback<FIHManageGetClockInfoBean>() {
            @Override
            public void onSuccess(FIHManageGetClockInfoBean data) {
                // 网络数据
                gFIHManageGetClockInfoBean.postValue(data);
            }
        });

    }

    public void getFIHManageGetOvertimeInfo(String func) {

        // Like the clock load, this always makes a request, and only a non-empty list is posted.
        HomeDataRepository.getDataRepository().getOvertimeInfo(func, new ModelCallback<FIHManageGetOvertimeInfoBean>() {
            @Override
            public void onSuccess(FIHManageGetOvertimeInfoBean data) {
                // 网络数据
                gFIHManageGetOvertimeInfoBean.postValue(data);
            }
        });

    }

    public void getFIHManageGetTimeoffInfo(String func) {

        HomeDataRepository.getDataRepository().getTimeoffInfo(func, new ModelCallback<FIHManageGetTimeoffInfoBean>() {
            @Override
            public void onSuccess(FIHManageGetTimeoffInfoBean data) {
                // 网络数据
                gFIHManageGetTimeoffInfoBean.postValue(data);
            }
        });

    }

    /**
     * Always fetches, even though the repository caches this result under HomePage; nothing here
     * reads that cache back.
     */
    public void getAPPFrameGetHomeSettingInfo(String func, String sectionId) {

        HomeDataRepository.getDataRepository().getHomeSettingInfo(func, sectionId, new ModelCallback<GetHomeSettingInfoBean>() {
            @Override
            public void onSuccess(GetHomeSettingInfoBean data) {
                // 网络数据
                gAPPFrameGetHomeSettingInfo.postValue(data);
            }
        });

    }


    public void h5GetVendorNameByEmpno(String func, boolean isFirstEnterHomeActivity) {
        // Same cache rule, checked against the ContentCenter key; the network path is the
        // repository's getVendorNameByEmpno.
        if (isFirstEnterHomeActivity && !DallasPreference.getMenuStatus(AppContants.MenuKey.ContentCenter.toString())
                && !DallasPreference.getMenuValue(AppContants.MenuKey.ContentCenter.toString()).isEmpty()) {

            GetVendorNameByEmpno getVendorNameByEmpno = JSONObject.parseObject(
                    HomeDataRepository.getDataRepository().getResultFromLocal(AppContants.MenuKey.ContentCenter.toString()), GetVendorNameByEmpno.class);

            if (getVendorNameByEmpno != null) {
                gVendorNameByEmpno.postValue(getVendorNameByEmpno);
            }

        } else {

            HomeDataRepository.getDataRepository().getVendorNameByEmpno(func, new ModelCallback<GetVendorNameByEmpno>() {
                @Override
                public void onSuccess(GetVendorNameByEmpno data) {
                    // 网络数据
                    gVendorNameByEmpno.postValue(data);
                }
            });

        }

    }


    /*
     * @param isFirstEnterHomeActivity use the cached result if it is still valid, otherwise request it
     */
    public void appFrameGetHomeModuleInfo(String func, String sectionId, boolean isFirstEnterHomeActivity) {
        // Same cache rule, keyed by ImageJumpDynamic, which getHomeModuleInfo writes after a
        // successful fetch.
        if (isFirstEnterHomeActivity && !DallasPreference.getMenuStatus(AppContants.MenuKey.ImageJumpDynamic.toString())
                && !DallasPreference.getMenuValue(AppContants.MenuKey.ImageJumpDynamic.toString()).isEmpty()) {

            GetHomeModuleInfoBean getHomeModuleInfoBean = JSONObject.parseObject(
                    HomeDataRepository.getDataRepository().getResultFromLocal(AppContants.MenuKey.ImageJumpDynamic.toString()), GetHomeModuleInfoBean.class);

            if (getHomeModuleInfoBean != null) {
                gAPPFrameGetHomeModuleInfo.postValue(getHomeModuleInfoBean);
            }

        } else {

            // The repository caches this response before posting it, so a later first entry can
            // use the stored copy.
            HomeDataRepository.getDataRepository().getHomeModuleInfo(func, sectionId, new ModelCallback<GetHomeModuleInfoBean>() {
                @Override
                public void onSuccess(GetHomeModuleInfoBean data) {
                    // 网络数据
                    gAPPFrameGetHomeModuleInfo.postValue(data);
                }
            });

        }

    }


    /**
     * The getters return the backing fields typed as LiveData, whose setters are not public, so
     * observers cannot post to them.
     */
    public LiveData<EpidemicListBean> getGetApplyLiveData() {
        return gGetApplyLiveData;
    }

    public LiveData<IndiaTemperatureGetBannerBean> getBannerLiveData() {//get home page banner
        return gBanner;
    }

    //Clock-in
    public LiveData<FIHManageGetClockInfoBean> getFIHManageGetClockInfoData() {
        return gFIHManageGetClockInfoBean;
    }

    //Over time
    public LiveData<FIHManageGetOvertimeInfoBean> getFIHManageGetOvertimeInfoData() {
        return gFIHManageGetOvertimeInfoBean;
    }

    //Leave
    public LiveData<FIHManageGetTimeoffInfoBean> getFIHManageGetTimeoffInfoData() {
        return gFIHManageGetTimeoffInfoBean;
    }

    public LiveData<GetHomeSettingInfoBean> getHomeSettingInfoBeanLiveData() {//get home setting info
        return gAPPFrameGetHomeSettingInfo;
    }

    public LiveData<GetVendorNameByEmpno> getVendorNameByEmpnoData() {//get vendor name, based on employee number
        return gVendorNameByEmpno;
    }

    public LiveData<GetHomeModuleInfoBean> getHomeModuleInfoData() {//get module info
        return gAPPFrameGetHomeModuleInfo;
    }


    //get module 8
    public MutableLiveData<Mode8MessageBean> getmodule8DataLiveData() {
        return module59DataLiveData;
    }

    /**
     * get module 8 data
     */
    public void get8styleList(boolean isFirstEnterHomeActivity, String func) {
        // The parameter order here is the flag first, then func, unlike the other loaders. The
        // cache rule uses the Ecare key, and the network path does not use func because getDetail8
        // sends a fixed Func.
        if (isFirstEnterHomeActivity && !DallasPreference.getMenuStatus(AppContants.MenuKey.Ecare.toString())
                && !DallasPreference.getMenuValue(AppContants.MenuKey.Ecare.toString()).isEmpty()) {

            Mode8MessageBean mode8DataBO = JSONObject.parseObject(
                    HomeDataRepository.getDataRepository().getResultFromLocal(AppContants.MenuKey.Ecare.toString()), Mode8MessageBean.class);

            if (mode8DataBO != null) {
                module59DataLiveData.postValue(mode8DataBO);
            }

        } else {

            // The repository caches this under Ecare before the callback posts it.
            HomeDataRepository.getDataRepository().getDetail8(new ModelCallback<Mode8MessageBean>() {
                @Override
                public void onSuccess(Mode8MessageBean data) {
                    // 网络数据
                    module59DataLiveData.postValue(data);
                }
            });

        }
    }
}
