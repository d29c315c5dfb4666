package com.zentaria.dallas_mo.faceid;

import android.app.Activity;

/**
 * The face ID screen's preview: the face screens' front-camera preview.
 */
public class CameraPreview extends com.zentaria.dallas_mo.face.CameraPreview {

    public CameraPreview(Activity context, OnPreviewFrameListener onPreviewFrameListener) {
        super(context, onPreviewFrameListener);
    }
}
