/*
 * Saves a bitmap to the shared image collection through MediaStore. It first inserts a row that
 * names the file and its type, then writes the JPEG bytes through the content resolver into the
 * Uri that the insert returns.
 */
package com.zentaria.dallas_core.util.file;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.OutputStream;

public class FileSaveUtil {

    /**
     * Writes the bitmap as a JPEG into the phone's gallery; true when it was stored.
     */
    public static boolean saveToSystemGallery(Context context, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            // Quality 100 is the highest JPEG setting. The method returns what compress reports,
            // and any exception, such as a failed openOutputStream, gives false.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
