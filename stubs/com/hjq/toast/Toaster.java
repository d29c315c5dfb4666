/*
 * Stand-in for Toaster (com.hjq.toast), which the registry doesn't serve: the members this app
 * calls, over the platform Toast.
 */
package com.hjq.toast;

import android.app.Application;
import android.widget.Toast;

public final class Toaster {

    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static void show(CharSequence text) {
        Toast.makeText(sApplication, text, Toast.LENGTH_SHORT).show();
    }
}
