package com.zentaria.dallas_core.util.file;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.zentaria.dallas_core.app.Dallas;
import com.zentaria.dallas_core.util.msgutil.MessageType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's file places under its external files folder, and the helpers that read and write them.
 */
public class FileUtil {

    /**
     * The app's own root on external storage (falls back to internal files when there is none).
     */
    public static final String SDCARD_DIR = rootDir() + "/Dallas";
    /**
     * Copies of the pictures picked for upload; ends with "/".
     */
    public static final String UPLOAD_PHOTO_DIR = SDCARD_DIR + "/upload_photo/";
    /**
     * Files received in chat (pictures, voice, documents); ends with "/".
     */
    public static final String INNER_APP_DOC_DIR = SDCARD_DIR + "/doc/";

    static {
        // The root exists before callers use the places under it (some make them with mkdir()).
        createDir(SDCARD_DIR);
    }

    private static String rootDir() {
        Context context = Dallas.getApplicationContext();
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    public static File createDir(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The file SDCARD_DIR/dirName/fileName.png, its folder made; the file itself is written by the caller.
     */
    public static File createFile(String dirName, String fileName) {
        return new File(createDir(SDCARD_DIR + "/" + dirName), fileName + ".png");
    }

    public static void deletFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Writes the bitmap as JPEG at the quality given to SDCARD_DIR/dirName/&lt;time&gt;.jpg.
     */
    public static File saveBitmap(Bitmap bitmap, String dirName, int quality) {
        File file = new File(createDir(SDCARD_DIR + "/" + dirName), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                throw new IOException("Bitmap could not be written: " + file.getAbsolutePath());
            }
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
        return file;
    }

    /**
     * The file system path of a file:// or content:// Uri, or null when it has none.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    /**
     * The android.resource:// address of a drawable, for views that load images by address.
     */
    public static String imageTranslateUri(int resId) {
        Resources r = Dallas.getApplicationContext().getResources();
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + r.getResourcePackageName(resId)
                + "/" + r.getResourceTypeName(resId) + "/" + r.getResourceEntryName(resId);
    }

    /**
     * A picture message is re-encoded to at most 200 KB into UPLOAD_PHOTO_DIR; any other file is sent as it is.
     */
    public static File compressFileTo200k(File file, int messageType) {
        if (messageType != MessageType.MESSAGE_TYPE_IMAGE.value()) {
            return file;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return file;
        }
        File out = new File(createDir(UPLOAD_PHOTO_DIR), "200k_" + file.getName());
        // The JPEG bytes of the first quality (100, 90, ... 10) that fit are written as they are.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        do {
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            quality -= 10;
        } while (bytes.size() / 1024 > 200 && quality > 0);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bytes.writeTo(stream);
            return out;
        } catch (IOException e) {
            e.printStackTrace();
            return file;
        }
    }
}
