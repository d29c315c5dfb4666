package com.zentaria.publics.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zentaria.dallas_core.util.file.FileUtil;
import com.zentaria.publics.base.BaseApplication;

/**
 * The app's own package and version, and the file path of a picture handed back by a picker.
 */
public class APPUtils {

    public static String getPackageName() {
        return BaseApplication.getContext().getPackageName();
    }

    /**
     * The versionName of the installed app ("" when unknown).
     */
    public static String getVersionName() {
        Context context = BaseApplication.getContext();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The file path of the picture whose Uri a picker returned in data, or null.
     */
    public static String getImagePath(Context context, Intent data) {
        Uri uri = data == null ? null : data.getData();
        return FileUtil.getRealFilePath(context, uri);
    }
}
