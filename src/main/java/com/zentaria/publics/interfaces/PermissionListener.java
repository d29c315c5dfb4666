/*
 * Receives the result of requestRunTimePermission: either all permissions granted, or the names
 * that were denied.
 */
package com.zentaria.publics.interfaces;

import java.util.List;

public interface PermissionListener {
    /*授予所有权限*/
    void onGranted();

    /*拒绝权限*/
    void onDenied(List<String> deniedPermissions);
}
