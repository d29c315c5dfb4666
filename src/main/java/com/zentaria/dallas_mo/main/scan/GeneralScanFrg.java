/*
 * Runs a live camera barcode and QR scanner and sends each decoded string to a result, web page or
 * server-checked screen. It also decodes a gallery photo or cropped image off the UI thread. The
 * camera opens only once its preview surface exists: onResume either opens it directly or
 * registers this class as the surface callback, and surfaceCreated opens it later. The shared
 * handler, isHasSurface flag and scan-line animation tie the lifecycle methods to the decode path.
 * onPause must stop the handler before the camera driver closes. After each result,
 * restartPreviewAfterDelay brings scanning back.
 */
package com.zentaria.dallas_mo.main.scan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.zentaria.dallas_core.fragments.BaseCaptureFragment;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.ui.camera.DallasCamera;
import com.zentaria.dallas_core.util.callback.CallbackManager;
import com.zentaria.dallas_core.util.callback.CallbackType;
import com.zentaria.dallas_core.util.callback.IGlobalCallback;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.file.FileUtil;
import com.zentaria.dallas_core.util.log.LogUtils;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_core.zxing.tools.BeepManager;
import com.zentaria.dallas_core.zxing.tools.CaptureActivityHandler;
import com.zentaria.dallas_core.zxing.tools.InactivityTimer;
import com.zentaria.dallas_core.zxing.tools.ScanningImageTools;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.bean.GridViewItemInfo;
import com.zentaria.dallas_mo.bean.ScanQrcodeResult;
import com.zentaria.dallas_mo.main.FrgWebView;
import com.zentaria.dallas_mo.main.ScanResultTxtFrg;
import com.google.zxing.Result;
import com.king.zxing.util.CodeUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.WeakHashMap;

public class GeneralScanFrg extends BaseCaptureFragment implements SurfaceHolder.Callback, View.OnClickListener {
    private static final String TAG = "GeneralScanFrg";

    /**
     * Captured in onBindView and used later for toasts and for resolving crop URIs to file paths.
     */
    private Context context;

    public GeneralScanFrg() {
    }

    protected TextView title;
    private static final int REQUEST_CODE = 110;


    /**
     * Created by initCamera once the camera driver is open, and set to null in onPause so the next
     * initCamera builds a fresh one; getHandler exposes it.
     */
    private CaptureActivityHandler handler;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;

    private SurfaceView scanPreview = null;
    private RelativeLayout scanCropView;
    private ImageView scanLine;

    String photo_path = "";
    Bitmap scanBitmap;
    /**
     * Frame-space crop area built by initCrop; stays null until the camera has opened at least
     * once.
     */
    private Rect mCropRect = null;
    /**
     * Tracks whether the preview surface exists, so the camera is opened exactly once per surface
     * and the holder callback is removed only when still needed.
     */
    private boolean isHasSurface = false;



    private FrameLayout scanContainer;


    Button btn_album;
    Button caputer_back;
    /** 扫到的结果 */
    private String oldResult = "";


    private TranslateAnimation animation;
    public MediaPlayer music;


    private long TOUCH_TIME = 0;
    private long WAIT_TIME = 2000;

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public Object setLayout() {
        return R.layout.general_scan_frg;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // Sets the base-class flag innerPhoto; onDestroy resets it.
        context = getContext();
        innerPhoto = true;
        initCaptureView();

        // A finished crop delivers a content Uri; it is turned into a real file path and decoded
        // the same way as a picked photo.
        CallbackManager.getInstance()
                .addCallback(CallbackType.ON_CROP, new IGlobalCallback<Uri>() {
                    @Override
                    public void executeCallback(@Nullable Uri args) {
                        final String cropPath = FileUtil.getRealFilePath(context, args);
                        parsePhoto(cropPath);
                    }
                });

    }

    /**
     * 初始化二维码扫描界面
     */

    private void initCaptureView() {

        caputer_back = $(R.id.btn_back);
        btn_album = $(R.id.btn_album);

        scanContainer = $(R.id.scanContainer);

        btn_album.setOnClickListener(this);
        caputer_back.setOnClickListener(this);

        scanPreview = $(R.id.capture_preview);
        scanCropView = $(R.id.capture_crop_view);

        scanLine = $(R.id.capture_scan_line);


        inactivityTimer = new InactivityTimer(getActivity());
        beepManager = new BeepManager(getActivity());

        // Moves the scan line from the top of its parent down to 98% of the parent height,
        // restarting every 4.5 seconds for as long as the animation runs.
        animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.98f);
        animation.setDuration(4500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(animation);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With a live surface the camera can open at once; otherwise surfaceCreated opens it when
        // the surface appears.
        if (isHasSurface) {
            initCamera(scanPreview.getHolder());
        } else {
            scanPreview.getHolder().addCallback(this);
        }
        inactivityTimer.onResume();
        // If the handler does not exist yet, nothing is scheduled and only the scan-line animation
        // restarts.
        restartPreviewAfterDelay(500);
    }


    @Override
    public void onPause() {
        // The decode handler is stopped before closeDriver so no frame request reaches a closed
        // camera; nulling it makes initCamera create a new one on resume.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        inactivityTimer.onPause();
        beepManager.close();
        getCameraManager().closeDriver();
        // The callback stays registered while a surface exists, so surfaceDestroyed can still
        // clear the flag.
        if (!isHasSurface) {
            scanPreview.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {

        if (scanPreview != null) {
            scanPreview.getHolder().removeCallback(this);
        }
        innerPhoto = false;
        handler = null;
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard stops a second surfaceCreated call from opening the camera twice.
        if (!isHasSurface) {
            isHasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared; the camera itself is closed in onPause.
        isHasSurface = false;
    }


    /**
     * Handler scan result
     *
     * @param result The contents of the barcode.
     * @param bundle The extras
     */
    public void handleDecode(Result result, Bundle bundle) {

        // Stops the line animation for the whole result; restartPreviewAfterDelay starts it again.
        animation.cancel();

        if (result != null) {

            inactivityTimer.onActivity();

            beepManager.playBeepSoundAndVibrate();

            // The raw text goes through ScanningImageTools.recode before routing; the success
            // sound plays before doResult opens any new screen.
            String recode = ScanningImageTools.recode(result.toString());
            startMusic(R.raw.signed_success);

            doResult(recode);
        } else {
            // A null result keeps the scanner on this screen: the preview restarts after 500 ms
            // and the failure sound plays.
            restartPreviewAfterDelay(500);
            startMusic(R.raw.signed_failed);
        }
    }

    /**
     * 初始化Camera
     *
     * @param surfaceHolder
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // Returns early when the driver is already open, so repeated resume and surface calls
        // cannot reopen it.
        if (getCameraManager().isOpen()) {
            return;
        }
        try {
            getCameraManager().openDriver(surfaceHolder);
            // Creating the handler starts the preview, which can also throw a RuntimeException.
            if (handler == null) {
                // The handler decodes both one-dimensional barcodes and QR codes, as the OR of the
                // two mode flags shows.
                handler = new CaptureActivityHandler(this, getCameraManager(), CaptureActivityHandler.BARCODE_MODE | CaptureActivityHandler.QRCODE_MODE);
            }
            // initCrop needs the camera resolution, so it runs only after openDriver succeeds.
            initCrop();
        } catch (IOException ioe) {
            // An IOException or RuntimeException from opening the driver or starting the preview
            // leads to startCameraWithCheck instead of a crash.
            startCameraWithCheck();
        } catch (RuntimeException e) {
            startCameraWithCheck();
        }
    }

    /**
     * 重新开启下次扫描
     *
     * @param delayMS
     */
    public void restartPreviewAfterDelay(long delayMS) {
        if (handler != null) {
            // Sends the restart_preview message to the handler after the given delay; the preview
            // is not restarted here directly.
            handler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        }
        if (animation != null) {
            scanLine.startAnimation(animation);
        }
    }

    /**
     * Returns null until initCrop has run.
     */
    public Rect getCropRect() {
        return mCropRect;
    }

    /**
     * 初始二维码显示区域
     * <br/>
     * 为使结果精度更高，避免扫描框内区域太大
     */
    private void initCrop() {
        // Camera resolution x and y are swapped so that the width and height match the portrait
        // layout of the container.
        int cameraWidth = getCameraManager().getCameraResolution().y;
        int cameraHeight = getCameraManager().getCameraResolution().x;

        int[] location = new int[2];
        scanCropView.getLocationInWindow(location);

        int cropLeft = location[0];
        // The window location includes the status bar, so its height is subtracted to measure the
        // top from the container instead.
        int cropTop = location[1] - getStatusBarHeight();

        int cropWidth = scanCropView.getWidth();
        int cropHeight = scanCropView.getHeight();

        int containerWidth = scanContainer.getWidth();
        int containerHeight = scanContainer.getHeight();

        // Scales view pixels to camera pixels by multiplying before dividing, which keeps the
        // integer result precise. Example: camera resolution (1280,720) gives cameraWidth 720 and
        // cameraHeight 1280; with a 1080x1920 container and a crop at left 140, top 400, size
        // 800x800, the result is x=93, y=266, width=533, height=533, so the Rect is
        // (93,266,626,799).
        int x = cropLeft * cameraWidth / containerWidth;
        int y = cropTop * cameraHeight / containerHeight;

        int width = cropWidth * cameraWidth / containerWidth;
        int height = cropHeight * cameraHeight / containerHeight;

        mCropRect = new Rect(x, y, width + x, height + y);
    }

    /**
     * Reads the platform's internal status_bar_height dimension through reflection; any failure
     * along the way returns 0, which leaves the crop top unadjusted.
     */
    private int getStatusBarHeight() {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    public void doResult(String result){
        LogUtils.e("doResult", result);
        if (!TextUtils.isEmpty(result)) {
            // The length check must come before substring(0,4); strings of four characters or
            // fewer skip prefix matching and go straight to the plain-text result.
            if(result.length()>4){
                //解析dls二维码走新系统二维码流程
                if (Boolean.valueOf(result.substring(0,4).equals("dls:") || result.startsWith("iportal:"))) {
                    try {
                        // replace removes every "dls:" in the string, not only the prefix;
                        // "iportal:" codes keep their prefix. Example: "dls:ABC123 " becomes
                        // "ABC123".
                        String qrcode = result.replace("dls:","").toString().trim();

                        if(getNetworkstate()){
                            // Codes with these prefixes are checked by the server only when
                            // online; offline, the text screen opens with the ERROR_NETWORK flag
                            // instead.
                            CheckIsValidQrcode(qrcode);
                        }else{
                            ScanResultTxtFrg frg = new ScanResultTxtFrg();
                            Bundle bundle = new Bundle();
                            bundle.putString("FLAG", "ERROR_NETWORK");
                            frg.setArguments(bundle);
                            getSupportDelegate().startWithPop(frg);
                            restartPreviewAfterDelay(500);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception while routing a prefixed code closes the scanner.
                        pop();
                    }
                }else {
                    //判断是否URL 如果是 则打开网页
                    if (isUrl(result)) {
                        LogUtils.d("webUrlmyQrcode===", result);
                        FrgWebView frgLast = new FrgWebView();
                        Bundle bundle = new Bundle();

                        GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
                        gridViewItemInfo.setWebUrl(result);
                        bundle.putSerializable("itemInfo", gridViewItemInfo);

                        frgLast.setArguments(bundle);
                        // startWithPop replaces the scanner with the new screen, unlike the
                        // server-checked web route, which keeps the scanner below it.
                        getSupportDelegate().startWithPop(frgLast);
                        restartPreviewAfterDelay(500);
                    } else {
                        // Text without a URL marker is shown as a plain OK result; this branch
                        // schedules no preview restart.
                        ScanResultTxtFrg frg = new ScanResultTxtFrg();
                        Bundle bundle = new Bundle();
                        bundle.putString("SCAN_RESULT", result);
                        bundle.putString("FLAG", "OK");
                        frg.setArguments(bundle);
                        getSupportDelegate().startWithPop(frg);
                    }
                }
            }else{
                ScanResultTxtFrg frg = new ScanResultTxtFrg();
                Bundle bundle = new Bundle();
                bundle.putString("SCAN_RESULT", result);
                bundle.putString("FLAG", "OK");
                frg.setArguments(bundle);
                getSupportDelegate().startWithPop(frg);
            }
        }else{
            // An empty result still opens the text screen with FLAG "OK".
            ScanResultTxtFrg frg = new ScanResultTxtFrg();
            Bundle bundle = new Bundle();
            bundle.putString("SCAN_RESULT", result);
            bundle.putString("FLAG", "OK");
            frg.setArguments(bundle);
            getSupportDelegate().startWithPop(frg);
        }

    }


    /**
     * Posts the user number, the code and a fixed Func name; the response body is AES-decoded and
     * parsed as JSON into ScanQrcodeResult.
     */
    private void CheckIsValidQrcode(String qrcode) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();

        params.put("UserNo", DallasPreference.getEmpNo());
        params.put("Code", qrcode);
        params.put("Func", "APPFrame-Scan-IWX");
        RestClient.builder()
                .url("https://gateway.example/india/gateway")
                .apiid("YOUR_API_ID")
                .params(params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        String decodeResponse = AES256Cipher.AES_Decode_Post_Default_Key(response);
                        LogUtils.e("CheckIsValidQrcode",decodeResponse);

                        ScanQrcodeResult scanQrcodeResult = JSONObject.parseObject(decodeResponse, ScanQrcodeResult.class);
                        // IsOK "1" means the code is valid; Type then picks the action: W opens a
                        // web page with a URL and parameter, N opens a fragment named by the
                        // server, and M plays a sound with an optional message.
                        if("1".equals(scanQrcodeResult.getIsOK())){
                                if("W".equals(scanQrcodeResult.getType())){
                                    FrgWebView frgLast = new FrgWebView();
                                    Bundle bundle = new Bundle();

                                    GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
                                    gridViewItemInfo.setWebUrl(scanQrcodeResult.getWeburl());
                                    gridViewItemInfo.setParam(scanQrcodeResult.getParam());
                                    bundle.putSerializable("itemInfo", gridViewItemInfo);


                                    frgLast.setArguments(bundle);
                                    // start keeps the scanner on the back stack; the longer 2500
                                    // ms delay restarts the preview behind the new screen.
                                    getSupportDelegate().start(frgLast);
                                    restartPreviewAfterDelay(2500);
                                }else if("N".equals(scanQrcodeResult.getType())){
                                    // The class name comes from the response and is created by
                                    // reflection; the cast needs a DallasFragment subclass.
                                    DallasFragment nextFrg = (DallasFragment) Fragment.instantiate(getContext(),scanQrcodeResult.getAndroidClass());
                                    getSupportDelegate().start(nextFrg);
                                    restartPreviewAfterDelay(2500);
                                }else if("M".equals(scanQrcodeResult.getType())){
                                    if("Y".equals(scanQrcodeResult.getMsoundsuccess())){
                                        startMusic(R.raw.micro_class_ok);
                                    }else{
                                        startMusic(R.raw.micro_class_error);
                                    }
                                    if(!TextUtils.isEmpty(scanQrcodeResult.getMmsg())){
                                        ToastUtils.showShort(context,scanQrcodeResult.getMmsg());
                                    }
                                    // For type M, scanning resumes only when Mscanagain is "Y";
                                    // otherwise the preview stays stopped.
                                    if("Y".equals(scanQrcodeResult.getMscanagain())){
                                        restartPreviewAfterDelay(500);
                                    }
                                }
                            }else {
                                // An invalid code shows the server's message and then allows
                                // another scan.
                                ToastUtils.showShort(context,scanQrcodeResult.getMsg());
                                restartPreviewAfterDelay(500);
                            }
                        }
                    })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // Server errors and transport failures both resume scanning after 500 ms;
                        // only errors show a message.
                        ToastUtils.showShort(context,msg);
                        restartPreviewAfterDelay(500);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        restartPreviewAfterDelay(500);
                    }
                })
                .build()
                .post();
    }

    /**
     * Builds "name,value;" pairs from the first two comma-separated fields of each element.
     * Example: {"a,1,x","b,2"} gives "a,1;b,2;". Each element must contain a comma, or index 1
     * throws.
     */
    private String getNeedSendValue(String[] mArray) {
        StringBuilder parameter = new StringBuilder();
        for (String value : mArray) {
            String para = value.split(",")[0];
            String val = value.split(",")[1];
            parameter.append(para).append(",").append(val).append(";");
        }
        return parameter.toString();
    }

    private boolean isUrl(String data) {
        return data.contains("https://") || data.contains("http://") || data.contains("www.");
    }



    /**
     * Each call creates a new player that releases itself on completion; the music field holds
     * only the most recent one.
     */
    private void startMusic(int res){
        music = MediaPlayer.create(getActivity(),res);
        music.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.release();
            }
        });
        music.start();
    }

    /**
     * Unlike restartPreviewAfterDelay alone, this also calls start on the animation.
     */
    private void reScan(long delaytime) {
        restartPreviewAfterDelay(delaytime);
        if (animation != null) {
            animation.start();
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            pop();
        } else if (id == R.id.btn_album) {
            startPhotoCode();
        }
    }

    /**
     * Opens the system image picker; DallasCamera.PICK_PHOTO is the request code for the returned
     * result.
     */
    private void startPhotoCode() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, DallasCamera.PICK_PHOTO);
    }


    private void parsePhoto(String path){
        Log.d(TAG, "parsePhoto path:" + path);
        // An empty path, for example from an unresolved crop Uri, is ignored and no decode runs.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        asyncThread(new Runnable() {
            @Override
            public void run() {
                // Decoding a file can be slow, so it runs on a new thread and posts the result
                // back to the UI thread, where doResult opens new screens.
                final String result = CodeUtils.parseCode(path);
                // The screen may have been left while the photo was read: nothing is shown then.
                _mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) {
                            doResult(result);
                        }
                    }
                });
            }
        });

    }

    /**
     * Starts a new unpooled thread for each call.
     */
    private void asyncThread(Runnable runnable) {
        new Thread(runnable).start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }


}
