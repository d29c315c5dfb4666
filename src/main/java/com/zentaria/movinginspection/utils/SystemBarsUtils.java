/*
 * Lazily created, process-wide holder for the status bar and navigation bar heights in pixels.
 * init registers a window-insets listener on an activity's decor view. The heights are filled in
 * only when the system dispatches insets to that view, so the getters throw IllegalStateException
 * until that first dispatch, not just until init returns. The static getTopHeight and
 * getBottomHeight do the measuring and can also be called directly; with null insets they fall
 * back to the platform dimension resources.
 */
package com.zentaria.movinginspection.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowInsets;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * 系统栏信息工具类
 */
public class SystemBarsUtils {
    /**
     * One shared instance, created on the first getInstance call; the synchronized method keeps
     * two threads from each creating one.
     */
    private static SystemBarsUtils instance;
    /**
     * Set to true only inside the insets listener, never by init itself.
     */
    private boolean initialized;
    private int statusBarHeight;
    private int navigationBarHeight;

    private SystemBarsUtils() {
        this.initialized = false;
    }

    public static synchronized SystemBarsUtils getInstance() {
        if (instance == null) {
            instance = new SystemBarsUtils();
        }
        return instance;
    }

    /**
     * 初始化系统栏信息
     *
     * @param activity 需要初始化的Activity
     */
    public void init(Activity activity) {
        // Once heights have arrived, later calls do nothing; before that, each call registers the
        // listener again, replacing any earlier one on the same decor view.
        if (initialized) {
            return;
        }

        // 使用OnApplyWindowInsetsListener获取系统栏信息
        ViewCompat.setOnApplyWindowInsetsListener(
                activity.getWindow().getDecorView(),
                (v, insets) -> {
                    // 获取状态栏和导航栏信息
                    statusBarHeight = getTopHeight(activity, insets);
                    // The listener stays registered after the first dispatch, so later insets
                    // changes on this decor view keep overwriting both heights.
                    navigationBarHeight = getBottomHeight(activity, insets);
                    initialized = true;
                    return insets;
                });
    }

    /**
     * 获取状态栏高度
     *
     * @return 状态栏高度（px）
     */
    public int getStatusBarHeight() {
        if (!initialized) {
            throw new IllegalStateException("SystemBarsUtils not initialized. Call init() first");
        }
        return statusBarHeight;
    }

    /**
     * 获取导航栏高度
     *
     * @return 导航栏高度（px）
     */
    public int getNavigationBarHeight() {
        if (!initialized) {
            throw new IllegalStateException("SystemBarsUtils not initialized. Call init() first");
        }
        return navigationBarHeight;
    }

    /**
     * 获取状态栏和导航栏总高度
     *
     * @return 总高度（px）
     */
    public int getTotalBarsHeight() {
        // Throws like the two getters when called before the first insets dispatch.
        return getStatusBarHeight() + getNavigationBarHeight();
    }

    /**
     * 获取顶部高度
     *
     * @param context 上下文
     * @param insets  WindowInsetsCompat
     * @return 高度（px）
     */
    public static int getTopHeight(Context context, WindowInsetsCompat insets) {
        if (insets != null) {
            // 对于Android 11+使用新的API获取状态栏高度
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsets windowInsets = insets.toWindowInsets();
                if (windowInsets != null) {
                    return windowInsets.getInsets(WindowInsets.Type.statusBars()).top;
                }
            }
            // 低版本使用兼容API
            return insets.getSystemWindowInsetTop();
        } else {
            // 如果insets为空，使用默认方法获取
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                return context.getResources().getDimensionPixelSize(resourceId);
            }
            return 0;
        }
    }

    /**
     * 获取底部高度
     *
     * @param context 上下文
     * @param insets  WindowInsetsCompat
     * @return 高度（px）
     */
    public static int getBottomHeight(Context context, WindowInsetsCompat insets) {
        if (insets != null) {
            // 对于Android 11+使用新的API获取导航栏高度
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsets windowInsets = insets.toWindowInsets();
                if (windowInsets != null) {
                    // Only the bottom edge is read, so a navigation bar placed at the side of the
                    // screen yields 0 here.
                    return windowInsets.getInsets(WindowInsets.Type.navigationBars()).bottom;
                }
            }
            // 低版本使用兼容API
            return insets.getSystemWindowInsetBottom();
        } else {
            // 如果insets为空，使用默认方法获取
            int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                return context.getResources().getDimensionPixelSize(resourceId);
            }
            return 0;
        }
    }
}
