package com.zentaria.crypto.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.util.Base64;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

/**
 * The face gateway's payloads: {"s": AES(json), "o": AES(device), "d": JPEG as Base64} with the
 * key that the mode names, and its replies {"r": AES(reply)}.
 */
public class CryptoUtil {

    /**
     * This installation's key: the device's Android ID.
     */
    public static String getKey(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The payload, or null when it can't be encrypted (no key).
     */
    public static String encode(Context context, String json, int mode, Bitmap bitmap) {
        try {
            JSONObject device = new JSONObject();
            device.put("DeviceId", getKey(context));
            device.put("Os", "Android");
            JSONObject payload = new JSONObject();
            payload.put("s", AesCipher.encryptWithDynamicKey(json, mode));
            payload.put("o", AesCipher.encryptWithDynamicKey(device.toString(), mode));
            if (bitmap != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                payload.put("d", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
            }
            return payload.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The decrypted "r" of a reply; throws when the reply is not one.
     */
    public static String decode(String reply, int mode) throws Exception {
        return AesCipher.decryptWithDynamicKey(new JSONObject(reply).getString("r"), mode);
    }
}
