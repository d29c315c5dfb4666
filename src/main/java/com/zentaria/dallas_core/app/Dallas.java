/*
 * Keeps app settings in one static map keyed by ConfigKeys; init() fills it, and
 * getConfiguration() reads an entry back cast to whatever type the caller expects.
 */
package com.zentaria.dallas_core.app;

import android.content.Context;

import java.util.HashMap;

/**
 * The app-wide configuration (ConfigKeys), filled by the Application before any screen or helper
 * reads it.
 */
public final class Dallas {

    private static final HashMap<Object, Object> CONFIGS = new HashMap<>();

    public static void init(Context context, String apiHost) {
        // Stores the application context rather than the one passed, so an Activity given here is
        // not held by the static map.
        CONFIGS.put(ConfigKeys.APPLICATION_CONTEXT, context.getApplicationContext());
        CONFIGS.put(ConfigKeys.API_HOST, apiHost);
        CONFIGS.put(ConfigKeys.CONFIG_READY, true);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getConfiguration(Object key) {
        // A key that was never put gives null; a wrong T is not caught here but fails with
        // ClassCastException where the caller assigns the result.
        return (T) CONFIGS.get(key);
    }

    public static Context getApplicationContext() {
        return getConfiguration(ConfigKeys.APPLICATION_CONTEXT);
    }
}
