/*
 * Stand-in for TedPermission's own request screen: asks the system for the permissions that
 * TedPermission.check() found missing and hands the outcome back.
 */
package com.gun0912.tedpermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import java.util.ArrayList;

public class TedPermissionActivity extends Activity {

    static final String EXTRA_PERMISSIONS = "permissions";
    static TedPermission pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        final ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        final TedPermission request = pending;
        pending = null;
        if (denied.isEmpty() || request == null || request.getDeniedMessage() == null) {
            finish();
            if (request != null) {
                request.onResult(denied);
            }
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(request.getDeniedMessage())
                .setCancelable(false)
                .setNegativeButton(request.getDeniedCloseButtonText(), (dialog, which) -> {
                    finish();
                    request.onResult(denied);
                });
        if (request.getGotoSettingButtonText() != null) {
            // After opening the settings page this stub reports the refusal at once; the library
            // waits for the return from settings and checks the permissions again.
            builder.setPositiveButton(request.getGotoSettingButtonText(), (dialog, which) -> {
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + getPackageName())));
                finish();
                request.onResult(denied);
            });
        }
        builder.show();
    }
}
