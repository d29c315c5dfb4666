package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.Arrays;
import java.util.List;

/*
 * Stand-in for AndPermission 2.x (com.yanzhenjie.permission), which no registry serves: the called
 * members, asking through the XXPermissions stand-in.
 */
public final class AndPermission {

    public interface Action<T> {
        void onAction(T data);
    }

    private final Context context;

    private AndPermission(Context context) {
        this.context = context;
    }

    public static AndPermission with(Context context) {
        return new AndPermission(context);
    }

    public Runtime runtime() {
        return new Runtime(context);
    }

    /** True when one of the permissions is denied and the system won't ask for it again. */
    public static boolean hasAlwaysDeniedPermission(Context context, String... permissions) {
        Activity activity = findActivity(context);
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED
                    && (activity == null || !ActivityCompat.shouldShowRequestPermissionRationale(activity, p))) {
                return true;
            }
        }
        return false;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static final class Runtime {
        private final Context context;
        private String[] permissions = new String[0];
        private Action<List<String>> granted;
        private Action<List<String>> denied;

        Runtime(Context context) {
            this.context = context;
        }

        public Runtime permission(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Runtime onGranted(Action<List<String>> action) {
            granted = action;
            return this;
        }

        public Runtime onDenied(Action<List<String>> action) {
            denied = action;
            return this;
        }

        public void start() {
            XXPermissions.with(context).permission(permissions).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> list, boolean all) {
                    if (all && granted != null) granted.onAction(Arrays.asList(permissions));
                }

                @Override
                public void onDenied(List<String> list, boolean never) {
                    if (denied != null) denied.onAction(list);
                }
            });
        }

        public Setting setting() {
            return new Setting(context);
        }
    }

    /** The app's page of the system settings. */
    public static final class Setting {
        private final Context context;

        Setting(Context context) {
            this.context = context;
        }

        public void start(int requestCode) {
            // This always opens the generic app-details page, while AndPermission opens a
            // maker-specific permission page on some phones.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
            Activity activity = findActivity(context);
            if (activity != null) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }
}
