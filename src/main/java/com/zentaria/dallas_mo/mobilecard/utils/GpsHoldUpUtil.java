/*
 * Detects signs that the device location or the app's runtime can't be relied on: mock-location
 * settings, apps that request mock-location permission, cloned or virtual-container installs,
 * known location-faking packages, root, debugging, USB connection, Xposed and emulators. Most
 * methods are independent static checks that return a boolean. The process-based check chains
 * three helpers: getUidStrFormat reads this process's cgroup through exec, and isRunInVirtual then
 * matches that name against `ps` output. getVirtualPackage works asynchronously; it fetches a
 * package list from the server and compares it with installed packages inside the success
 * callback. isXuniGps runs its checks in a fixed order, shows a toast for the first problem it
 * finds and returns.
 */
package com.zentaria.dallas_mo.mobilecard.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.util.CollectionUtil;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_mo.mobilecard.bean.VirtualAppBean;
import com.lahm.library.EasyProtectorLib;
import com.lahm.library.SecurityCheckUtil;
import com.lahm.library.VirtualApkCheckUtil;
import com.lahm.library.VirtualCheckCallback;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Every member is static and the class has no fields, so no state carries over between calls.
 */
public class GpsHoldUpUtil {

    /**
     * Returns true if mock locations are enabled in settings before Android M. From M on, it
     * returns true if any other installed app requests the mock-location permission.
     */
    public static boolean isMockLocationOn(Context context) {
        if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            // A null setting (key absent) also counts as on, because only the exact string "0"
            // means off.
            return !"0".equals(Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ALLOW_MOCK_LOCATION));
        } else {
            PackageManager packageManager = context.getPackageManager();
            // Each installed app gets its own getPackageInfo lookup, so the cost grows with the
            // number of installed apps.
            List<ApplicationInfo> packages =
                    packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
            if (packages != null) {
                for (ApplicationInfo applicationInfo : packages) {
                    try {
                        PackageInfo packageInfo =
                                packageManager.getPackageInfo(applicationInfo.packageName,
                                        PackageManager.GET_PERMISSIONS);
                        String[] requestedPermissions = packageInfo.requestedPermissions;
                        // Packages that declare no permissions have a null array and are skipped.
                        if (requestedPermissions == null) {
                            continue;
                        }
                        for (int i = 0; i < requestedPermissions.length; i++) {
                            if (requestedPermissions[i].equals("android.permission" +
                                    ".ACCESS_MOCK_LOCATION")) {
                                // The calling app itself is excluded, so its own request for the
                                // permission never triggers a true result.
                                if (!applicationInfo.packageName.equals(context.getPackageName())) {
                                    return true;
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // A package that can't be looked up is logged and skipped; the loop
                        // continues with the next app.
                        Log.e("Mock location check error ", e.getMessage());
                    }
                }
            }
        }
        return false;
    }

    /**
     * Up to Lollipop MR1 this reads the global setting. Later versions probe instead: registering
     * a test GPS provider throws SecurityException unless this app is allowed to supply mock
     * locations.
     */
    public static boolean isAllowMockLocation(Context context) {
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            return Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Secure.ALLOW_MOCK_LOCATION, 0) != 0;
        } else {
            try {
                LocationManager locationManager = (LocationManager) context
                        .getSystemService(Context.LOCATION_SERVICE);
                // The test provider copies the real GPS provider's capabilities when one exists,
                // so registration matches the real provider's shape.
                LocationProvider provider = locationManager.getProvider(
                        LocationManager.GPS_PROVIDER);
                if (provider != null) {
                    locationManager.addTestProvider(provider.getName(), provider.requiresNetwork(),
                            provider.requiresSatellite(), provider.requiresCell(),
                            provider.hasMonetaryCost(), provider.supportsAltitude(),
                            provider.supportsSpeed(), provider.supportsBearing(),
                            provider.getPowerRequirement(), provider.getAccuracy());
                } else {
                    locationManager.addTestProvider(LocationManager.GPS_PROVIDER, true, true,
                            false, false, true, true, true, 3, 1);
                }
                locationManager.setTestProviderEnabled(LocationManager.GPS_PROVIDER, true);
                locationManager.setTestProviderStatus(LocationManager.GPS_PROVIDER,
                        LocationProvider.AVAILABLE, null, System.currentTimeMillis());
                // The test provider is removed right after the probe so no fake GPS provider stays
                // registered.
                locationManager.removeTestProvider(LocationManager.GPS_PROVIDER);
            } catch (SecurityException e) {
                // Only SecurityException is caught; any other exception from the probe propagates
                // to the caller.
                return false;
            }
            return true;
        }
    }

    /**
     * 判断虚拟安装
     */
    public static boolean isRunInVirtual() {
        // Returns false when the uid name or the `ps` output can't be obtained, so a failed probe
        // never reports a virtual environment.
        String uid = getUidStrFormat();
        String psInfo = exec("ps");
        int count = 0;
        if (uid == null || psInfo == null || psInfo.isEmpty()) {
            return false;
        }
        String[] result = psInfo.split("\n");
        if (result != null && result.length > 0) {
            for (int i = 0; i < result.length; i++) {
                // Matches every `ps` line whose text contains this app's uid name, for example
                // "u0_a123". The last space-separated column is taken as the process name.
                if (result[i].contains(uid)) {
                    int index = result[i].lastIndexOf(" ");
                    String packageName = result[i].substring(index > 0 ? ++index : 0,
                            result[i].length());
                    // Counts matching processes that have a data directory under /data/data named
                    // after the process.
                    final File file = new File(String.format("/data/data/%s",
                            packageName, Locale.CHINA));
                    if (file.exists()) {
                        count++;
                    }
                }
            }
        }
        // With one normal install, only this app's own directory matches, so count is 1. Two or
        // more matches mean several packages run under the same uid.
        return count > 1;
    }

    /**
     * 判断分身安装
     */
    public static boolean checkPkg(Context context) {
        // A null context and any exception during the scan both give false.
        if (context == null) {
            return false;
        }
        try {
            String packageName = context.getPackageName();
            List<PackageInfo> packageInfo = context.getPackageManager().getInstalledPackages(0);
            int count = 0;
            Iterator<PackageInfo> iterator = packageInfo.iterator();
            while (iterator.hasNext()) {
                PackageInfo pgInfo = iterator.next();
                if (packageName.equals(pgInfo.packageName)) {
                    count++;
                }
            }
            // More than one installed entry with this app's package name is treated as a cloned
            // install.
            return count > 1;
        } catch (Exception e) {
        }
        return false;
    }

    public static void isInstallVirtual(Activity context) {
        // Delegates directly; the result arrives later through a dialog, not through a return
        // value.
        getVirtualPackage(context);
    }

    public static void getVirtualPackage(Activity context) {
        // Filled inside the success callback and used as a set: each package name is stored as
        // both key and value.
        final Map<String, String> packageNames = new HashMap<>();
        WeakHashMap<String, Object> params;
        params = new WeakHashMap<>();
        params.put("Func", "MobileCard-GetVirtualLocationApp");
        RestClient.builder()
                .url("https://gateway.example/gateway")
                .params(params)
                .apiid("YOUR_API_ID")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The response is decrypted before JSON parsing; a null bean or an isOK
                        // other than "1" silently skips the check.
                        String data = AES256Cipher.AES_Decode_Post_Default_Key(response);
                        VirtualAppBean virtualAppBean = JSONObject.parseObject(data, VirtualAppBean.class);
                        if (virtualAppBean != null) {
                            if ("1".equals(virtualAppBean.getIsOK())) {
                                List<VirtualAppBean.ListBean> list = virtualAppBean.getList();
                                if (!CollectionUtil.isEmpty(list)) {
                                    for (int i = 0; i < list.size(); i++) {
                                        String appPackage = list.get(i).getAppPackage();
                                        // Empty package names from the server are dropped so they
                                        // can't match anything.
                                        if (!StringUtils.isEmpty(appPackage)) {
                                            packageNames.put(appPackage, appPackage);
                                        }
                                    }
                                    //判断手机中有没有已知安装的虚拟定位软件
                                    PackageManager packageManager = context.getPackageManager();
                                    List<PackageInfo> packageInfo = packageManager.getInstalledPackages(0);
                                    for (int i = 0; i < packageInfo.size(); i++) {
                                        String pgName = packageInfo.get(i).packageName;
                                        // On the first installed package that appears in the
                                        // server list, a dialog that can't be cancelled is shown.
                                        // Its only button finishes the activity. The break stops
                                        // the loop, so at most one dialog is shown.
                                        if (packageNames.get(pgName) != null) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                            builder.setMessage("定位失败，不允许使用虚拟定位软件。为防止信息被窃取，请卸载虚拟定位软件。");
                                            builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    context.finish();
                                                }
                                            });
                                            builder.setCancelable(false);
                                            builder.show();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                    }
                })
                .build()
                .post();
    }

    /**
     * Builds a fixed local set of package names in the same key-equals-value layout as the
     * server-built map.
     */
    private static Map<String, String> getVirtualPackageNames() {
        Map<String, String> packageNames = new HashMap<>();
        packageNames.put("com.lerist.fakelocation", "com.lerist.fakelocation");
        packageNames.put("top.a1024bytes.mockloc.ca.pro", "top.a1024bytes.mockloc.ca.pro");
        packageNames.put("com.qgwapp.shadowside", "com.qgwapp.shadowside");
        packageNames.put("net.superal", "net.superal");
        packageNames.put("com.deniu.daniu", "com.deniu.daniu");
        packageNames.put("com.deniu.multi", "com.deniu.multi");
        packageNames.put("com.txy.anywhere", "com.txy.anywhere");
        packageNames.put("de.robv.android.xposed.installer", "de.robv.android.xposed.installer");
        packageNames.put("github.tornaco.xposedmoduletest", "github.tornaco.xposedmoduletest");
        packageNames.put("top.xuante.moloc", "top.xuante.moloc");
        packageNames.put("net.anylocation", "net.anylocation");
        return packageNames;
    }

    /**
     * Runs the command by writing it to the standard input of an `sh` process and returns all of
     * its standard output. It returns null on any exception.
     */
    private static String exec(String command) {
        Process process = null;
        BufferedOutputStream stdin = null;
        BufferedInputStream stdout = null;
        try {
            process = Runtime.getRuntime().exec("sh");
            stdin = new BufferedOutputStream(process.getOutputStream());
            stdout = new BufferedInputStream(process.getInputStream());
            stdin.write(command.getBytes());
            stdin.write('\n');
            stdin.flush();
            // Closing stdin ends the shell's input, so the shell exits after the command and
            // reading stdout reaches end of stream instead of blocking.
            stdin.close();
            // Output is read before waitFor so the child can't stall on a full output pipe while
            // this thread waits for it to exit.
            String output = getStrFromBufferInputSteam(stdout);
            process.waitFor();
            return output;
        } catch (Exception e) {
            return null;
        } finally {

            if (stdin != null) {
                try {
                    stdin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (stdout != null) {
                try {
                    stdout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (process != null) {
                // The process is destroyed on every path, including after a normal exit.
                process.destroy();
            }
        }
    }

    /**
     * A null stream gives an empty string. A read error stops the loop and returns whatever text
     * was collected so far.
     */
    private static String getStrFromBufferInputSteam(BufferedInputStream bufferedInputStream) {
        if (null == bufferedInputStream) {
            return "";
        }
        int BUFFER_SIZE = 512;
        byte[] buffer = new byte[BUFFER_SIZE];
        StringBuilder result = new StringBuilder();
        try {
            while (true) {
                int read = bufferedInputStream.read(buffer);
                if (read > 0) {
                    // Each chunk of up to 512 bytes is decoded with the platform default charset
                    // as soon as it is read.
                    result.append(new String(buffer, 0, read));
                }
                // Reading stops at end of stream (-1).
                if (read < 0) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    public static String getUidStrFormat() {
        // Returns an Android process user name built from the last "uid" entry in this process's
        // cgroup file. It returns null if the file can't be read, has no "uid" entry, or the
        // extracted text isn't all digits.
        String uidInfo = exec("cat /proc/self/cgroup");
        if (uidInfo == null || uidInfo.length() == 0) {
            return null;
        }
        int uIdIndex = uidInfo.lastIndexOf("uid");
        int pidIndex = uidInfo.lastIndexOf("/pid");
        if (uIdIndex < 0) {
            return null;
        }
        if (pidIndex <= 0) {
            // If there is no "/pid" marker, the uid runs to the end of the text.
            pidIndex = uidInfo.length();
        }
        // Skips "uid" plus one separator character. For "uid_10123/pid_456", the index of "uid" is
        // 0, so the substring runs from 4 to the "/pid" index and gives "10123".
        uidInfo = uidInfo.substring(uIdIndex + 4, pidIndex);
        try {
            uidInfo = uidInfo.replaceAll("\n", "");
            if (isNumber(uidInfo)) {
                int uid = Integer.valueOf(uidInfo);
                // App uids start at 10000, and `ps` shows them with the offset removed. For
                // example, 10123 gives 123, which becomes "u0_a123".
                int suid = uid - 10000;
                return String.format("u0_a%d", suid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isNumber(String str) {
        // Null or empty input is false. Signs, spaces and decimal points all fail the digit test.
        if (str == null || str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs a chain of checks and stops at the first one that fires; each firing check shows a
     * toast before returning. The settings check comes first: mock locations up to Lollipop MR1,
     * and USB debugging being enabled on later versions.
     */
    public static boolean isXuniGps(final Context mContext) {
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            boolean isXuni = Settings.Secure.getInt(mContext.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, 0) != 0;
            if (isXuni) {
                Toast.makeText(mContext,
                        "温馨提示：定位失败，请勿通过开发者调试模式修改位置信息，请关闭再试", Toast.LENGTH_LONG).show();
                return isXuni;
            }
        } else {
            boolean isXuni = Settings.Secure.getInt(mContext.getContentResolver(), Settings.Secure.ADB_ENABLED, 0)
                    > 0;
            if (isXuni) {
                Toast.makeText(mContext,
                        "温馨提示：定位失败，请勿通过开发者调试模式修改位置信息，请关闭开发者模式后再试", Toast.LENGTH_LONG).show();
                return isXuni;
            }
        }

        // A one-element array lets the anonymous callbacks set the flag, because captured locals
        // must be effectively final.
        final boolean[] isVirtual = {false};
        // 通过检测app私有目录，多开后的应用路径会包含多开软件的包名
        VirtualApkCheckUtil.getSingleInstance().checkByPrivateFilePath(mContext, new VirtualCheckCallback() {
            @Override
            public void findSuspect() {
                Log.i("双开软件", "通过检测app私有目录，多开后的应用路径会包含多开软件的包名");
                isVirtual[0] = true;
                Toast.makeText(mContext, "定位失败，不允许使用虚拟定位软件。为防止信息被窃取，请卸载虚拟定位软件", Toast.LENGTH_LONG).show();
            }
        });

        // 通过apk包名，Android系统一个app同样的包
        VirtualApkCheckUtil.getSingleInstance().checkByOriginApkPackageName(mContext, new VirtualCheckCallback() {
            @Override
            public void findSuspect() {
                Log.i("双开软件", "Android系统一个app同样的包");
                isVirtual[0] = true;
                Toast.makeText(mContext, "定位失败，不允许使用虚拟定位软件。为防止信息被窃取，请卸载虚拟定位软件", Toast.LENGTH_LONG).show();
            }
        });

        // 通过检测app的包名，同一个包名的app，只有一个，否则就是被多开了
        VirtualApkCheckUtil.getSingleInstance().checkByMultiApkPackageName(new VirtualCheckCallback() {
            @Override
            public void findSuspect() {
                Log.i("双开软件", "Android系统一个app一个PackageName");
                isVirtual[0] = true;
                Toast.makeText(mContext, "定位失败，不允许使用虚拟定位软件。为防止信息被窃取，请卸载虚拟定位软件", Toast.LENGTH_LONG).show();
            }
        });

        // 通过检测UID的个数来判断是否有多开
        VirtualApkCheckUtil.getSingleInstance().checkByHasSameUid(new VirtualCheckCallback() {
            @Override
            public void findSuspect() {
                Log.i("双开软件", "Android系统一个app一个Uid");
                isVirtual[0] = true;
                Toast.makeText(mContext, "定位失败，不允许使用虚拟定位软件。为防止信息被窃取，请卸载虚拟定位软件", Toast.LENGTH_LONG).show();
            }
        });


        EasyProtectorLib.checkIsRunningInVirtualApk(mContext.getPackageName(), new VirtualCheckCallback() {
            @Override
            public void findSuspect() {
                Log.i("双开软件", "Android系统一个app一个Apk");
                isVirtual[0] = true;
                Toast.makeText(mContext, "定位失败，不允许使用虚拟定位软件。为防止信息被窃取，请卸载虚拟定位软件", Toast.LENGTH_LONG).show();
            }
        });

        // The flag is read right after the calls are made, so it reflects only callbacks that have
        // already run by this point. Several suspects can each show their own toast before this
        // return.
        if (isVirtual[0]) {
            return true;
        }

        boolean isRooted = EasyProtectorLib.checkIsRoot();
        if (isRooted) {
            Log.i("检查root权限 rooted", "检查root权限 rooted");
            Toast.makeText(mContext,
                    "请勿通过root权限修改爱口袋，请到市场安装正式的爱口袋", Toast.LENGTH_LONG).show();
            return false;
        }

        boolean isDebug = EasyProtectorLib.checkIsDebug(mContext);
        if (isDebug) {
            //不允许调试
            Toast.makeText(mContext,
                    "请到应用市场安装正式的爱口袋 ", Toast.LENGTH_LONG).show();
            Log.i("debuggable", "debuggable 请安装正式的爱口袋");
            return isDebug;
        }

        // When USB is connected, checking for a debugger only changes what is logged; the result
        // is true either way.
        boolean isConnect = SecurityCheckUtil.getSingleInstance().checkIsUsbCharging(mContext);
        if (isConnect) {
            //不允许充电
            boolean checkIsDebuggerConnected = SecurityCheckUtil.getSingleInstance().checkIsDebuggerConnected();
            if (checkIsDebuggerConnected) {
                Log.i("debugger-connect", "debugger-connect");
            } else {
                Log.i("only-usb-charging", "only-usb-charging");
            }

            Toast.makeText(mContext,
                    "请到应用市场安装正式的爱口袋！",
                    Toast.LENGTH_LONG).show();
            return isConnect;
        }

        boolean XposedExist = EasyProtectorLib.checkIsXposedExist();
        if (XposedExist) {
            Log.i("XposedExist-yes", "XposedExist-yes");
            //尝试关闭xposed
            boolean result = EasyProtectorLib.checkXposedExistAndDisableIt();
            if (result) {
                Log.i("XposedExist-是否关闭成功的结果", "XposedExist-是否关闭成功的结果_yes");
            } else {
                Log.i("XposedExist-是否关闭成功的结果", "XposedExist-是否关闭成功的结果_no");
            }
            Toast.makeText(mContext,
                    "检测你使用Xposed,请卸载重试", Toast.LENGTH_LONG).show();
            return XposedExist;
        }

        // The emulator check is given a null callback, so only its boolean result is used.
        boolean isSimulator = EasyProtectorLib.checkIsRunningInEmulator(mContext, null);
        if (isSimulator) {
            Toast.makeText(mContext,
                    "模拟器无法定位,请选择安装到真机", Toast.LENGTH_LONG).show();
            return isSimulator;
        }

        // Reached only when no earlier check returned.
        return false;
    }
}
