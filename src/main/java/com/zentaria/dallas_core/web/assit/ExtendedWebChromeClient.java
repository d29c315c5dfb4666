/*
 * Forwards WebView chrome events to an optional ChromeClientObserver and supplies default
 * behaviour for the ones it does not handle. For close-window, JS alert and geolocation prompts,
 * an observer returning true suppresses the default; a null observer or false runs it. Progress
 * and title are only forwarded. Each file-chooser request creates a new UploadHandler and keeps it
 * in mUploadHandler, so the host must pass its activity result to onResult to deliver the chosen
 * file. Media permission requests always show a dialog that grants every requested resource or
 * denies the request.
 */
package com.zentaria.dallas_core.web.assit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ExtendedWebChromeClient extends WebChromeClient {

    /**
     * Used to build every dialog and cast to Activity in onCloseWindow, so the default close path
     * needs an Activity here.
     */
    private Context mContext;
    /**
     * Replaced on every chooser request, so only the most recent request receives onResult.
     */
    private UploadHandler mUploadHandler;
    private ChromeClientObserver observer;

    public ExtendedWebChromeClient(Context context) {
        this.mContext = context;
    }

    @Override
    public void onCloseWindow(WebView window) {
        // A null observer, or one returning false, makes the default path finish the hosting
        // Activity.
        boolean defaultOp = observer == null || !observer.onCloseWindow(window);
        if (defaultOp) {
            Activity activity = (Activity) mContext;
            activity.finish();
        }
        super.onCloseWindow(window);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
        // Returning true in every case stops WebView from showing its own alert. When the observer
        // takes over, it must confirm or cancel the JsResult itself, or the page's alert call
        // keeps waiting.
        boolean defaultOp = observer == null || !observer.onJsAlert(view, url, message, result);
        if (defaultOp) {
            // The dialog cannot be cancelled, so the only way out is OK, which confirms the result
            // and lets the page continue.
            AlertDialog alertDialog = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT).setMessage(message)
                    .setPositiveButton(android.R.string.ok, new AlertDialog
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    }).setCancelable(false).create();
            alertDialog.show();
        }
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (observer != null) {
            // The observer's boolean result is ignored for progress events.
            observer.onProgressChanged(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (observer != null) {
            observer.onReceivedTitle(title);
        }
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, final GeolocationPermissions
            .Callback callback) {
        // Same rule as the other callbacks: the dialog is shown only when no observer claims the
        // prompt.
        boolean defaultOp = observer == null || !observer.onGeolocationPermissionsShowPrompt
                (origin, callback);
        if (defaultOp) {
            final String locationOrigin = origin;
            final GeolocationPermissions.Callback locationCallback = callback;
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The negative button, or any other button, denies without remembering. Only
                    // the positive button grants and asks WebView to retain the grant for this
                    // origin.
                    if (which != DialogInterface.BUTTON_POSITIVE) {
                        locationCallback.invoke(locationOrigin, false, false);
                        return;
                    }
                    locationCallback.invoke(locationOrigin, true, true);
                }
            };
            //添加兼容Android版本的代码
            AlertDialog.Builder builder;
            // THEME_HOLO_LIGHT is used only from Honeycomb on; older builds fall back to the
            // default dialog theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                builder = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
            } else {
                builder = new AlertDialog.Builder(mContext);
            }
            builder.setMessage("Allows access to location information").setPositiveButton("YES",
                    listener)
                    .setNegativeButton("NO",listener)
                    .create()
                    .show();
        }
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        openFileChooser(uploadMsg, "");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        openFileChooser(uploadMsg, acceptType, "filesystem");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                String capture) {
        // A fresh handler per request; the previous one is dropped.
        mUploadHandler = new UploadHandler(mContext);
        mUploadHandler.openFileChooser(uploadMsg, acceptType, capture);
    }

    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        // Handles the Uri[] chooser callback through openFileChooser2 with the same handler field.
        mUploadHandler = new UploadHandler(mContext);
        // Only the first accept type from the page is forwarded.
        mUploadHandler.openFileChooser2(filePathCallback, fileChooserParams.getAcceptTypes()[0],
                "filesystem");
        // Returning true tells WebView that filePathCallback will be answered by the handler.
        return true;
    }

    /**
     * Passes the result of the file chooser to the upload handler.
     *
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    public void onResult(int requestCode, int resultCode, Intent intent) {
        // Other request codes are ignored, and so is a result that arrives before any chooser has
        // created a handler.
        if (requestCode == UploadHandler.FILE_CHOOSER_REQUEST) {
            if (mUploadHandler != null) {
                mUploadHandler.onResult(resultCode, intent);
            }
        }
    }


    /**
     * 获取地理位置对话框
     *
     * @param origin
     * @param callback
     */
    private void getLocationDialog(final String origin, final GeolocationPermissions
            .Callback callback) {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            builder = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
        } else {
            builder = new AlertDialog.Builder(mContext);
        }
        builder.setMessage("Allows access to location information ?");
        final String locationOrigin = origin;
        final GeolocationPermissions.Callback locationCallback = callback;
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which != DialogInterface.BUTTON_POSITIVE) {
                    locationCallback.invoke(locationOrigin, false, false);
                    return;
                }
                locationCallback.invoke(locationOrigin, true, true);
            }
        };
        builder.setPositiveButton("Allow", listener);
        builder.setNegativeButton("Cancel", listener);
        builder.create().show();
    }

    public ChromeClientObserver getObserver() {
        return observer;
    }

    public void setObserver(ChromeClientObserver observer) {
        this.observer = observer;
    }

    /**
     * For the three interceptable callbacks, true means the observer handled the event; the
     * results of onProgressChanged and onReceivedTitle are not read.
     */
    public interface ChromeClientObserver {
        boolean onCloseWindow(WebView window);

        boolean onJsAlert(WebView view, String url, final String message, final JsResult result);

        boolean onProgressChanged(int newProgress);

        boolean onReceivedTitle(String title);

        boolean onGeolocationPermissionsShowPrompt(String origin, final GeolocationPermissions
                .Callback callback);
    }

    /**
     * The dialog is not cancellable, so every request ends in either grant or deny.
     */
    @Override
    public void onPermissionRequest(final PermissionRequest request) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Grants exactly the resources the page asked for, such as camera and
                    // microphone together.
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }
        };
        new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT)
                .setMessage("Allows " + request.getOrigin() + " to access device resources (camera, microphone)?")
                .setPositiveButton("Allow", listener)
                .setNegativeButton("Cancel", listener)
                .setCancelable(false)
                .create()
                .show();
    }
}
