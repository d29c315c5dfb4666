package com.zentaria.dallas_mo.face;

import android.graphics.Bitmap;

/**
 * Receives the still picture that CameraPreview.captureImage took; null when the camera gave no picture.
 */
public interface CameraListener {
    void onCaptured(Bitmap bitmap);
}
