/*
 * Shows a paged list of notices in a pull-to-refresh RecyclerView, loading each page from a
 * gateway POST request. onBindView styles the refresh header and footer, attaches a
 * NoticeListAdapter over the noticeItemBeans list, and starts the first load. Pull-down resets
 * startPage to 1 and pull-up raises it by one, and both then call loaddata. loaddata decrypts and
 * parses the response, reports the unread count to the parent MoBottomFragment, and either
 * replaces the list (page 1) or appends to it. On an error or failure the page counter is stepped
 * back, so the next pull-up asks for the same page again.
 */
package com.zentaria.dallas_mo.main.notice;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.LifecycleObserver;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zentaria.dallas_core.adapter.LinearLayoutManagerWrapper;
import com.zentaria.dallas_core.fragments.bottom.BottomItemFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.main.MoBottomFragment;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;
import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.footer.ClassicFooter;
import me.dkzwm.widget.srl.extra.header.ClassicHeader;

public class NoticeFragment extends BottomItemFragment implements LifecycleObserver {

    private RecyclerView lvNotice;
    /**
     * This same list instance is handed to the adapter below, and every successful load changes it
     * in place before the adapter is told of the change.
     */
    private List<NoticeItemBean> noticeItemBeans = new ArrayList<>();
    private NoticeListAdapter noticeListAdapter = null;
    private SmoothRefreshLayout mRefreshLayout;
    private ClassicHeader mClassicHeader;
    private ClassicFooter mClassicFooter;
    /**
     * One-based page number sent as StartPage. The refresh listener sets it before each load, and
     * the error and failure callbacks step it back by one after a failed later page.
     */
    private int startPage = 1;
    /**
     * Sent unchanged as the EndPage parameter on every request; nothing in this class modifies it.
     */
    private int pageCount = 20;

    @Override
    public Object setLayout() {
        return R.layout.fragment_notice;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        lvNotice = $(R.id.lv_notice);
        mRefreshLayout = $(R.id.smoothRefreshLayout_with_listView);
        mClassicHeader = $(R.id.classicHeader_with_listView);
        mClassicFooter = $(R.id.classicFooter_with_listView);
        mClassicHeader.setPullDownRes(R.string.sr_pull_down_dallas);
        mClassicHeader.setPullDownToRefreshRes(R.string.sr_pull_down_to_refresh_dallas);
        mClassicHeader.setRefreshingRes(R.string.sr_refreshing_dallas);
        mClassicHeader.setReleaseToRefreshRes(R.string.sr_release_to_refresh_dallas);
        mClassicHeader.setRefreshSuccessfulRes(R.string.sr_refresh_complete_dallas);
        mClassicFooter.setPullUpRes(R.string.sr_pull_up_dallas);
        mClassicFooter.setPullUpToLoadRes(R.string.sr_pull_up_to_load_dallas);
        mClassicFooter.setLoadingRes(R.string.sr_loading_dallas);
        mClassicFooter.setLoadFailRes(R.string.sr_load_failed_dallas);
        mClassicFooter.setLoadSuccessfulRes(R.string.sr_load_complete_dallas);
        mClassicHeader.setTitleTextColor(Color.BLACK);
        mClassicHeader.setLastUpdateTextColor(Color.GRAY);
        mRefreshLayout.setEnableKeepRefreshView(true);
        mRefreshLayout.setDisableLoadMore(false);
        // Both callbacks set startPage before calling loaddata, because loaddata reads the field
        // when it builds the request, so the request always carries the page being asked for.
        mRefreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshing() {
                startPage = 1;
                loaddata();
            }

            @Override
            public void onLoadingMore() {
                // For example, after the first load startPage is 1, so the first pull-up requests
                // page 2 and the next one requests page 3.
                startPage = startPage + 1;
                loaddata();
            }
        });
        mRefreshLayout.setRatioToKeep(1f);
        mRefreshLayout.setRatioToRefresh(1f);
        mRefreshLayout.setMaxMoveRatioOfFooter(1f);
        mRefreshLayout.setEnableNoSpringBackWhenNoMoreData(true);
        mRefreshLayout.setEnableSmoothRollbackWhenCompleted(true);
        // Load-more stays off while the rows do not fill the screen, so a short first page cannot
        // trigger a page-2 request by itself.
        mRefreshLayout.setDisableLoadMoreWhenContentNotFull(true);
        mRefreshLayout.setEnableAutoRefresh(false);
        lvNotice.setLayoutManager(new LinearLayoutManagerWrapper(getActivity(), RecyclerView.VERTICAL, false));
        // The adapter gets the same list reference, so the in-place changes in loaddata are what
        // it displays. It also gets this fragment, which its click handler uses to reach the
        // parent fragment for navigation.
        noticeListAdapter = new NoticeListAdapter(R.layout.fragment_notice_item, noticeItemBeans, getContext(), NoticeFragment.this);
        lvNotice.setAdapter(noticeListAdapter);
        // Auto refresh is disabled above, so this explicit call makes the first request, with
        // startPage still 1.
        loaddata();

    }


    private void loaddata() {
        RestClient.builder()
                .url("https://gateway.example/india/gateway")
                .apiid("PUSH_LIST_API_ID")
                .params("EmpNo", DallasPreference.getEmpNo())
                .params("StartPage", startPage)
                .params("EndPage", pageCount)
                .params("Func", "APPFrame-GetPushListSpv2-IWX")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Ending the refresh animation comes first on every callback path, so the
                        // header or footer is released whatever the response holds.
                        mRefreshLayout.refreshComplete();
                        if (response != null) {
                            AES256Cipher.AES_Decode_Post_Default_Key(response);
                            // The response is decrypted with the default key and parsed into
                            // NoticeBean; an IsOK value of "1" means success, and any other value
                            // shows the server's Msg as a toast.
                            NoticeBean bean = JSONObject.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), NoticeBean.class);
                            if (bean.getIsOK().equals("1")) {
                                ((MoBottomFragment) getParentFragment()).setNoticeCount(2, bean.getUnReadNum());
                                // Page 1 replaces the contents and later pages append to them. For
                                // example, after pages 1 and 2 of 20 items each the list holds 40,
                                // and a pull-down then brings it back to the 20 items of page 1.
                                if (startPage==1){
                                    noticeItemBeans.clear();
                                }
                                noticeItemBeans.addAll(bean.getList());
                                // A full notify is needed because the list was changed in place
                                // and the adapter is given no per-item change information.
                                noticeListAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showShort(getContext(), bean.getMsg());
                            }
                        } else {
                            ToastUtils.showShort(getContext(), R.string.server_error);
                        }

                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        mRefreshLayout.refreshComplete();
                        // This undoes the increment made by onLoadingMore. For example, a failed
                        // request for page 3 sets startPage back to 2, so the next pull-up asks
                        // for 3 again; page 1 is never lowered.
                        if (startPage > 1) {
                            startPage = startPage - 1;
                        }
                        ToastUtils.showShort(getContext(), msg);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        mRefreshLayout.refreshComplete();
                        if (startPage > 1) {
                            startPage = startPage - 1;
                        }
                        ToastUtils.showShort(getContext(), R.string.server_error);
                    }
                })
                .build()
                .post();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d("4234sfsfdsfsd", "hidden:" + hidden);
        // When the fragment becomes visible again on API 35 or higher, window insets are applied
        // again to the title view of the root layout.
        if (!hidden && Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            applyWindowInsetsHandling(mRootView.findViewById(R.id.title));
        }

    }
}
