/*
 * Drives the front camera behind a SurfaceView and turns preview frames into upright RGB_565
 * bitmaps for face detection. The camera is opened on a HandlerThread during construction, so its
 * preview callbacks arrive on that thread. The preview starts when the surface is created or
 * changed, at 640x480 when supported. Each processed frame is stored in noFaceBitmap and checked
 * with the platform FaceDetector; after the second frame with a face, mIsSuccess is set and every
 * later processed frame goes to the listener. releaseCamera stops the preview, releases the device
 * and quits the thread.
 */
package com.zentaria.movinginspection.atys.facecheck;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zentaria.movinginspection.utils.L;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "CameraPreview";
    private Camera mCamera;
    private SurfaceHolder mHolder;
    /**
     * Time the last processed frame finished, used to skip frames within 20 ms of it.
     */
    private long lastModirTime;
    private OnPreviewFrameListener mOnPreviewFrameListener;   //设置监听
    /**
     * While true, every processed frame is forwarded to the listener; cleared each time the
     * preview starts.
     */
    private boolean mIsSuccess; // 识别成功
    private int cameraId = 1;  // 0 后置 1 前置
    private int displayDegree = 0;
    private Activity mContext;
    /**
     * Latest converted frame whether or not a face was found; releaseCamera leaves it set.
     */
    public Bitmap noFaceBitmap;
    /**
     * Counts face frames since construction and is not reset on frames without a face, so the two
     * need not be consecutive.
     */
    private int num;
    /**
     * Thread on which the camera was opened; releaseCamera quits it.
     */
    private HandlerThread mCameraThread;

    public CameraPreview(Activity context, OnPreviewFrameListener onPreviewFrameListener) {
        super(context);
        mContext = context;
        // The camera is opened before the surface exists; the preview starts in surfaceCreated.
        mCamera = getCameraInstance();
        mHolder = getHolder();
        mHolder.addCallback(this);
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mOnPreviewFrameListener = onPreviewFrameListener;
    }

    public Camera getCamera() {
        return mCamera;
    }

    /**
     * 手指触摸时触发自动聚焦
     *
     * @param event MotionEvent
     * @return 手势识别
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (null != mCamera) {
            mCamera.autoFocus(null);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 初始化摄像头
     *
     * @param surfaceHolder surfaceHolder
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            startCamera(surfaceHolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Surface发生改变时重新开启预览
     *
     * @param surfaceHolder surfaceHolder
     * @param i             format
     * @param i1            width
     * @param i2            height
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        // Stops the preview first, ignoring failures such as a null camera, then restarts it so
        // size and orientation are applied again.
        if (mHolder.getSurface() == null) {
            return;
        }
        try {
            mCamera.stopPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            startCamera(mHolder);
        } catch (Exception e) {
            L.e(TAG, e.toString());
        }
    }

    /**
     * A camera that failed to open leaves mCamera null, and no preview starts.
     */
    private void startCamera(SurfaceHolder surfaceHolder) throws IOException {
        if (mCamera == null) {
            return;
        }
        mCamera.setPreviewDisplay(surfaceHolder);
        setCameraDisplayOrientation(mContext, cameraId, mCamera);

        Camera.Size target = null;

        List<Camera.Size> list = mCamera.getParameters().getSupportedPreviewSizes();  // 获取所有支持的尺寸
        // Falls back to the last size the device lists when 640x480 is not offered.
        target = list.get(list.size() - 1);  // 默认取列表中最后的尺寸
        for (Camera.Size s : list) {   // 遍历所有尺寸
            if (s.width == 640 && s.height == 480) {   // 支持640x480时优先使用
                target = s;
                break;
            }
        }
        Camera.Parameters params = mCamera.getParameters();
        params.setPreviewSize(target.width, target.height);   // 确定尺寸
        params.setJpegQuality(100);   // 设置相片质量
        try {
            // A rejected parameter set is only logged, and the preview still starts with the
            // camera's current parameters.
            mCamera.setParameters(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCamera.setPreviewCallback(this);
        mCamera.startPreview();

        // Forwarding stops until num reaches 2 again; num is not reset, so after an earlier
        // success one more face frame is enough.
        mIsSuccess = false;
    }

    /**
     * Same size choice as startCamera, or null without a camera.
     */
    public Camera.Size getCameraSize() {
        List<Camera.Size> list = null;
        if (mCamera != null) {
            list = mCamera.getParameters().getSupportedPreviewSizes();  // 获取所有支持的尺寸
            Camera.Size target = list.get(list.size() - 1);  // 默认取列表中最后的尺寸
            for (Camera.Size s : list) {   // 遍历所有尺寸
                if (s.width == 640 && s.height == 480) {   // 支持640x480时优先使用
                    target = s;
                    break;
                }
            }
            return target;
        }
        return null;
    }

    /**
     * 关闭摄像头预览，并且隐藏起来
     *
     * @param surfaceHolder surfaceHolder
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        releaseCamera();
    }

    private void setCameraDisplayOrientation(Activity activity, int i, Camera camera) {
        Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(i, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        // 前置
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front preview is mirrored, so the sum is negated: sensor 270 at rotation 0 gives
            // (270+0)%360 = 270, then (360-270)%360 = 90.
            displayDegree = (info.orientation + degrees) % 360;
            displayDegree = (360 - displayDegree) % 360;
        } else {
            // Back camera: sensor 90 at rotation 90 gives (90-90+360)%360 = 0.
            displayDegree = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(displayDegree);
    }

    /**
     * 释放摄像头资源
     */
    public synchronized void releaseCamera() {
        try {
            if (mCamera != null) {
                // The callback is cleared before stopPreview so no further frames reach face;
                // every field is nulled, so repeated calls do nothing.
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
            if (mHolder != null) {
                // Stops later surface events from reaching this object.
                mHolder.removeCallback(this);
                mHolder = null;
            }
            if (mCameraThread != null) {
                mCameraThread.quit();
                mCameraThread = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 处理每一帧的数据
     *
     * @param data   data
     * @param camera camera
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        L.d(TAG, "onPreviewFrame:" + camera);
        long currModifyTime = System.currentTimeMillis();
        int intervalMillis = 20; // 间隔的时间，此处是20毫秒
        // lastModirTime is taken after face returns, so the 20 ms gap is counted from the end of
        // the previous processed frame.
        if (currModifyTime - lastModirTime > intervalMillis) {
            if (null != data && data.length != 0) {
                face(data, camera);
                lastModirTime = System.currentTimeMillis();
            }
        }
    }


    private void face(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();//获取预览大小

        //压缩数据
        final YuvImage image = new YuvImage(data, ImageFormat.NV21, size.width, size.height, null);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        image.compressToJpeg(new Rect(0, 0, size.width, size.height), 80, bos);// 80--JPG图片的质量[0-100],100最高
        Bitmap bitmap = BitmapFactory.decodeByteArray(bos.toByteArray(), 0, bos.size());// 将其拼接为图片

        Matrix matrix = new Matrix();
        matrix.reset();
        // A -90 degree rotation swaps width and height: a 640x480 frame becomes 480x640.
        matrix.setRotate(-90);

        Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        Bitmap rgb565Bitmap = bitmap2.copy(Bitmap.Config.RGB_565, true);//必须要加上不然不能识别人脸

        noFaceBitmap = rgb565Bitmap;

        // The frame is forwarded before detection, so the frame on which mIsSuccess first becomes
        // true is not sent; the next one is.
        if (mIsSuccess) {
            mOnPreviewFrameListener.onPreviewFrame(rgb565Bitmap);
        }

        //参数：图片宽、图片高、最多检测的人脸数
        FaceDetector faceDetctor = new FaceDetector(rgb565Bitmap.getWidth(), rgb565Bitmap.getHeight(), 1);
        //参数1：指定Bitmap 参数2：指定存储人脸数据的数组
        FaceDetector.Face[] mFaces = new FaceDetector.Face[1];
        // A new one-face detector is built for every frame at that frame's size.
        int findFace = faceDetctor.findFaces(rgb565Bitmap, mFaces); // 获取检测到的人脸个数

        if (findFace > 0) {
            //检测到人脸的操作
            L.d(TAG, "onPreviewFrame检测到人脸");
            num++;
            //回调监听
            if (null != mOnPreviewFrameListener && num == 2) {
                mIsSuccess = true;
                // Reset to 1, not 0, so after success each further face frame brings num back to
                // 2.
                num = 1;
            }
        }


        try {
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 摄像头摄像完毕后的监听
     */
    public interface OnPreviewFrameListener {
        void onPreviewFrame(Bitmap bitmap);
    }

    private void openCameraOriginal() {
        try {
            // On failure mCamera stays null, which later methods check for.
            mCamera = Camera.open(cameraId);
        } catch (Exception e) {
            Log.d(TAG, "camera is not available");
        }
    }


    public Camera getCameraInstance() {
        CameraHandlerThread cameraHandlerThread;
        // Opens only when no camera is held; the open is posted to a new HandlerThread and this
        // thread blocks until it is done.
        if (mCamera == null) {
            // open camera
            cameraHandlerThread = new CameraHandlerThread("camera thread");
            // The monitor is held across post and wait, and notifyCameraOpened needs the same
            // monitor, so it cannot run before wait releases it and the wake-up is not lost.
            synchronized (cameraHandlerThread) {
                cameraHandlerThread.openCamera();
            }
            mCameraThread = cameraHandlerThread;
        }
        return mCamera;
    }

    private class CameraHandlerThread extends HandlerThread {
        Handler mHandler;

        public CameraHandlerThread(String name) {
            super(name);
            // The thread is started here so that getLooper returns a ready looper for the Handler.
            start();
            mHandler = new Handler(getLooper());
        }

        synchronized void notifyCameraOpened() {
            notify();
        }

        void openCamera() {
            mHandler.post(() -> {
                        openCameraOriginal();
                        notifyCameraOpened();
                    }
            );
            try {
                // The posted job notifies even when the open throws, so the wait ends with mCamera
                // null; an interrupt is only logged.
                wait();
            } catch (InterruptedException e) {
                Log.w(TAG, "wait was interrupted");
            }
        }
    }
}
