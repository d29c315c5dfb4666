/*
 * Turns a picture file's EXIF orientation into a rotation angle, and hands JPEG compression and
 * saving to ImageUtil.
 */
package com.zentaria.dallas_core.util;

import android.graphics.Bitmap;

import androidx.exifinterface.media.ExifInterface;

import com.zentaria.dallas_core.util.img.ImageUtil;

import java.io.IOException;

public class ImageViewUtil {

    /**
     * The clockwise rotation (0, 90, 180, 270) that the picture's EXIF orientation asks for.
     */
    public static int getPicRotate(String path) {
        try {
            // When the orientation tag is missing, the read gives ORIENTATION_NORMAL, so an
            // untagged picture gets 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // NORMAL, the flip orientations and the transpose orientations all land here and
                // give 0.
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file gives 0 rather than an error, so callers rotate nothing.
            e.printStackTrace();
            return 0;
        }
    }

    public static Bitmap compressImageByQulity(Bitmap image, int maxKb) {
        // Delegates to ImageUtil and passes maxKb through unchanged.
        return ImageUtil.compressImageByQulity(image, maxKb);
    }

    /**
     * Stores the bitmap as a JPEG file at path.
     */
    public static boolean saveToLocal(Bitmap bitmap, String path) {
        // Returns ImageUtil.saveBitmap's success flag as it is.
        return ImageUtil.saveBitmap(bitmap, path);
    }
}
