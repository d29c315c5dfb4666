package com.zentaria.movinginspection.utils;

import android.graphics.Bitmap;

import com.zentaria.movinginspection.application.MineApplication;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapFileUtils {

    /**
     * Saves the bitmap as a PNG in the cache folder; null when it can't be written.
     */
    public static File bitmapToFile(Bitmap bitmap) {
        File file = new File(MineApplication.getContext().getCacheDir(), "sign_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (Exception e) {
            L.e("BitmapFileUtils", "bitmapToFile()-" + e);
            return null;
        }
    }
}
