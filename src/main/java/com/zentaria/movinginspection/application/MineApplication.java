/*
 * Sets up process-wide services at start-up and keeps a shared list of live activities. onCreate
 * stores the singleton and initialises the core module, key-value storage, the utility library and
 * the toast library. It then registers lifecycle callbacks that add each created activity to
 * mActivitys and remove it when destroyed, and configures the HTTP client with 5-second timeouts.
 * finishAllActivity walks that list to close the app, and getResources pins the font scale to 1 so
 * the system font size setting does not resize text.
 */
package com.zentaria.movinginspection.application;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;
import com.hjq.toast.Toaster;
import com.tencent.mmkv.MMKV;
import com.zentaria.dallas_core.app.Dallas;
import com.zentaria.dallas_core.app.IDbApplication;
import com.zentaria.dallas_core.database.msgdatabase.SQLiteDBConfig;
import com.zentaria.publics.base.BaseApplication;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MineApplication extends BaseApplication implements IDbApplication {

    private static MineApplication mInstance;
    /**
     * Every created activity is added here by the lifecycle callback and removed on destroy;
     * finishAllActivity empties it in one go.
     */
    public static final List<Activity> mActivitys = new ArrayList<>();
    /**
     * Last timeout in seconds passed to initOkGo; it starts at 8, but onCreate resets it to 5
     * through initOkGo(5).
     */
    private static int outTime = 8;

    public static int getOutTime() {
        return outTime;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the init calls below, so getInstance returns this object from here on.
        mInstance = this;
        // The merged app's one Application: dallas_core's configuration, MMKV and utilcode are
        // made ready before any screen or helper reads them.
        Dallas.init(this, "https://cdn.example");
        MMKV.initialize(this);
        Utils.init(this);
        Toaster.init(this);
        registerActivityListener();

        initOkGo(5);
    }

    /**
     * 初始化OkGo，使用给定的超时时间(秒)并记录
     */
    public static void initOkGo(int time) {
        // One value drives the read, write and connect timeouts alike; for example, initOkGo(5)
        // gives each 5 seconds, and outTime records it for getOutTime.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(time, TimeUnit.SECONDS);
        builder.writeTimeout(time, TimeUnit.SECONDS);
        builder.connectTimeout(time, TimeUnit.SECONDS);
        outTime = time;
        // getContext comes from the base class and is cast to Application for OkGo's init;
        // NO_CACHE keeps responses from being cached.
        OkGo.getInstance().init((Application) getContext())
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)
        ;
    }

    /**
     * The settings of the local message store (chat history).
     */
    @Override
    public SQLiteDBConfig getGlobalDbConfig() {
        // A new config object is built on each call, bound to this application.
        return new SQLiteDBConfig(this);
    }

    public static synchronized MineApplication getInstance() {
        return mInstance;
    }

    /**
     * 注册监听Activity
     */
    private void registerActivityListener() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                startActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (mActivitys.contains(activity)) {
                    finishActivity(activity);
                }
            }
        });
    }

    /**
     * 退出所有的Activity,用于退出app
     */
    public static void finishAllActivity() {
        for (Activity activity : mActivitys) {
            activity.finish();
        }
        // finish only requests closing, so the list is cleared at once rather than waiting for
        // each onActivityDestroyed; those later callbacks then find nothing to remove.
        mActivitys.clear();
    }

    public void finishActivity(Activity activity) {
        mActivitys.remove(activity);
    }

    public void startActivity(Activity activity) {
        mActivitys.add(activity);
    }

    @Override
    public Resources getResources() {//还原系统字体大小
        Resources resources = super.getResources();
        // The configuration is rewritten only when the scale differs; for example, a user scale of
        // 1.3 is reset to 1.0 before returning, while 1.0 is returned untouched.
        if (resources != null && resources.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration,
                    resources.getDisplayMetrics());
        }
        return resources;
    }

}
