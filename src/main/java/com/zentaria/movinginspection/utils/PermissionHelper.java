/*
 * Asks for runtime permissions and sends success, with the caller's requestCode, to the
 * PermissionInterface given at construction. On Android M and later the request goes through
 * AndPermission. Below M, success is reported at once. On denial requestPermissionsFail is never
 * called. If a permission is permanently denied, a confirm dialog is shown that opens the app's
 * permission settings screen.
 */
package com.zentaria.movinginspection.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.zentaria.movinginspection.beans.recyclerviewbean.DialogBean;
import com.yanzhenjie.permission.AndPermission;

public class PermissionHelper {
    private PermissionInterface mPermissionInterface;

    public PermissionHelper(PermissionInterface permissionInterface) {
        mPermissionInterface = permissionInterface;
    }

    //请求权限
    public void requestPermissionsSuccess(Context mContext, String[] permissions, final int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(mContext).runtime()
                    .permission(permissions)
                    .onGranted(grantedPermissions -> mPermissionInterface.requestPermissionsSuccess(requestCode))
                    .onDenied(deniedPermissions -> {
                        L.d("权限判断获取失败！");
                        // The check covers the whole requested array; an ordinary denial only
                        // logs.
                        if (AndPermission.hasAlwaysDeniedPermission(mContext, permissions)) {
                            DialogBean mDialog = new DialogBean();
                            mDialog.setMsg("手机存储或照相机权限获取失败，请手动设置权限。否则无法选择图片、视频");
                            // The confirm action starts the AndPermission settings screen with
                            // request code 10000.
                            AlertDialog mAlertDiaog = DialogUtils.getInstance().onCreateSureDialog(mContext, mDialog, dialog -> AndPermission.with(mContext).runtime().setting().start(10000));
                            mAlertDiaog.show();
                            // AlertDialog buttons exist only after show(), so the colours are set
                            // after it.
                            mAlertDiaog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#000000"));
                            mAlertDiaog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#000000"));
                        }
                    })
                    .start();
        } else {
            mPermissionInterface.requestPermissionsSuccess(requestCode);
        }
    }
}
