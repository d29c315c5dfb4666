/*
 * Abstract base for screens run inside the Fragmentation library, where one
 * SupportFragmentDelegate does the stack, animation and visibility work. Lifecycle and
 * ISupportFragment callbacks are forwarded to that delegate, so subclasses that override them
 * should call super. onCreateView applies the stored language and builds the root from
 * setLayout(). It then sets up the toolbar and status bar, enlarges ll_top on Android 15 and
 * later, and only then calls onBindView. $() and showStatusBar() read mRootView, so they work only
 * after onCreateView has assigned it.
 */
package com.zentaria.dallas_core.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.SPUtils;
import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.activites.ProxyActivity;
import com.zentaria.dallas_core.ui.statusbar.StatusBarCompat;
import com.zentaria.movinginspection.utils.MultiLanguageUtil;
import com.zentaria.dallas_core.util.NetWorkTools;
import com.zentaria.movinginspection.utils.SystemBarsUtils;

import java.util.Objects;

import me.yokeyword.fragmentation.ExtraTransaction;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public abstract class BaseFragment extends Fragment implements ISupportFragment {

    /**
     * Created with this fragment and kept for its whole life; the ISupportFragment methods below
     * hand their work to it.
     */
    private final SupportFragmentDelegate DELEGATE = new SupportFragmentDelegate(this);
    /**
     * Host activity as reported by the delegate; null until onAttach runs.
     */
    protected FragmentActivity _mActivity;

    protected View mRootView = null;
    public int language;

    /**
     * Returns either a layout resource id (Integer) or a ready View; anything else makes
     * onCreateView throw ClassCastException.
     */
    public abstract Object setLayout();

    /**
     * 初始化控件
     */
    public abstract void onBindView(Bundle savedInstanceState, View view);


    /**
     * The return type is inferred from the assignment, so a wrong type fails with
     * ClassCastException at the caller; if called before onCreateView it throws
     * NullPointerException with the message rootView is null.
     */
    public <T extends View> T $(int id) {
        Objects.requireNonNull(mRootView, "rootView is null");
        return mRootView.findViewById(id);
    }

    /**
     * 初始化
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read from the logout preferences file each time the view is created, so a changed
        // language applies the next time a view is built.
        language = SPUtils.getInstance("logout").getInt("arrmote_language");
        MultiLanguageUtil.setConfiguration(getContext(), language);
        // setLayout() is called again for each check and cast, so it must return the same value
        // every time; a subclass that builds a new View per call would get a different instance
        // than the one tested.
        if (setLayout() instanceof Integer) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            mRootView = inflater.inflate((Integer) setLayout(), container, false);
        } else if (setLayout() instanceof View) {
            mRootView = (View) setLayout();
        } else {
            throw new ClassCastException("type of setLayout() must be int or View");
        }

        // Needs mRootView already set, because it looks up R.id.toolbar in it; a layout without a
        // toolbar passes null as the action bar.
        showStatusBar();
        
        //解决Android 15边到边显示问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Only layouts that contain ll_top get the status bar height added to that view.
            if (mRootView.findViewById(R.id.ll_top) != null)
                applyWindowInsetsHandling(mRootView.findViewById(R.id.ll_top));
        }

        // Called last, so subclasses get a root whose toolbar is set and whose insets handling is
        // registered.
        onBindView(savedInstanceState, mRootView);
        return mRootView;
    }

    /**
     * 获取代理Activity管理类
     *
     * @return ProxyActivity
     */
    public final ProxyActivity getProxyActivity() {
        // Casts the host, so it throws ClassCastException under any other activity type, and it
        // returns null before onAttach.
        return (ProxyActivity) _mActivity;
    }

    @Override
    public void post(Runnable runnable) {
        DELEGATE.post(runnable);
    }

    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        return DELEGATE;
    }

    /**
     * Perform some extra transactions.
     * 额外的事务：自定义Tag，添加SharedElement动画，操作非Support库的Fragment
     */
    @Override
    public ExtraTransaction extraTransaction() {
        return DELEGATE.extraTransaction();
    }

    /**
     * ****************************************绑定Activity生命周期*******************************************
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The delegate takes an Activity, so the context given to onAttach must be one; _mActivity
        // is then read back from the delegate.
        DELEGATE.onAttach((Activity) context);
        _mActivity = DELEGATE.getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DELEGATE.onCreate(savedInstanceState);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return DELEGATE.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DELEGATE.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        DELEGATE.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        DELEGATE.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        DELEGATE.onPause();
    }

    @Override
    public void onDestroyView() {
        // Unlike the creation callbacks, teardown notifies the delegate before super, while the
        // view still exists.
        DELEGATE.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        DELEGATE.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        DELEGATE.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        DELEGATE.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void enqueueAction(Runnable runnable) {
        DELEGATE.enqueueAction(runnable);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        DELEGATE.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        DELEGATE.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onSupportVisible() {
        DELEGATE.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        DELEGATE.onSupportInvisible();
    }

    @Override
    public final boolean isSupportVisible() {
        return DELEGATE.isSupportVisible();
    }

    /**
     * 设定当前Fragment动画
     */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return DELEGATE.onCreateFragmentAnimator();
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return DELEGATE.getFragmentAnimator();
    }

    @Override
    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        DELEGATE.setFragmentAnimator(fragmentAnimator);
    }

    /**
     * 按返回键触发,前提是SupportActivity的onBackPressed()方法能被调用
     *
     * @return false则继续向上传递, true则消费掉该事件
     */
    @Override
    public boolean onBackPressedSupport() {
        return DELEGATE.onBackPressedSupport();
    }

    /**
     * 如果要启动上一个Fragment, 并想要获取返回的结果，请使用该方法进行设置结果
     */
    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {
        DELEGATE.setFragmentResult(resultCode, bundle);
    }

    /**
     * 收到的返回结果
     *
     * @param requestCode 启动该fragment时的requestCode， startForResult的时候传入的
     * @param resultCode  如果上一个fragment进行了setResult，该参数表示其resultCode，默认==RESULT_CANCELED
     * @param data        上一个fragment回传的参数
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        DELEGATE.onFragmentResult(requestCode, resultCode, data);
    }

    /**
     * 栈内的Fragment的回调,前提是该Fragnment正显示
     *
     * @param args launch方法传过来的参数
     */
    @Override
    public void onNewBundle(Bundle args) {
        DELEGATE.onNewBundle(args);
    }

    /**
     * 获取栈内的Fragment的回调
     * 如果想要获取开启方的Activity回传结果, 请使用该方法传入要回传的结果
     *
     * @param bundle 回传的结果
     */
    @Override
    public void putNewBundle(Bundle bundle) {
        DELEGATE.putNewBundle(bundle);
    }

    /**
     * ****************************************start*******************************************
     */
    /**
     * 启动新的Fragment
     */
    public void start(ISupportFragment toFragment) {
        DELEGATE.start(toFragment);
    }

    /**
     * @param launchMode Standard or SingleTop
     */
    public void start(ISupportFragment toFragment, int launchMode) {
        DELEGATE.start(toFragment, launchMode);
    }

    /**
     * 弹出栈顶元素
     */
    public void pop() {
        DELEGATE.pop();
    }

    public void popMobileCardFrg() {

        try {
            // Each call pops the entry with that name and every entry above it; any exception,
            // such as a null activity after detach, is caught and ignored, so this method never
            // throws.
            getActivity().getSupportFragmentManager().popBackStack("com.zentaria.dallas_mo.mobilecard.MobileCardFrg", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            getActivity().getSupportFragmentManager().popBackStack("com.zentaria.dallas_mo.mobilecard.MobileCardWithoutGeocodingFrg", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (Exception e) {
        }
    }

    /**
     * Requires the host to be an AppCompatActivity; the status bar is then tinted with the theme
     * color.
     */
    public void showStatusBar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar((Toolbar) mRootView.findViewById(R.id.toolbar));
        StatusBarCompat.setStatusBarColor(getActivity(), ContextCompat.getColor(getContext(), R.color.theme));
    }

    /**
     * Makes the status bar translucent and switches to the light style, for screens drawn under it
     * instead of getting the solid color from showStatusBar.
     */
    public void hideStatusBarToLight() {
        StatusBarCompat.translucentStatusBar(getActivity(), true);
        StatusBarCompat.changeToLightStatusBar(getActivity());
    }

    public boolean getNetworkstate() {
        return NetWorkTools.isNetworkAvailable(getContext());
    }

    /**
     * 获取到状态栏和viewTop高度，设置viewtop高度和顶部padding与状态栏一致
     */
    int mHeight = -1;
    /**
     * mHeight of -1 means not yet applied; once set, later layout callbacks on this fragment
     * return early, so the view is never enlarged twice.
     */
    public void applyWindowInsetsHandling(final View edgeTopView) {
        // Heights are known only after layout, so the work waits for a global layout pass; the
        // listener removes itself at once, so each call acts at most once.
        edgeTopView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 移除监听，避免重复回调
                edgeTopView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                if (mHeight >= 0) {
                    return;
                }

                int statusBarHeight = SystemBarsUtils.getInstance().getStatusBarHeight();
                int viewHeight = edgeTopView.getHeight();
                // Example: a 63 px status bar and a 144 px view give mHeight 207, so the view
                // grows by exactly the status bar height.
                mHeight = statusBarHeight + viewHeight;

                // The extra top padding added below keeps the original content at its old height,
                // pushed down beneath the status bar.
                ViewGroup.LayoutParams lp = edgeTopView.getLayoutParams();
                lp.height = mHeight;
                edgeTopView.setLayoutParams(lp);
                // 设置顶部 padding 适配状态栏
                edgeTopView.setPadding(
                    edgeTopView.getPaddingLeft(),
                    edgeTopView.getPaddingTop()+statusBarHeight,
                    edgeTopView.getPaddingRight(),
                    edgeTopView.getPaddingBottom()
                );
            }
        });
    }


}
