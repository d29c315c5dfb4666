/*
 * Places an inflated layout in a Dialog window by a Gravitys value, relative to the screen or to
 * an anchor view, with enter and exit animations from the package's AnimationUtils. Setters only
 * store options that the next show reads. A source view passed to the constructor toggles the
 * dialog on click. show finds the status bar height, positions the window through showGravity, and
 * in most cases defers placement to a one-shot global layout listener until the root's size is
 * known. dismiss plays the hide animation first, and its end calls dismiss again to close.
 */
package com.zentaria.publics.view.anim;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;

import com.zentaria.publics.R;
import com.zentaria.publics.base.BaseApplication;
import com.zentaria.publics.util.ScreenUtils;
import com.zentaria.publics.util.ToastUtils;

/**
 * 描述: 可自定义样式、显示位置、显示动画的弹窗
 */
public class BaseDialog extends Dialog {

    protected Context mContext;// 上下文
    /**
     * Optional source view. When it is non-null, its clicks call show, which toggles the dialog,
     * and it is disabled while show runs.
     */
    private final View mClickView;// 源View
    protected final View mRootView;// 弹窗布局View
    private final AnimationUtils mAnimUtil;// 动画工具类

    /**
     * When true (the default), show clears the dim and blur flags after the window appears.
     */
    private boolean mIsNoBgTransparency = true;// 弹出后是否去掉背景变暗效果

    /**
     * A negative value leaves window alpha untouched. Any value from 0 upward is applied on show
     * and reset to 1 on dismiss.
     */
    private float mAlpha = -1.0f;// 弹出dialog后的背景alpha - 取值 0.0~1.0
    /**
     * Cached across shows. When it is non-null, show re-adds this same listener, so it keeps the
     * window, layout params and enter animation captured when it was built. setGravity resets it
     * to null so the next show builds a fresh one. The anchored bottom case rebuilds it on every
     * show.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;

    /**
     * mX and mY are pixel offsets added to the computed position; the anchored center case
     * subtracts them instead. A size of 0 means pick a default on the next show. That default,
     * such as WRAP_CONTENT or the anchor's size, is written back here, so it stays for later shows
     * until setWidth or setHeight changes it.
     */
    private int mX = 0, mY = 0, mDialogWidth = 0, mDialogHeight = 0;
    /**
     * Fixed at construction; show never re-reads them.
     */
    private final int mScreenWidth, mScreenHeight;// 屏幕宽、高
    /**
     * Shared buffer filled by getLocationOnScreen for the anchor. Listeners read it when they run,
     * not when they are built.
     */
    private final int[] mLocation = new int[2];// 拿到源view位置
    /**
     * Cached top of the activity content area. getStatusHeight only recomputes it while it is 0.
     */
    private int mStatusHeight;// 状态栏高度

    /**
     * Set by the chosen init method on each show. When it is set, dismiss plays it before closing.
     */
    private Animation mHideAnim;// 关闭动画

    /**
     * True from a show that set a hide animation until the next dismiss, which then starts that
     * animation instead of closing.
     */
    private boolean mIsUseDismissListener = false;// 是否设置dismiss()回调

    private Gravitys mGravity = Gravitys.CENTER;// show位置
    private View mGravityView;// 放置View

    /**
     * Time of the previous click on the source view. It is updated on every click, including
     * rejected ones.
     */
    private long mOldClickTime = 0;// 上次点击时间

    public View getView() {
        return mRootView;
    }

    /**
     * 手动设置宽
     */
    public BaseDialog setWidth(int width) {
        this.mDialogWidth = width;
        return this;
    }

    /**
     * 手动设置高
     */
    public BaseDialog setHeight(int height) {
        this.mDialogHeight = height;
        return this;
    }

    /**
     * 设置相对源View出现位置
     */
    public BaseDialog setGravity(Gravitys gravity) {
        // Clearing the cached listener makes the next show build one for the new gravity instead
        // of reusing the old placement.
        this.mLayoutListener = null;
        this.mGravity = gravity;
        return this;
    }

    /**
     * 设置出现位置，以及依据位置的移动view
     */
    public BaseDialog setGravity(Gravitys gravity, View view) {
        // Also clears the cached listener. Passing a null view switches back to screen-based
        // placement.
        this.mLayoutListener = null;
        this.mGravity = gravity;
        this.mGravityView = view;
        return this;
    }

    /**
     * 手动设置x轴
     */
    public BaseDialog setX(int x) {
        this.mX = x;
        return this;
    }

    /**
     * 手动设置y轴
     */
    public BaseDialog setY(int y) {
        this.mY = y;
        return this;
    }

    /**
     * 当前dialog背景透明
     */
    public BaseDialog setRemoveBgTransparency(boolean is) {
        this.mIsNoBgTransparency = is;
        return this;
    }

    /**
     * 弹出dialog后的背景alpha - 0.0~1.0
     */
    public BaseDialog setWindowBgTransparency(float alpha) {
        this.mAlpha = alpha;
        return this;
    }

    /**
     * 设置动画持续时间Mills
     */
    public BaseDialog setDurationMills(int times) {
        // Passed to the AnimationUtils instance that show uses to create the enter and exit
        // animations.
        mAnimUtil.setDurationMills(times);
        return this;
    }

    public BaseDialog(Context context, int viewRes, View v) {
        super(context, R.style.NoTransparentDialogTheme);
        // The layout is inflated without a parent and set as content here, so getView works before
        // the first show.
        mRootView = LayoutInflater.from(context).inflate(viewRes, null);
        setContentView(mRootView);
        mContext = context;
        mClickView = v;
        // 源View点击效果
        if (v != null) {
            v.setOnClickListener(v1 -> {
                long newTime = System.currentTimeMillis();
                // A click within 600 ms of the previous click shows a toast instead of toggling.
                // For example, clicks at 1000 and 1500 ms reject the second one. A third click at
                // 2000 ms is also rejected, because the stored time moved to 1500.
                if (newTime - mOldClickTime < 600) {
                    ToastUtils.showShortToast(mContext, "点击过快!");
                } else {
                    show();
                }
                mOldClickTime = newTime;
            });
        }
        mScreenWidth = ScreenUtils.getScreenWidth(mContext);
        mScreenHeight = ScreenUtils.getScreenHeight(mContext);
        mAnimUtil = AnimationUtils.getInstance();
    }

    // 重写dialog 显示方法
    @Override
    public void show() {
        // Acts as a toggle: calling show while visible dismisses instead, which plays the hide
        // animation if one is pending.
        if (isShowing()) {
            dismiss();
            return;
        }
        if (mClickView != null) {
            // Disabled while the position is computed and the window is shown, then re-enabled
            // near the end of show.
            mClickView.setEnabled(false);
        }
        // 拿到当前状态栏高度
        getStatusHeight();
        // 每次show尽可能让其无null异常
        mHideAnim = null;
        // 以未指定模式预先测量
        mRootView.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));
        // Runs before super.show, so the window attributes are set and the layout listener is
        // registered before the window's first layout pass.
        showGravity();
        super.show();
        // 点击弹出事件时,是否去掉背景变暗、模糊
        if (mIsNoBgTransparency) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND
                    | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        }
        // 弹出dialog后的背景alpha - 0.0~1.0，需要判断
        if (mAlpha >= 0) {
            ScreenUtils.setWindowAlpha(mContext, mAlpha);
        }
        if (mClickView != null) {
            mClickView.setEnabled(true);
        }
        // Only the init methods set mHideAnim, so this arms the two-step dismiss for this show.
        // The end callback calls dismiss again, which then finds the flag cleared and closes.
        if (mHideAnim != null) {
            mIsUseDismissListener = true;
            mHideAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    dismiss();
                }
            });
        }
    }

    /**
     * 得到状态栏高度--->根据当前页面的view获取状态栏的高度
     */
    private void getStatusHeight() {
        // The newest entry in BaseApplication's activity list is taken as the current page.
        Activity activity = BaseApplication.getActivities().get(BaseApplication.getActivities().size() - 1);
        // Computed once per dialog: a non-zero value is kept for later shows.
        if (mStatusHeight != 0) {
            return;
        }
        if (activity == null) {
            mStatusHeight = 0;
        } else {
            // 取内容区域距屏幕顶部的距离作为状态栏高度
            View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // For example, content starting at screen y 72 gives 72. The init methods subtract
            // this value from anchor screen y values before writing the window y.
            mStatusHeight = location[1];
        }
    }

    /**
     * Show位置方向
     */
    private void showGravity() {
        // A null gravity falls back to center, as does the default branch.
        if (mGravity == null) {
            initCenterView();
        } else {
            switch (mGravity) {
                case LEFT:
                    initLeftView();
                    break;
                case RIGHT:
                    initRightView();
                    break;
                case TOP:
                    initTopView();
                    break;
                case BOTTOM:
                    initBottomView();
                    break;
                case CENTER:
                    initCenterView();
                    break;
                default:
                    initCenterView();
                    break;
            }
        }
    }

    @Override
    public void dismiss() {
        // 隐藏之间判断是否需要动画隐藏
        if (mIsUseDismissListener && mRootView != null && mHideAnim != null) {
            // With a pending hide animation, the first dismiss only starts the animation and
            // clears the flag. Its end callback re-enters dismiss and reaches super.dismiss.
            mRootView.startAnimation(mHideAnim);
            mIsUseDismissListener = false;
            return;
        }
        super.dismiss();
        // Restores full window alpha only when show changed it.
        if (mAlpha >= 0) {
            ScreenUtils.setWindowAlpha(mContext, 1f);
        }
    }

    /**
     * 初始化左视图
     */
    private void initLeftView() {
        // 没有自定义View
        if (mGravityView == null) {
            // Without an anchor, the window enters with createHorizontalAnimation(1, 0) and leaves
            // with (0, 1). It is pinned to the right edge and centered vertically once the root is
            // laid out.
            Animation inAnim = mAnimUtil.createHorizontalAnimation(1, 0);// 动画
            mHideAnim = mAnimUtil.createHorizontalAnimation(0, 1);
            Window window = getWindow();
            WindowManager.LayoutParams localLayoutParams = window.getAttributes();
            // 0 becomes WRAP_CONTENT and is stored, so later shows keep it until setWidth is
            // called again; the same holds for the height and in the other branches.
            if (mDialogWidth == 0) {
                mDialogWidth = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            localLayoutParams.width = mDialogWidth;// 宽
            if (mDialogHeight == 0) {
                mDialogHeight = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            localLayoutParams.height = mDialogHeight;// 高
            localLayoutParams.gravity = Gravity.START | Gravity.TOP;
            if (mLayoutListener == null) {
                mLayoutListener = () -> {
                    // 移除监听事件
                    mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
                    int height = mRootView.getHeight();
                    int width = mRootView.getWidth();
                    // x puts the window's right edge at the screen's right edge: width 300 on a
                    // 1080 px screen gives 780, plus mX. y centers the window below the status
                    // bar: screen 2340, status 72 and height 400 give 1134 - 200 = 934, plus mY.
                    localLayoutParams.x = mScreenWidth - width + mX;// 根据view的位置x
                    localLayoutParams.y = (mScreenHeight - mStatusHeight) / 2 - height / 2 + mY;
                    window.setAttributes(localLayoutParams);
                    mRootView.startAnimation(inAnim);
                };
            }
            mRootView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);// 添加一个监听器
        } else {
            //左边显示
            Animation inAnim = mAnimUtil.createHorizontalAnimation(1, 0);// 动画
            mHideAnim = mAnimUtil.createHorizontalAnimation(0, 1);
            // Anchored left: the window's top lines up with the anchor's top, and its right edge
            // lines up with the anchor's left edge.
            mGravityView.getLocationOnScreen(mLocation);
            Window window = getWindow();
            WindowManager.LayoutParams localLayoutParams = window.getAttributes();// 设置dialog-window属性
            if (mDialogHeight == 0) {
                // The height defaults to the anchor's height and is stored for later shows.
                mDialogHeight = mGravityView.getHeight();
            }
            localLayoutParams.height = mDialogHeight;// 高
            localLayoutParams.y = mLocation[1] - mStatusHeight + mY;
            localLayoutParams.gravity = Gravity.START | Gravity.TOP;
            if (mLayoutListener == null) {
                mLayoutListener = () -> {
                    // 移除监听事件
                    mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
                    // An anchor at x 600 and a root 250 wide give x 350, plus mX.
                    localLayoutParams.x = mLocation[0] - mRootView.getWidth() + mX;
                    // 宽高设置
                    if (mDialogWidth == 0) {
                        // With no fixed width, a root at least as wide as the space left of the
                        // anchor (mLocation[0]) is capped to that space. A narrower root keeps
                        // WRAP_CONTENT.
                        if (mRootView.getWidth() >= mLocation[0]) {
                            localLayoutParams.width = mLocation[0];
                        } else {
                            localLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        }
                    } else {
                        localLayoutParams.width = mDialogWidth;
                    }
                    window.setAttributes(localLayoutParams);
                    mRootView.startAnimation(inAnim);
                };
            }
            // 添加一个监听器
            mRootView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
        }
    }

    /**
     * 初始化右视图
     */
    private void initRightView() {
        if (mGravityView == null) {
            // Without an anchor, x is mX from the left edge. y is centered below the status bar
            // once the root height is known.
            Animation inAnim = mAnimUtil.createHorizontalAnimation(-1, 0);
            mHideAnim = mAnimUtil.createHorizontalAnimation(0, -1);
            Window window = getWindow();
            WindowManager.LayoutParams localLayoutParams = window.getAttributes();
            if (mDialogWidth == 0) {
                mDialogWidth = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            // 设置宽高
            localLayoutParams.width = mDialogWidth;
            if (mDialogHeight == 0) {
                mDialogHeight = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            localLayoutParams.height = mDialogHeight;
            // 设置Gravity
            localLayoutParams.x = mX;
            localLayoutParams.gravity = Gravity.START | Gravity.TOP;
            if (mLayoutListener == null) {
                mLayoutListener = () -> {
                    // 移除监听事件
                    mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
                    int height = mRootView.getHeight();
                    localLayoutParams.y = (mScreenHeight - mStatusHeight) / 2 - height / 2 + mY;
                    // 设置y轴方向
                    window.setAttributes(localLayoutParams);
                    mRootView.startAnimation(inAnim);
                };
            }
            mRootView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
        } else {
            Animation inAnim = mAnimUtil.createHorizontalAnimation(-1, 0);
            mHideAnim = mAnimUtil.createHorizontalAnimation(0, -1);
            mGravityView.getLocationOnScreen(mLocation);
            Window window = getWindow();
            WindowManager.LayoutParams localLayoutParams = window.getAttributes();
            if (mDialogHeight == 0) {
                mDialogHeight = mGravityView.getHeight();
            }
            localLayoutParams.height = mDialogHeight;
            // x starts at the anchor's right edge: an anchor at x 600 and 200 wide gives 800, plus
            // mX. y matches the anchor's top.
            localLayoutParams.x = mLocation[0] + mGravityView.getWidth() + mX;
            localLayoutParams.y = mLocation[1] - mStatusHeight + mY;
            localLayoutParams.gravity = Gravity.START | Gravity.TOP;
            if (mLayoutListener == null) {
                mLayoutListener = () -> {
                    // 移除监听事件
                    mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
                    // Room right of the anchor, from where this show found the anchor: a 1080 px
                    // screen with an anchor at x 600 and 200 px wide gives 280.
                    int screenW = mScreenWidth - mLocation[0] - mGravityView.getWidth();
                    // With no fixed width, a root at least as wide as that room is capped to it; a
                    // narrower root keeps WRAP_CONTENT.
                    if (mDialogWidth == 0) {
                        if (mRootView.getWidth() >= screenW) {
                            localLayoutParams.width = screenW;
                        } else {
                            localLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        }
                    } else {
                        localLayoutParams.width = mDialogWidth;
                    }
                    window.setAttributes(localLayoutParams);
                    mRootView.startAnimation(inAnim);
                };
            }
            mRootView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
        }
    }

    /**
     * 初始化上视图
     */
    private void initTopView() {
        if (mGravityView == null) {
            // Without an anchor, the window is placed at once at mX, mY from the top-left corner,
            // full width by default. No layout listener is used, because no measured size is
            // needed.
            Animation inAnim = mAnimUtil.createVerticalAnimation(-1, 0);
            mHideAnim = mAnimUtil.createVerticalAnimation(0, -1);
            Window window = getWindow();
            WindowManager.LayoutParams localLayoutParams = window.getAttributes();
            if (mDialogWidth == 0) {
                mDialogWidth = WindowManager.LayoutParams.MATCH_PARENT;
            }
            localLayoutParams.width = mDialogWidth;
            if (mDialogHeight == 0) {
                mDialogHeight = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            localLayoutParams.height = mDialogHeight;
            localLayoutParams.x = mX;
            localLayoutParams.y = mY;
            localLayoutParams.gravity = Gravity.START | Gravity.TOP;
            window.setAttributes(localLayoutParams);
            mRootView.startAnimation(inAnim);
        } else {
            // 已在上面
            Animation inAnim = mAnimUtil.createVerticalAnimation(1, 0);
            mHideAnim = mAnimUtil.createVerticalAnimation(0, 1);
            // Anchored top: the width defaults to the anchor's width and is stored. Height and y
            // wait for the root's laid-out height.
            mGravityView.getLocationOnScreen(mLocation);
            int gHeight = mGravityView.getHeight();
            Window window = getWindow();
            WindowManager.LayoutParams localLayoutParams = window.getAttributes();
            if (mDialogWidth == 0) {
                mDialogWidth = mGravityView.getWidth();
            }
            localLayoutParams.width = mDialogWidth;
            if (mLayoutListener == null) {
                mLayoutListener = () -> {
                    // 移除监听事件
                    mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
                    int height = mRootView.getHeight();
                    // Room above the anchor inside the content area, from where this show found
                    // the anchor: anchor y 800 with a 72 px status bar gives 728.
                    int screenH = mLocation[1] - mStatusHeight;
                    // With no fixed height, a root at least as tall as the room above the anchor
                    // is capped to that room; a shorter root keeps WRAP_CONTENT.
                    if (mDialogHeight == 0) {
                        if (height >= screenH) {
                            localLayoutParams.height = screenH;
                        } else {
                            localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        }
                    } else {
                        localLayoutParams.height = mDialogHeight;
                    }
                    localLayoutParams.x = mLocation[0] + mX;
                    // The window's bottom meets the anchor's top: anchor y 800, root height 300
                    // and status 72 give y 428, plus mY.
                    localLayoutParams.y = mLocation[1] - height - mStatusHeight + mY;
                    localLayoutParams.gravity = Gravity.START | Gravity.TOP;
                    window.setAttributes(localLayoutParams);
                    mRootView.startAnimation(inAnim);
                };
            }
            mRootView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
        }
    }

    /**
     * 初始化底视图
     */
    private void initBottomView() {
        if (mGravityView == null) {
            Animation inAnim = mAnimUtil.createVerticalAnimation(1, 0);
            mHideAnim = mAnimUtil.createVerticalAnimation(0, 1);
            Window window = getWindow();
            WindowManager.LayoutParams localLayoutParams = window.getAttributes();
            if (mDialogWidth == 0) {
                mDialogWidth = WindowManager.LayoutParams.MATCH_PARENT;
            }
            localLayoutParams.width = mDialogWidth;
            if (mDialogHeight == 0) {
                mDialogHeight = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            localLayoutParams.height = mDialogHeight;
            localLayoutParams.x = mX;
            localLayoutParams.y = mY;
            // Bottom gravity makes y an offset up from the screen bottom, so an mY of 0 places the
            // window flush with that edge.
            localLayoutParams.gravity = Gravity.START | Gravity.BOTTOM;
            window.setAttributes(localLayoutParams);
            mRootView.startAnimation(inAnim);
        } else {
            Animation inAnim = mAnimUtil.createVerticalAnimation(-1, 0);
            mHideAnim = mAnimUtil.createVerticalAnimation(0, -1);
            mGravityView.getLocationOnScreen(mLocation);
            int gHeight = mGravityView.getHeight();
            Window window = getWindow();
            WindowManager.LayoutParams localLayoutParams = window.getAttributes();
            localLayoutParams.x = mLocation[0] + mX;
            // y starts at the anchor's bottom in window coordinates: anchor y 1000, height 100 and
            // status 72 give 1028, plus mY.
            localLayoutParams.y = mLocation[1] + gHeight - mStatusHeight + mY;
            localLayoutParams.gravity = Gravity.START | Gravity.TOP;
            if (mDialogWidth == 0) {
                mDialogWidth = mGravityView.getWidth();
            }
            localLayoutParams.width = mDialogWidth;
            // Room below the anchor, measured against the full screen height: 2340 - 1000 - 100 =
            // 1240.
            int screenH = mScreenHeight - mLocation[1] - gHeight;
            // Unlike the other anchored branches, this listener is rebuilt on every show and
            // cleared after it runs, so it always uses this show's layout params and animation.
            mLayoutListener = () -> {
                // 移除监听事件
                mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
                if (mDialogHeight == 0) {
                    if (mRootView.getHeight() >= screenH) {
                        localLayoutParams.height = screenH;
                    } else {
                        localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    }
                } else {
                    localLayoutParams.height = mDialogHeight;
                }
                window.setAttributes(localLayoutParams);
                mRootView.startAnimation(inAnim);
                mLayoutListener = null;
            };
            mRootView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
        }
    }

    /**
     * 初始化中视图
     */
    private void initCenterView() {
        if (mGravityView == null) {
            Animation inAnim = mAnimUtil.createCenterAnimation(true);
            mHideAnim = mAnimUtil.createCenterAnimation(false);
            Window window = getWindow();
            WindowManager.LayoutParams localLayoutParams = window.getAttributes();
            if (mDialogWidth == 0) {
                mDialogWidth = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            localLayoutParams.width = mDialogWidth;
            if (mDialogHeight == 0) {
                mDialogHeight = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            localLayoutParams.height = mDialogHeight;
            localLayoutParams.x = mX;
            localLayoutParams.y = mY;
            // CENTER gravity makes mX and mY offsets from the screen center.
            localLayoutParams.gravity = Gravity.CENTER;
            window.setAttributes(localLayoutParams);
            mRootView.startAnimation(inAnim);
        } else {
            Animation inAnim = mAnimUtil.createCenterAnimation(true);
            mHideAnim = mAnimUtil.createCenterAnimation(false);
            mGravityView.getLocationOnScreen(mLocation);
            Window window = getWindow();
            WindowManager.LayoutParams localLayoutParams = window.getAttributes();
            if (mDialogWidth == 0) {
                mDialogWidth = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            localLayoutParams.width = mDialogWidth;
            if (mDialogHeight == 0) {
                mDialogHeight = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            localLayoutParams.height = mDialogHeight;
            // Half sizes of the anchor and the root are used to center one over the other.
            int gWidth = mGravityView.getWidth() / 2;
            int gHeight = mGravityView.getHeight() / 2;
            if (mLayoutListener == null) {
                mLayoutListener = () -> {
                    // 移除监听事件
                    mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
                    int rWidth = mRootView.getWidth() / 2;
                    int rHeight = mRootView.getHeight() / 2;
                    // Here mX and mY are subtracted: an anchor at x 400 and 200 wide, with a root
                    // 300 wide, gives 400 + 100 - 150 = 350, minus mX.
                    localLayoutParams.x = mLocation[0] + gWidth - rWidth - mX;
                    localLayoutParams.y = mLocation[1] + gHeight - rHeight - mStatusHeight - mY;
                    localLayoutParams.gravity = Gravity.START | Gravity.TOP;
                    window.setAttributes(localLayoutParams);
                    mRootView.startAnimation(inAnim);
                };
            }
            mRootView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
        }
    }
}
