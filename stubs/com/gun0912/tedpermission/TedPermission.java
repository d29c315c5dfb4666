/*
 * Stand-in for TedPermission 1.x/2.x (com.gun0912.tedpermission); the registry serves only the 3.x
 * API under another package. check() answers at once when every permission is held; otherwise
 * TedPermissionActivity asks the system, and on a refusal shows the denied message with a close
 * and a settings button before telling the listener.
 */
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class TedPermission {

    private final Context context;
    private PermissionListener listener;
    private String[] permissions = new String[0];
    private CharSequence deniedMessage;
    private CharSequence deniedCloseButtonText;
    private CharSequence gotoSettingButtonText;

    public TedPermission(Context context) {
        this.context = context;
    }

    public TedPermission setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public TedPermission setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public TedPermission setDeniedMessage(CharSequence deniedMessage) {
        this.deniedMessage = deniedMessage;
        return this;
    }

    public TedPermission setDeniedCloseButtonText(CharSequence text) {
        this.deniedCloseButtonText = text;
        return this;
    }

    public TedPermission setGotoSettingButtonText(CharSequence text) {
        this.gotoSettingButtonText = text;
        return this;
    }

    /**
     * A missing listener fails here with a NullPointerException, and an empty permission list
     * counts as granted; the library throws IllegalArgumentException for both.
     */
    public void check() {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        TedPermissionActivity.pending = this;
        Intent intent = new Intent(context, TedPermissionActivity.class)
                .putExtra(TedPermissionActivity.EXTRA_PERMISSIONS, missing.toArray(new String[0]))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    void onResult(ArrayList<String> denied) {
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied(denied);
        }
    }

    CharSequence getDeniedMessage() {
        return deniedMessage;
    }

    CharSequence getDeniedCloseButtonText() {
        return deniedCloseButtonText;
    }

    CharSequence getGotoSettingButtonText() {
        return gotoSettingButtonText;
    }
}
