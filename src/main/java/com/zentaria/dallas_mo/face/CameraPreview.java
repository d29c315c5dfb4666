package com.zentaria.dallas_mo.face;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;

/**
 * The face screens' front-camera preview. It is the inspection module's preview, which hands on
 * frames once a face is seen, plus a still capture for the enrolment screen.
 */
public class CameraPreview extends com.zentaria.movinginspection.atys.facecheck.CameraPreview {
    private CameraListener mCameraListener;

    public CameraPreview(Activity context, OnPreviewFrameListener onPreviewFrameListener) {
        super(context, onPreviewFrameListener);
    }

    /**
     * A preview that reports no frames; captureImage hands its picture to the listener.
     */
    public CameraPreview(Activity context, CameraListener cameraListener) {
        super(context, null);
        mCameraListener = cameraListener;
    }

    /**
     * Takes a picture and hands it, turned upright like the preview frames, to the CameraListener.
     */
    public void captureImage() {
        Camera camera = getCamera();
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap != null) {
                    Matrix matrix = new Matrix();
                    matrix.setRotate(-90);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    noFaceBitmap = bitmap;
                }
                if (mCameraListener != null) {
                    mCameraListener.onCaptured(bitmap);
                }
            }
        });
    }
}
