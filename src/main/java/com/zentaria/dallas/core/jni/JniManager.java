package com.zentaria.dallas.core.jni;

public class JniManager {
    private static final String TAG = JniManager.class.getSimpleName();
    private static JniManager jniManager;


    static {
        // Loading in the static initializer binds both native methods before any call, including
        // the static getAesKey.
        System.loadLibrary("dallascommon");
    }

    public static JniManager getInstance() {
        // Lazily created on the first call and reused afterwards.
        if (jniManager == null) {
            jniManager = new JniManager();
        }
        return jniManager;
    }

    /**
     * Return the AES key from native code
     */
    public static native String getAesKey();

    /**
     * Return a dynamic AES key for the given input from native code
     *
     * @param input
     */
    public native String getDynamicAesKey(int input);
}
