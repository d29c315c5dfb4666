/*
 * Base fragment that wraps each subclass layout inside a shared layout with a title bar. The view
 * is built and initialised once in onCreateView, cached, and returned again on later view
 * creations. Subclasses supply the layout id, the title, initView and setDefaultUI, and the
 * protected helpers show or hide the bar, its text button and its back arrow. Loading dialogs and
 * fragment switches are not handled here; they are posted on the default EventBus as strings,
 * fragment objects or a TAG instance. onDestroyView unregisters, cancels the OkGo requests tagged
 * with the class name, posts a dismiss and detaches the cached root.
 */
package com.zentaria.movinginspection.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.fragment.app.Fragment;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.listener.OnBackPressedListener;
import com.zentaria.movinginspection.utils.EventBusUtils;
import com.zentaria.movinginspection.utils.L;
import com.zentaria.movinginspection.utils.MultiLanguageUtil;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.utils.SystemBarsUtils;
import com.zentaria.movinginspection.views.ToastUtils;
import com.zentaria.movinginspection.views.viewutils.AttachmentViewUtil;
import com.zentaria.movinginspection.views.viewutils.CameraViewUtil;
import com.zentaria.publics.util.SPUtils;
import com.githang.statusbar.StatusBarCompat;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment implements View.OnClickListener, BaseView {

    /**
     * Stays -1 until applyWindowInsetsHandling has padded ll_top. The guard keeps repeated
     * onCreateView calls on the reused view from adding the padding twice.
     */
    int mHeight = -1;

    /**
     * The simple class name serves as the log tag, as the OkGo cancel tag and as the payload of
     * the posted TAG event.
     */
    protected String TAG = this.getClass().getSimpleName();
    protected Context mContext;
    protected CameraViewUtil mCameraViewUtil;
    protected AttachmentViewUtil mAttachmentViewUtil;

    private ImageView mBackPressedIv;
    private TextView mTitleTv;
    private TextView mTextTv;
    private RelativeLayout mLayoutRl;

    /**
     * This view is kept across onDestroyView, so a later onCreateView returns the same view
     * without inflating it again.
     */
    private View rootView;


    /**
     * 实现类实现 设置title的文本内容
     */
    protected abstract String setTitleText();

    /**
     * 实现类实现 设置Fragment的UI效果
     */
    protected abstract void setDefaultUI();

    /**
     * 实现类实现 初始化View
     *
     * @param view
     */
    protected abstract void initView(View view);

    /**
     * 实现类实现 初始化数据
     */
    protected void initData() {
    }

    /**
     * 实现类实现 设置使用LayoutId
     */
    protected abstract int setLayoutId();

    /**
     * 可选重写 back后监听处理
     */
    protected void onBackPressedCallBack() {
    }

    /**
     * A null text hides the whole bar, while an empty string shows the bar with a blank title.
     * Before onCreateView has found the bar, the call does nothing.
     */
    protected final void setTitleText(String text) {
        if (mLayoutRl == null) return;
        if (text == null) {
            if (mLayoutRl.getVisibility() == View.VISIBLE) {
                mLayoutRl.setVisibility(View.GONE);
            }
        } else {
            if (mLayoutRl.getVisibility() == View.GONE) {
                mLayoutRl.setVisibility(View.VISIBLE);
            }
            mTitleTv.setText(StringUtils.isEmpty(text) ? "" : text);
        }
    }

    /**
     * Unlike the other helpers, this one has no null check on the bar, so it needs onCreateView to
     * have run first.
     */
    protected final void setButtonText(String text) {
        if (text == null) {
            if (mTextTv.getVisibility() == View.VISIBLE) {
                mTextTv.setVisibility(View.GONE);
            }
        } else {
            if (mTextTv.getVisibility() == View.GONE) {
                mTextTv.setVisibility(View.VISIBLE);
            }
            mTextTv.setText(StringUtils.isEmpty(text) ? "" : text);

        }
    }

    /**
     * The button is always shown, and a null text is shown as blank. A null listener keeps
     * whatever listener was set before.
     */
    protected final void setButtonText(String text, View.OnClickListener listener) {
        if (mLayoutRl == null) return;
        if (mTextTv.getVisibility() == View.GONE) {
            mTextTv.setVisibility(View.VISIBLE);
        }
        mTextTv.setText(StringUtils.isEmpty(text) ? "" : text);
        if (listener != null) mTextTv.setOnClickListener(listener);
    }

    /**
     * The same color is applied to the title bar and to the activity's status bar.
     */
    protected final void setTitleBGColor(int color) {
        mLayoutRl.setBackgroundColor(color);
        StatusBarCompat.setStatusBarColor(getActivity(), color);
    }

    protected final void setTitleBackPressedButtonIsGone(boolean b) {
        mBackPressedIv.setVisibility(b ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    protected final void setTitleBackPressedButtonColor(int color) {
        mBackPressedIv.setColorFilter(color);
    }

    protected final void setTitleTextColor(@ColorInt int color) {
        mTitleTv.setTextColor(color);
    }

    public final void changeFragment(BaseFragment fragment) {
        // The fragment object itself is posted; switching to it is left to whichever subscriber
        // receives it.
        EventBus.getDefault().post(fragment);
    }

    protected final void onBackPressed() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    protected final void showLoadingDialog(String string) {
        // The text follows the prefix with no separator, so showLoadingDialog("Saving") posts
        // "SHOW_DIALOGSaving".
        EventBus.getDefault().post("SHOW_DIALOG" + string);
    }

    protected final void dismissLoadingDialog() {
        EventBus.getDefault().post("DISMISS_DIALOG");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        long time = System.currentTimeMillis();
        // Inflation and initView/initData run only on the first call; later calls reuse the cached
        // view that onDestroyView detached.
        if (rootView == null) {
            EventBus.getDefault().post(new TAG(TAG));
            /*应用已保存的语言设置*/
            mContext = getContext();
            // The saved language index, 0 when none is stored, is applied before inflation so that
            // the layouts resolve their strings in that language.
            Integer mCurrentSelected = (Integer) SPUtils.get("arrmote_language", 0);
            MultiLanguageUtil.setConfiguration(mContext, mCurrentSelected);
            rootView = inflater.inflate(R.layout.fragment_base_layout, container, false);
            LinearLayout mBaseLL = rootView.findViewById(R.id.base_ll);
            if (setLayoutId() != 0) {
                /*以base_ll为父布局加载子类布局*/
                View contentView = LayoutInflater.from(mContext).inflate(setLayoutId(), mBaseLL, false);
                if (contentView != null) {
                    mBaseLL.addView(contentView);
                }
            }
            mLayoutRl = rootView.findViewById(R.id.bar_layout_rl);
            mTitleTv = rootView.findViewById(R.id.base_bar_title_tv);
            mTextTv = rootView.findViewById(R.id.base_bar_text_tv);
            mBackPressedIv = rootView.findViewById(R.id.base_back_pressed_iv);
            mBackPressedIv.setOnClickListener(v -> onBackPressed());


            // This runs after mLayoutRl is found; called earlier, setTitleText would return
            // without doing anything.
            setTitleText(setTitleText());
            initView(rootView);
            initData();
            L.d(TAG, "已创建");
        }
        // setDefaultUI runs on every onCreateView, including when the cached view is reused.
        setDefaultUI();
        L.d(TAG, "已创建" + " , 耗时 : " + (System.currentTimeMillis() - time));

        /*Android 应用程序必须处理系统栏所使用的空间*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            if (rootView.findViewById(R.id.ll_top) != null) {
                applyWindowInsetsHandling(rootView.findViewById(R.id.ll_top));
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        L.d(TAG, "onResume()" + "当前Fragment已显示");
    }

    @Override
    public void onPause() {
        super.onPause();
        L.d(TAG, "onPause()" + "当前Fragment已隐藏");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        L.d(TAG, "setUserVisibleHint()" + "当前Fragment" + (isVisibleToUser ? "已显示" : "已隐藏"));
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtils.unregister(this);
        OkGo.getInstance().cancelTag(TAG);
        dismissLoadingDialog();
        // The cached view is removed from its old container, because a view that still has a
        // parent cannot be added to a new container on the next onCreateView.
        if (rootView != null && rootView.getParent() != null) {
            ViewGroup parentView = (ViewGroup) rootView.getParent();
            parentView.removeView(rootView);
        }
        L.d(TAG, "已销毁");
    }

    @Override
    public void showNetError() {
        ToastUtils.showLongToast(mContext, "There is no network at the moment, please connect to the Internet and try again!");
    }

    @Override
    public void showLoading(String str) {
        showLoadingDialog(str);
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    protected final OnBackPressedListener getOnBackPressedListener() {
        // The callback runs and the listener then returns false in every case.
        return () -> {
            onBackPressedCallBack();
            return false;
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // As in the activity, only successful REQUEST_CODE_PHOTO results are forwarded, and only
        // when mCameraViewUtil is set.
        if (requestCode == CameraViewUtil.REQUEST_CODE_PHOTO && resultCode == Activity.RESULT_OK) {
            if (mCameraViewUtil != null) {
                mCameraViewUtil.setPhotoIntentData(data);
            }
        }
    }

    /**
     * 处理系统栏边到边显示导致的覆盖问题
     *
     * @param edgeTopView
     */
    public void applyWindowInsetsHandling(View edgeTopView) {
        ViewTreeObserver vto = edgeTopView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // ⚠️ 移除监听，避免多次触发
                edgeTopView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                if (mHeight >= 0) {
                    return; // 防止重复执行
                }

                int statusBarHeight = SystemBarsUtils.getInstance().getStatusBarHeight();
                int contentHeight = edgeTopView.getHeight();

                // For example, a status bar of 80 and a bar of 150 give a height of 230 and 80
                // extra top padding.
                mHeight = statusBarHeight + contentHeight;

                // 高度加上状态栏高度，并以状态栏高度作为额外的顶部 padding
                ViewGroup.LayoutParams layoutParams = edgeTopView.getLayoutParams();
                layoutParams.height = mHeight;
                edgeTopView.setLayoutParams(layoutParams);
                edgeTopView.setPadding(
                        edgeTopView.getPaddingLeft(),
                        edgeTopView.getPaddingTop() + statusBarHeight, // 只改变顶部 padding
                        edgeTopView.getPaddingRight(),
                        edgeTopView.getPaddingBottom()
                );
            }
        });
    }

    //通过EventBus发送的当前Fragment的TAG
    static class TAG {
        /**
         * Holds the posting fragment's simple class name, which is taken from its TAG field.
         */
        String mTAG;

        TAG(String tag) {
            mTAG = tag;
        }
    }
}
