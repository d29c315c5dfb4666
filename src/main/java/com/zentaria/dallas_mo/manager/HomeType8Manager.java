/*
 * Drives one home-page module: a vertical RecyclerView whose rows are each a single-line grid of
 * images. The rows come from HomeViewModel's module-8 LiveData. Each update replaces the shared
 * mlist in place and notifies the outer adapter. The outer adapter builds an inner grid adapter
 * per row. A tap on a grid cell either starts a native fragment or opens a web page, and then
 * reports a click for the whole module. Construct the manager, then call show with the inflated
 * module view.
 */
package com.zentaria.dallas_mo.manager;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.dallas_core.adapter.QuickAdapter;
import com.zentaria.dallas_core.bean.MenuBean;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.util.CollectionUtil;
import com.zentaria.dallas_core.util.ZipUtils;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.bean.HomeFirstItem;
import com.zentaria.dallas_mo.bean.Mode8MessageBean;
import com.zentaria.dallas_mo.main.FrgWebView;
import com.zentaria.dallas_mo.model.HomeViewModel;
import com.zentaria.dallas_mo.util.CommonPostUtil;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;

public class HomeType8Manager {
    private DallasFragment mFragment;
    private HomeViewModel homeViewModel;
    private HomeFirstItem homeFirstItem;
    private RecyclerView mRecyclerView;
    /**
     * This list is handed to imgListAdapter and only ever cleared and refilled, so the adapter
     * always sees the latest data without being recreated.
     */
    private List<Mode8MessageBean.ListBeanX> mlist = new ArrayList<>();
    public HappyImgListAdapter imgListAdapter;

    public HomeType8Manager(DallasFragment fragment, HomeViewModel homeViewModel, HomeFirstItem homeFirstItem) {
        this.mFragment = fragment;
        this.homeViewModel = homeViewModel;
        this.homeFirstItem = homeFirstItem;
    }

    public void show(View view) {
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mFragment.getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        //设置适配器
        imgListAdapter = new HappyImgListAdapter(R.layout.item_view_type8, mlist);
        mRecyclerView.setAdapter(imgListAdapter);

        // Observers owned by mFragment are removed before observing, so calling show again does
        // not stack duplicate callbacks that would each refill the list.
        if (homeViewModel.getmodule8DataLiveData().hasObservers()) {
            homeViewModel.getmodule8DataLiveData().removeObservers(mFragment);
        }
        homeViewModel.getmodule8DataLiveData().observe(mFragment, new Observer<Mode8MessageBean>() {
            @Override
            public void onChanged(Mode8MessageBean mode8MessageBean) {
                // A null or empty list is ignored, so the rows from the previous non-empty update
                // stay on screen.
                List<Mode8MessageBean.ListBeanX> list = mode8MessageBean.getList();
                if (!CollectionUtil.isEmpty(list)) {
                    mlist.clear();
                    mlist.addAll(list);
                    imgListAdapter.notifyDataSetChanged();
                }

            }
        });
    }


    private class HappyImgListAdapter extends QuickAdapter<Mode8MessageBean.ListBeanX> {
        private int mitemHeight, mitemWidth;
        private RequestOptions requestOptions = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10));

        public HappyImgListAdapter(int layoutResId, @Nullable List<Mode8MessageBean.ListBeanX> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, Mode8MessageBean.ListBeanX item) {
            RecyclerView recyclerView = helper.getView(R.id.gv_view);
            if (!CollectionUtil.isEmpty(item.getList())) {
                HappyImgListItemAdapter itemAdapter = new HappyImgListItemAdapter(R.layout.item_grideview_home_type8, item.getList());
                //设置布局管理器
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mFragment.getContext(), item.getList().size());
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(itemAdapter);

                // A link type of "1" opens a native fragment and "2" opens FrgWebView with WEB_URL
                // and TITLE; any other value opens nothing. In every case the click is reported
                // using the module's section id and name, not the tapped item's.
                itemAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        //点击跳转
                        if (item.getList().get(position).getLinkType().equals("1")) {
                            // The class named by getAndroidClass must be a Fragment that also
                            // implements ISupportFragment, or the cast on the next line throws.
                            Fragment fragment = Fragment.instantiate(getContext(), item.getList().get(position).getAndroidClass());
                            mFragment.getParentFragments().getSupportDelegate().start((ISupportFragment) fragment);
                        }//webview 跳转
                        else if (item.getList().get(position).getLinkType().equals("2")) {
                            FrgWebView f1 = new FrgWebView();
                            Bundle args = new Bundle();
                            args.putString("WEB_URL", item.getList().get(position).getWebUrl());
                            args.putString("TITLE", item.getList().get(position).getName());
                            f1.setArguments(args);
                            mFragment.getParentFragments().getSupportDelegate().start(f1);
                        }
                        //点击次数上报
                        MenuBean menuBean = new MenuBean();
                        menuBean.setMenuId(homeFirstItem.getSectionId());
                        menuBean.setMenuName(homeFirstItem.getModuleName());
                        CommonPostUtil.updateClickLog(menuBean.getMenuId(), menuBean.getMenuName(), DallasPreference.getEmpNo(), getContext());
                    }
                });
            } else {
                // Rows are recycled, so clearing the adapter keeps an empty row from showing a
                // grid left over from an earlier row.
                recyclerView.setAdapter(null);
            }

        }
    }

    private class HappyImgListItemAdapter extends QuickAdapter<Mode8MessageBean.ListBeanX.ListBean> {

        public HappyImgListItemAdapter(int layoutResId, @Nullable List<Mode8MessageBean.ListBeanX.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, Mode8MessageBean.ListBeanX.ListBean item2) {
            ImageView imageView = helper.getView(R.id.imageView);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // When setPicture2 reports false, the image is loaded instead from getIcon() with
            // Glide, stretched to fill the view by FIT_XY.
            boolean b = ZipUtils.setPicture2(getContext(), item2.getIconImg(), imageView);
            if (!b) {
                Glide.with(getContext()).load(item2.getIcon())
                        .into(imageView);
            }
        }
    }
}
