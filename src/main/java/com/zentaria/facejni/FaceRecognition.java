package com.zentaria.facejni;

public class FaceRecognition {

    // Loads the 'JNIFaceApi' native library when the class is initialized.
    static {
        System.loadLibrary("JNIFaceApi");

    }
    /**
     * Usable only after the static block has loaded JNIFaceApi.
     */
    public static native String getpac(Object object);
    public static native String getsha(Object object);
    public static native String getDynamicString(int index);
}
