/*
 * Fills a home-page section from the server in two stages. getWorkPlaceTitle posts one request for
 * the section's groups; on a good reply it keeps them in workStationResult, and showTitles builds
 * one tab per group. refreshItem then shows the current group's tip and sends one request per API
 * entry of that group, adding each reply's cards to a new horizontal list adapter as they arrive.
 * current keeps the chosen tab across reloads, and refreshItem does nothing until a group list has
 * arrived.
 */
package com.zentaria.dallas_mo.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.RestClientBuilder;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.adapter.HomeWorkRVAdapterNew;
import com.zentaria.dallas_mo.bean.HomeFirstItem;
import com.zentaria.dallas_mo.bean.workstation.WorkStaticonItem;
import com.zentaria.dallas_mo.bean.workstation.WorkStationItemResult;
import com.zentaria.dallas_mo.bean.workstation.WorkStationResult;
import com.zentaria.dallas_mo.bean.workstation.WorkStationTitleItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The workspace section (type 5) of the home page: its groups (one tab each) come from the
 * server for the section; the cards of the chosen group are loaded from the APIs the group names
 * (requestUrl, funcApi, apiBody, ApiId, UserKey, enKey) and shown with HomeWorkRVAdapterNew.
 */
public class WorkPlaceManager {
    private final Activity activity;
    private final HomeFirstItem homeFirstItem;
    private final View converView;
    private final DallasFragment fragment;
    /**
     * Set only from a reply with IsOK "1" and at least one group, so getList() is non-empty
     * wherever it is read.
     */
    private WorkStationResult workStationResult;
    /**
     * Index of the chosen group; kept when the groups are reloaded unless the new list is shorter.
     */
    private int current = 0;

    public WorkPlaceManager(Activity activity, HomeFirstItem homeFirstItem, View converView, DallasFragment fragment) {
        this.activity = activity;
        this.homeFirstItem = homeFirstItem;
        this.converView = converView;
        this.fragment = fragment;
    }

    /**
     * Loads the groups of the section and shows the first one.
     */
    public void getWorkPlaceTitle(final View converView) {
        // Version is sent without any V letters, e.g. "V3.2.0" becomes "3.2.0"; no failure
        // callback is set, so a failed call leaves the section as it was.
        RestClient.builder()
                .url("https://api.example/india/gateway")
                .apiid("YOUR_WORKSPACE_API_ID")
                .params("EmpNo", DallasPreference.getEmpNo())
                .params("SectionId", homeFirstItem.getSectionId())
                .params("Version", AppUtil.getVersionName().replace("V", ""))
                .params("Func", "APPFrame-GetHomeWorkspaceInfo")
                .timeOut(25000)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The reply is decoded with the default key before parsing; a reply that
                        // fails the checks below leaves the earlier groups and tabs unchanged.
                        WorkStationResult result = JSON.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), WorkStationResult.class);
                        if (result != null && "1".equals(result.getIsOK()) && result.getList() != null && result.getList().size() > 0) {
                            workStationResult = result;
                            showTitles(converView);
                        }
                    }
                })
                .build()
                .post();
    }

    private void showTitles(View converView) {
        TabLayout tabLayout = converView.findViewById(R.id.tbl_center);
        // Listeners are removed before the tabs are rebuilt, so the old listener can't call
        // refreshItem while tabs are removed and added.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.removeAllTabs();
        for (WorkStationTitleItem item : workStationResult.getList()) {
            tabLayout.addTab(tabLayout.newTab().setText(item.getGroupTitle()));
        }
        if (current >= workStationResult.getList().size()) {
            // A reload with fewer groups could leave current out of range, e.g. 3 with only two
            // groups, so it falls back to the first group.
            current = 0;
        }
        // Selected before the listener is attached, so this selection loads nothing; the single
        // refreshItem call at the end does the loading.
        tabLayout.selectTab(tabLayout.getTabAt(current));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                current = tab.getPosition();
                refreshItem();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // With one group the tab row is hidden but keeps its space, INVISIBLE rather than GONE.
        tabLayout.setVisibility(workStationResult.getList().size() > 1 ? View.VISIBLE : View.INVISIBLE);
        converView.setVisibility(View.VISIBLE);
        refreshItem();
    }

    /**
     * Loads the cards of the group shown again; nothing before the groups are loaded.
     */
    public void refreshItem() {
        if (workStationResult == null) {
            return;
        }
        // Views here are looked up in the view passed to the constructor, not in the one given to
        // getWorkPlaceTitle.
        WorkStationTitleItem group = workStationResult.getList().get(current);
        TextView tvTips = converView.findViewById(R.id.tv_tips);
        tvTips.setText(group.getTips());
        tvTips.setVisibility(TextUtils.isEmpty(group.getTips()) ? View.GONE : View.VISIBLE);
        RecyclerView recyclerView = converView.findViewById(R.id.rv_work_place);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // A new, empty adapter each time, so the previous group's cards vanish at once; replies to
        // an earlier refresh reach only that refresh's adapter and card list.
        final HomeWorkRVAdapterNew adapter = new HomeWorkRVAdapterNew(activity, new ArrayList<WorkStaticonItem>(),
                AppUtil.getWindowWH().get(0), group, fragment, homeFirstItem);
        recyclerView.setAdapter(adapter);
        final List<WorkStaticonItem> cards = new ArrayList<>();
        if (group.getList() == null) {
            // A group without API entries keeps the empty list just set.
            return;
        }
        for (final WorkStationTitleItem.WorkStationExpand api : group.getList()) {
            RestClientBuilder builder = RestClient.builder()
                    .url(api.getRequestUrl())
                    .apiid(api.getApiId())
                    .userKey(api.getUserKey())
                    .aesKey(TextUtils.isEmpty(api.getEnKey()) ? null : api.getEnKey())
                    .params("EmpNo", DallasPreference.getEmpNo())
                    .params("Func", api.getFuncApi());
            if (!TextUtils.isEmpty(api.getApiBody())) {
                // Each top-level field of apiBody, a JSON object string, becomes one more request
                // parameter, e.g. {"Page":1} adds Page = 1.
                for (Map.Entry<String, Object> e : JSON.parseObject(api.getApiBody()).entrySet()) {
                    builder.params(e.getKey(), e.getValue());
                }
            }
            builder.timeOut(25000)
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            String data = TextUtils.isEmpty(api.getEnKey())
                                    ? AES256Cipher.AES_Decode_Post_Default_Key(response)
                                    : AES256Cipher.AES_Decode_Key(response, api.getEnKey());
                            WorkStationItemResult result = JSONObject.parseObject(data, WorkStationItemResult.class);
                            // A reply that isn't IsOK "1" adds nothing, while the cards from the
                            // other APIs still show.
                            if (result != null && "1".equals(result.getIsOK()) && result.getList() != null) {
                                // Cards pile up in reply order, not API order; the adapter gets a
                                // copy, so later additions to cards don't change the list it was
                                // handed.
                                cards.addAll(result.getList());
                                adapter.notifyData(new ArrayList<>(cards));
                            }
                        }
                    })
                    .build()
                    .post();
        }
    }
}
