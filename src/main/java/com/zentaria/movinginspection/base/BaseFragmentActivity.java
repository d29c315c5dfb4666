/*
 * Provides an abstract host activity whose frame container holds fragments switched by EventBus
 * events, and which centralises a shared loading dialog, back handling and keyboard dismissal.
 * onCreate builds the layout and runs the subclass hooks. It then registers with EventBus. From
 * then on, String events drive the loading dialog, BaseFragment events switch fragments and
 * BaseFragment.TAG events replace the log tag. changeFragment records each added fragment's back
 * listener by tag, and onBackPressed later looks it up for the top back-stack entry.
 */
package com.zentaria.movinginspection.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.listener.OnBackPressedListener;
import com.zentaria.movinginspection.utils.DensityUtils;
import com.zentaria.movinginspection.utils.EventBusUtils;
import com.zentaria.movinginspection.utils.L;
import com.zentaria.movinginspection.utils.SystemBarsUtils;
import com.zentaria.movinginspection.views.LoadingDialog;
import com.githang.statusbar.StatusBarCompat;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述      ：主界面框架
 */
public abstract class BaseFragmentActivity extends FragmentActivity {
    /**
     * Static, so every instance of every subclass shares one value. The latest onCreate or setTAG
     * overwrites it, so onDestroy cancels requests under this activity's own class name instead.
     */
    protected static String TAG = "";
    protected Context mContext;

    /**
     * Delivers the delayed dismiss check; the handler never reads the message code.
     */
    private Handler mHandler = new MyHandler();

    /**
     * Static, so at most one loading dialog exists across all subclass instances; it is created on
     * demand and set back to null once dismissed.
     */
    private static LoadingDialog mLoadingDialog;

    /**
     * Container that holds both the subclass layout and every fragment added through
     * changeFragment.
     */
    private FrameLayout mFragmentFl;
    private View mRootView;
    private View mDecorView;
    /**
     * Reused on each touch to receive the visible window frame.
     */
    private Rect mRect;
    private int mMinHeight;  // 判断键盘是否弹出的最小高度差

    /**
     * Back listeners of fragments added through changeFragment, keyed by fragment tag; adding
     * another fragment with the same tag replaces the entry.
     */
    private final Map<String,OnBackPressedListener> mListenerMap = new HashMap<>();

    protected final FrameLayout getFrameLayout() {
        return mFragmentFl;
    }

    // 用于控制Loading流程
    private static class MyHandler extends Handler{
        /**
         * Reads how many calls the shared OkHttp dispatcher is running at this moment and
         * dismisses the dialog only when that count is zero; while any call is still running, this
         * message leaves the dialog up.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // 正在请求的接口数量
            int count = OkGo.getInstance().getOkHttpClient().dispatcher().runningCalls().size();

            L.d(TAG, "正在请求的接口总数为 : " + count);

            // 当正在请求的接口都已完成后  关掉Loading对话框
            if (isShowLoadingDialog() && count == 0) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        }
    }

    // 显示Loading对话框
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showLoadingDialog(String msg) {
        // "DISMISS_DIALOG" schedules a dismiss. A "SHOW_DIALOG" prefix is 11 characters long and
        // is stripped, so "SHOW_DIALOG保存中" shows "保存中". Any other text is shown unchanged. A
        // dialog that is already showing only has its message replaced.
        if (msg != null) {
            if (msg.equals("DISMISS_DIALOG")) {
                dismissLoadingDialog();
                return;
            } else if (msg.startsWith("SHOW_DIALOG")) {
                msg = msg.substring(11);
            }
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        if (isShowLoadingDialog()) {
            mLoadingDialog.setMessage(msg);
        } else {
            mLoadingDialog.setMessage(msg);
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        // The 100 ms delay means the running-call count is read after this call returns, not at
        // once; the message code is arbitrary.
        mHandler.sendEmptyMessageDelayed(1000000,100);
    }

    // Fragment切换事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void changeFragment(BaseFragment baseFragment) {
        // 确定传入的Fragment不为Null 并获得需要开启的Fragment的Tag
        Objects.requireNonNull(baseFragment, "需要开启的Fragment为Null");
        // Either shows an already added fragment or adds it under its TAG. Both branches push a
        // back-stack entry named by that tag, and getNowShowFragment relies on that name to find
        // the top fragment.
        String tag = baseFragment.TAG;

        // 获得管理器及事务
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        // 若本地已存在此fg 则直接切换  反之则新建
        if (baseFragment.isAdded()) {
            transaction.show(baseFragment);
        } else {
            transaction.add(getFrameLayout().getId(), baseFragment, tag);
            mListenerMap.put(tag,baseFragment.getOnBackPressedListener());
        }

        // 添加到回退栈中并提交更改
        transaction.addToBackStack(tag);
        // Does not throw when the event arrives after the state was saved, but the change can then
        // be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Final, so subclasses customise only through setLayoutId, initView and initData.
     * setContentView must run before the container lookup. The hooks run before EventBus
     * registration, so events they post do not reach this activity.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        long startTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        // 定义自己的 TAG
        TAG = this.getClass().getSimpleName();
        setContentView(R.layout.activity_framelayout);


        // Runs only on API 35 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            SystemBarsUtils.getInstance().init(this);
        }


        // 设置状态栏颜色
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.color1A9DF5));
        mContext = this;

        // 添加容器
        mFragmentFl = findViewById(R.id.fragment_fl);
        if (setLayoutId() != 0) {
            // Inflated with attachToRoot false and then added, so the container supplies layout
            // params; a return of 0 leaves the container for fragments only.
            mFragmentFl.addView(LayoutInflater.from(this).inflate(setLayoutId(), mFragmentFl, false));
        }
        initView();
        initData();

        // 注册事件
        EventBusUtils.register(this);

        mDecorView = getWindow().getDecorView();
        mRootView = mDecorView.getRootView();
        mRect = new Rect();
        mMinHeight = DensityUtils.dp2px(60);

        L.d(TAG, "已创建 , 耗时 : " + (System.currentTimeMillis() - startTime));
    }

    // 由Fragment更新当前的 TAG
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setTAG(BaseFragment.TAG tag) {
        // Overwrites the shared static TAG, so later logs from every instance use the fragment's
        // name.
        TAG = tag.mTAG;
    }

    // 重写返回键  首先判断栈里有几个Fragment
    //  1、 如果只有1个则直接关闭当前页面
    //  2、 如果不止1个  则先判断栈顶Fragment有没有OnBackPressedListener 若有则执行 否则弹出Task
    @Override
    public final void onBackPressed() {
        // 取消所有请求
        OkGo.getInstance().cancelAll();

        // 获得Fragment回退栈中存在的的Fragment个数  若只有一个 则直接关闭页面
        FragmentManager manager = getSupportFragmentManager();
        // Every press first cancels all OkGo requests, not just this page's. With one entry or
        // none, popping would empty the container, so the activity finishes instead.
        int count = manager.getBackStackEntryCount();
        if (count <= 1) {
            finish();
        } else {
            // 若大于1 则判断栈顶的Fragment有没有OnBackPressedListener, 如果有则执行, 反之则关闭Task
            BaseFragment baseFragment = getNowShowFragment();
            if (baseFragment != null) {
                // Looks the listener up by getTag(), the tag given when the fragment was added. A
                // listener returning true consumes the press; otherwise super pops the top entry.
                OnBackPressedListener listener = mListenerMap.get(baseFragment.getTag());
                if (listener != null && listener.onBackClick()) {
                    return;
                }
            }
            super.onBackPressed();
        }
    }

    /**
     * Cancels only requests tagged with this class's simple name, and closes the shared dialog
     * whichever activity opened it.
     */
    @Override
    protected void onDestroy() {
        // 注销Eventbus
        EventBusUtils.unregister(this);

        // 将本页面对应的接口请求取消掉
        OkGo.getInstance().cancelTag(this.getClass().getSimpleName());

        // 判断当前页面的dialog是否还在显示
        if (isShowLoadingDialog()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        L.d(TAG, "已销毁");
        super.onDestroy();
    }

    // 点击事件
    //   按下时若焦点在输入框上且键盘已弹出即关闭键盘
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event is always passed on, so the tapped view still
        // receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isHideInput(view)) {
                HideSoftInput(view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // 焦点在EditText上且键盘已弹出时需要隐藏键盘
    private boolean isHideInput(View v) {
        // 第一步, 判断焦点是否在EditText上, 是继续执行第二步  否为false
        if (v instanceof EditText) {
            // Treats the keyboard as open when the visible frame ends more than mMinHeight above
            // the root's bottom. For example, a root of 2400 px with a visible bottom of 1500 px
            // gives 900. A null focus fails the instanceof check.
            mDecorView.getWindowVisibleDisplayFrame(mRect); // 将getWindowVisibleDisplayFrame的值返回给rect
            // 第二步, 判断window可见区域与根布局的高度差 是否大于最小高度minHeight
            int editHeight = mRootView.getHeight() - mRect.bottom;
            return  editHeight > mMinHeight;
        }
        return false;
    }

    // 隐藏软键盘
    private void HideSoftInput(IBinder mToken) {
        // HIDE_NOT_ALWAYS leaves a keyboard that was explicitly forced open still showing.
        if (mToken != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(mToken, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            L.d(TAG, "键盘已隐藏");
        }
    }

    /**
     * Static because the static handler calls it.
     */
    private static boolean isShowLoadingDialog() {
        return mLoadingDialog != null && mLoadingDialog.isShowing();
    }

    // 将onActivityResult转发给当前显示的Fragment
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards to the top back-stack fragment after the activity's own handling.
        super.onActivityResult(requestCode, resultCode, data);
        BaseFragment baseFragment = getNowShowFragment();
        if (baseFragment != null) {
            baseFragment.onActivityResult(requestCode,resultCode,data);
        }
    }

    // 获得当前回退栈中显示的Fragment
    private BaseFragment getNowShowFragment() {
        // Takes the top entry's name as the fragment tag; a fragment of another type fails the
        // cast and yields null.
        BaseFragment baseFragment;
        FragmentManager manager = getSupportFragmentManager();
        int count = manager.getBackStackEntryCount();
        if (count > 0) {
            FragmentManager.BackStackEntry backStackEntry = manager.getBackStackEntryAt(count - 1);
            String tag = backStackEntry.getName();
            try {
                baseFragment = (BaseFragment) manager.findFragmentByTag(tag);
            } catch (Exception e) {
                L.e(TAG, "getNowShowFragment()-" + e);
                baseFragment = null;
            }
            return baseFragment;
        } else {
            return null;
        }
    }

    /**
     * Hook run from onCreate after the layout is in place; does nothing by default.
     */
    protected void initView() {
    }

    protected void initData() {

    }

    /**
     * Returning 0 means no subclass layout is inflated.
     */
    protected int setLayoutId() {
        return 0;
    }
}
