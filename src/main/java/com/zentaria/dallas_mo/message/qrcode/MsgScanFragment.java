/*
 * Runs a camera QR scan and turns a decoded card code into a search for the employee it names. The
 * camera opens only once the preview surface exists: onResume either opens it at once or waits for
 * surfaceCreated, and isHasSurface records which case applies. onPause stops the decode handler
 * and closes the camera driver, so each resume starts both again. A decoded result passes from
 * handleDecode to doResult, which decrypts and checks it. It then either replaces this screen with
 * the search screen or restarts scanning.
 */
package com.zentaria.dallas_mo.message.qrcode;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.zxing.Result;
import com.zentaria.dallas_core.fragments.BaseCaptureFragment;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_core.zxing.tools.CaptureActivityHandler;
import com.zentaria.dallas_core.zxing.tools.ScanningImageTools;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.message.MsgSearchFragment;

/**
 * Scans a colleague's card QR code, the AES text of "dallas:EMP|NAME", and opens the company
 * search for that employee number to add the contact.
 */
public class MsgScanFragment extends BaseCaptureFragment implements SurfaceHolder.Callback, View.OnClickListener {
    public static final String TAG = MsgScanFragment.class.getName();
    private static final String PREFIX = "dallas:";

    private SurfaceView scanPreview;
    private CaptureActivityHandler handler;
    private boolean isHasSurface = false;

    @Override
    public Object setLayout() {
        return R.layout.msg_scan_frg;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        innerPhoto = true;
        ((TextView) $(R.id.title)).setText(R.string.msg_scan_title);
        Button btn_back = $(R.id.btn_back);
        btn_back.setOnClickListener(this);
        scanPreview = $(R.id.capture_preview);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isHasSurface) {
            initCamera(scanPreview.getHolder());
        } else {
            scanPreview.getHolder().addCallback(this);
        }
    }

    @Override
    public void onPause() {
        // The handler is stopped before the driver closes so decoding does not touch a closed
        // camera. Nulling it lets initCamera build a new one on the next open.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        getCameraManager().closeDriver();
        // When the surface never appeared, the callback added in onResume is removed, since
        // onResume adds it again.
        if (!isHasSurface) {
            scanPreview.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        innerPhoto = false;
        super.onDestroy();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        // Returns early when the camera is already open, so calls from both onResume and
        // surfaceCreated open it only once.
        if (getCameraManager().isOpen()) {
            return;
        }
        try {
            getCameraManager().openDriver(surfaceHolder);
            if (handler == null) {
                // Created once per open camera; it drives preview and decoding in QR-code mode.
                handler = new CaptureActivityHandler(this, getCameraManager(), CaptureActivityHandler.QRCODE_MODE);
            }
        } catch (Exception e) {
            // Any failure while opening the camera goes to startCameraWithCheck instead of being
            // thrown.
            startCameraWithCheck();
        }
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public Rect getCropRect() {
        return null;
    }

    @Override
    public void handleDecode(Result result, Bundle bundle) {
        if (result != null) {
            // The result text passes through ScanningImageTools.recode before doResult decrypts
            // it.
            doResult(ScanningImageTools.recode(result.toString()));
        }
    }

    /**
     * A card code opens the search for its employee number; anything else is refused.
     */
    public void doResult(String code) {
        String text;
        try {
            // A decryption exception is treated the same as a missing text.
            text = AES256Cipher.AES_Decode_Post_Default_Key(code);
        } catch (Exception e) {
            text = null;
        }
        // Text lacking the prefix or the | separator is refused, and scanning restarts so the user
        // can try again.
        if (text == null || !text.startsWith(PREFIX) || !text.contains("|")) {
            ToastUtils.showShort(getContext(), getString(R.string.msg_scan_invalid));
            if (handler != null) {
                handler.restartPreviewAndDecode();
            }
            return;
        }
        // Takes the text between the prefix and the first |. For "dallas:1234|NAME" this gives
        // "1234", and "dallas:|NAME" gives an empty number.
        String empNo = text.substring(PREFIX.length(), text.indexOf("|"));
        MsgSearchFragment fragment = new MsgSearchFragment();
        Bundle args = new Bundle();
        args.putString(MsgSearchFragment.SOURCE, TAG);
        args.putString("user", empNo);
        fragment.setArguments(args);
        // startWithPop replaces this screen with the search, so going back skips the scanner.
        getSupportDelegate().startWithPop(fragment);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opens the camera only on the first creation of this surface.
        if (!isHasSurface) {
            isHasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume waits for a new surface before opening the camera.
        isHasSurface = false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            pop();
        }
    }
}
