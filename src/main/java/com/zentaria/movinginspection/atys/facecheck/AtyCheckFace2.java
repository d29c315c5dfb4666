/*
 * Runs an on-screen face check for the stored employee number. A circular front-camera preview
 * runs until CameraPreview hands back a face frame, which is compressed, cropped to a square,
 * mirrored and sent to FaceRClient with the employee number. startCamera posts a 10.2-second timer
 * that shows failure if no face frame arrives, and saveBitmap cancels it once one does. mIsIng
 * links the result handlers to onResume: while true, resuming starts a fresh capture; after a
 * failure sets it false, the next resume shows the last frame instead. Success sets result code
 * 200 and finishes.
 */
package com.zentaria.movinginspection.atys.facecheck;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.zentaria.facejni.FaceRClient;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.base.BaseActivity;
import com.zentaria.movinginspection.utils.DensityUtils;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.movinginspection.utils.L;
import com.zentaria.publics.util.SPUtils;
import com.zentaria.publics.util.StringUtils;
import com.zentaria.publics.util.ToastUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class AtyCheckFace2 extends BaseActivity implements CameraPreview.OnPreviewFrameListener, View.OnClickListener {
    private static final int PERMISSION_REQUEST_CODE = 10;
    private String[] mPermissions = {Manifest.permission.CAMERA};
    private ProgressRing progressRing;
    private TextView tv_account, tv_name, tv_check_tip;
    private ImageView img_close;
    private CameraPreview cameraPreview;
    private CircleCameraLayout mCircleCameraLayout;
    private boolean hasPermissions;
    private ProgressDialog pDialog;
    private boolean resume = false;
    private boolean mIsCheck; //是否已收到检测到人脸的帧
    private Handler mHandler;
    private Runnable mRunnable;
    private Button btn_again;
    private ImageView iv_check_state;
    /**
     * Set false when an attempt fails; onResume reads it to choose between a new capture and
     * showing the last frame, then sets it back to true.
     */
    private boolean mIsIng = true;
    /**
     * Frame shown in the oval mask after failure: the frame sent for recognition, or on timeout
     * the camera's latest converted frame, which is null if no frame was processed.
     */
    private Bitmap mBitmapTem;
    private OvalImageView mIvMask;
    private ImageView mIvFaceWhite;
    Animation mAnimation = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With the camera already granted, the first capture starts from onResume via reCapture;
        // otherwise reCapture does nothing and onRequestPermissionsResult starts the camera once
        // the grant arrives.
        if (FaceUtils.checkPermissionAllGranted(
                AtyCheckFace2.this, mPermissions
        )) {
            hasPermissions = true;
        } else {
            ActivityCompat.requestPermissions(
                    AtyCheckFace2.this, mPermissions, PERMISSION_REQUEST_CODE
            );

        }
        // Must run before onResume, because reCapture and the timeout handler use the views looked
        // up here.
        initView();
        initStyle();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_check_face2;
    }

    @Override
    public void initView() {
        progressRing = (ProgressRing) findViewById(R.id.progressRing);
        img_close = (ImageView) findViewById(R.id.img_close);
        tv_account =  findViewById(R.id.tv_account);
        tv_name =  findViewById(R.id.tv_name);
        btn_again =  findViewById(R.id.btn_again);
        iv_check_state =  findViewById(R.id.iv_check_state);
        mIvFaceWhite =  findViewById(R.id.iv_face_white);
        mCircleCameraLayout = (CircleCameraLayout) findViewById(R.id.activity_camera_layout);
        tv_check_tip =  findViewById(R.id.tv_check_tip);
        mIvMask =  findViewById(R.id.iv_mask);
        tv_account.setText(SPUtils.getUserEmpNo());
        tv_name.setText(SPUtils.getUserName());
        img_close.setOnClickListener(this);
        btn_again.setOnClickListener(this);
        mAnimation = AnimationUtils.loadAnimation(this,
                R.anim.anim_big_little);
        mIvFaceWhite.setAnimation(mAnimation);
        mAnimation.start();
    }

    private void initStyle() {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // The window size is fixed in pixels, not scaled to the screen, and the window is anchored
        // to the bottom edge.
        int width = 1080;
        int height = 1920;
        attributes.width =width;
        attributes.height = height;
        attributes.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(attributes);
    }

    /**
     * Frees the camera and the circular layout before closing; onPause does not release them.
     */
    @Override
    public void onBackPressed() {
        if (null != cameraPreview) {
            cameraPreview.releaseCamera();
        }
        mCircleCameraLayout.release();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the pending timeout so the failure state is not applied in the background;
        // onResume posts a new timer when it restarts capture.
        if (mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    /**
     * Every close path, including success and permission refusal, passes through here and gets the
     * bottom exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.face_bottom_out);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_close) {
            this.onBackPressed();
        } else if (id == R.id.btn_again) {    //重新获取
            reCapture();
            btn_again.setVisibility(View.INVISIBLE);
            iv_check_state.setVisibility(View.GONE);
            tv_check_tip.setText("人脸识别中");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mIsIng starts true, so the first resume after onCreate starts capture; after a failure
        // the old frame is shown in the mask and the user must tap retry.
        if (mIsIng) {
            reCapture();
            btn_again.setVisibility(View.INVISIBLE);
            iv_check_state.setVisibility(View.GONE);
            tv_check_tip.setText("人脸识别中");
        } else {
            if (mBitmapTem != null) {
                Matrix matrix = new Matrix();//创建操作图片用的Matrix对象
                // Scale -1 on x flips the 120 dp square left to right, the same flip saveBitmap
                // applies before recognition.
                matrix.setScale(-1, 1);
                Bitmap resultBitmap = centerSquareScaleBitmap(mBitmapTem, DensityUtils.dp2px(120));
                resultBitmap = Bitmap.createBitmap(

                        resultBitmap, 0, 0, DensityUtils.dp2px(120), DensityUtils.dp2px(120), matrix, true);
                mIvMask.setImageBitmap(resultBitmap);
                mIvMask.setVisibility(View.VISIBLE);
            }
        }
        mIsIng = true;
    }

    /**
     * Returns a new bitmap of the same size flipped left to right; src is not recycled.
     */
    public static Bitmap mirror(Bitmap src) {
        // 图片翻转
        Matrix m = new Matrix();
        m.postScale(-1, 1); // 镜像水平翻转
        Bitmap mirrorBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
        return mirrorBitmap;
    }


    /**
     * 裁切图片
     */
    public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int length) {
        // Also returns null when scaling or cropping throws.
        if (null == bitmap || length <= 0) {
            return null;
        }
        Bitmap bitmap2 = bitmap;
        int widthOrg = bitmap2.getWidth();
        int heightOrg = bitmap2.getHeight();
        // Only when both sides exceed length is the image scaled and cropped; a bitmap with either
        // side at or below length is returned as is, so the result is not always square.
        if (widthOrg > length && heightOrg > length) {
            // 压缩到一个最小长度是length的图像(因为这里矩形的)
            int longerEdge = length * Math.max(widthOrg, heightOrg)
                    / Math.min(widthOrg, heightOrg);//算出宽或者高中较短的边和长边的比列
            // The shorter side becomes length and the longer side keeps the ratio, rounded down:
            // 480x640 with length 360 gives longerEdge 360*640/480 = 480, so 360x480.
            int scaledWidth = widthOrg > heightOrg ? longerEdge : length;
            int scaledHeight = widthOrg > heightOrg ? length : longerEdge;
            Bitmap scaledBitmap;
            try {
                scaledBitmap = Bitmap.createScaledBitmap(
                        bitmap2, scaledWidth, scaledHeight, true);
            } catch (Exception e) {
                return null;
            }

            // 从图中截取正中间的正方形部分
            int xTopLeft = (scaledWidth - length) / 2;//计算切除左上角的坐标
            // The offsets centre the square on the longer axis: 360x480 gives x 0 and y
            // (480-360)/2 = 60.
            int yTopLeft = (scaledHeight - length) / 2;
            try {
                bitmap2 = Bitmap.createBitmap(scaledBitmap, xTopLeft, yTopLeft, length,
                        length);
                // Only the intermediate scaled copy is recycled; the caller's bitmap is left
                // alone.
                scaledBitmap.recycle();//释放内存
            } catch (Exception e) {
                return null;
            }
        }
        return bitmap2;
    }

    /**
     * The constructor of CameraPreview opens the camera, so the previous preview is released first
     * to free the device.
     */
    public void startCamera() {
        mIsCheck = false;
        if (null != cameraPreview) {
            cameraPreview.releaseCamera();
        }
        cameraPreview = new CameraPreview(this, this);
        mCircleCameraLayout.removeAllViews();
        mCircleCameraLayout.setCameraPreview(cameraPreview);
        // startView is skipped while permission is held and resume is still false; reCapture sets
        // resume after this call, so its later captures take the startView branch.
        if (hasPermissions && !resume) {

        } else {
            mCircleCameraLayout.startView();
        }
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // mIsCheck is set by the first face frame CameraPreview hands back, so failure is
                // shown only if none arrived within the delay.
                if (!mIsCheck) {
                    progressRing.stopRecycle();
                    mIvFaceWhite.clearAnimation();// 停止动画
                    iv_check_state.setBackgroundResource(R.mipmap.face_check_fail);
                    iv_check_state.setVisibility(View.VISIBLE);
                    tv_check_tip.setText("未能识别到人脸");
                    btn_again.setVisibility(View.VISIBLE);
                    mIsIng = false;
                    if (null != cameraPreview) {
                        cameraPreview.releaseCamera();
                    }
                    mCircleCameraLayout.release();
                    // releaseCamera does not clear noFaceBitmap, so the last converted frame is
                    // still readable here for onResume to show.
                    mBitmapTem = cameraPreview.noFaceBitmap;
                }
            }
        };
        mHandler = new Handler();
        // A new Handler and Runnable are created for every capture; onPause and saveBitmap cancel
        // only the latest pair.
        mHandler.postDelayed(mRunnable, 10200);
    }

    /**
     * Does nothing until hasPermissions is set, so retry and onResume before the grant start no
     * camera or timer.
     */
    private void reCapture() {
        if (hasPermissions) {
            //1. 启动动画
            progressRing.recycle();
            //2. 开启预览
            startCamera();
            // Marks that a capture has started, so later startCamera calls take the startView
            // branch.
            resume = true;
            mIvMask.setVisibility(View.GONE);
            mIvFaceWhite.startAnimation(mAnimation);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PERMISSION_REQUEST_CODE == requestCode) {
            // An empty grantResults array leaves this true and is handled as all granted.
            boolean isAllGranted = true;

            // 判断是否所有的权限都已经授予了
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }

            // The camera is started here because the reCapture from the earlier onResume did
            // nothing without permission.
            if (isAllGranted) {
                hasPermissions = true;
                //1. 启动动画
                progressRing.recycle();
                //2. 开启预览
                startCamera();
            } else {
                // 弹出对话框询问是否再次申请权限
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // Confirm asks again with the same request code, which leads back into this
                // method; cancel closes the activity.
                builder.setMessage("拍照需要允许权限, 是否再次开启?")
                        .setTitle("提示")
                        .setPositiveButton("确认", (dialog, id) -> ActivityCompat.requestPermissions(AtyCheckFace2.this, mPermissions, PERMISSION_REQUEST_CODE))
                        .setNegativeButton("取消", (dialog, id) -> {
                            dialog.dismiss();
                            finish();
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
            }

        }
    }

    // 检测到人脸,开始识别
    @Override
    public void onPreviewFrame(Bitmap bitmap) {
        // Set before the null check, so even a null frame stops the timeout from showing failure.
        mIsCheck = true;
        if (bitmap == null) {
            return;
        }
        try {
            saveBitmap(bitmap);
            mBitmapTem = bitmap;
        } catch (Exception e) {
            // If saveBitmap throws, the camera keeps running and mBitmapTem keeps its previous
            // value.
            bitmap = null;
        }
        // A 640x480 preview rotated by CameraPreview arrives as 480x640, which passes this 400 px
        // check and stops the camera.
        if (bitmap != null && bitmap.getHeight() >= 400) {
            //释放摄像头
            if (null != cameraPreview) {
                cameraPreview.releaseCamera();
            }
            mCircleCameraLayout.release();
        }
    }


    /**
     * Validates the employee number, cancels the timeout, prepares the image and starts
     * recognition; the callback then sets the final state and either finishes with 200 or enables
     * retry.
     */
    public void saveBitmap(final Bitmap bitmap) {
        //验证工号
        final String userEmpNo = SPUtils.getUserEmpNo();
        // Without an employee number, a toast and the failure with the retry button are shown and
        // no request is made.
        if (StringUtils.isEmpty(userEmpNo)) {
            ToastUtils.showLongToast(mContext, "工号使用异常");
            progressRing.stopRecycle();
            mIvFaceWhite.clearAnimation();// 停止动画
            iv_check_state.setBackgroundResource(R.mipmap.face_check_fail);
            iv_check_state.setVisibility(View.VISIBLE);
            tv_check_tip.setText("人脸识别失败");
            btn_again.setVisibility(View.VISIBLE);
            mIsIng = false;
            return;
        }
        //开始识别
        showDialog();

        progressRing.stopRecycle();
        // Cancels the timeout so its failure state cannot overwrite the recognition result.
        mHandler.removeCallbacks(mRunnable);

        // Pixel dimensions stay the same; only JPEG quality drops until the encoding fits about 60
        // KB.
        Bitmap resultBitmap = compressImageByQulity(bitmap, 60);

        // Cropped to a 120 dp square and flipped left to right, the same treatment onResume gives
        // the mask image.
        resultBitmap = centerSquareScaleBitmap(resultBitmap, DensityUtils.dp2px(120));
        resultBitmap = mirror(resultBitmap);

        FaceRClient.builder().setInfo(
                mContext,
                SPUtils.getUserEmpNo(),
                resultBitmap).result(
                json -> {
                    L.i(TAG, json);
                    // Posts to the UI thread so the views are changed there whichever thread calls
                    // back.
                    runOnUiThread(() -> {
                        hideDialog();
                        mIvFaceWhite.clearAnimation();// 停止动画
                        if (null != json) {
                            FaceRecognitionBean gsonData = GsonUtils.getGsonData(json, FaceRecognitionBean.class);
                            // A parse failure or a missing isOK is shown as a data error instead
                            // of the server message.
                            if (gsonData != null && gsonData.getIsOK() != null) {
                                // Only the exact string "1" counts as success; any other value
                                // shows the returned message and enables retry.
                                if (gsonData.getIsOK().equals("1")) {
                                    //人脸识别成功
                                    gsonData.getFaceRate();
                                    iv_check_state.setBackgroundResource(R.mipmap.face_check_success);
                                    iv_check_state.setVisibility(View.VISIBLE);
                                    tv_check_tip.setText(gsonData.getMsg());
                                    // The failure paths set no result and keep the activity open
                                    // for retry.
                                    setResult(200);
                                    finish();
                                } else {
                                    iv_check_state.setBackgroundResource(R.mipmap.face_check_fail);
                                    iv_check_state.setVisibility(View.VISIBLE);
                                    tv_check_tip.setText(gsonData.getMsg());
                                    //人脸识别失败
                                    btn_again.setVisibility(View.VISIBLE);
                                    mIsIng = false;
                                }
                            } else {
                                iv_check_state.setBackgroundResource(R.mipmap.face_check_fail);
                                iv_check_state.setVisibility(View.VISIBLE);
                                tv_check_tip.setText("人脸识别数据异常");
                                btn_again.setVisibility(View.VISIBLE);
                                mIsIng = false;
                            }
                        } else {
                            iv_check_state.setBackgroundResource(R.mipmap.face_check_fail);
                            iv_check_state.setVisibility(View.VISIBLE);
                            tv_check_tip.setText("人脸识别失败");
                            btn_again.setVisibility(View.VISIBLE);
                            mIsIng = false;
                        }
                    });
                }
        ).build().recognize();
    }

    /**
     * Shows at most one progress dialog; the dismiss listener clears pDialog so a later call can
     * create a new one.
     */
    private void showDialog() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(this, 0);
            pDialog.setTitle("请稍后...");
            pDialog.show();
            pDialog.setOnDismissListener(dialog -> pDialog = null);
        }
    }

    /**
     * Dismisses only a dialog that is showing.
     */
    private void hideDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    /**
     * Encodes at quality 100, then 90, 80 and so on, until the size in whole kilobytes is not
     * above maxKb, and decodes the last encoding back into a bitmap.
     */
    public static Bitmap compressImageByQulity(Bitmap image, int maxKb) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 90;
        // Integer division rounds down, so with maxKb 60 anything under 61*1024 = 62464 bytes
        // passes; a 70 KB first pass is retried at quality 90.
        while (baos.toByteArray().length / 1024 > maxKb) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // The decoded bitmap has the input's dimensions; image is not recycled.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }

    /**
     * NO_WRAP keeps line breaks out of the Base64 string.
     */
    public static String enCodeBase64BitmapByJPEG(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }


}
