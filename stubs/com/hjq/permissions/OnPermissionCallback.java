package com.hjq.permissions;

import java.util.List;

/* Stand-in for XXPermissions (com.hjq.permissions), which no registry serves. */
public interface OnPermissionCallback {

    /** all is true when every asked permission is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** never is true when the user asked not to be asked again. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
