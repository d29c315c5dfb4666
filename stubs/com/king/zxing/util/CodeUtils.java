/*
 * Stand-in for ZXingLite's CodeUtils (com.king.zxing), which the registry serves only with CameraX,
 * which it does not serve. It decodes codes in pictures with the served zxing core: parseQRCode
 * reads QR codes, parseCode any supported code; each gives the text or null.
 */
package com.king.zxing.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public final class CodeUtils {

    private CodeUtils() {
    }

    public static String parseQRCode(String bitmapPath) {
        return parseQRCode(BitmapFactory.decodeFile(bitmapPath));
    }

    public static String parseQRCode(Bitmap bitmap) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        return parse(bitmap, hints);
    }

    public static String parseCode(String bitmapPath) {
        return parse(BitmapFactory.decodeFile(bitmapPath), new EnumMap<>(DecodeHintType.class));
    }

    private static String parse(Bitmap bitmap, Map<DecodeHintType, Object> hints) {
        if (bitmap == null) {
            return null;
        }
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
