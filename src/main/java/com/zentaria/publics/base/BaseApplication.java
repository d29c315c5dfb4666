/*
 * Keeps a static handle to the running application and a static list of live activities in
 * creation order, filled by lifecycle callbacks registered in onCreate: an activity is added when
 * created and removed when destroyed.
 */
package com.zentaria.publics.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Base Application of the modules: holds the application and the activities now alive, newest
 * last.
 */
public class BaseApplication extends Application {

    private static BaseApplication sInstance;
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext and getInstance return null until this runs.
        sInstance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ACTIVITIES.add(activity);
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
                // Removes the destroyed activity so the list no longer holds it.
                ACTIVITIES.remove(activity);
            }
        });
    }

    public static Context getContext() {
        return sInstance;
    }

    public static BaseApplication getInstance() {
        return sInstance;
    }

    /**
     * Returns the list itself, so callers see later additions and removals and can change it.
     */
    public static List<Activity> getActivities() {
        return ACTIVITIES;
    }
}
