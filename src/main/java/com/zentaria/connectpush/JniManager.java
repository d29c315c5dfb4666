/*
 * Java side of the native library JNIPushApi: the static block loads the library when the class is
 * first initialized, and the library implements each native method. ConnectPush gets the package
 * name, the device model and its request strings through getpac, getDev and getDynamicString.
 */
package com.zentaria.connectpush;

public class JniManager {
    static {
        System.loadLibrary("JNIPushApi");
    }

    private static final String TAG = "JniManager";


    public static native String clickLog(Object application, String url, String uid, String pid);


    public static native String getsha(Object application);

    public static native String getpac(Object application);
    public static native String getDynamicString(int index);
    public static native String getDev();
    public static native String enroll(Object application, String url, String uid, String device);
    public static native String logout(Object application, String url, String uid, String device);

}
