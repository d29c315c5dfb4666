/*
 * Bridges a WebView file input to the system chooser. The caller passes the page's callback to one
 * of the two open methods, which stores it and starts the chooser on the Activity. The host
 * Activity must pass its result to onResult, which answers the stored callback once and clears it.
 */
package com.zentaria.dallas_core.web.assit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;

/**
 * Opens the system file chooser for a web page's file input (request code 4) and hands the chosen
 * file back to the page; a cancelled choice hands back nothing, so the page can ask again.
 */
public class UploadHandler {

    public static final int FILE_CHOOSER_REQUEST = 4;

    private final Context mContext;
    /**
     * openFileChooser stores the single-Uri callback and openFileChooser2 the array one; onResult
     * answers whichever is set.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mFilePathCallback;

    public UploadHandler(Context context) {
        mContext = context;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        mUploadMessage = uploadMsg;
        startChooser(acceptType);
    }

    public void openFileChooser2(ValueCallback<Uri[]> filePathCallback, String acceptType, String capture) {
        mFilePathCallback = filePathCallback;
        startChooser(acceptType);
    }

    private void startChooser(String acceptType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        ((Activity) mContext).startActivityForResult(Intent.createChooser(intent, null), FILE_CHOOSER_REQUEST);
    }

    public void onResult(int resultCode, Intent intent) {
        // Anything other than RESULT_OK with an intent, such as Back in the chooser, gives null.
        // The array callback then receives null, not an empty array.
        Uri result = (resultCode == Activity.RESULT_OK && intent != null) ? intent.getData() : null;
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(result);
            // Each callback is cleared after one answer, so a later result cannot answer it twice.
            mUploadMessage = null;
        }
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(result == null ? null : new Uri[]{result});
            mFilePathCallback = null;
        }
    }
}
