/*
 * Runs a live camera scanner that reads barcodes and QR codes and reports each accepted scan to
 * the server. SurfaceHolder callbacks and onResume/onPause share the isHasSurface flag, which
 * decides when initCamera opens the camera and builds the CaptureActivityHandler. Decoded results
 * come back through handleDecode, which drops a repeat of the same text within two seconds of the
 * previous scan and passes new text to doResult. doResult decrypts the text and appends a
 * timestamped record to a pending queue kept in DallasPreference. It then posts the whole queue.
 * The queue is cleared only on a server reply with IsOK "1"; every outcome ends in reScan, which
 * restarts the preview and the scan-line animation.
 */
package com.zentaria.dallas_mo.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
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

import com.alibaba.fastjson.JSONObject;
import com.zentaria.dallas_core.bean.CommonResult;
import com.zentaria.dallas_core.fragments.BaseCaptureFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.date.DateUtils;
import com.zentaria.dallas_core.util.log.LogUtils;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_core.zxing.tools.BeepManager;
import com.zentaria.dallas_core.zxing.tools.CaptureActivityHandler;
import com.zentaria.dallas_core.zxing.tools.InactivityTimer;
import com.zentaria.dallas_core.zxing.tools.ScanningImageTools;
import com.zentaria.dallas_mo.R;
import com.google.zxing.Result;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.WeakHashMap;

/**
 * 扫描
 */
public class ScanFrg extends BaseCaptureFragment implements
        SurfaceHolder.Callback, View.OnClickListener {

    private static final String TAG = ScanFrg.class.getSimpleName();
    private static final int REQUEST_CODE = 110;
    private Button caputer_back, btn_no_upload, btn_rescan;
    protected TextView title;
    private SurfaceView scanPreview = null;
    // 整个扫描框
    private RelativeLayout scanCropView;
    // 扫描线
    private ImageView scanLine;
    private FrameLayout scanContainer;
    String photo_path = "";
    Bitmap scanBitmap;
    private Rect mCropRect = null;
    /**
     * True only between surfaceCreated and surfaceDestroyed; it decides whether onResume can open
     * the camera at once or must wait for the surface callback.
     */
    private boolean isHasSurface = false;// 判断是否初始化完成
    private BeepManager beepManager;// 声音震动管理器
    private InactivityTimer inactivityTimer;
    /**
     * Null while paused; restartPreviewAfterDelay then sends nothing, so no preview restart can be
     * queued after onPause.
     */
    private CaptureActivityHandler handler;
    public MediaPlayer music;

    // 判断是否重复
    private String oldResult = "";
    private long TOUCH_TIME = 0;
    private long WAIT_TIME = 2000;

    // 扫描线
    private TranslateAnimation animation;

    private Context context;

    private Activity aty;

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public Object setLayout() {
        return R.layout.scan_frg;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        context = getContext();
        aty = getActivity();
        innerPhoto = true;

        initCaptureView();

    }

    private void initCaptureView() {


        caputer_back = $(R.id.btn_back);
        btn_no_upload = $(R.id.btn_no_upload);
        scanContainer = (FrameLayout) $(R.id.scanContainer);

        btn_no_upload.setOnClickListener(this);
        caputer_back.setOnClickListener(this);

        scanPreview = (SurfaceView) $(R.id.capture_preview);
        scanCropView = (RelativeLayout) $(R.id.capture_crop_view);
        scanLine = (ImageView) $(R.id.capture_scan_line);

        inactivityTimer = new InactivityTimer(getActivity());
        beepManager = new BeepManager(getActivity());

        // Moves the scan line from the top of its parent to 98% of the parent's height, restarting
        // from the top every 4.5 seconds, indefinitely.
        animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.98f);
        animation.setDuration(4500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(animation);


    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(TAG, "=========onResume()");

        // After a pause that did not destroy the surface, surfaceCreated will not fire again, so
        // the camera has to be opened here.
        if (isHasSurface) {
            initCamera(scanPreview.getHolder());
        } else {
            scanPreview.getHolder().addCallback(this);
        }

        inactivityTimer.onResume();

    }

    @Override
    public void onPause() {
        // The decode handler is stopped synchronously before the camera driver is closed, so no
        // decode is still working on a closed camera.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        inactivityTimer.onPause();
        beepManager.close();
        getCameraManager().closeDriver();
        // When the surface already exists the callback is left registered, so surfaceDestroyed can
        // still clear isHasSurface.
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
        // Guards against opening the camera twice if both onResume and this callback reach
        // initCamera.
        if (!isHasSurface) {
            isHasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        isHasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * 有效的扫描结果
     */
    @Override
    public void handleDecode(Result rawResult, Bundle bundle) {

        // The scan line stops for every result; reScan or restartPreviewAfterDelay restarts it.
        animation.cancel();

        if (rawResult != null) {
            /*提示音*/
            inactivityTimer.onActivity();
            beepManager.playBeepSoundAndVibrate();
            String result = ScanningImageTools.recode(rawResult.toString());
            // TOUCH_TIME is updated even for ignored repeats, so a code held in view stays
            // suppressed while each repeat comes within 2000 ms of the previous one. For example,
            // scans of one code at 0, 1500 and 3000 ms give one upload; a scan at 5100 ms is sent
            // again.
            if (!result.equals(oldResult) || (System.currentTimeMillis() - TOUCH_TIME >= WAIT_TIME)) {
                startMusic(R.raw.signed_success);
                doResult(result);
            } else {
                reScan(500);
            }
            oldResult = result;
            TOUCH_TIME = System.currentTimeMillis();
        } else {
            // A null result plays the failure sound and retries after 500 ms without touching the
            // duplicate state.
            restartPreviewAfterDelay(500);
            startMusic(R.raw.signed_failed);
        }
    }


    /**
     * 初始化Camera
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // An already open camera is left as is, which also makes repeated calls from onResume and
        // surfaceCreated harmless.
        if (getCameraManager().isOpen()) {
            return;
        }
        try {
            getCameraManager().openDriver(surfaceHolder);
            // Creating the handler starts the preview, which can also throw a
            // RuntimeException.
            if (handler == null) {
                // Created once and kept until onPause nulls it; the mode bits ask for both barcode
                // and QR decoding.
                handler = new CaptureActivityHandler(this, getCameraManager(),
                        CaptureActivityHandler.BARCODE_MODE | CaptureActivityHandler.QRCODE_MODE);
            }
            // The crop rectangle is computed after the driver is open, because it needs the camera
            // resolution.
            initCrop();
        } catch (IOException ioe) {
            // Both an IOException from openDriver and a RuntimeException from starting the preview
            // or building the crop go to startCameraWithCheck.
            startCameraWithCheck();
        } catch (RuntimeException e) {
            startCameraWithCheck();
        }
    }

    private void displayFrameworkBugMessageAndExit() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage("Camera permission is denied，please open it in system setting");
        // Confirming or cancelling the dialog both close it and pop this fragment, leaving the
        // scanner.
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                pop();
            }
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                pop();
            }
        });
        builder.show();
    }

    /**
     * 循环扫描
     */
    public void restartPreviewAfterDelay(long delayMS) {
        if (handler != null) {
            // The restart_preview message is delivered to the handler after delayMS, resuming
            // decoding.
            handler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        }
        if (null != animation) {
            scanLine.startAnimation(animation);

        }
    }

    @Override
    public Rect getCropRect() {
        return mCropRect;
    }

    private void initCrop() {
        // Width takes the resolution's y and height its x, so the camera frame is measured in the
        // same orientation as the on-screen container.
        int cameraWidth = getCameraManager().getCameraResolution().y;
        int cameraHeight = getCameraManager().getCameraResolution().x;

        /** 获取布局中扫描框的位置信息 */
        int[] location = new int[2];
        scanCropView.getLocationInWindow(location);

        int cropLeft = location[0];
        // Window coordinates start above the status bar, so its height is subtracted to get a top
        // offset on the basis that the container sits right below it.
        int cropTop = location[1] - getStatusBarHeight();

        int cropWidth = scanCropView.getWidth();
        int cropHeight = scanCropView.getHeight();

        /** 获取布局容器的宽高 */
        int containerWidth = scanContainer.getWidth();
        int containerHeight = scanContainer.getHeight();

        /** 计算最终截取的矩形的左上角顶点x坐标 */
        int x = cropLeft * cameraWidth / containerWidth;
        /** 计算最终截取的矩形的左上角顶点y坐标 */
        int y = cropTop * cameraHeight / containerHeight;

        /** 计算最终截取的矩形的宽度 */
        int width = cropWidth * cameraWidth / containerWidth;
        /** 计算最终截取的矩形的高度 */
        int height = cropHeight * cameraHeight / containerHeight;

        /** 生成最终的截取的矩形 */
        mCropRect = new Rect(x, y, width + x, height + y);
    }

    private int getStatusBarHeight() {
        try {
            // Reads the platform's internal status_bar_height resource id by reflection and
            // converts it to pixels.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any reflection failure returns 0, so no status-bar offset is applied.
        return 0;
    }

    public void doResult(String result) {
        String data = AES256Cipher.AES_Decode_Post_Default_Key(result);
        // Text that fails to decrypt or is shorter than seven characters is rejected and scanning
        // resumes after 600 ms.
        if (data == null || data.length() < 7) {
            reScan(600);
            return;
        }
        // Drops the first seven characters, the length of the "dallas:" prefix that
        // OwnBusinessCardFrg puts before its payload.
        data = data.substring(7);
        if (!data.contains("|")) {
            reScan(600);
            return;
        }
        // Appends "<timestamp>,<before |>,<after |>;" to the stored queue, e.g. ",A12,Li;" after
        // the time. The time format contains no comma or semicolon, so later splitting on ";" and
        // "," stays aligned. finalNeedSend always ends with ";", and split drops the trailing
        // empty piece.
        final String finalNeedSend = DallasPreference.getNeedSendQrcode(context) + DateUtils.toTime(new Date(), "MM/dd/yyyy HH:mm:ss") + "," + data.split("\\|")[0] + "," + data.split("\\|")[1] + ";";
        // Only the first two comma fields of each record are sent, so "T,A12,Li" goes out as
        // "T,A12;".
        String value = getNeedSendValue(finalNeedSend.split(";"));
        final WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", DallasPreference.getEmpNo());
        params.put("Value", value);
        params.put("Func", "AppQrCode-QrCodeScanning");
        RestClient.builder()
                .params(params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The response body is decrypted before parsing; success is decided only
                        // by IsOK equal to "1".
                        CommonResult result = JSONObject.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), CommonResult.class);
                        if (result.getIsOK().equals("1")) {
                            // Once the server accepts the batch, the queue is emptied, since every
                            // pending record was included in this request.
                            DallasPreference.setNeedSendQrcode(context, "");
                            ToastUtils.showShort(context, result.getMsg());
                        } else {
                            // Saving finalNeedSend, which already holds the old queue plus the new
                            // record, keeps every unsent scan for the next request.
                            DallasPreference.setNeedSendQrcode(context, finalNeedSend);
                            ToastUtils.showShort(context, "scan failure");
                        }
                        // Scanning resumes only after the server replies or the request fails, so
                        // one request is in flight per accepted scan.
                        reScan(600);
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        DallasPreference.setNeedSendQrcode(context, finalNeedSend);
                        ToastUtils.showShort(context, "scan failure");
                        reScan(600);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        ToastUtils.showShort(context, "scan failure");
                        DallasPreference.setNeedSendQrcode(context, finalNeedSend);
                        reScan(600);
                    }
                }).build().post();
    }

    private String getNeedSendValue(String[] split) {
        StringBuilder sb = new StringBuilder();
        for (String item : split) {
            // Each item must hold at least two comma-separated fields; items come from
            // finalNeedSend, whose records all have three.
            sb.append(item.split(",")[0]).append(",").append(item.split(",")[1]).append(";");
        }
        return sb.toString();
    }

    private boolean isUrl(String tmp) {
        return tmp.contains("https://") || tmp.contains("http://") || tmp.contains("www.");
    }

    private void startMusic(int resId) {
        // Each call creates a new player; the field only points to the latest one, and every
        // player releases itself when playback ends.
        music = MediaPlayer.create(getActivity(), resId);
        //设置一个MediaPlayer的完成事件，作用是当MediaPlayer播放完毕后自动关闭MediaPlayer.
        music.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.release();
            }
        });
        music.start();
    }

    private void reScan(long time) {
        // Queues the preview restart after the given delay and then restarts the scan-line
        // animation.
        restartPreviewAfterDelay(time);

        if (null != animation) {
            animation.start();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_no_upload) {
            // startWithPop replaces this scanner with NoUpLoadFrg instead of stacking on top of
            // it.
            getSupportDelegate().startWithPop(new NoUpLoadFrg());
        } else if (id == R.id.btn_back) {
            pop();
        }
    }
}
