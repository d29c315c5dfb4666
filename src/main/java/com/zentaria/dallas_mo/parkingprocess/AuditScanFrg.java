/*
 * Lets an operator identify a vehicle plate in one of three ways: typing it with debounced fuzzy
 * suggestions from a server query, scanning an encrypted QR code, or photographing a licence plate
 * and uploading the crop to a recognition service. Each successful path opens AuditResultFrg with
 * "plate" and "Type" arguments and pops this screen. Mode switches go through onClick, which
 * onResume and the permission result also call, and the mode field remembers the last camera mode
 * so it is selected again after a resume. A raw Camera opened from the surface callback supplies
 * the preview size and autofocus, while the base-class camera manager, driven by
 * CaptureActivityHandler, runs the QR decoding. FHandler instances carry the delayed work: the
 * focus-indicator reset, the plate upload and re-enabling clicks.
 */
package com.zentaria.dallas_mo.parkingprocess;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.KeyboardUtils;
import com.zentaria.dallas_core.activites.ProxyActivity;
import com.zentaria.dallas_core.app.Dallas;
import com.zentaria.dallas_core.fragments.BaseCaptureFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.ui.view.RectScanView;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.dialog.ProgressDialogUtil;
import com.zentaria.dallas_core.util.display.DisplayUtil;
import com.zentaria.dallas_core.util.file.FileUtil;
import com.zentaria.dallas_core.util.log.LogUtils;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_core.zxing.tools.CaptureActivityHandler;
import com.zentaria.dallas_core.zxing.tools.ScanningImageTools;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.parkingprocess.bean.FuzzyCarList;
import com.google.zxing.Result;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONException;

import permissions.dispatcher.PermissionUtils;

public class AuditScanFrg extends BaseCaptureFragment implements View.OnClickListener{
    /**
     * Self-reference for the anonymous Runnables, where `this` would be the Runnable; it is passed
     * to CaptureActivityHandler.
     */
    private AuditScanFrg frg;
    private ImageView iv_license, iv_enter, iv_qrcode;
    private TextView tv_license, tv_enter, tv_qrcode, enter_ok;
    private EditText et_enter;
    private RelativeLayout rl_enter;
    private RectScanView scan_view;
    private ListView lv_keyword;

    private Context context;
    /**
     * handler is created in surfaceCreated with the activity and processes focus (1) and upload
     * (2) messages; postHandler is created in onResume with no activity and is used only for
     * postDelayed runnables.
     */
    private FHandler handler, postHandler;
    /**
     * Created lazily on the first switch to QR or licence mode and returned by getHandler; while
     * it is null, restartPreviewAfterDelay does nothing.
     */
    private CaptureActivityHandler CAhandler;

    private SurfaceHolder holder;
    private SurfaceView surface;
    private LinearLayout ll_license, ll_qrcode, ll_enter;

    private int screenWidth;
    private int screenHeight;

    private FrameLayout frameLayout;
    private Camera camera;
    /**
     * Crop rectangle handed to the decoder; on first bind w and h are still 0, so handleQRCode
     * computes it again once the preview size is known.
     */
    Rect qrRect;

    private final static String PERMISSION_STARTCAMERA = "Manifest.permission.CAMERA";
    /**
     * -1 means no camera mode chosen yet, 0 licence photo, 1 QR scan; it survives onPause so
     * onResume can reopen the same camera mode.
     */
    private int mode = -1;
    /**
     * Latest trimmed input text; the countdown reads it when it finishes, so the query uses
     * whatever was typed last.
     */
    private String keyword = "";

    /**
     * Static, so the count of consecutive failed plate recognitions is shared by all instances and
     * outlives this fragment; failures one to five raise it to 5, and the sixth resets it to 0 and
     * switches to manual entry.
     */
    private static int noScan = 0;

    @Override
    public Object setLayout() {
        return R.layout.audit_scan_frg;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // Keeps the soft keyboard hidden when the screen opens, even though the entry field
        // exists.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        context = getActivity();
        // Base-class flag; this class sets it true while the screen is alive and false only in
        // onDestroy.
        innerPhoto = true;
        // Theme colour reused by LvAdapter to highlight the characters of a suggestion that match
        // the typed text.
        colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.theme));
        // initView must run before addView, which reads scan_view and frameLayout to place the
        // overlay texts.
        initView();
        startCameraWithCheck();
        addView();
    }

    private void initView(){
        WindowManager wm = getProxyActivity().getWindowManager();
        Display localDisplay = wm.getDefaultDisplay();
        // Screen size is later requested as the raw camera's picture and preview size.
        screenWidth = localDisplay.getWidth();
        screenHeight = localDisplay.getHeight();
        frg = this;
        frameLayout = $(R.id.frameLayout);
        scan_view = (RectScanView)$(R.id.scan_view);
        // 300 dp scan window, the same height QR mode uses; licence mode shrinks it to 200 dp.
        scan_view.setMiddleHeight(DisplayUtil.dip2px(context, 300));
        scan_view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        surface = $(R.id.capture_preview);
        ll_license = (LinearLayout)$(R.id.ll_license);
        ll_license.setOnClickListener(this);
        iv_license = $(R.id.iv_license);
        tv_license = $(R.id.tv_license);
        ll_qrcode = $(R.id.ll_qrcode);
        ll_qrcode.setOnClickListener(this);
        iv_qrcode = $(R.id.iv_qrcode);
        tv_qrcode = $(R.id.tv_qrcode);
        rl_enter = $(R.id.rl_enter);
        et_enter = $(R.id.et_enter);
        enter_ok = $(R.id.enter_ok);
        ll_enter = $(R.id.ll_enter);
        iv_enter = $(R.id.iv_enter);
        tv_enter = $(R.id.tv_enter);
        lv_keyword = $(R.id.lv_keyword);
        ll_enter.setOnClickListener(this);
        enter_ok.setOnClickListener(this);
        $(R.id.btn_back).setOnClickListener(this);
        // Height and width are passed in this order; licence mode uses getScanLandImageRect with w
        // and h for the unrotated frame.
        qrRect = scan_view.getScanImageRect(h, w);
    }

    ForegroundColorSpan colorSpan;
    SpannableString sp;
    private void initEnter(){
        // Each keystroke cancels and restarts this 500 ms countdown, so the server query runs only
        // after typing pauses for half a second.
        keywordCTO = new ConnectTimeOut(500, 1000);
        et_enter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: typing "A" then "B" quickly starts the timer for "A", cancels it on "B"
                // and restarts it, so one query for "AB" goes out 500 ms later.
                keyword = s.toString().trim();
                keywordCTO.cancel();
                // Clearing the field hides the suggestions, and no query is started for empty
                // text.
                if (TextUtils.isEmpty(keyword)){
                    lv_keyword.setVisibility(View.GONE);
                }else {
                    keywordCTO.start();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    TextView tv, tv_ok;
    /**
     * Creates the two overlay views only once; the null checks make repeated calls no-ops.
     */
    private void addView(){
        if (tv == null){
            tv = new TextView(getContext());
            tv.setTextColor(getResources().getColor(R.color.light_gray_2));
            tv.setText("Align the licence and wait");
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Hint text sits 20 dp below the bottom of the scan window.
            frameLayoutParams.setMargins(0,scan_view.getMiddleBottom() + DisplayUtil.dip2px(context, 20),0,0);
            frameLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            tv.setPadding(50,10,50,10);
            tv.setLayoutParams(frameLayoutParams);
            frameLayout.addView(tv);
        }

        if (tv_ok == null){
            tv_ok = new TextView(getContext());
            tv_ok.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_white_stroke_corners));
            tv_ok.setTextColor(getResources().getColor(R.color.light_gray_2));
            tv_ok.setText("OK");
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // OK button starts 120 dp below the scan window; licence mode moves it to 100 dp.
            frameLayoutParams.setMargins(0,scan_view.getMiddleBottom() + DisplayUtil.dip2px(context, 120),0,0);
            frameLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            tv_ok.setPadding(50,20,50,20);
            tv_ok.setLayoutParams(frameLayoutParams);
            frameLayout.addView(tv_ok);
        }
    }

    /**
     * The server answer is AES-decoded with the default key and parsed into FuzzyCarList; IsOK "1"
     * fills the suggestion list, and any other value reselects manual entry.
     */
    private void hotWordsSearch(CharSequence charSequence){
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Str", charSequence);
        params.put("Func", "AppParkingManage-GetCarInfoFuzzyQuery");

        RestClient.builder()
                .params(params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        final FuzzyCarList fuzzyCarList = JSONObject.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), FuzzyCarList.class);
                        if (fuzzyCarList.getIsOK().equals("1")){
                            lv_keyword.setVisibility(View.VISIBLE);
                            lv_keyword.setAdapter(new LvAdapter(fuzzyCarList.getList()));
                            lv_keyword.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    KeyboardUtils.hideSoftInput(view);
                                    AuditResultFrg frg = new AuditResultFrg();

                                    Bundle bundle = new Bundle();
                                    bundle.putString("plate", fuzzyCarList.getList().get(position).getCarLicense());
                                    bundle.putString("Type", "0");
                                    frg.setArguments(bundle);
                                    getSupportDelegate().startWithPop(frg);
                                }
                            });
                        }else {
                            // No matches: reselecting manual entry keeps the input row visible and
                            // the camera overlays hidden.
                            onClick(ll_enter);
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // Server-side error: the message is shown as a toast and the suggestion
                        // list is left as it was.
                        ToastUtils.showShort(context, msg);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        ToastUtils.showShort(context, context.getResources().getString(R.string.server_error));
                    }
                })
                .build()
                .post();
    }

    /**
     * Registers the raw-camera surface callback; it is called from onResume and after camera
     * permission is granted, and only when the surface view is still present.
     */
    private void setHolder(){
        if (surface != null) {
            holder = surface.getHolder();
            holder.addCallback(SHCallback);
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    SurfaceHolder.Callback SHCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The double null check stops a repeated surfaceCreated from reopening a camera that
            // is still held; onPause and surfaceDestroyed clear camera, and onPause clears
            // handler.
            if (camera == null && handler == null) {
                camera = Camera.open();
                try {
                    Camera.Parameters params = camera.getParameters();
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    params.setPictureSize(screenWidth, screenHeight);
                    params.setPreviewSize(screenWidth, screenHeight);
                    camera.cancelAutoFocus();
                    camera.setPreviewDisplay(holder);
                    camera.startPreview();
                    // The one-shot callback receives a single frame, only to record the preview
                    // size in w and h.
                    camera.setOneShotPreviewCallback(previewCallback);
                    // The autofocus result drives the focus indicator drawn by scan_view.
                    camera.autoFocus(focusCallback);
                    handler = new FHandler(getProxyActivity());
                    setDisplayOrientation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // After a surface size change, one more frame and one more focus pass are requested.
            camera.setOneShotPreviewCallback(previewCallback);
            camera.autoFocus(focusCallback);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Releases the raw camera and drops the surface reference, so onResume has to look up
            // the preview view again.
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
                surface = null;
            }
        }
    };

    private android.hardware.Camera.CameraInfo mCameraInfo = new android.hardware.Camera.CameraInfo();
    private void setDisplayOrientation(){
        int result;
        Display localDisplay = getProxyActivity().getWindowManager().getDefaultDisplay();
        int rotation = localDisplay.getRotation();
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
        if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (mCameraInfo.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = (mCameraInfo.orientation - degrees + 360) % 360;
        }
        // The computed angle is not applied; the preview is always rotated to portrait.
        camera.setDisplayOrientation(90);
    }

    @Override
    public Handler getHandler() {
        return CAhandler;
    }

    @Override
    public Rect getCropRect() {
        return qrRect;
    }

    @Override
    public void handleDecode(Result result, Bundle bundle) {
        if (result != null) {
            String resultStr = AES256Cipher.AES_Decode_Post_Default_Key(ScanningImageTools.recode(result.toString()));
            AuditResultFrg frg = new AuditResultFrg();
            Bundle bundle1 = new Bundle();
            if (resultStr.split("&")[0].split("=").length == 2){
                bundle1.putString("plate", resultStr.split("&")[0].split("=")[1]);
                bundle1.putString("Type", "0");
            }else {
                if (resultStr.split("&").length > 1 && resultStr.split("&")[1].split("=").length == 2){
                    bundle1.putString("plate", resultStr.split("&")[1].split("=")[1]);
                    bundle1.putString("Type", "1");
                }else {
                    return;
                }
            }
            frg.setArguments(bundle1);
            getSupportDelegate().startWithPop(frg);
        } else {
            // No result: decoding restarts after 500 ms and the hint text is cleared.
            restartPreviewAfterDelay(500);
            tv.setText("");
        }
    }

    /**
     * Posts restart_preview to the capture handler after the delay; it does nothing if no capture
     * handler exists yet.
     */
    public void restartPreviewAfterDelay(long delayMS) {
        if (CAhandler != null) {
            CAhandler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_enter) {
            handleEnter();
        } else if (id == R.id.ll_qrcode) {
            handleQRCode();
        } else if (id == R.id.ll_license) {
            handleLicense();
        } else if (id == R.id.enter_ok) {
            // Manual confirm passes the text exactly as typed, without the trim that suggestions
            // use, with Type "0".
            stopDoubleClick();
            KeyboardUtils.hideSoftInput(enter_ok);
            AuditResultFrg frg = new AuditResultFrg();

            Bundle bundle = new Bundle();
            bundle.putString("plate", et_enter.getText().toString());
            bundle.putString("Type", "0");
            frg.setArguments(bundle);
            getSupportDelegate().startWithPop(frg);
        } else if (id == R.id.btn_back) {
            pop();
        }
    }

    /**
     * Highlights the entry tab, shows the input row and hides both overlays; the camera and the
     * mode field are left untouched, so onResume can return to the last camera mode.
     */
    private void handleEnter(){
        stopDoubleClick();
        iv_enter.setBackgroundResource(R.drawable.icon_enter_pressed);
        tv_enter.setTextColor(getResources().getColor(R.color.theme));
        iv_license.setBackgroundResource(R.mipmap.audit_button_license_normal);
        tv_license.setTextColor(getResources().getColor(R.color.white));
        iv_qrcode.setBackgroundResource(R.mipmap.audit_button_qrcode_normal);
        tv_qrcode.setTextColor(getResources().getColor(R.color.white));
        rl_enter.setVisibility(View.VISIBLE);
        tv.setVisibility(View.INVISIBLE);
        tv_ok.setVisibility(View.INVISIBLE);
    }

    /**
     * QR mode, with no click lock: it recomputes the crop rectangle from the known preview size,
     * restores the 300 dp window and, if camera permission is held, opens the decoder camera after
     * 200 ms.
     */
    private void handleQRCode(){
        mode = 1;
        try {
            qrRect = scan_view.getScanImageRect(h, w);
            mode = 1;
            tv_ok.setVisibility(View.GONE);
            scan_view.setVisibility(View.VISIBLE);
            scan_view.setMiddleHeight(DisplayUtil.dip2px(context, 300));
            scan_view.requestLayout();
            scan_view.invalidate();
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                postHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            getCameraManager().openDriver(surface.getHolder());
                            if (CAhandler == null) {
                                // Only one capture handler is ever created while it stays
                                // non-null; onDestroy clears it, so a later switch creates a new
                                // one.
                                CAhandler = new CaptureActivityHandler(frg, getCameraManager(), 0x200);
                            }
                        } catch (IOException ioe) {
                            pop();
                        }
                    }
                },200);
            }
            iv_enter.setBackgroundResource(R.drawable.icon_enter_default);
            tv_enter.setTextColor(getResources().getColor(R.color.white));
            iv_license.setBackgroundResource(R.mipmap.audit_button_license_normal);
            tv_license.setTextColor(getResources().getColor(R.color.white));
            iv_qrcode.setBackgroundResource(R.mipmap.audit_button_qrcode_sel);
            tv_qrcode.setTextColor(getResources().getColor(R.color.theme));
            rl_enter.setVisibility(View.INVISIBLE);
            tv.setVisibility(View.VISIBLE);
            tv_ok.setVisibility(View.INVISIBLE);
            if (tv != null){
                // Runs after the requested layout so that getMiddleBottom reflects the new window
                // height when the hint is moved.
                postHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) tv.getLayoutParams();
                        frameLayoutParams.setMargins(0,scan_view.getMiddleBottom() + DisplayUtil.dip2px(context, 20),0,0);
                        tv.setLayoutParams(frameLayoutParams);
                    }
                }, 64);
                tv.setText("Put QR code within frame to scan");
            }
        }catch (Exception e){
            pop();
        }
    }

    /**
     * Licence mode: 200 dp scan window, OK button shown and decoder camera opened after 200 ms;
     * photographing happens only when OK is tapped.
     */
    private void handleLicense(){
        stopDoubleClick();
        try {
            mode = 0;
            tv_ok.setVisibility(View.VISIBLE);
            iv_enter.setBackgroundResource(R.drawable.icon_enter_default);
            tv_enter.setTextColor(getResources().getColor(R.color.white));
            iv_qrcode.setBackgroundResource(R.mipmap.audit_button_qrcode_normal);
            tv_qrcode.setTextColor(getResources().getColor(R.color.white));
            iv_license.setBackgroundResource(R.mipmap.audit_button_license_sel);
            tv_license.setTextColor(getResources().getColor(R.color.theme));
            rl_enter.setVisibility(View.INVISIBLE);
            scan_view.setVisibility(View.VISIBLE);
            tv.setVisibility(View.VISIBLE);
            tv_ok.setVisibility(View.VISIBLE);
            scan_view.setMiddleHeight(DisplayUtil.dip2px(context, 200));
            scan_view.requestLayout();
            scan_view.invalidate();
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                postHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            getCameraManager().openDriver(surface.getHolder());
                            if (CAhandler == null) {
                                CAhandler = new CaptureActivityHandler(frg, getCameraManager(), 0x200);
                            }
                        } catch (IOException ioe) {
                            pop();
                        }
                        holder.addCallback(SHCallback);
                    }
                },200);
            }
            if (tv != null){
                // Both overlays are moved 200 ms later, once the shorter window has been laid out:
                // the hint 20 dp and OK 100 dp below its bottom.
                postHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) tv.getLayoutParams();
                        frameLayoutParams.setMargins(0,scan_view.getMiddleBottom() + DisplayUtil.dip2px(context, 20),0,0);
                        tv.setLayoutParams(frameLayoutParams);

                        FrameLayout.LayoutParams frameLayoutParams2 = (FrameLayout.LayoutParams) tv_ok.getLayoutParams();
                        frameLayoutParams2.setMargins(0,scan_view.getMiddleBottom() + DisplayUtil.dip2px(context, 100),0,0);
                        tv_ok.setLayoutParams(frameLayoutParams2);
                    }
                }, 200);
                tv.setText("Put license within frame to scan \nand press button \"OK\"");
                // The ok flag lets only one photo upload run at a time; every outcome of message 2
                // in FHandler sets it back to true.
                tv_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ContextCompat.checkSelfPermission(context,
                                Manifest.permission.CAMERA)
                                == PackageManager.PERMISSION_GRANTED && ok) {
                            ok = false;
                            ProgressDialogUtil.showDialog(context, "scanning ...");
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // The current yuvData frame is treated as NV21 with the recorded
                            // preview size, cropped to the scan window in landscape frame
                            // coordinates and compressed at quality 100.
                            image = new YuvImage(yuvData, ImageFormat.NV21, w, h, null);
                            Rect rect = scan_view.getScanLandImageRect(w, h);

                            if (!image.compressToJpeg(rect, 100, stream)) {
                                return;
                            }
                            byte[] bytes = stream.toByteArray();
                            Bitmap bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                            Matrix matrix = new Matrix();
                            // Rotating by 90 degrees turns the landscape sensor crop upright, as
                            // the preview is shown rotated by 90 degrees.
                            matrix.postRotate(90);
                            bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
                            // QR decoding stops while the photo is processed; each upload callback
                            // restarts it with restartPreviewAndDecode.
                            CAhandler.quitSynchronously();
                            Message msg = Message.obtain();
                            msg.obj = bm;
                            msg.what = 2;
                            // The bitmap goes to handler as message 2 after 500 ms for saving and
                            // upload.
                            handler.sendMessageDelayed(msg, 500);
                        }
                    }
                });
            }
        }catch (Exception e){
            pop();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once permission is granted, the surface callback is registered and the remembered camera
        // mode is selected again; mode -1 selects none.
        if (PermissionUtils.verifyPermissions(grantResults)){
            setHolder();
            if (mode == 1){
                onClick(ll_qrcode);
            }else if (mode == 0){
                onClick(ll_license);
            }
        }
    }

    /**
     * Disables all four controls for 1000 ms so quick repeated taps cannot start overlapping mode
     * switches; it depends on postHandler, which exists only between onResume and onPause.
     */
    private void stopDoubleClick(){
        tv_ok.setClickable(false);
        ll_enter.setClickable(false);
        ll_license.setClickable(false);
        ll_qrcode.setClickable(false);
        postHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_ok.setClickable(true);
                ll_enter.setClickable(true);
                ll_license.setClickable(true);
                ll_qrcode.setClickable(true);
            }
        }, 1000);
    }

    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] bytes, Camera camera) {
            // Records the preview size once: the zero check makes later frames skip it. Example: a
            // 1920x1080 preview sets w=1920, h=1080.
            if (bytes != null && bytes.length > 0) {
                if (w == 0 && h == 0 && camera.getParameters() != null) {
                    Camera.Size size = camera.getParameters().getPreviewSize();
                    w = size.width;
                    h = size.height;
                }
            }
        }
    };

    /**
     * ok is true when no plate upload is pending; w and h hold the preview width and height in
     * sensor orientation, 0 until a frame arrives.
     */
    boolean ok = true;
    int w = 0, h = 0;

    private Camera.AutoFocusCallback focusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera1) {
            // On success the indicator turns on, and message 1 ten milliseconds later turns it off
            // again if the camera is still open, so it only flashes.
            if (success) {
                scan_view.bFocused = true;
                scan_view.invalidate();
                handler.sendEmptyMessageDelayed(1, 10);
            } else {
                scan_view.bFocused = false;
                scan_view.invalidate();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        innerPhoto = true;
        WindowManager wm = getProxyActivity().getWindowManager();
        Display localDisplay = wm.getDefaultDisplay();
        screenWidth = localDisplay.getWidth();
        screenHeight = localDisplay.getHeight();
        postHandler = new FHandler();
        initEnter();
        // Always starts in manual-entry layout, then switches to the remembered camera mode if
        // permission is held.
        onClick(ll_enter);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            // surfaceDestroyed and onPause null the surface field, so it is looked up again here.
            if (surface == null){
                surface = $(R.id.capture_preview);
            }
            setHolder();
            if (mode == 1){
                onClick(ll_qrcode);
            }else if (mode == 0){
                onClick(ll_license);
            }
        }
    }

    @Override
    public void onPause() {
        innerPhoto = true;
        // Removing the callback first stops surfaceDestroyed from running against a camera that is
        // released here.
        if (surface != null) {
            surface.getHolder().removeCallback(SHCallback);
        }
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
            surface = null;
        }
        handler = null;
        postHandler = null;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Unlike onPause, this also drops the capture handler, so the next camera mode builds a
        // new one.
        innerPhoto = false;
        if (surface != null) {
            surface.getHolder().removeCallback(SHCallback);
        }
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
            surface = null;
        }
        CAhandler = null;
        handler = null;
        postHandler = null;
        super.onDestroy();
    }
    YuvImage image;

    // Deletes a file, or a directory's contents only once it holds more than 20 entries.
    public static void deleteFile(File file){
        if(file.isFile()){
            file.delete();
            return;
        }

        if(file.isDirectory()){
            File[] childFiles = file.listFiles();
            if (childFiles.length > 20){
                for (File childFile : childFiles) {
                    deleteFile(childFile);
                }
            }
        }
    }

    ConnectTimeOut keywordCTO;
    /**
     * Shows fuzzy-query results one plate per row, with the characters that match the typed text
     * coloured.
     */
    protected class LvAdapter extends BaseAdapter{
        private final List<FuzzyCarList.FuzzyCar> list;

        public LvAdapter(List<FuzzyCarList.FuzzyCar> list){
            this.list = list;
        }

        @Override
        public int getCount() {
            // A missing list shows no rows instead of failing.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.car_one_textview, null);
                convertView.setTag(new ViewHolder(convertView));
            }
            initializeViews(list.get(position), (ViewHolder) convertView.getTag(), position);
            return convertView;
        }

        /**
         * For each plate character, the typed characters are scanned case-insensitively; a match
         * appends it coloured and stops, and reaching the last typed character without a match
         * appends it plain. Example: typed "ab" and plate "XAB1" give X plain, A and B coloured, 1
         * plain.
         */
        private void initializeViews(FuzzyCarList.FuzzyCar car, final ViewHolder holder, int position){
            // Reads the field text itself rather than the keyword field, so highlighting follows
            // the current input.
            String keyword = et_enter.getText().toString().trim();
            holder.tvContent.setTextColor(ContextCompat.getColor(context,R.color.dark_gray));
            SpannableStringBuilder sb = new SpannableStringBuilder();
            char[] cha = keyword.toCharArray();
            char[] chb = car.getCarLicense().toCharArray();
            for (int i = 0, j; i < chb.length; i++) {
                for (j = 0; j < cha.length; j++) {
                    if (Character.valueOf(chb[i]).toString().equalsIgnoreCase(Character.valueOf(cha[j]).toString())){
                        sp = new SpannableString(Character.valueOf(chb[i]).toString());
                        // A new span per character, because one span object can mark only one
                        // range in the builder.
                        sp.setSpan(new ForegroundColorSpan(colorSpan.getForegroundColor()), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        sb.append(sp);
                        break;
                    }
                    if (j == cha.length - 1){
                        sb.append(chb[i]);
                    }
                }
            }
            holder.tvContent.setText(sb);
        }

        class ViewHolder{
            TextView tvContent;
            ViewHolder(View view){
                tvContent = view.findViewById(R.id.tvContent);

            }
        }
    }
    /**
     * Debounce timer for the suggestion query; ticks only log, and the query is sent when it
     * finishes.
     */
    class ConnectTimeOut extends CountDownTimer {
        public ConnectTimeOut(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtils.d(getClass(),
                    "left time : " + millisUntilFinished/100
            );
        }

        @Override
        public void onFinish() {
            // Uses the keyword as it is when the timer ends, that is, the last text typed.
            hotWordsSearch(keyword);
        }
    }

    /**
     * Holds the activity weakly; messages are ignored once the activity is gone or when none was
     * given, though runnables posted to it still run, since those bypass handleMessage.
     */
    private class FHandler extends Handler{
        private WeakReference<Activity> reference;

        public FHandler(){
            this(null);
        }

        public FHandler(Activity activity){
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ProxyActivity mainActivity = (ProxyActivity)reference.get();
            if (mainActivity != null){
                switch (msg.what){
                    case 1:
                        boolean bool;
                        // Message 1 turns the focus indicator off, but only while the raw camera
                        // is still open.
                        if (camera == null){
                            bool = false;
                        }else {
                            bool = true;
                        }
                        if (scan_view.bFocused & bool) {
                            scan_view.bFocused = false;
                            scan_view.invalidate();
                        }
                        break;
                    case 2:
                        // Message 2 saves the photo through FileUtil; if saving fails, the dialog
                        // is hidden and ok is reset so another photo can be taken.
                        final File photoFile = FileUtil.saveBitmap((Bitmap) msg.obj, "scan", 80);
                        if (photoFile == null) {
                            ProgressDialogUtil.hideDialog();
                            ok = true;
                            break;
                        }
                        final String photoStr = photoFile.getPath();
                        List<String> list = new ArrayList<>();
                        list.add(photoStr);
                        // Uploads the saved file's path to the recognition service; each of the
                        // three outcomes restarts QR decoding, hides the dialog and sets ok back
                        // to true.
                        RestClient.builder()
                                .url("http://plates.example:8006/lpr")
                                .bitmap(list)
                                .success(new ISuccess() {
                                    @Override
                                    public void onSuccess(String response) {
                                        try{
                                            CAhandler.restartPreviewAndDecode();
                                            ProgressDialogUtil.hideDialog();
                                            // Cleans the photo folder, which deleteFile empties
                                            // only after more than 20 files have built up.
                                            deleteFile(new File(photoStr).getParentFile());
                                            LogUtils.d("onSuccess", response);
                                            try {
                                                // The reply's "obj" field is itself a JSON string,
                                                // so it is parsed again to reach "plate"; that plate
                                                // opens the result with Type "0".
                                                if (new org.json.JSONObject(response).getString("IsOK").equals("1")){
                                                    String plate = new org.json.JSONObject(new org.json.JSONObject(response).getString("obj")).getString("plate");
                                                    AuditResultFrg frg = new AuditResultFrg();

                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("plate", plate);
                                                    bundle.putString("Type", "0");
                                                    frg.setArguments(bundle);
                                                    getSupportDelegate().startWithPop(frg);
                                                }else {
                                                    // Unrecognised plate: the hint is reset, and after
                                                    // five such failures in a row the sixth switches to
                                                    // manual entry.
                                                    if (noScan < 5){
                                                        tv.setText("Align the licence and wait");
                                                        noScan++;
                                                    }else {
                                                        noScan = 0;
                                                        onClick(ll_enter);
                                                    }
                                                }
                                                ok = true;
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            ok = true;
                                        }catch (Exception e){
                                            ProgressDialogUtil.hideDialog();
                                            ok = true;
                                        }
                                    }
                                })
                                .error(new IError() {
                                    @Override
                                    public void onError(int code, String msg) {
                                        try {
                                            CAhandler.restartPreviewAndDecode();
                                            ProgressDialogUtil.hideDialog();
                                            ok = true;
                                            LogUtils.d("onError", msg + code);
                                            ToastUtils.showShort(Dallas.getApplicationContext(), "Error  " + msg);
                                        }catch (Exception e){
                                            ProgressDialogUtil.hideDialog();
                                            ok = true;
                                        }
                                    }
                                })
                                .failure(new IFailure() {
                                    @Override
                                    public void onFailure() {
                                        try{
                                            CAhandler.restartPreviewAndDecode();
                                            ProgressDialogUtil.hideDialog();
                                            ok = true;
                                            LogUtils.d("onFailure", "onFailure");
                                            ToastUtils.showShort(Dallas.getApplicationContext(), "onFailure  ");
                                        }catch (Exception e){
                                            ProgressDialogUtil.hideDialog();
                                            ok = true;
                                        }
                                    }
                                })
                                .build()
                                .post();
                        break;
                        default:
                            break;
                }
            }
        }
    }
}
