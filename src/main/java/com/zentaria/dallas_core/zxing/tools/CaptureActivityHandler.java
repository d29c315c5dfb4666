/*
 * Drives a scan loop between the main thread and a decode thread. A frame request makes the camera
 * post its next preview frame to decodeHandler; decode rotates and crops that frame and runs the
 * reader, and the outcome comes back to this main-thread handler. A failure asks for another
 * frame, while a success goes to fragment.handleDecode and pauses the loop. The constructor starts
 * the loop, and quitSynchronously ends it.
 */
package com.zentaria.dallas_core.zxing.tools;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.fragments.BaseCaptureFragment;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Runs a scan screen's decoding: it starts the preview, has each preview frame decoded on its own
 * thread within the screen's crop frame, and gives the screen each code found (handleDecode),
 * asking for the next frame until then. The decode mode picks the codes: 0x100 one-dimensional
 * barcodes, 0x200 QR codes, 0x300 both.
 */
public class CaptureActivityHandler extends Handler {

    /**
     * Bit flags that can be combined with OR: 0x300 sets both bits and enables all seven formats
     * listed in the constructor.
     */
    public static final int BARCODE_MODE = 0x100;
    public static final int QRCODE_MODE = 0x200;

    /**
     * DECODE carries a frame to decodeHandler; DECODE_SUCCEEDED and DECODE_FAILED come back to
     * this handler.
     */
    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;

    private final BaseCaptureFragment fragment;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean running = true;

    public CaptureActivityHandler(BaseCaptureFragment fragment, CameraManager cameraManager, int decodeMode) {
        // Bound to the main looper, so handleMessage and fragment.handleDecode run on the UI
        // thread whichever thread builds this handler.
        super(Looper.getMainLooper());
        this.fragment = fragment;
        this.cameraManager = cameraManager;
        List<BarcodeFormat> formats = new ArrayList<>();
        if ((decodeMode & BARCODE_MODE) != 0) {
            formats.add(BarcodeFormat.CODE_128);
            formats.add(BarcodeFormat.CODE_39);
            formats.add(BarcodeFormat.EAN_13);
            formats.add(BarcodeFormat.EAN_8);
            formats.add(BarcodeFormat.UPC_A);
            formats.add(BarcodeFormat.ITF);
        }
        if ((decodeMode & QRCODE_MODE) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
        // Decoding runs on this thread's looper, off the main thread, and only this thread uses
        // reader.
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == DECODE) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        // startPreview must come first: requestPreviewFrame does nothing unless the preview is
        // running, so the first frame request would otherwise be lost.
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    /**
     * Decodes one landscape frame, turned to portrait as the screen shows it.
     */
    private void decode(byte[] data, int width, int height) {
        // The raw frame is stored on the fragment from the decode thread before any decoding
        // starts.
        fragment.yuvData = data;
        Result result = null;
        if (data != null && width > 0 && height > 0) {
            // Only the first width*height bytes, the luminance plane, are rotated; a 1920x1080
            // frame becomes 1080 wide and 1920 tall.
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // A clockwise quarter turn that matches setDisplayOrientation(90): source
                    // pixel (x, y) lands at row x, column height-1-y. With height 1080, pixel (0,
                    // 0) goes to index 1079.
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            // The crop rect is in the rotated portrait coordinates, and null scans the whole
            // frame. A rect outside the frame makes the source throw, which counts as a failed
            // frame.
            Rect rect = fragment.getCropRect();
            try {
                PlanarYUVLuminanceSource source = rect == null
                        ? new PlanarYUVLuminanceSource(rotated, height, width, 0, 0, height, width, false)
                        : new PlanarYUVLuminanceSource(rotated, height, width, rect.left, rect.top, rect.width(), rect.height(), false);
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (Exception e) {
                result = null;
            } finally {
                // reset clears the reader's state after every attempt, whether a code was found or
                // not.
                reader.reset();
            }
        }
        if (result != null) {
            obtainMessage(DECODE_SUCCEEDED, result).sendToTarget();
        } else {
            // On the main thread, a failure asks the camera for another frame, so scanning repeats
            // until a code is found.
            sendEmptyMessage(DECODE_FAILED);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (!running) {
            return;
        }
        if (msg.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (msg.what == DECODE_SUCCEEDED) {
            // No frame is requested after a success; scanning stays paused until restart_preview
            // arrives or restartPreviewAndDecode is called.
            fragment.handleDecode((Result) msg.obj, new Bundle());
        } else if (msg.what == DECODE_FAILED) {
            cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        }
    }

    /**
     * Asks for the next frame to decode.
     */
    public void restartPreviewAndDecode() {
        cameraManager.requestPreviewFrame(decodeHandler, DECODE);
    }

    /**
     * Stops the preview and the decoding thread; no result arrives afterwards.
     */
    public void quitSynchronously() {
        // running is cleared first, so results already queued on the main thread are ignored.
        running = false;
        cameraManager.stopPreview();
        // quit stops the decode looper and drops pending DECODE messages; join then waits at most
        // 500 ms for a decode still running.
        decodeThread.quit();
        try {
            decodeThread.join(500);
        } catch (InterruptedException e) {
            // Restores the interrupt flag, which the InterruptedException cleared.
            Thread.currentThread().interrupt();
        }
        // Removes results the decode thread posted before it stopped.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
