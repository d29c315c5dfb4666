/*
 * Builds the home screen: it hides the back icon, asks MainPresenter for the menu entries, shows a
 * banner and sets up a two-column grid. Presenter results come back through the MainContract.View
 * callbacks, and loadMainIconSuccess replaces the grid data. Tapping a cell's content view opens
 * one of two things. If the entry has nested items, it opens TwoMenuActivity with the sub-menu as
 * JSON. Otherwise it resolves the entry's Android class name by reflection and starts that class
 * with name and parameter extras. The single mTwoMenuData instance is reused for every tap.
 */
package com.zentaria.movinginspection.fragment.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.adapters.OneMenuAdapter;
import com.zentaria.movinginspection.base.BaseFragment;
import com.zentaria.movinginspection.base.TwoMenuActivity;
import com.zentaria.movinginspection.beans.GetMenuBean;
import com.zentaria.movinginspection.beans.recyclerviewbean.MainIconItemBean;
import com.zentaria.movinginspection.beans.recyclerviewbean.TwoMenuDataBean;
import com.zentaria.movinginspection.contract.MainContract;
import com.zentaria.movinginspection.presenter.MainPresenter;
import com.zentaria.movinginspection.utils.GridSpacingItemDecoration;
import com.zentaria.movinginspection.utils.MyIamageLoader;
import com.zentaria.movinginspection.views.ToastUtils;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements MainContract.View {

    private OneMenuAdapter mOneMenuAdapter;
    /**
     * Shared by every tap: getTwoMenuData always overwrites the title, but rebuilds the item list
     * only when the tapped entry has sub-entries.
     */
    private TwoMenuDataBean mTwoMenuData = new TwoMenuDataBean();

    @Override
    protected int setLayoutId() {
        return R.layout.main_layout_home;
    }

    @Override
    protected void initView(View rootView) {

        rootView.findViewById(R.id.icon_left_back_iv).setVisibility(View.GONE);
        // loadMainIconSuccess writes to mOneMenuAdapter, which initOneMenu creates further down,
        // so the result has to arrive after initView returns.
        new MainPresenter(this).getMainIcon(TAG);

        ((TextView)rootView.findViewById(R.id.title_name)).setText(mContext.getResources().getString(R.string.main_title_name));
        Banner topBannerBg = rootView.findViewById(R.id.banner_top_bg);
        initBanner(topBannerBg);
        //OTEHR MENU List
        initOneMenu(rootView.findViewById(R.id.rv_icon_list));
    }

    private void initOneMenu(RecyclerView rvList) {

        // The span count of 2 here matches the 2 passed to GridSpacingItemDecoration below, so
        // spacing lines up with the columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.mContext,2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rvList.setLayoutManager(gridLayoutManager);

        mOneMenuAdapter = new OneMenuAdapter();
        rvList.setAdapter(mOneMenuAdapter);
        rvList.addItemDecoration(new GridSpacingItemDecoration(2, 8, false));

        // Only taps on the content_cl child are routed, and position indexes the adapter's current
        // data list.
        mOneMenuAdapter.addChildClickViewIds(R.id.content_cl);
        mOneMenuAdapter.setOnItemChildClickListener((adapter,view,position) -> {
            intentClass(mOneMenuAdapter.getData().get(position));
        });
    }

    /**
     * A null entry shows a no-permission toast and starts nothing; otherwise the sub-menu route
     * takes priority over the entry's own class name.
     */
    private void intentClass(GetMenuBean.ListBean bean) {

        if(bean == null){
            ToastUtils.showLongToast(mContext, "暂无权限!");
            return;
        }
        Intent intent = new Intent();
        // This runs first, so an entry with nested items opens TwoMenuActivity even if it also
        // names its own class.
        if(getTwoMenuData(bean)){
            intent.setClass(mContext, TwoMenuActivity.class);
            // The whole sub-menu travels as a JSON string under "Data".
            intent.putExtra("Data",GsonUtils.ToJson(mTwoMenuData));

        }else{
            try {
                // The server-supplied name is resolved reflectively; an unknown name falls into
                // the catch, shows a "feature in development" toast and returns before
                // startActivity.
                Class<?> classNameAndroid = Class.forName(bean.getClassNameAndroid());
                intent.setClass(mContext, classNameAndroid);
                intent.putExtra("Name", bean.getName());
                intent.putExtra("Parameter", bean.getParameter());
            } catch (ClassNotFoundException e) {
                ToastUtils.showLongToast(mContext, "该功能开发中，敬请期待!");
                return;
            }
        }

        startActivity(intent);
    }

    /**
     * Flattens two levels into one list: each child adds a header item (built with true), followed
     * by one item per grandchild. For example, children A (2 grandchildren) and B (none) give
     * A-header, A1, A2, B-header, which is 4 items, and the method returns true. An entry with no
     * children returns false, with only the title changed.
     */
    private boolean getTwoMenuData(GetMenuBean.ListBean bean) {
        mTwoMenuData.setTitleName(bean.getName());
        if(bean.getList() != null &&  !bean.getList().isEmpty()){
            List<TwoMenuDataBean.ItemBean> item = mTwoMenuData.getItem();
            item.clear();
            for (GetMenuBean.ListBean.ListBeans listBeans:bean.getList()) {
                item.add(new TwoMenuDataBean.ItemBean(true, listBeans.getName(),listBeans.getIcon(),listBeans.getTextColor()));
                if(listBeans.getList() == null || listBeans.getList().isEmpty()){
                }else {
                    for (GetMenuBean.ListBean.ListBeans.ListBeanss listBeanss:listBeans.getList()) {
                        item.add(new TwoMenuDataBean.ItemBean(new MainIconItemBean(listBeanss.getIcon(),listBeanss.getName(),
                                listBeanss.getTextColor(),listBeanss.getClassNameAndroid(),listBeanss.getParameter(),listBeanss.getValidation())));
                    }
                }
            }
            // Each child adds a header, so this is true whenever the loop ran at least once.
            return !item.isEmpty();
        }else {
            return false;
        }
    }

    @Override
    protected void setDefaultUI() {

    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }

    private void initBanner(Banner banner) {
        // Three copies of the same drawable give the carousel pages to rotate through every 5000
        // ms.
        List<Integer> bannerLsit = new ArrayList<>();
        bannerLsit.add(R.mipmap.main_home_header_bg);
        bannerLsit.add(R.mipmap.main_home_header_bg);
        bannerLsit.add(R.mipmap.main_home_header_bg);
        //設置圖片集合
        banner.setImages(bannerLsit);
        //設置自动轮播
        banner.isAutoPlay(true);
        //设置是否可以滑动
        banner.setViewPagerIsScroll(true);
        //设置圖片加載器
        banner.setImageLoader(new MyIamageLoader());
        //设置轮播时间
        banner.setDelayTime(5000);
        //设置圆形指示器
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //开始调用的方法，启动轮播图。
        banner.start();
    }

    @Override
    public void loadMainIconSuccess(List<GetMenuBean.ListBean> listBeans) {
        // Replaces the grid contents; the click listener's positions refer to this new list.
        mOneMenuAdapter.setNewData(listBeans);

    }

    @Override
    public void showFail(String errCode, String errorMsg) {
        ToastUtils.showLongToast(mContext, errCode,errorMsg);

    }

    @Override
    public void showNetError() {
        ToastUtils.showLongToast(mContext, "网络错误，请检查网络连接后重试");

    }

    @Override
    public void showLoading(String tag) {
        showLoadingDialog(tag);
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

}
