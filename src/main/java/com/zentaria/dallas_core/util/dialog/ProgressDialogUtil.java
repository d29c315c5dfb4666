package com.zentaria.dallas_core.util.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One app-wide progress dialog: showDialog replaces any dialog still showing, hideDialog closes it.
 */
public class ProgressDialogUtil {

    private static ProgressDialog dialog;

    /**
     * A spinner without text; cancelable says whether Back closes it.
     */
    public static void showDialog(Context context, boolean cancelable) {
        show(context, null, cancelable);
    }

    /**
     * A spinner with the given text, not closed by Back.
     */
    public static void showDialog(Context context, String message) {
        show(context, message, false);
    }

    private static void show(Context context, String message, boolean cancelable) {
        hideDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void hideDialog() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // its window was already gone with its activity
            }
            dialog = null;
        }
    }
}
