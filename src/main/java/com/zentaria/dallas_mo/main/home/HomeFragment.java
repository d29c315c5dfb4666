/*
 * Builds the home screen as a vertical stack of sections whose order and types come from a
 * home-settings response. The settings are read first from the copy cached in HomeDataRepository,
 * then from the network through HomeViewModel. loadData turns each settings entry into a
 * HomeFirstItem with a localized name; showView inflates one layout per known type into home_view
 * and records it in viewBeanList; showItemView then walks that list, binding each section to its
 * own LiveData and requesting its content. Pull-to-refresh, the refresh-icon event and the
 * settings observer all re-enter this build-and-bind path. Separately, the fragment asks the
 * server whether a face photo exists and keeps prompting with a back-key-blocking dialog until an
 * EventBus message reports the capture finished.
 */
package com.zentaria.dallas_mo.main.home;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.zentaria.dallas_core.app.AppContants;
import com.zentaria.dallas_core.bean.MenuBean;
import com.zentaria.dallas_core.bean.Messageevent;
import com.zentaria.dallas_core.fragments.bottom.BottomItemFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.dallas_core.util.CollectionUtil;
import com.zentaria.dallas_core.util.GlideLoadUtils;
import com.zentaria.dallas_core.util.NetWorkTools;
import com.zentaria.dallas_core.util.ZipUtils;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.adapter.FunctionMenuAdapter;
import com.zentaria.dallas_mo.adapter.FunctionMenuPicAdapter;
import com.zentaria.dallas_mo.adapter.PersonMsgAdapter;
import com.zentaria.dallas_mo.bean.EpidemicListBean;
import com.zentaria.dallas_mo.bean.FIHManageGetClockInfoBean;
import com.zentaria.dallas_mo.bean.FIHManageGetOvertimeInfoBean;
import com.zentaria.dallas_mo.bean.FIHManageGetTimeoffInfoBean;
import com.zentaria.dallas_mo.bean.FunctionMenuBean;
import com.zentaria.dallas_mo.bean.GetHomeModuleInfoBean;
import com.zentaria.dallas_mo.bean.GetHomeSettingInfoBean;
import com.zentaria.dallas_mo.bean.GetVendorNameByEmpno;
import com.zentaria.dallas_mo.bean.HomeFirstItem;
import com.zentaria.dallas_mo.bean.HomePageResult;
import com.zentaria.dallas_mo.bean.IndiaTemperatureGetBannerBean;
import com.zentaria.dallas_mo.bean.PersonMsgBean;
import com.zentaria.dallas_mo.bean.ViewBean;
import com.zentaria.dallas_mo.bean.face.GetIsuploadPhoto;
import com.zentaria.dallas_mo.checkupdate.CheckUpdate;
import com.zentaria.dallas_mo.face.AtyFaceForSubmitGuide;
import com.zentaria.dallas_mo.holder.MZHolderCreator;
import com.zentaria.dallas_mo.holder.MZViewHolder;
import com.zentaria.dallas_mo.main.FrgWebView;
import com.zentaria.dallas_mo.manager.HomeType8Manager;
import com.zentaria.dallas_mo.model.HomeDataRepository;
import com.zentaria.dallas_mo.model.HomeViewModel;
import com.zentaria.dallas_mo.util.CommonPostUtil;
import com.zentaria.dallas_mo.view.FaceCaijiTipsDialog;
import com.zentaria.dallas_mo.view.MZBannerView;
import com.zentaria.movinginspection.views.MyGridView;
import com.zentaria.dallas_mo.view.MyPtrClassicFrameLayout;
import com.zentaria.dallas_mo.view.MyScrollView03;
import com.zentaria.dallas_mo.view.WorkPlaceManager;
import com.zentaria.publics.util.StringUtils;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implementing PtrClassicDefaultHeader.CurrentPercent lets the pull header report its pull
 * progress to getCurrentPercent; initView registers this fragment with the header.
 */
public class HomeFragment extends BottomItemFragment implements View.OnClickListener, PtrClassicDefaultHeader.CurrentPercent {


    private View clikWorkItem;
    private Context mContext;
    /**
     * Scoped to this fragment by ViewModelProviders.of(this). Every section request and LiveData
     * below goes through it, with this fragment as the lifecycle owner of each observer.
     */
    private HomeViewModel homeViewModel;

    /**
     * Holds the IsUpload flag from the photo-upload check. onSupportVisible reopens the face
     * dialog while it is "N", and getFaceCaijiFinish sets it to "Y". It stays null until the
     * request succeeds.
     */
    private String isCaijishow;

    /**
     * Holds the employee type from the same check, stored only for an "N" result. It is passed as
     * EmpType to the face-submit guide.
     */
    private String emptype;
    /**
     * Running counter for the 1-based index stored in each ViewBean; showView resets it before
     * every rebuild.
     */
    private int viewIndex = 0;
    private ViewModelProvider viewModelProvider;
    private LinearLayout home_view;
    /**
     * True until the first showItemView call. initView uses it to run the offline-then-online
     * first bind, and to fill secondId, only on first creation.
     */
    private boolean oncreate = true;
    /**
     * Holds one entry per inflated section, in display order. showItemView iterates it, so it must
     * be rebuilt together with home_view's children, as showView does.
     */
    private List<ViewBean> viewBeanList = new ArrayList<>();
    /**
     * The type 5 section's view and its item from the last showView. The refresh icon and the
     * sign-off event use them to re-run initWorkspace.
     */
    private View workspaceView;
    private HomeFirstItem workspaceHFI;

    /**
     * Latest manager created by initWorkspace; both visibility callbacks call refreshItem on it.
     * It stays null until a type 5 section is bound online.
     */
    private WorkPlaceManager workPlaceManager;
    /**
     * A new manager replaces this one on each showItemView pass over a type 8 section.
     */
    private HomeType8Manager manager;
    private MyPtrClassicFrameLayout mPtrFrame;
    private MyScrollView03 scrollView;
    /**
     * Set by the face-capture-finished event. Once it is true, onSupportVisible no longer reopens
     * the dialog.
     */
    private boolean isFinishFaceCaiji=false;
    private FaceCaijiTipsDialog faceCaijiTipsDialog;
    /**
     * While attached to the face dialog, this listener consumes the first back press (repeat count
     * 0), so back cannot close the dialog. Other keys and repeated back events return false and
     * get default handling.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        // 设置监听键盘事件
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                return true;
            }
            return false;
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the three @Subscribe methods receive
        // events for the fragment's whole lifetime, including while its view is not shown.
        EventBus.getDefault().register(this);
        // The dialog is built before the photo check below, because getIsUploadPhoto's callback
        // may show it.
        faceCaijiTipsDialog = new FaceCaijiTipsDialog(getActivity());
        faceCaijiTipsDialog.setCancelFormListener(new FaceCaijiTipsDialog.CancelFormListener() {
            @Override
            public void getResult(boolean isok) {
                // Only a positive result acts: it opens the face-submit guide through the parent
                // fragment's navigation delegate, with the stored emptype, and closes the dialog.
                // A negative result leaves the dialog open.
                if(isok) {
                        AtyFaceForSubmitGuide frgFaceForSubmit = new AtyFaceForSubmitGuide();
                        Bundle bundle = new Bundle();
                        bundle.putString("EmpType", emptype);
                        frgFaceForSubmit.setArguments(bundle);
                        getParentFragments().getSupportDelegate().start(frgFaceForSubmit);
                        faceCaijiTipsDialog.dismiss();
                }

            }
        });
        faceCaijiTipsDialog.setOnKeyListener(keylistener);
        getIsUploadPhoto();
        // The update checker is constructed with this fragment; the instance is not kept.
        new CheckUpdate(getContext(),this);

    }
    @Override
    public Object setLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        mContext = getContext();
        // Stores the window size before initView, because showItemView reads AppUtil.getWindowWH()
        // to size the banner.
        AppUtil.setWindowWH(getActivity());
        initView();
    }
    private void showFaceDialog(){
        faceCaijiTipsDialog.show();
    }
    private void initView() {
        // The ViewModel must exist before the observers and requests registered below.
        viewModelProvider = ViewModelProviders.of(this);
        homeViewModel = viewModelProvider.get(HomeViewModel.class);
        home_view = $(R.id.home_view);
        scrollView = $(R.id.scrollView);
        mPtrFrame = $(R.id.rotate_header_web_view_frame);
        // Ties the header's last-update time to this fragment.
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
                // A refresh may start only when scrollView can no longer scroll up, as judged by
                // Ultra-PTR's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // Section ids come from the cached settings, not from the current screen. For
                // example, cached sections A, B, C give secondId "A,B,C"; the last element skips
                // the comma, so there is no trailing one. A missing cache or an IsOK other than
                // "1" leaves secondId empty.
                GetHomeSettingInfoBean getHomeSettingInfoBean = JSONObject.parseObject(HomeDataRepository.getDataRepository().getResultFromLocal(AppContants.MenuKey.HomePage.toString()), GetHomeSettingInfoBean.class);
                String secondId = "";
                if (getHomeSettingInfoBean != null && getHomeSettingInfoBean.getIsOK().equals("1")) {
                    if (getHomeSettingInfoBean.getList() != null && getHomeSettingInfoBean.getList().size() != 0) {
                        for (int i = 0; i < getHomeSettingInfoBean.getList().size(); i++) {
                            if (i == getHomeSettingInfoBean.getList().size() - 1) {
                                secondId = secondId + getHomeSettingInfoBean.getList().get(i).getSectionId();
                            } else {
                                secondId = secondId + getHomeSettingInfoBean.getList().get(i).getSectionId() + ",";
                            }
                        }
                    }
                }
                Log.d("fsadsdsa", "secondId:" + secondId);
                // The response arrives through the settings observer registered below, which
                // rebinds the sections and rebuilds them when asked.
                homeViewModel.getAPPFrameGetHomeSettingInfo("APPFrame-GetHomeSettingInfo", secondId);
                // Closes the header right after issuing the request; it does not wait for the
                // response.
                mPtrFrame.refreshComplete();
            }
        });
        // Horizontal drags, such as banner swipes, do not start a refresh.
        mPtrFrame.disableWhenHorizontalMove(true);
        // Pull tuning: the content moves by finger distance divided by 1.7, and a pull past 1.2
        // times the header height refreshes on release (pull-to-refresh mode is off). The header
        // takes 200 ms to settle back and 1000 ms to close after the refresh, and it stays visible
        // while refreshing.
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        // Routes header pull progress to getCurrentPercent.
        mPtrFrame.getHeader().setCurrentPercent(this);
        // Builds the sections from the cached settings, so the screen has content before the
        // network answers.
        GetHomeSettingInfoBean getHomeSettingInfoBean = JSONObject.parseObject(HomeDataRepository.getDataRepository().getResultFromLocal(AppContants.MenuKey.HomePage.toString()), GetHomeSettingInfoBean.class);
        String secondId = "";
        if (getHomeSettingInfoBean != null && getHomeSettingInfoBean.getIsOK().equals("1")) {
            if (getHomeSettingInfoBean.getList() != null && getHomeSettingInfoBean.getList().size() != 0) {
                loadData(getHomeSettingInfoBean);
                // First creation only: every section is bound in offline mode now, then bound
                // again online 100 ms later. Both calls use the views that loadData has just
                // built.
                if (oncreate) {
                    Log.d("首页图标", "showItemView1");
                    showItemView(true, false);
                    for (int i = 0; i < getHomeSettingInfoBean.getList().size(); i++) {
                        if (i == getHomeSettingInfoBean.getList().size() - 1) {
                            secondId = secondId + getHomeSettingInfoBean.getList().get(i).getSectionId();
                        } else {
                            secondId = secondId + getHomeSettingInfoBean.getList().get(i).getSectionId() + ",";
                        }
                    }
                    // The Handler uses the main thread's looper, so the online bind runs as a
                    // later message rather than inside initView.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showItemView(false, false);
                            Log.d("首页图标", "showItemView2");
                        }
                    }, 100);
                }

            }

        }
        // Each settings response rebuilds the layout only when IsRefresh is "Y"; otherwise the
        // existing views are kept and just rebound. The rebind counts as offline when no network
        // is available, and it passes isRefresh true, which makes the type 3 section visible.
        homeViewModel.getHomeSettingInfoBeanLiveData().observe(this, new Observer<GetHomeSettingInfoBean>() {
            @Override
            public void onChanged(GetHomeSettingInfoBean getHomeSettingInfoBean) {
                if (getHomeSettingInfoBean.getIsRefresh().equalsIgnoreCase("Y")) {
                    loadData(getHomeSettingInfoBean);
                }

                showItemView(!NetWorkTools.isNetworkAvailable(mContext), true);
                Log.d("首页图标", "showItemView3");

            }
        });
        // Requests fresh settings once on every initView, with secondId filled only on the
        // first-creation path above.
        homeViewModel.getAPPFrameGetHomeSettingInfo("APPFrame-GetHomeSettingInfo", secondId);

    }


    /**
     * Asks the gateway whether this employee has uploaded a face photo. The response is
     * AES-decoded before parsing, and only an IsOK of "1" is used. IsUpload "N" stores the
     * employee type and opens the face dialog. The call is asynchronous, so isCaijishow stays null
     * until the answer arrives.
     */
    private void getIsUploadPhoto(){
        RestClient.builder().
                url("https://microservice.corp.example/india/gateway").
                apiid("YOUR_API_ID").
                params("EmpId", DallasPreference.getEmpNo()).
                params("Func", "PhotoManage-GetIsUploadPhoto").
                success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                            // A null response is ignored, so isCaijishow keeps its previous value.
                            if (response != null) {
                                String data = AES256Cipher.AES_Decode_Post_Default_Key(response);
                                Log.e("PhotoManage-GetIsUploadPhoto==",data);
                                GetIsuploadPhoto getIsuploadPhoto= JSON.parseObject(data, GetIsuploadPhoto.class);
                                if(getIsuploadPhoto.getIsOK().equals("1")){

                                    isCaijishow=getIsuploadPhoto.getIsUpload();

                                    if(getIsuploadPhoto.getIsUpload().equals("N")){
                                        emptype=getIsuploadPhoto.getEmpType();
                                        showFaceDialog();
                                    }

                                }
                            }
                        }


                }).
                build().
                post();
    }
    /**
     * Converts each settings entry into a HomeFirstItem with section id, type id and a display
     * name, then hands the list to showView. The method is synchronized on this fragment, so
     * builds from the cache and from the observer never interleave.
     */
    private synchronized void loadData(GetHomeSettingInfoBean getHomeSettingInfoBean) {
        HomePageResult homePageResult = new HomePageResult();
        List<HomeFirstItem> homeFirstItems = new ArrayList<>();

        HomeFirstItem homeFirstItem;
        for (int i = 0; i < getHomeSettingInfoBean.getList().size(); i++) {
            homeFirstItem = new HomeFirstItem();
            homeFirstItem.setSectionId(getHomeSettingInfoBean.getList().get(i).getSectionId());
            homeFirstItem.setTypeId(getHomeSettingInfoBean.getList().get(i).getTypeId());
            // The name comes from the "arrmote_language" int in the "logout" preferences: 0 or -1
            // use getModuleName, 1 uses getModuleNameTamil and 2 uses getMenuNameKanada. Each
            // localized choice falls back to getModuleName when its value is empty. SPUtils
            // returns -1 for a missing key, which takes the same path as 0.
            if(SPUtils.getInstance("logout").getInt("arrmote_language")==0||SPUtils.getInstance("logout").getInt("arrmote_language")==-1){
                homeFirstItem.setModuleName(getHomeSettingInfoBean.getList().get(i).getModuleName());
            }else {
                if(SPUtils.getInstance("logout").getInt("arrmote_language")==1){
                    try {//如果解析出错，则选择设置为英语
                        if(TextUtils.isEmpty(getHomeSettingInfoBean.getList().get(i).getModuleNameTamil())){
                            homeFirstItem.setModuleName(getHomeSettingInfoBean.getList().get(i).getModuleName());
                        }else {
                            homeFirstItem.setModuleName(getHomeSettingInfoBean.getList().get(i).getModuleNameTamil());
                        }
                    }catch (Exception e){
                        homeFirstItem.setModuleName(getHomeSettingInfoBean.getList().get(i).getModuleName());
                    }

                }else  if(SPUtils.getInstance("logout").getInt("arrmote_language")==2){
                    if(TextUtils.isEmpty(getHomeSettingInfoBean.getList().get(i).getMenuNameKanada())){
                        homeFirstItem.setModuleName(getHomeSettingInfoBean.getList().get(i).getModuleName());
                    }else {
                        homeFirstItem.setModuleName(getHomeSettingInfoBean.getList().get(i).getMenuNameKanada());
                    }
                }
            }

            homeFirstItems.add(homeFirstItem);

        }
        homePageResult.setHomeFirstItems(homeFirstItems);
        showView(homePageResult);
    }

    /**
     * Rebuilds home_view from scratch: it removes the old views, clears viewBeanList and resets
     * viewIndex, then inflates one view per item. Items whose type has no layout are dropped and
     * take no index; for example, types 1, 9, 4 give views indexed "1" and "2". Each view is
     * tagged with its item, which showItemView reads back.
     */
    private void showView(HomePageResult homePageResult) {
        Log.d("vcbcvfewrsd", "showView");
        home_view.removeAllViews();
        viewBeanList.clear();
        viewIndex = 0;
        if (!CollectionUtil.isEmpty(homePageResult.getHomeFirstItems())) {
            for (HomeFirstItem homeFirstItem : homePageResult.getHomeFirstItems()) {
                View view = setViewValue(null, homeFirstItem);
                if (view != null) {
                    view.setTag(homeFirstItem);
                    home_view.addView(view);
                    viewBeanList.add(new ViewBean(view, homeFirstItem.getTypeId(), ++viewIndex + ""));
                }
            }
        }
    }

    /**
     * Inflates against home_view with attachToRoot false, so the view gets LinearLayout params
     * from the container but is added only by showView. The method shares its name with the
     * Android LayoutInflater class: calls with an int resolve here, while LayoutInflater.from
     * resolves to the class.
     */
    private View LayoutInflater(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, home_view, false);
    }

    /**
     * Chooses the layout by typeId "1" to "8". Any other type returns converView unchanged, which
     * is null from showView, so the item is skipped. Type 5 alone reuses a passed view, and it
     * also records the view and item for later workspace refreshes, so the last type 5 item in a
     * build wins.
     */
    private View setViewValue(View converView, HomeFirstItem homeFirstItem) {
        if ("1".equals(homeFirstItem.getTypeId())) {
            converView = LayoutInflater(R.layout.home_banner);
        } else if ("2".equals(homeFirstItem.getTypeId())) {
            converView = LayoutInflater(R.layout.content_center);
        } else if ("3".equals(homeFirstItem.getTypeId())) {
            converView = LayoutInflater(R.layout.view_person_msg);
        } else if ("4".equals(homeFirstItem.getTypeId())) {
            converView = LayoutInflater(R.layout.view_function_menu);
        } else if ("5".equals(homeFirstItem.getTypeId())) {
            if (converView == null) {
                converView = LayoutInflater(R.layout.home_work_place3);
            }
            workspaceView = converView;
            workspaceHFI = homeFirstItem;
        } else if ("6".equals(homeFirstItem.getTypeId())) {
            converView = LayoutInflater(R.layout.view_function_menu_pic);
        } else if ("7".equals(homeFirstItem.getTypeId())) {
            converView = LayoutInflater(R.layout.home_type_pic);
        } else if ("8".equals(homeFirstItem.getTypeId())) {
            converView = LayoutInflater(R.layout.frghome_type_6_p);
        }
        return converView;
    }

    @Override
    public void onClick(View view) {


    }

    /**
     * Binds every built section to its data. isOffline is forwarded to each ViewModel request,
     * while isRefresh here affects only type 3 visibility. Before observing, each type removes
     * this fragment's observers from its LiveData, so repeated binds do not stack callbacks. As a
     * result, each LiveData keeps only the observer of the last section of that type bound.
     */
    private void showItemView(boolean isOffline, boolean isRefresh) {
        Log.d("showItemView", "local:" + isOffline);
        // Cleared on the first bind, so later initView runs skip the offline-then-online startup
        // sequence.
        oncreate = false;
        for (ViewBean bean : viewBeanList) {
            View finalConvertView = bean.getView();
            HomeFirstItem homeFirstItem = (HomeFirstItem) finalConvertView.getTag();
            if (homeFirstItem.getTypeId().equals("1")) {
                MZBannerView mzBannerView = finalConvertView.findViewById(R.id.banner);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mzBannerView.getLayoutParams();
                // Banner height is 26% of the second value stored by AppUtil.setWindowWH; for
                // example, 2000 gives (int) 520.0 = 520 px. The existing params object is changed
                // in place.
                layoutParams.height = (int) (AppUtil.getWindowWH().get(1) * 0.26);
                initBanner(mzBannerView, "H5-IndiaTemperature-GetBanner-IWX", isOffline, homeFirstItem);
            } else if (homeFirstItem.getTypeId().equals("2")) {
                TextView tvContent = finalConvertView.findViewById(R.id.tv_content);
                // The observer captures this section's tvContent and writes the vendor code from
                // each response into it.
                homeViewModel.getVendorNameByEmpnoData().removeObservers(this);
                homeViewModel.getVendorNameByEmpnoData().observe(this, new Observer<GetVendorNameByEmpno>() {
                    @Override
                    public void onChanged(GetVendorNameByEmpno getVendorNameByEmpno) {
                        tvContent.setText(getVendorNameByEmpno.getVendorCode());
                    }
                });
                homeViewModel.h5GetVendorNameByEmpno("H5-GetVendorNameByEmpno", isOffline);
            } else if (homeFirstItem.getTypeId().equals("3")) {
                // Hidden on the initial binds; shown only after the settings observer rebinds with
                // isRefresh true.
                finalConvertView.setVisibility(isRefresh ? View.VISIBLE : View.GONE);
                // Three fixed rows, with initial states "", "0" and "0". The observers below write
                // getAttendanceresult, getHourstaken and getLeaveHour into positions 0, 1 and 2 by
                // index, so this order must match.
                List<PersonMsgBean> personMsgBeans = new ArrayList<>();
                PersonMsgBean bean1 = new PersonMsgBean(getActivity().getResources().getString(R.string.home_01), "");
                PersonMsgBean bean2 = new PersonMsgBean(getActivity().getResources().getString(R.string.home_02), "0");
                PersonMsgBean bean3 = new PersonMsgBean(getActivity().getResources().getString(R.string.home_03), "0");
                personMsgBeans.add(bean1);
                personMsgBeans.add(bean2);
                personMsgBeans.add(bean3);
                MyGridView gv_function_menu = finalConvertView.findViewById(R.id.gv_function_menu);
                PersonMsgAdapter personMsgAdapter = new PersonMsgAdapter(getContext(), personMsgBeans);
                gv_function_menu.setAdapter(personMsgAdapter);

                // Any cell opens the same calendar page and logs a click under this section's id
                // with the name "AttendanceStatus".
                gv_function_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        FrgWebView frgwebView = new FrgWebView();
                        Bundle bundle = new Bundle();
                        bundle.putString("WEB_URL", "https://cdn.corp.example/indiaH5/India/homeCalendar.html");
                        frgwebView.setArguments(bundle);
                        getParentFragments().getSupportDelegate().start(frgwebView);
                        MenuBean bean = new MenuBean();
                        bean.setMenuId(homeFirstItem.getSectionId());
                        bean.setMenuName("AttendanceStatus");
                        CommonPostUtil.updateClickLog(bean.getMenuId(), bean.getMenuName(), DallasPreference.getEmpNo(), mContext);
                    }
                });
                homeViewModel.getFIHManageGetClockInfoData().removeObservers(this);
                homeViewModel.getFIHManageGetClockInfoData().observe(this, new Observer<FIHManageGetClockInfoBean>() {
                    @Override
                    public void onChanged(FIHManageGetClockInfoBean fihManageGetClockInfoBean) {
                        // Each observer takes only the first element of its response list and then
                        // refreshes the whole grid. The class-level lock serialises the three
                        // writes to the shared personMsgBeans list.
                        synchronized (HomeFragment.class) {
                            personMsgBeans.get(0).setState(fihManageGetClockInfoBean.getList().get(0).getAttendanceresult());
                            personMsgAdapter.notifyDataSetChanged();
                        }
                    }
                });
                homeViewModel.getFIHManageGetClockInfo("FIHManage-GetClockInfo");
                homeViewModel.getFIHManageGetOvertimeInfoData().removeObservers(this);
                homeViewModel.getFIHManageGetOvertimeInfoData().observe(this, new Observer<FIHManageGetOvertimeInfoBean>() {
                    @Override
                    public void onChanged(FIHManageGetOvertimeInfoBean fihManageGetOvertimeInfoBean) {
                        synchronized (HomeFragment.class) {
                            personMsgBeans.get(1).setState(fihManageGetOvertimeInfoBean.getList().get(0).getHourstaken());
                            personMsgAdapter.notifyDataSetChanged();
                        }
                    }
                });
                homeViewModel.getFIHManageGetOvertimeInfo("FIHManage-GetOvertimeInfo");
                homeViewModel.getFIHManageGetTimeoffInfoData().removeObservers(this);
                homeViewModel.getFIHManageGetTimeoffInfoData().observe(this, new Observer<FIHManageGetTimeoffInfoBean>() {
                    @Override
                    public void onChanged(FIHManageGetTimeoffInfoBean fihManageGetTimeoffInfoBean) {
                        synchronized (HomeFragment.class) {
                            personMsgBeans.get(2).setState(fihManageGetTimeoffInfoBean.getList().get(0).getLeaveHour());
                            personMsgAdapter.notifyDataSetChanged();
                        }
                    }
                });
                homeViewModel.getFIHManageGetTimeoffInfo("FIHManage-GetTimeoffInfo");
            } else if (homeFirstItem.getTypeId().equals("4")) {
                // Three fixed entries, each with an icon, a label and a page URL. The click
                // handler opens the URL at the tapped position, so grid positions must match list
                // indexes. Clicks are logged with the name "FormCreate".
                List<FunctionMenuBean> functioanMenuBean = new ArrayList<>();
                FunctionMenuBean bean1 = new FunctionMenuBean(R.drawable.ic_overtimeapply_new, getActivity().getResources().getString(R.string.home_04), "https://cdn.corp.example/indiaH5/India/overtimeapply.html");
                FunctionMenuBean bean2 = new FunctionMenuBean(R.drawable.ic_missclockapply_new, getActivity().getResources().getString(R.string.home_05), "https://cdn.corp.example/indiaH5/India/eswipeapply.html");
                FunctionMenuBean bean3 = new FunctionMenuBean(R.drawable.ic_time_offapply_new, getActivity().getResources().getString(R.string.home_06), "https://cdn.corp.example/indiaH5/India/leaverequestapply.html");
                functioanMenuBean.add(bean1);
                functioanMenuBean.add(bean2);
                functioanMenuBean.add(bean3);
                MyGridView gv_function_menu = finalConvertView.findViewById(R.id.gv_function_menu);
                FunctionMenuAdapter functionMenuAdapter = new FunctionMenuAdapter(getContext(), functioanMenuBean);
                gv_function_menu.setAdapter(functionMenuAdapter);
                gv_function_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        FrgWebView frgwebView = new FrgWebView();
                        Bundle bundle = new Bundle();
                        bundle.putString("WEB_URL", functioanMenuBean.get(i).getUrl());
                        frgwebView.setArguments(bundle);
                        getParentFragments().getSupportDelegate().start(frgwebView);
                        MenuBean bean = new MenuBean();
                        bean.setMenuId(homeFirstItem.getSectionId());
                        bean.setMenuName("FormCreate");
                        CommonPostUtil.updateClickLog(bean.getMenuId(), bean.getMenuName(), DallasPreference.getEmpNo(), mContext);
                    }
                });
            } else if (homeFirstItem.getTypeId().equals("5")) {
                // Always passed as a non-refresh build; initWorkspace does nothing on the offline
                // pass.
                initWorkspace(finalConvertView, homeFirstItem, isOffline, false);
            } else if (homeFirstItem.getTypeId().equals("6")) {
                TextView tvTitle = finalConvertView.findViewById(R.id.tv_title);
                tvTitle.setText(homeFirstItem.getModuleName());
                MyGridView gv_function_menu = finalConvertView.findViewById(R.id.gv_function_menu);
                // Each response replaces the grid's adapter and click handler. The name and link
                // are read from the same list position the user tapped, and the click is logged
                // under the section's own module name.
                homeViewModel.getGetApplyLiveData().removeObservers(this);
                homeViewModel.getGetApplyLiveData().observe(this, new Observer<EpidemicListBean>() {
                    @Override
                    public void onChanged(EpidemicListBean epidemicListBean) {
                        FunctionMenuPicAdapter functioanMenuPicAdpater = new FunctionMenuPicAdapter(getContext(), epidemicListBean.getList());
                        gv_function_menu.setAdapter(functioanMenuPicAdpater);
                        gv_function_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                FrgWebView frgwebView = new FrgWebView();
                                Bundle bundle = new Bundle();
                                bundle.putString("WEB_URL", epidemicListBean.getList().get(i).getLinkUrl());
                                bundle.putString("TITLE", epidemicListBean.getList().get(i).getName());
                                frgwebView.setArguments(bundle);
                                getParentFragments().getSupportDelegate().start(frgwebView);
                                MenuBean bean = new MenuBean();
                                bean.setMenuId(homeFirstItem.getSectionId());
                                bean.setMenuName(homeFirstItem.getModuleName());
                                CommonPostUtil.updateClickLog(bean.getMenuId(), bean.getMenuName(), DallasPreference.getEmpNo(), mContext);
                            }
                        });
                    }
                });
                homeViewModel.getApplyIcon("H5-GetEpidemicList", isOffline);
            } else if (homeFirstItem.getTypeId().equals("7")) {
                // Each response rebuilds the row, and ll_root is emptied first so repeated
                // responses do not append duplicates.
                homeViewModel.getHomeModuleInfoData().removeObservers(this);
                homeViewModel.getHomeModuleInfoData().observe(this, new Observer<GetHomeModuleInfoBean>() {
                    @Override
                    public void onChanged(GetHomeModuleInfoBean getHomeModuleInfoBean) {
                        LinearLayout ll_root = finalConvertView.findViewById(R.id.ll_root);
                        ll_root.removeAllViews();
                        for (int i = 0; i < getHomeModuleInfoBean.getList().size(); i++) {

                            Log.e("width", "url: " + getHomeModuleInfoBean.getList().get(i).getIconImg());
                            LinearLayout linearLayout = new LinearLayout(mContext);
                            // Width 0 with weight 1 gives each entry an equal share of ll_root's
                            // width when ll_root lays out horizontally; for example, four entries
                            // get a quarter each. The image inside is fixed at 323 by 65 px and
                            // stretched with FIT_XY.
                            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                            linearLayout.setLayoutParams(linearLayoutParams);
                            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
                            ImageView imageView = new ImageView(mContext);
                            LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(323, 65);
                            imageView.setLayoutParams(imageViewLayoutParams);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            // Tries the icon from local zip resources first; only when setPicture2
                            // returns false is IconImg loaded from the network with Glide.
                            boolean b = ZipUtils.setPicture2(mContext, getHomeModuleInfoBean.getList().get(i).getIcon(), imageView);
                            if (!b) {
                                Glide.with(getActivity()).load(getHomeModuleInfoBean.getList().get(i).getIconImg()).into(imageView);
                            }
                            // A final copy of the loop index, because the anonymous listener can
                            // only capture effectively final variables.
                            int finalI = i;
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // LinkType "1" instantiates the fragment class named by
                                    // getAndroidClass and starts it, which requires that class to
                                    // implement ISupportFragment. "2" opens WebUrl in FrgWebView
                                    // with MenuName as title. Any other value navigates nowhere,
                                    // but the click is still logged.
                                    if (getHomeModuleInfoBean.getList().get(finalI).getLinkType().equals("1")) {
                                        Fragment fragment = Fragment.instantiate(getContext(), getHomeModuleInfoBean.getList().get(finalI).getAndroidClass());
                                        getParentFragments().getSupportDelegate().start((ISupportFragment) fragment);
                                    } else if (getHomeModuleInfoBean.getList().get(finalI).getLinkType().equals("2")) {
                                        FrgWebView frgwebView = new FrgWebView();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("WEB_URL", getHomeModuleInfoBean.getList().get(finalI).getWebUrl());
                                        bundle.putString("TITLE", getHomeModuleInfoBean.getList().get(finalI).getMenuName());
                                        frgwebView.setArguments(bundle);
                                        getParentFragments().getSupportDelegate().start(frgwebView);
                                    }
                                    MenuBean bean = new MenuBean();
                                    bean.setMenuId(homeFirstItem.getSectionId());
                                    bean.setMenuName(getHomeModuleInfoBean.getList().get(finalI).getMenuName());
                                    CommonPostUtil.updateClickLog(bean.getMenuId(), bean.getMenuName(), DallasPreference.getEmpNo(), mContext);
                                }
                            });

                            linearLayout.addView(imageView);
                            ll_root.addView(linearLayout);
                        }

                    }
                });
                // The section id tells the request which module's entries to return for this
                // section.
                homeViewModel.appFrameGetHomeModuleInfo("APPFrame-GetHomeModuleInfo", homeFirstItem.getSectionId(), isOffline);
            } else if (homeFirstItem.getTypeId().equals("8")) {
                //title 有就显示，没有就隐藏
                TextView tvTitle = finalConvertView.findViewById(R.id.tv_title);
                tvTitle.setText(homeFirstItem.getModuleName());

                TextView tv_title = finalConvertView.findViewById(R.id.tv_title);
                tv_title.setVisibility(View.VISIBLE);
                // tvTitle and tv_title are the same view: it is hidden for an empty module name
                // and shown with the name otherwise.
                if (homeFirstItem.getModuleName().isEmpty()) {
                    tv_title.setVisibility(View.GONE);
                } else {
                    tv_title.setVisibility(View.VISIBLE);
                    tv_title.setText(homeFirstItem.getModuleName());
                }
                // Requests the list before a new HomeType8Manager shows this section; each bind
                // replaces the previous manager.
                homeViewModel.get8styleList(isOffline,"");
                manager = new HomeType8Manager(this,homeViewModel,homeFirstItem);
                manager.show(finalConvertView);
            }

        }

    }

    /**
     * Does work only when isOffline is false; with true the section is left unchanged. On the
     * initial build (isRefresh false) the section is hidden and tbl_center is made invisible. A
     * refresh leaves their visibility as it is.
     */
    private void initWorkspace(View converView, HomeFirstItem homeFirstItem, boolean isOffline, boolean isRefresh) {
        if (!isOffline) {
            if (!isRefresh) {
                converView.setVisibility(View.GONE);
                converView.findViewById(R.id.tbl_center).setVisibility(View.INVISIBLE);
            }
            TextView titleTextView = converView.findViewById(R.id.tv_title);
            titleTextView.setText(homeFirstItem.getModuleName());
            // After the spin, re-runs initWorkspace on the stored workspace view with isRefresh
            // true. That keeps the section's current visibility, binds this listener again and
            // creates a new WorkPlaceManager.
            converView.findViewById(R.id.img_refresh).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RotateAnimation refreshing = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, (float) 0.5,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    //设置动画结束后保留结束状态
                    refreshing.setFillAfter(true);
                    //设置动画持续时间
                    refreshing.setDuration(1000);
                    //设置动画的过渡模式
                    refreshing.setInterpolator(new AccelerateInterpolator());
                    //启动动画
                    v.startAnimation(refreshing);
                    initWorkspace(workspaceView, workspaceHFI, false, true);
                }
            });

            // A new manager per call replaces the field that the visibility callbacks use.
            // getWorkPlaceTitle is then called with the same section view.
            workPlaceManager = new WorkPlaceManager(getActivity(), homeFirstItem, converView, this);
            workPlaceManager.getWorkPlaceTitle(converView);

        }
    }

    /**
     * 初始化图片轮播
     *
     * @param mBannerView mZBannerView
     * @param function    接口
     * @param isOffline   离线
     * @param homeFirstItem   sectionId
     */


    public void initBanner(MZBannerView mBannerView, String function, boolean isOffline, HomeFirstItem homeFirstItem) {
        // Drops the previous banner observer, so only the view passed in this call is updated,
        // then requests the list with isOffline forwarded.
        homeViewModel.getBannerLiveData().removeObservers(this);
        homeViewModel.getBannerLiveData().observe(this, new Observer<IndiaTemperatureGetBannerBean>() {
            @Override
            public void onChanged(IndiaTemperatureGetBannerBean indiaTemperatureGetBannerBean) {
                showBanner(mBannerView, indiaTemperatureGetBannerBean.getList(), homeFirstItem);
            }
        });
        homeViewModel.getBannerList(function, isOffline);
    }

    /**
     * 图片轮播
     * */
    private void showBanner(MZBannerView mBannerView, List<IndiaTemperatureGetBannerBean.ListDTO> banners, HomeFirstItem homeFirstItem) {
        // The listener captures this call's banners list, so tapped positions map to the pages
        // shown. An entry without a URL shows the no-data toast instead of navigating; other taps
        // open the page and log a click named "Banner".
        mBannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {

                if (TextUtils.isEmpty(banners.get(position).getUrl())) {
                    Toast.makeText(mContext, mContext.getResources().getString(com.zentaria.movinginspection.R.string.moving_nodata), Toast.LENGTH_SHORT).show();
                } else {
                    FrgWebView frgwebView = new FrgWebView();
                    Bundle bundle = new Bundle();
                    bundle.putString("WEB_URL", banners.get(position).getUrl());
                    frgwebView.setArguments(bundle);
                    getParentFragments().getSupportDelegate().start(frgwebView);
                    MenuBean bean = new MenuBean();
                    bean.setMenuId(homeFirstItem.getSectionId());
                    bean.setMenuName("Banner");
                    CommonPostUtil.updateClickLog(bean.getMenuId(), bean.getMenuName(), DallasPreference.getEmpNo(), mContext);
                }
            }
        });
        setBanner(mBannerView, banners);
    }

    /**
     * setPages installs the list, with a new BannerViewHolder created per page, and start then
     * begins the banner's automatic paging.
     */
    private void setBanner(MZBannerView mBannerView, List<IndiaTemperatureGetBannerBean.ListDTO> banners) {
        mBannerView.setPages(banners, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        mBannerView.start();
    }


    /**
     * 轮播图
     */
    private static class BannerViewHolder implements MZViewHolder<IndiaTemperatureGetBannerBean.ListDTO> {
        /**
         * The class is static, so holders keep no reference to the fragment. createView finds the
         * ImageView and onBind reuses it, so createView must run first for each holder.
         */
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, IndiaTemperatureGetBannerBean.ListDTO data) {
            // 数据绑定
            GlideLoadUtils.getInstance().glideLoad(context, data.getImageUrl(), mImageView);
        }
    }

    /**
     * EventBus delivers every posted String to both String subscribers here, so each one filters
     * by value. This one keeps the existing views and rebinds them offline, switching to the UI
     * thread because the event may be posted from any thread.
     */
    @Subscribe
    public void onRefreshMenu(String action) {
        if (action.equals("com.zentaria.ipocket.refreshIconAction")) {
            Log.d("首页图标", "菜单图标刷新");
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showItemView(true, false);
                }
            });

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.d("3dsfcxvcx", "isVisibleToUser:" + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible to the user, the workspace section refreshes if
        // it has been bound.
        if (isVisibleToUser) {
            if (workPlaceManager != null) {
                workPlaceManager.refreshItem();
            }
        }
    }


    @Override
    public void onSupportVisible() {
        // On each return to this fragment, refreshes the workspace section if it exists. It also
        // reopens the face dialog while the upload check said "N" and no finish event has arrived.
        super.onSupportVisible();
        Log.d("3dsfcxvcx", "onSupportVisible");
        if (workPlaceManager != null) {
            workPlaceManager.refreshItem();
        }
        if (!isFinishFaceCaiji) {
            if (!StringUtils.isEmpty(isCaijishow)) {
                if (isCaijishow.equals("N")) {
                    if(faceCaijiTipsDialog!=null){
                        faceCaijiTipsDialog.show();
                    }
                }
            }

        }

    }
    /* 获取面部采集完成 */
    @Subscribe
    public void getFaceCaijiFinish(String msg) {
        // Shares the String event stream with onRefreshMenu, and only "facecaiji_finish" acts
        // here. It marks the capture done, so onSupportVisible stops reopening the dialog.
        if(msg==null){
            return;
        }
        if(msg.equals("facecaiji_finish")){
            //面部采集已完成
            isFinishFaceCaiji=true;
            isCaijishow="Y";
            faceCaijiTipsDialog.dismiss();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; after this, no events reach the fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getCurrentPercent(float percent) {
    }

    @Subscribe
    public void getSignInfoNewMessage(Messageevent messageevent){
        if(messageevent==null){
            return;
        }
        if(messageevent.str.equals("签核结束") && workspaceView != null){
            initWorkspace(workspaceView, workspaceHFI, false, true);
        }
    }

}
