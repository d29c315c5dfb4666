/*
 * Hides the soft keyboard for the window the given view is attached to. A null view, a view
 * without a context or a view with no window token returns quietly.
 */
package com.zentaria.movinginspection.utils;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyBordUtils {

    public static void hideSoft(View v) {
        if (v == null || v.getContext() == null) {
            return;
        }
        IBinder localIBinder = v.getWindowToken();
        // A detached view has no window token, so there is no window to hide the keyboard from.
        if (localIBinder != null) {
            final InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(localIBinder, 0);
            }
        }
    }

}
