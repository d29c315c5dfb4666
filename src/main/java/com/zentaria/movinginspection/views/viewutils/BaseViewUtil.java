/*
 * Base for view helpers tied to either a fragment or an activity. It keeps the owner, a context
 * and a tag, and gives default BaseView handling: a long toast for network errors, and
 * loading-dialog signals posted as strings on the default EventBus.
 */
package com.zentaria.movinginspection.views.viewutils;

import android.content.Context;

import com.zentaria.movinginspection.base.BaseActivity;
import com.zentaria.movinginspection.base.BaseFragment;
import com.zentaria.movinginspection.base.BaseView;
import com.zentaria.movinginspection.views.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseViewUtil implements BaseView {


    protected String TAG;
    protected Context mContext;
    protected BaseFragment mFragment;
    protected BaseActivity mActivity;

    protected BaseViewUtil(BaseFragment fragment, String tag){
        this.mFragment=fragment;
        // The context is read from the fragment once, here; with this constructor mActivity stays
        // null.
        this.mContext=mFragment.getContext();
        this.TAG=tag;
    }

    protected BaseViewUtil(BaseActivity activity, String tag){
        this.mActivity=activity;
        this.mContext=mActivity;
        this.TAG=tag;
    }




    /**
     * 网络错误回调
     */
    @Override
    public void showNetError() {
        ToastUtils.showLongToast(mContext,"暂无网络,请连接网络后重试!");
    }

    /**
     * 展示预加载框
     * @param message 展示的消息
     */
    @Override
    public void showLoading(String message) {
        // The message is appended straight after the prefix, e.g. "Loading" posts
        // "SHOW_DIALOGLoading", so a subscriber must strip the prefix.
        EventBus.getDefault().post("SHOW_DIALOG"+message);
    }

    /**
     * 取消预加载框
     *
     */
    @Override
    public void dismissLoading() {
        EventBus.getDefault().post("DISMISS_DIALOG");
    }







}
