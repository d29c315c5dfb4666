/*
 * Stand-in for TedPermission 1.x/2.x (com.gun0912.tedpermission); the registry serves only the 3.x
 * API under another package. Told the outcome of one permission check.
 */
package com.gun0912.tedpermission;

import java.util.ArrayList;

public interface PermissionListener {

    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
