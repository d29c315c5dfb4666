/*
 * Loads the work-station menu from a gateway and shows it as a list in a pull-to-refresh layout. A
 * load runs once when the view is bound, on each pull-down and whenever the menu-refresh key
 * arrives over EventBus. Each response is decrypted and parsed into a WorkStationBean. Its flat
 * list of third-level items is then attached to matching parents by id. Finally a new adapter is
 * set on the list view. Every callback path ends the refresh animation before doing anything else.
 */
package com.zentaria.dallas_mo.main.workstation;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zentaria.dallas_core.fragments.bottom.BottomItemFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;

import java.util.List;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;
import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.header.ClassicHeader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkStationFragment extends BottomItemFragment {
    private WorkStationAdapter workStationAdapter;

    private SmoothRefreshLayout mRefreshLayout;
    private ClassicHeader mClassicHeader;
    private Handler handler1 = new Handler();

    @Override
    public Object setLayout() {
        return R.layout.fragment_workstation;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // Registration lives from view binding until onDestroy, so string events posted in between
        // reach onRefreshMenu.
        EventBus.getDefault().register(this);
        mRefreshLayout = $(R.id.smoothRefreshLayout_with_listView);
        mClassicHeader = $(R.id
                .classicHeader_with_listView);
        mClassicHeader.setPullDownRes(R.string.sr_pull_down_dallas);
        mClassicHeader.setPullDownToRefreshRes(R.string.sr_pull_down_to_refresh_dallas);
        mClassicHeader.setRefreshingRes(R.string.sr_refreshing_dallas);
        mClassicHeader.setReleaseToRefreshRes(R.string.sr_release_to_refresh_dallas);
        mClassicHeader.setRefreshSuccessfulRes(R.string.sr_refresh_complete_dallas);

        mClassicHeader.setTitleTextColor(Color.BLACK);
        mClassicHeader.setLastUpdateTextColor(Color.GRAY);
        // The refresh layout is used for pull-down only: load-more stays off and auto refresh is
        // disabled, so the pull gesture, the explicit call at the end of this method and EventBus
        // events are the only triggers.
        mRefreshLayout.setEnableKeepRefreshView(true);
        mRefreshLayout.setDisableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshing() {
                loaddata();
            }
        });
        mRefreshLayout.setRatioToKeep(1.0F);
        mRefreshLayout.setRatioToRefresh(1.0F);
        mRefreshLayout.setEnableNoSpringBackWhenNoMoreData(true);
        mRefreshLayout.setEnableSmoothRollbackWhenCompleted(true);
        mRefreshLayout.setDisableLoadMoreWhenContentNotFull(true);
        mRefreshLayout.setEnableAutoRefresh(false);
        // Because auto refresh is disabled, this explicit call fills the list the first time the
        // view is shown.
        loaddata();
    }

    @Subscribe
    public void onRefreshMenu(String key) {
        // Only this exact key reloads the menu; any other String posted on the bus is ignored by
        // this fragment.
        if (key.equals("com.zentaria.ipocket.refreshIconAction")) {
            loaddata();
        }
    }


    /**
     * Posts the employee number, device type, app version and function name. Success, error and
     * failure each first call refreshComplete so the header never stays in its refreshing state.
     */
    private void loaddata() {
        RestClient.builder()
                .url("https://gateway.example/india/gateway")
                .apiid("YOUR_API_ID")
                .params("EmpNo", DallasPreference.getEmpNo())
                .params("DeviceType", "ANDROID")
                .params("AppVersion", AppUtil.getVersionName())
                .params("Func", "APPFrame-GetWorkspaceMenuSpv3-IWX")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        mRefreshLayout.refreshComplete();
                        if (response != null) {
                            try {
                                // The response body is encrypted and is decoded before JSON
                                // parsing. Any exception from decoding, parsing or regrouping is
                                // printed and a server error toast is shown; the current list stays
                                // as it is.
                                String s = AES256Cipher.AES_Decode_Post_Default_Key(response);
                                WorkStationBean bean = JSONObject.parseObject(s, WorkStationBean.class);
                                // Only an isOk of "1" rebuilds the list; any other value shows the
                                // server's message. A missing flag throws and falls into the catch
                                // below.
                                if (bean.getIsOk().equals("1")) {
                                    // Regrouping must finish before the adapter is built, because
                                    // the adapter receives bean.getList() with the third-level
                                    // items already attached.
                                    regroupList(bean);

                                    // A fresh adapter replaces the previous one on every
                                    // successful load rather than updating its data.
                                    workStationAdapter = new WorkStationAdapter(getContext(), bean.getList(), WorkStationFragment.this);
                                    ListView listView = $(R.id.lv_workstation);
                                    listView.setAdapter(workStationAdapter);
                                } else {
                                    ToastUtils.showShort(getContext(), bean.getMsg());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showShort(getContext(), R.string.server_error);
                            }
                        } else {
                            ToastUtils.showShort(getContext(), R.string.server_error);
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // The error path shows the message supplied with the error, while the
                        // failure path below shows a fixed server-error string.
                        mRefreshLayout.refreshComplete();
                        ToastUtils.showShort(getContext(), msg);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        mRefreshLayout.refreshComplete();
                        ToastUtils.showShort(getContext(), R.string.server_error);
                    }
                })
                .build()
                .post();

    }

    /**
     * For each third-level item, every first-level item is scanned. If it has second-level
     * children, the item goes into the child whose menuId equals its parentId. Otherwise it goes
     * into the first-level item's own third-level list when that menuId matches. For example,
     * parentId "A2" under a first-level item with children A1 and A2 lands in A2's list. Under a
     * childless first-level item "A2" it lands directly on that item. A parentId matching several
     * ids is added to each match.
     */
    private void regroupList(WorkStationBean bean) {
        List<WSFirstItemBean> list = bean.getList();
        List<WSThirdItemBean> list2 = bean.getList2();//2级为空的情况，多添加3级项
        for (WSThirdItemBean item3 : list2) {
            for (WSFirstItemBean item1 : list) {
                if (item1.getList() != null && item1.getList().size() > 0) {
                    for (WSSecondItemBean item2 : item1.getList()) {
                        if (item3.getParentId().equals(item2.getMenuId())) {
                            item2.getList().add(item3);
                        }
                    }
                } else {
                    if (item3.getParentId().equals(item1.getMenuId())) {
                        item1.getWsThirdItemBeans().add(item3);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onBindView; without it the bus would keep a reference to
        // the destroyed fragment and keep delivering refresh keys.
        EventBus.getDefault().unregister(this);
    }

    //android15适配
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Insets for the title view are reapplied each time the fragment becomes visible again,
        // and only on API level 35 and above.
        if (!hidden) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                applyWindowInsetsHandling(mRootView.findViewById(R.id.title));
            }
        }
    }
}
