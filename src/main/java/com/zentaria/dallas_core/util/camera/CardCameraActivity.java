/*
 * Full-screen portrait camera screen that frames a card or document inside an on-screen border.
 * When the shutter is tapped it takes the next preview frame, crops it to the border and passes
 * the bitmap, and optionally a QR decode result, to a statically registered listener. A
 * serializable CardCameraConfig extra supplies the sizes, colors and images of the title bar,
 * shutter, flash toggle, border and result panel. Setup runs in two stages: onCreate builds the
 * title, and the first global layout measures the SurfaceView and then lays out the shutter, flash
 * and border, whose size depends on heights recorded earlier. A tap sets mCanTake, and the next
 * preview frame is converted on a worker thread through getSurfacePic, rotateMyBitmap and
 * compressImg before it returns to the UI thread to be previewed or delivered.
 */
package com.zentaria.dallas_core.util.camera;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zentaria.dallas_core.R;
import com.king.zxing.util.CodeUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Serves as its own global-layout listener, because the border and crop math need the
 * SurfaceView's measured size, which is known only after the first layout pass.
 */
public class CardCameraActivity extends AppCompatActivity implements ViewTreeObserver.OnGlobalLayoutListener {
    private Camera mCamera;
    private SurfaceView mSurfaceView;

    /**
     * Intent extra key for the serialized config; if it is absent, onCreate falls back to a
     * default CardCameraConfig.
     */
    public static final String INTENT_CONFIG = "CONFIG";
    private CardCameraConfig mConfigSetting;
    private Context mContext;
    /**
     * Set by getHeight when neither a card type nor a custom border image is given; the border
     * then spans the camera height and its width is never scaled to a ratio.
     */
    private boolean mIsNullType = false;
    /**
     * True while the result panel is on screen, so onBackPressed hides the panel instead of
     * leaving the activity.
     */
    private boolean mIsShow = false;
    /**
     * Handshake between the shutter tap on the UI thread and the preview callback: getPicture sets
     * it and the next delivered frame clears it, so one tap yields one capture.
     */
    private boolean mCanTake = false;

    // 监听接口
    private static OnImageResultListener mListener;
    /**
     * Static slots let the caller register a callback before launching the activity; both may be
     * set, and setResultFile notifies each non-null one.
     */
    private static OnImageAndScanResultListener mScanListener;
    // 打开本页面时设置的监听，关闭时只清除仍是它们的监听
    private final OnImageResultListener mOwnListener = mListener;
    /**
     * These initializers run when the activity object is constructed, so they hold whichever
     * listeners were registered before launch; onDestroy compares against them so a listener
     * registered later for another screen is not cleared.
     */
    private final OnImageAndScanResultListener mOwnScanListener = mScanListener;
    /**
     * Time of the last accepted shutter tap in milliseconds, or 0 when none is pending;
     * getSurfacePic resets it after each capture so the next tap is accepted at once.
     */
    private long mTimeS = 0;

    /**
     * Heights in pixels of the title bar, flash toggle (with its top margin) and shutter (with
     * both margins); initBorderSize uses them to keep the border clear of these controls.
     */
    private int mTitleHeight = 0;
    private int mBorderWidth = 0;
    private int mBorderHeight = 0;
    /**
     * Crop origin inside the scaled frame; mY stays 0 until the first capture computes it, and
     * later captures reuse the stored pair.
     */
    private int mX = 0;
    private int mY = 0;
    private int mFlashLightHeight = 0;
    private int mTakePictureHeight = 0;

    /**
     * Must be called before the activity is started so that mOwnListener captures it.
     */
    public static void setImageResultListener(OnImageResultListener listener) {
        mListener = listener;
    }
    public static void setImageResultListener(OnImageAndScanResultListener listener) {
        mScanListener = listener;
    }

    // 扫码结果
    private String scanResult = "";

    // 组件
    private ImageView mResultIv;
    private RelativeLayout mResultRL;
    private Bitmap mResultBmp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 强制为竖屏
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            //设置当前Activity界面屏幕方向为竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Requesting portrait before super.onCreate lets the window start in portrait instead of
        // rotating after creation.
        super.onCreate(savedInstanceState);

        // 判断设备是否支持相机
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            // toastException finishes the activity, but onCreate still runs to the end, so the
            // layout is built before the activity closes.
            toastException("No Camera Support.", true);
        }

        // 全屏
        Window window = getWindow();
        // requestWindowFeature has to run before setContentView, or the platform throws because
        // the content has already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_card_camera);

        // 接受配置信息
        mConfigSetting = (CardCameraConfig) getIntent().getSerializableExtra(INTENT_CONFIG);
        // A missing or non-matching extra yields null here; the defaults keep every later config
        // getter call valid.
        if (mConfigSetting == null) {
            mConfigSetting = new CardCameraConfig();
        }

        // 传入上下文
        mContext = CardCameraActivity.this;
        // 组件初始化
        initConfig();
    }

    /** 组件初始化配置 */
    private void initConfig() {
        // 相机SurfaceView类初始化 及 Surface设置
        initSurfaceView();
        // 标题设置
        titleConfig();
    }

    /** Surface配置 */
    private void initSurfaceView() {
        // 布局完成后获取camera_width, camera_height
        mSurfaceView = findViewById(R.id.camera_sv);
        // Registering here makes onGlobalLayout fire once the SurfaceView is measured; that
        // callback removes itself, so the border is built only once.
        mSurfaceView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                try {
                    // Camera.open() with no argument opens the first back-facing camera and throws
                    // if it is busy or missing, which the catch below handles.
                    mCamera = Camera.open();
                    mCamera.setPreviewDisplay(surfaceHolder);
                    Camera.Parameters parameters = mCamera.getParameters();
                    // Display orientation rotates only the on-screen preview; the frame bytes from
                    // the preview callback stay in sensor orientation, which is why rotateMyBitmap
                    // rotates them again.
                    mCamera.setDisplayOrientation(90);
                    parameters.setRotation(90);
                    // Uses the measured view size from onGlobalLayout, so the chosen preview size
                    // tracks the on-screen aspect ratio.
                    Point previewSizePoint = new Point(mCameraWidth, mCameraHeight);
                    //配置显示区域的最优分辨率
                    Point bestPreviewSizePoint = getBestCameraResolution(parameters, previewSizePoint);
                    parameters.setPreviewSize(bestPreviewSizePoint.x, bestPreviewSizePoint.y);
                    parameters.setPictureFormat(ImageFormat.JPEG);
                    // Continuous picture focus is set only when the device lists it; otherwise the
                    // camera keeps its default focus mode and the border touch listener can still
                    // request autoFocus.
                    if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    }
                    mCamera.setParameters(parameters);
                    mCamera.startPreview();
                    mCamera.cancelAutoFocus();
                    mCamera.setParameters(parameters);
                    mCamera.setPreviewDisplay(surfaceHolder);
                    mCamera.startPreview();
                } catch (Exception e) {
                    // Releasing here frees the camera for other apps when open succeeded but a
                    // later configuration step failed; mCamera is then nulled so surfaceDestroyed
                    // and switchFlashLight skip it.
                    if (mCamera != null) {
                        mCamera.release();
                    }
                    toastException("相机打开失败", true);
                    Log.e("相机打开失败", e.getMessage());
                    mCamera = null;
                    return;
                }
                // 点击拍摄后，从预览帧中截取当前画面
                mCamera.setPreviewCallback((data, camera) -> {
                    if (mCanTake) {
                        mCanTake = false;
                        // 开启线程
                        new Thread(() -> getSurfacePic(data, camera)).start();
                    }
                });
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // 销毁相机
                if (mCamera != null) {
                    // The callback is cleared before release so no further frame reaches
                    // getSurfacePic with a released camera.
                    mCamera.stopPreview();
                    mCamera.setPreviewCallback(null);
                    mCamera.release();
                    mCamera = null;
                }
            }
        });
    }

    /** 相机宽高 */
    private int mCameraWidth, mCameraHeight;
    /**
     * Removing the listener first keeps later layout passes, such as showing the result panel,
     * from rebuilding the border and resetting its size.
     */
    @Override
    public void onGlobalLayout() {
        // 拿到高，进行边框初始化
        mSurfaceView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        mCameraWidth = mSurfaceView.getMeasuredWidth();
        mCameraHeight = mSurfaceView.getMeasuredHeight();
        // initBorder needs mCameraWidth and mCameraHeight, so it runs only after both are stored.
        initBorder();
    }

    /** 获取相机返回照片 */
    private void getSurfacePic(byte[] data, Camera camera) {
        // Preview frames come in the platform's default NV21 layout at the preview size chosen in
        // surfaceCreated, so YuvImage can wrap the raw bytes without conversion.
        Camera.Size previewSize = camera.getParameters().getPreviewSize();
        YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, previewSize.width, previewSize.height, null);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Encodes the whole frame at quality 80 and decodes it back, which turns the YUV bytes
        // into a Bitmap that the QR parser and the Matrix steps can use.
        yuvImage.compressToJpeg(new Rect(0, 0, previewSize.width, previewSize.height), 80, outputStream);
        byte[] jpegData = outputStream.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length);

        // 判断是否需要二维码, 需要的话提供扫码结果
        if (mConfigSetting.isNeedScanResult()) {
            // The QR scan runs on the unrotated full frame; when scanning is off, scanResult keeps
            // the empty string it was initialized with.
            scanResult = CodeUtils.parseQRCode(bitmap);
        }

        // 旋转照片
        rotateMyBitmap(bitmap);
    }

    /** 旋转照片 */
    private void rotateMyBitmap(Bitmap bmp){
        Matrix matrix = new Matrix();
        // A 90-degree turn takes the landscape sensor frame to portrait, matching the display
        // orientation set in surfaceCreated.
        matrix.postRotate(90f, bmp.getWidth() / 2, bmp.getHeight() / 2);
        Bitmap rotateBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);

        int bmpWidth = rotateBmp.getWidth();
        int bmpHeight = rotateBmp.getHeight();
        // Independent x and y scales stretch the rotated frame to exactly the view size, so one
        // bitmap pixel equals one view pixel; for example a 1080x1920 rotated frame in a 1080x2160
        // view gets scales 1.0 and 1.125.
        float scaleWidth = ((float)mCameraWidth / bmpWidth);
        float scaleHeight = ((float)mCameraHeight / bmpHeight);
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.postScale(scaleWidth, scaleHeight);
        Bitmap scaleBmp = Bitmap.createBitmap(rotateBmp, 0, 0, bmpWidth, bmpHeight, scaleMatrix, true);
        // Only the rotated intermediate is recycled; the decoded frame and scaleBmp are left for
        // the garbage collector.
        rotateBmp.recycle();

        // 按边框位置截取
        if (mY == 0) {
            // The width of the shaded left strip equals the border's left edge in view
            // coordinates, so it serves as the crop x.
            mX = findViewById(R.id.left_v).getMeasuredWidth();
            // 边框在相机区域内垂直居中，除边框高度外的空间上下平分
            mY = (mCameraHeight - mBorderHeight) / 2;
        }
        Bitmap cutBmp = null;
        try {
            // Throws when the rectangle reaches past the scaled bitmap; the catch only logs, so
            // cutBmp stays null and setResultFile later shows the null-result tip.
            cutBmp = Bitmap.createBitmap(scaleBmp, mX, mY, mBorderWidth, mBorderHeight);
            cutBmp = compressImg(cutBmp);
        } catch (Exception e) {
            Log.e("图片压缩", e.getMessage());
        } finally {
            // Runs on success and on failure, so the shutter debounce is released and the UI
            // always gets a callback, even with a null bitmap.
            mTimeS = 0;
            Bitmap finalCutBmp = cutBmp;
            runOnUiThread(() -> setShowImgConfig(finalCutBmp));
        }
    }

    /** 对于图片进行压缩 */
    private Bitmap compressImg(Bitmap cutImg) {
        // 如果存入文件的最大值为0，则直接返回bitmap
        if (mConfigSetting.getFileMaxSize() == 0) {
            return cutImg;
        }

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int quality = 100;
        cutImg.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
        int maxKb = mConfigSetting.getFileMaxSize();

        // 循环判断压缩后图片是否超过最大值(kb)，超过则继续压缩
        while (byteArrayOutputStream.toByteArray().length / 1024 > maxKb) {
            byteArrayOutputStream.reset();

            // Each pass re-encodes at the current quality and then lowers quality for the next
            // pass, so the first pass repeats quality 100 and the bytes that are kept match the
            // quality used in the last pass.
            cutImg.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
            // 根据最大值与当前大小的比值决定质量下降的幅度
            if (maxKb / (byteArrayOutputStream.toByteArray().length / 1024) > 4) {
                quality = quality - 10;
            } else if (maxKb / (byteArrayOutputStream.toByteArray().length / 1024) > 3) {
                quality = quality - 5;
            } else {
                quality--;
            }
        }

        // 回收cutImg，并将压缩结果转为bitmap
        cutImg.recycle();
        // The returned bitmap is a decode of the compressed bytes, so it carries the JPEG
        // artifacts that match the size limit.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()), null, null);
    }

    /** 创建展示框 */
    private void setShowImgConfig(Bitmap cutImg) {
        // 需要展示结果时先确认，否则直接返回
        if (mConfigSetting.isShowResultImg()) {
            // 第一次展示前组件为空，进行初始化
            if (mResultRL == null) {
                mResultRL = findViewById(R.id.result_rl);
                mResultIv = findViewById(R.id.result_iv);
                // 设置展示结果可见
                mResultRL.setVisibility(View.VISIBLE);
                mResultRL.setBackgroundColor(mConfigSetting.getResultBgColor());
                initResultTitle();
                LinearLayout buttonsBgLL = findViewById(R.id.buttons_ll);
                int imgTB = mConfigSetting.getButtonsBgHeight();

                // 按钮配置
                if (mConfigSetting.getCancelButtonImg() != null && mConfigSetting.getSaveButtonImg() != null) {
                    // 重新配置按钮高度、取消、保存按钮
                    initSaveAndCancelImg(cutImg, buttonsBgLL, dp2px(imgTB));
                } else {
                    // 重新配置按钮高度、取消、保存按钮
                    initSaveAndCancelText(cutImg, buttonsBgLL, dp2px(imgTB));
                }

                // 判断是否将按钮独立出图片外
                if (!mConfigSetting.getButtonsIsInTheImg()) {
                    RelativeLayout.LayoutParams resultIvParams = (RelativeLayout.LayoutParams) mResultIv.getLayoutParams();
                    resultIvParams.bottomMargin = dp2px(imgTB);
                    mResultIv.setLayoutParams(resultIvParams);
                }
            }

            // 设置图片展示
            if (mResultRL.getVisibility() == View.GONE) {
                mResultRL.setVisibility(View.VISIBLE);
            }

            // 设置是否展示
            mIsShow = true;
            // Kept so the save button, wired once on first show, returns the latest capture rather
            // than the one shown when the listener was created.
            mResultBmp = cutImg;
            mResultIv.setImageBitmap(cutImg);
        } else {
            // 返回文件
            setResultFile(cutImg);
        }
    }

    /** 选文字按钮 */
    private void initSaveAndCancelText(Bitmap finalCutBmp, LinearLayout buttonsBgLL, int buttonsBgHeight) {
        ImageView cancelIv = findViewById(R.id.cancel_iv);
        ImageView saveIv = findViewById(R.id.save_iv);
        TextView cancelTv = findViewById(R.id.cancel_tv);
        TextView saveTv = findViewById(R.id.save_tv);
        if (cancelIv.getVisibility() == View.VISIBLE) {
            cancelIv.setVisibility(View.GONE);
        }
        if (saveIv.getVisibility() == View.VISIBLE) {
            saveIv.setVisibility(View.GONE);
        }
        if (cancelTv.getVisibility() == View.GONE) {
            cancelTv.setVisibility(View.VISIBLE);
        }
        if (saveTv.getVisibility() == View.GONE) {
            saveTv.setVisibility(View.VISIBLE);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buttonsBgLL.getLayoutParams();
        layoutParams.height = buttonsBgHeight;
        // 重新设置按钮栏高度
        buttonsBgLL.setLayoutParams(layoutParams);
        // 配置取消按钮使用资源
        cancelTv.setText(mConfigSetting.getCancelButtonText());
        cancelTv.setTextSize(mConfigSetting.getCancelButtonTextSize());
        cancelTv.setTextColor(mConfigSetting.getCancelButtonTextColor());
        cancelTv.setBackgroundColor(mConfigSetting.getCancelButtonBgColor());
        // 配置保存按钮使用资源
        saveTv.setText(mConfigSetting.getSaveButtonText());
        saveTv.setTextSize(mConfigSetting.getSaveButtonTextSize());
        saveTv.setTextColor(mConfigSetting.getSaveButtonTextColor());
        saveTv.setBackgroundColor(mConfigSetting.getSaveButtonBgColor());
        // 点击取消，返回相机界面
        cancelTv.setOnClickListener(view -> {
            mResultRL.setVisibility(View.GONE);
            mIsShow = false;
        });
        // 点击保存，返回结果
        saveTv.setOnClickListener(view -> setResultFile(mResultBmp));
    }

    /** 选图片按钮 */
    private void initSaveAndCancelImg(Bitmap finalCutBmp, LinearLayout buttonsBgLL, int buttonsBgHeight) {
        // 设置取消、保存按钮的资源
        ImageView cancelIv = findViewById(R.id.cancel_iv);
        ImageView saveIv = findViewById(R.id.save_iv);

        // 隐藏文字按钮，显示图标按钮
        TextView cancelTv = findViewById(R.id.cancel_tv);
        TextView saveTv = findViewById(R.id.save_tv);
        if (cancelTv.getVisibility() == View.VISIBLE) {
            cancelTv.setVisibility(View.GONE);
        }
        if (saveTv.getVisibility() == View.VISIBLE) {
            saveTv.setVisibility(View.GONE);
        }
        if (cancelIv.getVisibility() == View.GONE) {
            cancelIv.setVisibility(View.VISIBLE);
        }
        if (saveIv.getVisibility() == View.GONE) {
            saveIv.setVisibility(View.VISIBLE);
        }

        // 重新设置按钮栏高度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buttonsBgLL.getLayoutParams();
        layoutParams.height = buttonsBgHeight;
        buttonsBgLL.setLayoutParams(layoutParams);
        // 配置取消按钮、保存按钮使用资源
        cancelIv.setImageBitmap(mConfigSetting.getCancelButtonImg());
        saveIv.setImageBitmap(mConfigSetting.getSaveButtonImg());
        cancelIv.setBackgroundColor(mConfigSetting.getCancelButtonBgColor());
        saveIv.setBackgroundColor(mConfigSetting.getSaveButtonBgColor());
        // 设置图片背景padding
        int cancelImgLRPad = dp2px(mConfigSetting.getCancelButtonImgLRPad());
        int cancelImgTBPad = dp2px(mConfigSetting.getCancelButtonImgTBPad());
        int saveImgLRPad = dp2px(mConfigSetting.getSaveButtonImgLRPad());
        int saveImgTBPad = dp2px(mConfigSetting.getSaveButtonImgTBPad());
        cancelIv.setPadding(cancelImgLRPad, cancelImgTBPad, cancelImgLRPad, cancelImgTBPad);
        saveIv.setPadding(saveImgLRPad, saveImgTBPad, saveImgLRPad, saveImgTBPad);

        // 点击取消，返回相机界面
        cancelIv.setOnClickListener(view -> {
            mResultRL.setVisibility(View.GONE);
            mIsShow = false;
        });
        // 点击保存，返回结果
        saveIv.setOnClickListener(view -> setResultFile(mResultBmp));
    }

    /** 配置展示title */
    private void initResultTitle() {
        TextView resultTitleTv = findViewById(R.id.result_title_tv);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) resultTitleTv.getLayoutParams();
        // 如果resultTitleText为空，则设置其所占高度为1
        if ("".equals(mConfigSetting.getResultTitleText())) {
            layoutParams.height = 1;
        } else {
            layoutParams.height = dp2px(mConfigSetting.getResultTitleHeight());
            resultTitleTv.setText(mConfigSetting.getResultTitleText());
            resultTitleTv.setTextSize(mConfigSetting.getResultTitleTextSize());
            resultTitleTv.setTextColor(mConfigSetting.getResultTitleTextColor());
        }
        resultTitleTv.setLayoutParams(layoutParams);
    }

    /** 返回文件 */
    private void setResultFile(Bitmap cutImg) {
        if (mListener != null) {
            mIsShow = false;
            if (cutImg != null) {
                mListener.onImageResult(cutImg);
                finish();
            } else {
                Toast.makeText(mContext, mConfigSetting.getResultFileNullTip(), Toast.LENGTH_SHORT).show();
            }
        }

        if (mScanListener != null) {
            mIsShow = false;
            if (cutImg != null) {
                // The scan listener gets the same bitmap plus scanResult, which is the empty
                // string when scanning is not enabled.
                mScanListener.onImageResult(cutImg, scanResult);
                finish();
            } else {
                Toast.makeText(mContext, mConfigSetting.getResultFileNullTip(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** 边框配置 */
    private void initBorder() {
        // 初始化相机功能按钮
        initCameraButton();
        // 闪光灯初始化
        initFlashLight();
        // 设置相机四周背景颜色
        setCameraBg();
        // 判断边框是否为自定义图片
        initBorderSize();
    }

    /**
     * Shows the torch toggle only when both the on and off images are configured, sizes it, stores
     * its footprint for border fitting and switches images from the result of switchFlashLight.
     */
    private void initFlashLight() {
        ImageView flashLightIv = findViewById(R.id.flash_light_iv);
        if (mConfigSetting.getFlashLightOnImg() == null || mConfigSetting.getFlashLightOffImg() == null) {
            if (flashLightIv.getVisibility() == View.VISIBLE) {
                flashLightIv.setVisibility(View.GONE);
            }
        } else {
            // 设置闪光灯
            int flashLightImgHeight = mConfigSetting.getFlashLightImgHeight();
            Bitmap flashOnBitmap = mConfigSetting.getFlashLightOnImg();
            Bitmap flashOffBitmap = mConfigSetting.getFlashLightOffImg();
            if (flashLightIv.getVisibility() == View.GONE) {
                flashLightIv.setVisibility(View.VISIBLE);
            }

            // 先设置关闭状态
            flashLightIv.setImageBitmap(flashOffBitmap);
            flashLightIv.setSelected(false);

            // 配置大小
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) flashLightIv.getLayoutParams();
            // 高
            int flashLightHeight = dp2px(flashLightImgHeight);
            layoutParams.height = flashLightHeight;
            // 宽
            int flashLightImgWidth = mConfigSetting.getFlashLightImgWidth();
            if (flashLightImgWidth == 0) {
                // With no configured width the toggle is 4/5 of its height; for example 50 dp at
                // density 3 gives 150 px high and 120 px wide.
                layoutParams.width = flashLightHeight * 4 / 5;
            } else {
                layoutParams.width = dp2px(flashLightImgWidth);
            }
            // 上margin
            int flashLightIvTopMargin = mConfigSetting.getFlashLightImgMarTop();
            layoutParams.topMargin = dp2px(flashLightIvTopMargin);
            // Height plus top margin is the vertical space reserved below the border; if the
            // toggle is hidden, this stays 0.
            mFlashLightHeight = dp2px(flashLightImgHeight) + layoutParams.topMargin;
            flashLightIv.setLayoutParams(layoutParams);

            flashLightIv.setOnClickListener(view -> {
                // The icon follows what switchFlashLight reports, so on a device without flash
                // support the toggle stays in the off state.
                if (switchFlashLight()) {
                    flashLightIv.setSelected(true);
                    flashLightIv.setImageBitmap(flashOnBitmap);
                } else {
                    flashLightIv.setSelected(false);
                    flashLightIv.setImageBitmap(flashOffBitmap);
                }
            });
        }
    }

    /** 加入按钮 */
    private void initCameraButton() {
        ImageView cameraIv = findViewById(R.id.camera_iv);
        TextView cameraTv = findViewById(R.id.camera_tv);

        ConstraintLayout.LayoutParams cameraParams;
        if (mConfigSetting.getTakePictureButtonImg() == null) {
            // 使用文字按钮
            if (cameraIv.getVisibility() == View.VISIBLE) {
                cameraIv.setVisibility(View.GONE);
            }
            if (cameraTv.getVisibility() == View.GONE) {
                cameraTv.setVisibility(View.VISIBLE);
            }
            cameraParams = (ConstraintLayout.LayoutParams) cameraTv.getLayoutParams();

            int tempHeight = mConfigSetting.getTakePictureButtonHeight();
            // 高
            int buttonHeight = dp2px(tempHeight);
            // 宽
            int tempWidth = mConfigSetting.getTakePictureButtonWidth();
            int buttonWidth = dp2px(tempWidth);
            // 上margin
            int buttonTopMargin = mConfigSetting.getTakePictureButtonMarTop();
            int top = dp2px(buttonTopMargin);
            // 下margin
            int buttonBottomMargin = mConfigSetting.getTakePictureButtonMarBottom();
            int bottom = dp2px(buttonBottomMargin);
            // 设置高
            cameraParams.height = buttonHeight;
            // 设置宽
            if (buttonWidth > 0) {
                cameraParams.width = buttonWidth;
            }
            // 设置上下margin
            cameraParams.topMargin = top;
            cameraParams.bottomMargin = bottom;
            mTakePictureHeight = buttonHeight + top + bottom;
            // 设置左右margin
            int pictureButtonLRMargin = mConfigSetting.getTakePictureButtonMarLR();
            int lrMargin = dp2px(pictureButtonLRMargin);
            cameraParams.leftMargin = lrMargin;
            cameraParams.rightMargin = lrMargin;
            cameraTv.setLayoutParams(cameraParams);

            // 设置text
            cameraTv.setText(mConfigSetting.getTakePictureButtonText());
            cameraTv.setTextSize(mConfigSetting.getTakePictureButtonTextSize());
            // 字体颜色
            cameraTv.setTextColor(mConfigSetting.getTakePictureButtonTextColor());

            GradientDrawable gradientDrawable = new GradientDrawable();
            // 背景颜色
            gradientDrawable.setColor(mConfigSetting.getTakePictureButtonBgColor());
            // 边框大小,颜色
            if (mConfigSetting.getTakePictureButtonBgStrokeWidth() > 0) {
                // A stroke is drawn only for a positive width, so a width of 0 leaves a plain
                // filled shape.
                gradientDrawable.setStroke(dp2px(mConfigSetting.getTakePictureButtonBgStrokeWidth()), mConfigSetting.getTakePictureButtonBgStrokeColor());
            }
            // 设置弧度
            gradientDrawable.setCornerRadius(dp2px(mConfigSetting.getTakePictureButtonBgRadius()));
            cameraTv.setBackground(gradientDrawable);

            cameraTv.setOnClickListener(view -> getPicture());
        } else {
            // 使用自定义图片按钮
            if (cameraTv.getVisibility() == View.VISIBLE) {
                cameraTv.setVisibility(View.GONE);
            }
            if (cameraIv.getVisibility() == View.GONE) {
                cameraIv.setVisibility(View.VISIBLE);
            }
            cameraParams = (ConstraintLayout.LayoutParams) cameraIv.getLayoutParams();

            int tempWidth = mConfigSetting.getTakePictureButtonWidth();
            // 宽
            int buttonWidth = dp2px(tempWidth);
            // 高
            int tempHeight = mConfigSetting.getTakePictureButtonHeight();
            int buttonHeight = dp2px(tempHeight);
            // 上margin
            int buttonTopMargin = mConfigSetting.getTakePictureButtonMarTop();
            int top = dp2px(buttonTopMargin);
            // 下margin
            int buttonBottomMargin = mConfigSetting.getTakePictureButtonMarBottom();
            int bottom = dp2px(buttonBottomMargin);
            // 设置宽（如果没传递宽资源，直接按照高度设置为正方形）
            cameraParams.width = buttonWidth == 0 ? buttonHeight : buttonWidth;
            // 设置高
            cameraParams.height = buttonHeight;
            // 设置上下margin
            cameraParams.topMargin = top;
            cameraParams.bottomMargin = bottom;
            mTakePictureHeight = buttonHeight + top + bottom;
            // 设置左右margin
            int pictureButtonLRMargin = mConfigSetting.getTakePictureButtonMarLR();
            int lrMargin = dp2px(pictureButtonLRMargin);
            cameraParams.leftMargin = lrMargin;
            cameraParams.rightMargin = lrMargin;
            cameraIv.setLayoutParams(cameraParams);
            cameraIv.setImageBitmap(mConfigSetting.getTakePictureButtonImg());
            cameraIv.setOnClickListener(view -> getPicture());
        }
    }

    /** 点击拍摄获取照片，1.5秒内不重复拍摄 */
    private void getPicture() {
        if ((mTimeS == 0 || (System.currentTimeMillis() - mTimeS > 1500))) {
            mTimeS = System.currentTimeMillis();
            mCanTake = true;
        }
    }

    /** 边框大小测量 */
    private void initBorderSize() {
        // 边框左右两侧margin
        int borderBgMarLR = dp2px(mConfigSetting.getBorderBgMarLR());
        float borderWidth = mCameraWidth - borderBgMarLR * 2;
        float borderHeight;

        Bitmap customBorder = mConfigSetting.getCustomBorderImg();
        // 判断是否使用自定义边框
        if (customBorder == null) {
            // 使用内部绘制的边框
            initBorderView();
        } else {
            // 使用自定义边框，图片绑定到相关控件中
            initCustomBorder(customBorder);
        }

        // 获取边框真实高度，得到边框宽高比
        borderHeight = getHeight(borderBgMarLR * 2, borderWidth, customBorder);

        float ratio = borderHeight / borderWidth;

        // 允许旋转时按宽高比重新计算边框高度
        if (mConfigSetting.getIsRotating() && !mIsNullType && borderWidth != borderHeight) {
            borderWidth = mCameraWidth - borderBgMarLR * 2;
            borderHeight = borderWidth / ratio;
        }

        // flash、title、button的边距也应该算在内
        float top = borderHeight / 2 + mTitleHeight;
        // Half the view height is the budget that each half of the border, plus the controls on
        // that side, must fit within.
        float bottom = mCameraHeight / 2;
        float bottom1 = borderHeight / 2 + mFlashLightHeight + mTakePictureHeight;
        // 宽高比
        float ratio1 = borderWidth / borderHeight;
        // The larger of the two sides is checked against the budget; for example camera height
        // 2000 gives a budget of 1000, and height 1600 with flash 200 and shutter 300 gives 1300,
        // so the height drops by 2 x 300 to 1000 and the width becomes 1000 x 0.6 = 600.
        if (bottom1 >= top) {
            if (bottom1 > bottom) {
                // 卡片太大超出屏幕
                float sp = (bottom1 - bottom) * 2;
                borderHeight -= sp;
                // In the no-type case only the height is trimmed and the border keeps the full
                // usable width.
                if (!mIsNullType) {
                    borderWidth = borderHeight * ratio1;
                }
            }
        } else if (top > bottom) {
            // 卡片太大超出屏幕
            float sp = (top - bottom) * 2;
            borderHeight -= sp;
            if (!mIsNullType) {
                borderWidth = borderHeight * ratio1;
            }
        }

        // 设置边框宽
        setBorderWH((int) borderWidth, (int) borderHeight);
    }

    /** 设置边框宽高 */
    private void setBorderWH(int setWidth, int setHeight) {
        RelativeLayout borderBg = findViewById(R.id.border_rl);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) borderBg.getLayoutParams();
        layoutParams.width = setWidth;
        layoutParams.height = setHeight;
        mBorderWidth = setWidth;
        mBorderHeight = setHeight;
        borderBg.setLayoutParams(layoutParams);
        borderBg.setOnTouchListener((view, motionEvent) -> {
            if (mCamera != null) {
                mCamera.autoFocus((b, camera) -> {
                });
            }
            // Returning false leaves the touch unconsumed, so the view's other handling still
            // runs.
            return false;
        });
    }

    /** 提供边框高 */
    private float getHeight(int borderBgMarLR, float borderWidth, Bitmap border) {
        // A non-zero value is a height-to-width ratio, so 0.63 on a 960 px wide border gives a
        // height of about 605 px.
        float heightWHRatio = mConfigSetting.getCardType();
        // 如果 heightWHRatio = 另传高宽比，做判断是否自定义边框，否则直接算
        if (heightWHRatio == 0) {
            if (mConfigSetting.getCardTypeEnum() != null) {
                // 直接算
                switch (mConfigSetting.getCardTypeEnum()){
                    // The vertical variants use ratios above 1 for portrait boxes and the
                    // horizontal variants use ratios below 1; for example ID_CARD_H on a 960 px
                    // width gives 576 px.
                    case MARRIAGE_LICENSE_V:
                        return (float) (borderWidth * 1.37);
                    case CARS_CARD_V:
                        return (float) (borderWidth * 1.35);
                    case ID_CARD_V:
                        return (float) (borderWidth * 1.5);
                    case NATIONAL_TAX_V:
                        return (float) (borderWidth * 1.45);
                    case TAIWAN_CARD_V:
                    case A4_V:
                        return (float) (borderWidth * 1.33);
                    case DEGREE_CERTIFICATE_V:
                        return (float) (borderWidth * 1.39);
                    case SHE_BAO_CARD:
                    case ID_CARD_H:
                        return (float) (borderWidth * 0.6);
                    case MARRIAGE_LICENSE_H:
                        return (float) (borderWidth * 0.65);
                    case CARS_CARD_H:
                    case TAIWAN_CARD_H:
                    case A4_H:
                        return (float) (borderWidth * 0.67);
                    case NATIONAL_TAX_H:
                        return (float) (borderWidth * 0.615);
                    case DEGREE_CERTIFICATE_H:
                        return (float) (borderWidth * 0.66);
                    default:
                        if (border == null) {
                            // 未指定类型且无自定义边框，边框高度取相机高度
                            mIsNullType = true;
                            // Falls back to the camera height minus the margins passed in, which
                            // makes the border nearly fill the view.
                            return mCameraHeight - borderBgMarLR;
                        }
                        // 自定义边框
                        return borderWidth * getBorderImgHeight(border);
                }
            } else {
                if (border == null) {
                    // 未指定类型且无自定义边框，边框高度取相机高度
                    mIsNullType = true;
                    return mCameraHeight - borderBgMarLR;
                }
                // 自定义边框
                return borderWidth * getBorderImgHeight(border);
            }
        } else {
            // 返回另传值
            if (border == null) {
                return borderWidth * heightWHRatio;
            }
            // 自定义边框
            return borderWidth * getBorderImgHeight(border);
        }
    }
    /** 计算图片高宽比 */
    private float getBorderImgHeight(Bitmap border) {
        int width = border.getWidth();
        int height = border.getHeight();
        return (float) height / (float) width;
    }

    /** 对于自定义图片进行绑定 */
    private void initCustomBorder(Bitmap customBorder) {
        // 隐藏UI边框线
        findViewById(R.id.top_left_v).setVisibility(View.GONE);
        findViewById(R.id.top_right_v).setVisibility(View.GONE);
        findViewById(R.id.bottom_left_v).setVisibility(View.GONE);
        findViewById(R.id.bottom_right_v).setVisibility(View.GONE);
        // 绑定自定义边框图片
        ImageView customBorderIv = findViewById(R.id.custom_border_iv);
        customBorderIv.setVisibility(View.VISIBLE);
        customBorderIv.setImageBitmap(customBorder);
    }

    /** 初始化DIY边框 */
    private void initBorderView() {
        // 四个角的边长
        int borderLineLength = mConfigSetting.getBorderLineLength();
        int cornerLength = dp2px(borderLineLength);
        // 左上角
        addTopLeftView(cornerLength);
        // 右上角
        addTopRightView(cornerLength);
        // 左下角
        addBottomLeftView(cornerLength);
        // 右下角
        addBottomRightView(cornerLength);
    }

    /** 边框之外展示配置 */
    private void setCameraBg() {
        // 设置相机四周颜色
        int borderBgTranColor = mConfigSetting.getBorderBgTranColor();
        findViewById(R.id.left_v).setBackgroundColor(borderBgTranColor);
        findViewById(R.id.top_v).setBackgroundColor(borderBgTranColor);
        findViewById(R.id.right_v).setBackgroundColor(borderBgTranColor);
        findViewById(R.id.bottom_v).setBackgroundColor(borderBgTranColor);
    }

    /** 定制化左上角 */
    private void addTopLeftView(int cornerLength) {
        View topLeftV = findViewById(R.id.top_left_v);
        RelativeLayout.LayoutParams topLeftVParams = (RelativeLayout.LayoutParams) topLeftV.getLayoutParams();
        topLeftVParams.width = cornerLength;
        topLeftVParams.height = cornerLength;
        topLeftV.setLayoutParams(topLeftVParams);
        // Each flag value selects which two edges of the shared stroke shape remain, turning the
        // square view into an L-shaped corner.
        topLeftV.setBackground(createShape(1));
    }

    /** 定制化右上角 */
    private void addTopRightView(int cornerLength) {
        View topRightV = findViewById(R.id.top_right_v);
        RelativeLayout.LayoutParams topRightVParams = (RelativeLayout.LayoutParams) topRightV.getLayoutParams();
        topRightVParams.width = cornerLength;
        topRightVParams.height = cornerLength;
        topRightV.setLayoutParams(topRightVParams);
        topRightV.setBackground(createShape(2));
    }

    /** 定制化左下角 */
    private void addBottomLeftView(int cornerLength) {
        View bottomLeft = findViewById(R.id.bottom_left_v);
        RelativeLayout.LayoutParams bottomLeftParams = (RelativeLayout.LayoutParams) bottomLeft.getLayoutParams();
        bottomLeftParams.width = cornerLength;
        bottomLeftParams.height = cornerLength;
        bottomLeft.setLayoutParams(bottomLeftParams);
        bottomLeft.setBackground(createShape(3));
    }

    /** 定制化右下角 */
    private void addBottomRightView(int cornerLength) {
        View bottomRightV = findViewById(R.id.bottom_right_v);
        RelativeLayout.LayoutParams bottomRightVParams = (RelativeLayout.LayoutParams) bottomRightV.getLayoutParams();
        bottomRightVParams.width = cornerLength;
        bottomRightVParams.height = cornerLength;
        bottomRightV.setLayoutParams(bottomRightVParams);
        bottomRightV.setBackground(createShape(4));
    }

    /** 配置标题 */
    private void titleConfig() {
        mTitleHeight = dp2px(mConfigSetting.getTitleHeight());
        RelativeLayout titleRl = findViewById(R.id.title_rl);
        if (mConfigSetting.getTitleHeight() < 30) {
            mTitleHeight = 0;
            titleRl.setVisibility(View.GONE);
        } else {
            if (titleRl.getVisibility() == View.GONE) {
                titleRl.setVisibility(View.VISIBLE);
            }

            // 设置标题高度
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) titleRl.getLayoutParams();
            layoutParams.height = mTitleHeight;
            titleRl.setLayoutParams(layoutParams);

            // 设置标题背景色
            titleRl.setBackgroundColor(mConfigSetting.getTitleBgColor());

            // 返回按钮控制
            ImageView backIv = findViewById(R.id.back_iv);
            if (mConfigSetting.getTitleBackImage() != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backIv.getLayoutParams();
                int tempWidth = mConfigSetting.getTitleBackWidth();
                int backWidth = dp2px(tempWidth);
                // 宽
                params.width = backWidth;
                // 左边margin
                int backButtonLeftMargin = mConfigSetting.getTitleBackMarLeft();
                // The left margin is applied as the configured number, without dp conversion,
                // unlike the width and padding.
                params.leftMargin = backButtonLeftMargin;
                backIv.setLayoutParams(params);
                backIv.setImageBitmap(mConfigSetting.getTitleBackImage());
                // 设置padding
                int backImgLRPad = dp2px(mConfigSetting.getTitleBackLRPad());
                int backImgTBPad = dp2px(mConfigSetting.getTitleBackTBPad());
                backIv.setPadding(backImgLRPad, backImgTBPad, backImgLRPad, backImgTBPad);
                backIv.setOnClickListener(view -> {
                    onBackPressed();
                });
            } else {
                // Without a back image the view is cleared and gets no click listener, so the
                // title has no back action.
                backIv.setImageResource(0);
            }

            // 标题的文字设置
            TextView titleTv = findViewById(R.id.title_tv);
            titleTv.setText(mConfigSetting.getTitleText());
            titleTv.setTextSize(mConfigSetting.getTitleTextSize());
            titleTv.setTextColor(mConfigSetting.getTitleTextColor());
        }
    }

    /** 根据标志创建形状 */
    private LayerDrawable createShape(int flag) {
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        int endWidth = mConfigSetting.getBorderLineWidth();

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);

        // 线宽、线颜色
        drawable.setStroke(dp2px(endWidth), mConfigSetting.getBorderLineColor());
        Drawable[] layers = new Drawable[1];
        layers[0] = drawable;
        LayerDrawable layerDrawable = new LayerDrawable(layers);

        // 通过负的inset隐藏不需要显示的两条边
        switch (flag){
            case 1:
                left = 0;
                top = 0;
                right = -4;
                bottom = -4;
                break;
            case 2:
                right = 0;
                top = 0;
                left = -4;
                bottom = -4;
                break;
            case 3:
                top = -4;
                right = -4;
                left = 0;
                bottom = 0;
                break;
            case 4:
            default:
                top = -4;
                left = -4;
                right = 0;
                bottom = 0;
                break;
        }
        layerDrawable.setLayerInset(0, dp2px(left), dp2px(top),  dp2px(right), dp2px(bottom));
        return layerDrawable;
    }

    /** 打开或关闭闪光灯 */
    public boolean switchFlashLight() {
        // 判断是否存在相机
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters.getFlashMode() == null) {
                return false;
            }
            if (parameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_OFF)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                mCamera.setParameters(parameters);
                return true;
            } else {
                // Any mode other than OFF, such as auto, is treated as on and switched to OFF.
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(parameters);
                return false;
            }
        }
        return false;
    }

    /** 获取与显示区域宽高比最接近的预览尺寸 */
    private Point getBestCameraResolution(Camera.Parameters parameters, Point previewSizePoint) {
        float tmp;
        // Starting at 100 lets the first listed size win unless a later one is closer; a later
        // size with an equal difference does not replace an earlier one.
        float minOffRatio = 100f;
        float mixX = (float) previewSizePoint.x;
        float mixY = (float) previewSizePoint.y;
        float mixRatio = mixX / mixY;

        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        Camera.Size bestSiz = null;

        for (Camera.Size s : previewSizes) {
            // For example a 1080x2160 view has ratio 0.5; 1920x1080 gives 0.5625, a difference of
            // 0.0625, and beats 1280x960 at 0.75, a difference of 0.25.
            tmp = Math.abs((float) s.height / s.width - mixRatio);
            if (tmp < minOffRatio) {
                minOffRatio = tmp;
                bestSiz = s;
            }
        }

        if (bestSiz == null) {
            // An empty size list yields (0, 0), which is passed on to setPreviewSize unchanged.
            return new Point(0, 0);
        }

        return new Point(bestSiz.width, bestSiz.height);
    }

    /** dp转换为px */
    private int dp2px(float dp) {
        float scale = CardCameraActivity.this.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example 10 dp at density
        // 2.75 is 27.5, which becomes 28 px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Shows a short toast and, when asked, finishes the activity; the toast uses the
     * application-level queue and stays visible after the activity closes.
     */
    private void toastException(String msg, boolean isFinish) {
        Toast.makeText(CardCameraActivity.this, msg, Toast.LENGTH_SHORT).show();
        if (isFinish) {
            CardCameraActivity.this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears a static slot only if it still holds the listener this instance started with, so
        // a newer screen's listener survives this instance's destruction.
        if (mListener == mOwnListener) {
            mListener = null;
        }
        if (mScanListener == mOwnScanListener) {
            mScanListener = null;
        }
    }

    @Override
    public void onBackPressed() {
        // While a result is on screen, back works like cancel, returning to the live preview
        // instead of leaving.
        if (mIsShow) {
            if (mResultRL != null) {
                mResultRL.setVisibility(View.GONE);
            }
            mIsShow = false;
        } else {
            super.onBackPressed();
        }
    }

    /** 拍照结果回调 */
    public interface OnImageResultListener {
        void onImageResult(Bitmap bitmap);
    }
    /** 拍照及扫码结果回调 */
    public interface OnImageAndScanResultListener {
        /**
         * mScanResult is the QR text from the full frame, or the empty string when scanning is not
         * requested in the config.
         */
        void onImageResult(Bitmap bitmap, String mScanResult);
    }
}
