/*
 * Builds paths under the app's external files directory for update packages and card head images,
 * inside a folder named after the app_name string resource. Loading the class runs the static
 * block, which creates the update directory. Every path helper goes through getLocalHost_dirPath,
 * which throws when external storage is not mounted.
 */
package com.zentaria.dallas_core.util.storage;

import android.os.Environment;
import android.text.TextUtils;

import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.app.Dallas;

import java.io.File;
import java.io.IOException;

public class ExternalStorage {

    /**
     * Starts with a slash so it can be appended to the external files path; for example, base /X
     * and app name App give /X/App/updateapk/ for updates.
     */
    public static final String LocalHost_dirpath = "/" + Dallas.getApplicationContext().getResources().getString(R.string.app_name);
    public static final String UpdateApp_dirpath = LocalHost_dirpath + "/updateapk/";
    public static final String Mobile_Card_head_dirPath = LocalHost_dirpath + "/mobilecardhead/";

    public static String getMobileCardHeadIconPath_isCunzai(String name){
        return getLocalHost_dirPath() + Mobile_Card_head_dirPath + name + ".png";
    }

    /**
     * Unlike getMobileCardHeadIconPath_isCunzai, this creates the directory and an empty file when
     * they are absent before returning the path; an IOException is only printed.
     */
    public static String getMobileCardHeadIconPath(String name){
        File cs = new File(getLocalHost_dirPath() + Mobile_Card_head_dirPath);
        if (!cs.exists()) {
            cs.mkdirs();
        }
        File csdd = new File(cs, name + ".png");
        if (!csdd.exists()) {
            try {
                csdd.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return csdd.getAbsolutePath();
    }

    public static String getMobileCardHeadObj(String name){
        return getLocalHost_dirPath() + Mobile_Card_head_dirPath + name + ".out";
    }

    public static boolean isSdPresent() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


    public static void initUpdateapkDirPath() {
        try {
            String localHost_dirPath = getLocalHost_dirPath();
            if (TextUtils.isEmpty(localHost_dirPath)) return;
            File file = new File(localHost_dirPath + UpdateApp_dirpath);
            if (!file.exists()) file.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Throws IllegalArgumentException when storage is not mounted; initUpdateapkDirPath catches
     * it, but other callers receive it.
     */
    public static String getLocalHost_dirPath() {
        if (!isSdPresent())
            throw new IllegalArgumentException("sd card is not exists..");
        return Dallas.getApplicationContext().getExternalFilesDir("").getAbsolutePath();
    }

    static {
        // Static initializers run in textual order, so the path fields above are already set when
        // this runs.
        initUpdateapkDirPath();
    }

}
