/*
 * Static helpers for a camera screen: one picks a preview size from the camera's supported list,
 * and one checks that runtime permissions are granted.
 */
package com.zentaria.movinginspection.atys.facecheck;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import androidx.core.content.ContextCompat;

import java.util.List;

public class FaceUtils {
    /**
     * 从相机支持的分辨率中计算出最合适的
     * @param swappedDimensions 宽高是否交换
     * @param width 宽
     * @param height 高
     * @param choicesSizes 相机支持的所有尺寸
     * @return 计算出的尺寸
     */
    public static Camera.Size getCloselyPreSize(boolean swappedDimensions, int width, int height, List<Camera.Size> choicesSizes){
        int reqTmpWidth;
        int reqTemHeight;
        // When the dimensions are swapped, width and height trade places before matching.
        if (swappedDimensions) {
            reqTmpWidth = height;
            reqTemHeight = width;
        } else {
            reqTmpWidth = width;
            reqTemHeight = height;
        }
        //如果sizeList中存在宽高完全一致的分辨率，那么直接返回使用
        for (Camera.Size size : choicesSizes) {
            if (size.width == reqTmpWidth && size.height == reqTemHeight) {
                return size;
            }
        }
        // 否则只能通过差值法选择分辨率的长宽比最接近传入surfaceView的长宽比
        float reqRatio = ((float) reqTmpWidth) / reqTemHeight;
        float curRatio, deltaRatio;
        float deltaRatioMin = Float.MAX_VALUE;
        Camera.Size retSize = null;
        // If a ratio ties, the first size listed is kept because the test is strict. Example: a
        // wanted 1920x1080 (1.778) picks 1280x720 (1.778) over 640x480 (1.333). An empty list
        // returns null.
        for (Camera.Size size : choicesSizes) {
            curRatio = ((float) size.width) / size.height;
            deltaRatio = Math.abs(reqRatio - curRatio);
            if (deltaRatio < deltaRatioMin) {
                deltaRatioMin = deltaRatio;
                retSize = size;
            }
        }
        return retSize;
    }
    /**
     * 检查传入的运行时权限是否已全部授予
     */
    public static boolean checkPermissionAllGranted(Context context, String[] permissionArr) {
        boolean allGranted = true;
        // The check stops at the first permission that is not granted. An empty array returns
        // true.
        for (String permission : permissionArr) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        return allGranted;
    }
}
