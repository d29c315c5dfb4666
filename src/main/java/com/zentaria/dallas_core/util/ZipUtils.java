package com.zentaria.dallas_core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.zentaria.dallas_core.app.AppContants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The menu icons ship as a zip in the assets; they are unpacked once into the app's files and
 * looked up there by the file names that the server's menus give.
 */
public class ZipUtils {

    /**
     * Unpacks the asset zip into dirPath. True when every entry was written; an asset that is
     * missing or unreadable throws IOException.
     */
    public static boolean copyBigDataBase(Context context, String dirPath, String assetZip) throws IOException {
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (ZipInputStream zip = new ZipInputStream(context.getAssets().open(assetZip))) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = zip.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
        return true;
    }

    /**
     * Shows the unpacked menu icon of that name; an unknown name leaves the view as it is.
     */
    public static void setPicture(Context context, String name, ImageView imageView) {
        setPicture2(context, name, imageView);
    }

    /**
     * As setPicture, and tells whether an icon was found and shown.
     */
    public static boolean setPicture2(Context context, String name, ImageView imageView) {
        if (name == null || name.isEmpty()) {
            return false;
        }
        // The app's own icons come as android.resource:// addresses.
        if (name.startsWith(android.content.ContentResolver.SCHEME_ANDROID_RESOURCE + "://")) {
            imageView.setImageURI(android.net.Uri.parse(name));
            return true;
        }
        File file = new File(AppContants.SYS_DIR_CONF.Menu_Icon_dirpath, name);
        if (!file.isFile()) {
            return false;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return false;
        }
        imageView.setImageBitmap(bitmap);
        return true;
    }
}
