/*
 * Imitates BGAQRCode's scanner view. startCamera adds a preview surface, and surfaceCreated starts
 * the preview on it. While spotting, frames go one at a time to processData on a new thread, and a
 * found text is posted to the delegate once.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

/*
 * Stand-in for BGAQRCode (cn.bingoogolapple.qrcode), which no registry serves: a camera preview
 * (android.hardware.Camera) whose frames are handed to the decoder while spotting, and the
 * decoded text to the delegate on the main thread.
 */
public abstract class QRCodeView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected Delegate delegate;
    private Camera camera;
    private SurfaceView surfaceView;
    private boolean spotting;
    private volatile boolean decoding;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        if (camera != null) return;
        try {
            camera = Camera.open();
        } catch (Exception e) {
            camera = null;
        }
        if (camera == null) {
            if (delegate != null) delegate.onScanQRCodeOpenCameraError();
            return;
        }
        surfaceView = new SurfaceView(getContext());
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void stopCamera() {
        stopSpot();
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (surfaceView != null) {
            removeView(surfaceView);
            surfaceView = null;
        }
    }

    /**
     * This method is empty in this stub, whereas in BGAQRCode it shows the scan-box frame over the
     * preview.
     */
    public void showScanRect() {
    }

    public void startSpot() {
        spotting = true;
        if (camera != null) camera.setPreviewCallback(this);
    }

    public void stopSpot() {
        spotting = false;
        if (camera != null) camera.setPreviewCallback(null);
    }

    public void openFlashlight() {
        setFlash(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlashlight() {
        setFlash(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlash(String mode) {
        if (camera == null) return;
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera == null) return;
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            if (spotting) camera.setPreviewCallback(this);
        } catch (Exception e) {
            if (delegate != null) delegate.onScanQRCodeOpenCameraError();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!spotting || decoding || data == null) return;
        Camera.Size size = camera.getParameters().getPreviewSize();
        decoding = true;
        new Thread(() -> {
            String result = processData(data, size.width, size.height);
            decoding = false;
            if (result != null) deliver(result);
        }).start();
    }

    /** Hands a decoded text to the delegate once; spotting stops until startSpot is called again. */
    protected void deliver(String result) {
        mainHandler.post(() -> {
            if (!spotting && camera != null) return;
            stopSpot();
            if (delegate != null) delegate.onScanQRCodeSuccess(result);
        });
    }

    /** Decodes a preview frame (NV21); null when it holds no code. */
    protected abstract String processData(byte[] data, int width, int height);
}
