/*
 * Callbacks for permission results; PermissionHelper calls only requestPermissionsSuccess and
 * passes back its request code.
 */
package com.zentaria.movinginspection.utils;

public interface PermissionInterface {
    void requestPermissionsSuccess(int requestCode);
    void requestPermissionsFail();
}
