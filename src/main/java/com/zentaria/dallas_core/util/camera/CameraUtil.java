/*
 * Helpers for camera setup: choosing a preview size that fits a surface, and checking that a set
 * of runtime permissions is granted. getCloselyPreSize prefers an exact match for the surface size
 * and falls back to the closest width-to-height ratio.
 */
package com.zentaria.dallas_core.util.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * @Description : 相机参数工具
 */
public class CameraUtil {
    /**
     * 获取最接近的预览尺寸
     */
    public static Camera.Size getCloselyPreSize(boolean portrait, int surfaceWidth, int surfaceHeight,
                                                List<Camera.Size> sizes) {
        int ReqTmpWidth;
        int ReqTmpHeight;
        // 当屏幕为垂直的时候需要把宽高值进行调换
        if (portrait) {
            ReqTmpWidth = surfaceHeight;
            ReqTmpHeight = surfaceWidth;
        } else {
            ReqTmpWidth = surfaceWidth;
            ReqTmpHeight = surfaceHeight;
        }
        // 先查找屏幕大小的预览尺寸
        for (Camera.Size size : sizes) {
            if ((size.width == ReqTmpWidth) && (size.height == ReqTmpHeight)) {
                return size;
            }
        }

        // 如果没有找到，就选宽高比最接近的
        float previewRatio = ReqTmpWidth / (float) ReqTmpHeight;
        float previewDisparity = Float.MAX_VALUE;
        Camera.Size closest = null;
        for (Camera.Size cur : sizes) {
            float curRatio = cur.width / (float) cur.height;
            float curDisparity = Math.abs(previewRatio - curRatio);
            // Strict less-than keeps the first size on ties, and an empty list returns null.
            if (curDisparity < previewDisparity) {
                closest = cur;
                previewDisparity = curDisparity;
            }
        }
        return closest;
    }


    public static boolean checkPermissionAllGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                // 只要有一个权限没有被授予, 则直接返回 false
                return false;
            }
        }
        // An empty permissions array also returns true.
        return true;
    }
}
