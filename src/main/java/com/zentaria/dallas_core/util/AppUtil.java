package com.zentaria.dallas_core.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.zentaria.dallas_core.app.Dallas;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * App-wide helpers: version and device facts, screen size, the protocol's "s"/"o" payload
 * encryption, bitmaps and files.
 */
public class AppUtil {

    private static final List<Integer> WINDOW_WH = new ArrayList<>();

    public static String getVersionName() {
        Context context = Dallas.getApplicationContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * The device id sent as DeviceId: the Android id of this device and app signer.
     */
    public static String getIMEI() {
        Context context = Dallas.getApplicationContext();
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Remembers the activity's screen width and height for getWindowWH().
     */
    public static void setWindowWH(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WINDOW_WH.clear();
        WINDOW_WH.add(dm.widthPixels);
        WINDOW_WH.add(dm.heightPixels);
    }

    /**
     * Width and height from the last setWindowWH, or the display's when it was never called.
     */
    public static List<Integer> getWindowWH() {
        if (WINDOW_WH.isEmpty()) {
            WINDOW_WH.addAll(getPhoneWH(Dallas.getApplicationContext()));
        }
        return WINDOW_WH;
    }

    public static List<Integer> getPhoneWH(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        List<Integer> list = new ArrayList<>();
        list.add(dm.widthPixels);
        list.add(dm.heightPixels);
        return list;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The "s" of a request encrypted with the given key.
     */
    public static String getStrByAES(String str, String key) {
        return AES256Cipher.AES_Encode(str, key);
    }

    /**
     * The employee number handed to web pages, encrypted with the default key.
     */
    public static String getStrByAES2(String str) {
        return AES256Cipher.AES_Encode_Default_Key(str);
    }

    /**
     * The "o" of a request: the device info, encrypted with the default key.
     */
    public static String getOByAES() {
        return AES256Cipher.AES_Encode_Default_Key(getDeviceInfo());
    }

    public static String getOByAES(String key) {
        return AES256Cipher.AES_Encode(getDeviceInfo(), key);
    }

    private static String getDeviceInfo() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("DeviceId", getIMEI());
            obj.put("AppVer", getVersionName());
            obj.put("Os", "Android");
            obj.put("OsVer", getOSVersion());
            obj.put("Model", getDeviceModel());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    public static String enCodeBase64BitmapByJPEG(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static boolean saveBitmapToSDCard(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    /**
     * Deletes a file or a folder with all it holds.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * Renames before deleting, so that a folder made again at once under the old name is not
     * taken by the deletion still under way.
     */
    public static void renameAndDeletFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File to = new File(file.getAbsolutePath() + System.currentTimeMillis());
        deleteFile(file.renameTo(to) ? to : file);
    }

    /**
     * A "#RRGGBB" or "#AARRGGBB" colour.
     */
    public static int getColor(String color) {
        return Color.parseColor(color);
    }

    /**
     * The colour given, or defColor when it is empty or not a colour.
     */
    public static int getTextColor(String color, int defColor) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return defColor;
        }
    }

    /**
     * The server's class name when that class is in this app, else "".
     */
    public static String classNameToClass(String className) {
        try {
            return Class.forName(className).getName();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Downloads the picture at url; call it off the main thread. Null when it can't be read.
     */
    public static Bitmap showScreenBitmap(Activity activity, String url) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void openGooglePlay(Activity activity) {
        String pkg = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }
}
