/*
 * Creates a ProgressDialog and shows it at once; the caller keeps the returned dialog and later
 * passes it to closeDialog.
 */
package com.zentaria.dallas_core.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * A modal loading dialog with a message, closed by the caller.
 */
public class WeiboDialogUtils {

    public static Dialog createLoadingDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // The back key and outside taps can't dismiss it, so it stays on screen until closeDialog
        // is called.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static void closeDialog(Dialog dialog) {
        // A null dialog or one already hidden is skipped.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
