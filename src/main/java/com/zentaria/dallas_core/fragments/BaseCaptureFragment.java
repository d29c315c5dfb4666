package com.zentaria.dallas_core.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;

import com.google.zxing.Result;
import com.zentaria.dallas_core.zxing.tools.CameraManager;

/**
 * Base of the code scanning screens: it owns the camera, and CaptureActivityHandler reports each
 * decoded code to handleDecode.
 */
public abstract class BaseCaptureFragment extends DallasFragment {

    private CameraManager cameraManager;

    /**
     * The last preview frame (NV21, landscape) handed to decoding, or null before the first.
     */
    public byte[] yuvData;

    public CameraManager getCameraManager() {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
        return cameraManager;
    }

    /**
     * The handler that runs this screen's decoding, or null while the camera is off.
     */
    public abstract Handler getHandler();

    /**
     * The part of the portrait preview frame to decode, in frame pixels; null for the whole frame.
     */
    public abstract Rect getCropRect();

    public abstract void handleDecode(Result result, Bundle bundle);
}
