/*
 * Maps an integer language choice to a Locale and applies it to app resources, either in place or
 * followed by a restart of the screen flow. setConfiguration gets the locale from
 * getLocalForPosition, sets the JVM default locale, and then writes the locale into the resources'
 * configuration. switchLanguage runs that on the application context and then starts the given
 * intent in a new, cleared task. FOLLOW_SYSTEM and any value with no case of its own read the
 * system locale through getSystemLocal.
 */
package com.zentaria.movinginspection.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.fragment.app.Fragment;

import java.util.Locale;

public class MultiLanguageUtil {


    //英语
    public final static int ENGLISH = 0;
    public final static int KANNADA = 2;
    public final static int TRADITION_CHINESE = 3;
    public final static int FOLLOW_SYSTEM = 6;
    /**
     * India (5) and Brazil (4) have no case in getLocalForPosition, so those values fall into its
     * default branch.
     */
    private final static int India = 5;

    private final static int Brazil = 4;
    public final static int TA_RIN = 1;

    public static void setConfiguration(Context context, int lan){
        // A null context returns with no locale or configuration change.
        if (context == null) {
            return;
        }
        Locale locale = getLocalForPosition(lan);
        // The == compares references, so it matches only the shared Locale.ENGLISH constant, which
        // the ENGLISH case and the default branch return.
        if (locale == Locale.ENGLISH){
            Locale.setDefault(new Locale("en", Locale.ENGLISH.getCountry()));
        }else {
            // Only the language is kept for the default locale, so new Locale("ta", "RIN") becomes
            // ta.
            Locale.setDefault(new Locale(locale.getLanguage()));
        }
        Configuration configuration = context.getResources().getConfiguration();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        configuration.locale = locale;
        // The locale change holds only for this Resources object; a different context keeps its
        // own configuration.
        context.getResources().updateConfiguration(configuration, metrics);
    }

    /**
     * Applies the language to the app and restarts the screen flow with the given intent, so that
     * every screen is built again in it.
     */
    public static void switchLanguage(int lan, Fragment fragment, Intent intent) {
        // requireContext throws if the fragment is not attached; the application context is used
        // so the change is not tied to this fragment's activity.
        setConfiguration(fragment.requireContext().getApplicationContext(), lan);
        // CLEAR_TASK, used together with NEW_TASK, ends the task's current activities, so no
        // screen keeps text from the old locale.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        fragment.startActivity(intent);
    }

    public static Locale getSystemLocal() {
        // On API 24 and up this reads the system's first locale, which setConfiguration does not
        // change; below that it reads Locale.getDefault(), which setConfiguration itself
        // overwrites.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        } else {
            return Locale.getDefault();
        }
    }

    public static Locale getLocalForPosition(int position) {
        switch (position) {
            case ENGLISH: {
                return Locale.ENGLISH;
            }
            case TA_RIN: {
                //泰米尔语
                return new Locale("ta", "RIN");
            }
            case KANNADA: {
                //卡纳达语
                return new Locale("kn", "RIN");
            }
            case TRADITION_CHINESE: {
                return Locale.TRADITIONAL_CHINESE;
            }
            case FOLLOW_SYSTEM: {
                return getSystemLocal();
            }
            // Any English system language maps to Locale.ENGLISH. Chinese passes through, without
            // its script (zh-Hant-TW is zh_TW), only if it equals one of the two constants.
            // Everything else becomes simplified Chinese.
            default: {
                Locale system = getSystemLocal();
                // Rebuilding from language and country lets equals match zh_CN or zh_TW; for
                // example en_GB returns ENGLISH and ja_JP returns SIMPLIFIED_CHINESE.
                Locale locale = new Locale(system.getLanguage(), system.getCountry());
                if ("en".equals(locale.getLanguage()))
                    return Locale.ENGLISH;
                else if (Locale.SIMPLIFIED_CHINESE.equals(locale) || Locale.TRADITIONAL_CHINESE.equals(locale))
                    return locale;
                else
                    return Locale.SIMPLIFIED_CHINESE;
            }
        }
    }
}
