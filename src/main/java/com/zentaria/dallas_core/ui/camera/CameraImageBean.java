package com.zentaria.dallas_core.ui.camera;

import android.net.Uri;

/**
 * Where the camera writes the photo being taken, kept until its result comes back (request 4).
 */
public final class CameraImageBean {

    private static final CameraImageBean INSTANCE = new CameraImageBean();
    private Uri mPath = null;

    public static CameraImageBean getInstance() {
        return INSTANCE;
    }

    public Uri getPath() {
        return mPath;
    }

    public void setPath(Uri path) {
        mPath = path;
    }
}
