package com.hjq.permissions;

/* Stand-in for XXPermissions (com.hjq.permissions), which no registry serves: the called names. */
public final class Permission {
    public static final String CAMERA = "android.permission.CAMERA";

    private Permission() {
    }
}
