/*
 * Stand-in for EasyProtector's VirtualApkCheckUtil (com.lahm.library), which no registry serves:
 * plain checks whether the app runs as a second, cloned copy. Each returns true and tells the
 * callback (when given) when it finds one.
 */
package com.lahm.library;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

public class VirtualApkCheckUtil {
    private static final VirtualApkCheckUtil INSTANCE = new VirtualApkCheckUtil();

    public static VirtualApkCheckUtil getSingleInstance() {
        return INSTANCE;
    }

    static boolean report(boolean suspect, VirtualCheckCallback callback) {
        if (suspect && callback != null) {
            callback.findSuspect();
        }
        return suspect;
    }

    /** A clone keeps the app's files under the cloning app's directory, not under the app's own. */
    public boolean checkByPrivateFilePath(Context context, VirtualCheckCallback callback) {
        String path = context.getFilesDir().getPath();
        return report(!path.contains("/" + context.getPackageName()), callback);
    }

    /** More than one installed package with the app's name. */
    public boolean checkByOriginApkPackageName(Context context, VirtualCheckCallback callback) {
        int count = 0;
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            if (context.getPackageName().equals(info.packageName)) {
                count++;
            }
        }
        return report(count > 1, callback);
    }

    /** The process has more than one app package mapped (/proc/self/maps). */
    public boolean checkByMultiApkPackageName(VirtualCheckCallback callback) {
        Set<String> apps = new HashSet<>();
        for (String line : read("/proc/self/maps").split("\n")) {
            int i = line.indexOf("/data/app/");
            if (i >= 0 && line.endsWith(".apk")) {
                apps.add(line.substring(i).split("/")[3]);
            }
        }
        return report(apps.size() > 1, callback);
    }

    /** Another app process (a package-named command line) runs under this process's user id. */
    public boolean checkByHasSameUid(VirtualCheckCallback callback) {
        String self = read("/proc/self/cmdline").split("\0")[0].split(":")[0];
        String uid = uid("self");
        File[] procs = new File("/proc").listFiles();
        boolean suspect = false;
        for (File p : procs == null ? new File[0] : procs) {
            if (!p.getName().matches("\\d+") || !uid.equals(uid(p.getName()))) {
                continue;
            }
            String name = read(p.getPath() + "/cmdline").split("\0")[0].split(":")[0];
            suspect |= name.matches("[a-z]\\w*(\\.\\w+)+") && !name.equals(self);
        }
        return report(suspect, callback);
    }

    private static String uid(String pid) {
        for (String line : read("/proc/" + pid + "/status").split("\n")) {
            if (line.startsWith("Uid:")) {
                return line.split("\\s+")[1];
            }
        }
        return "";
    }

    static String read(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
