package com.zentaria.dallas_core.util.cipher;

import android.util.Base64;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The server protocol's payload cipher: AES/CBC/PKCS5Padding with a zero IV, Base64 without line
 * breaks. Requests carry {"s": AES(params JSON), "o": AES(device info)}; replies are {"r": AES(JSON)}.
 * The default key is the setting aes.key of protocol.properties, which the server shares.
 */
public class AES256Cipher {

    private static final byte[] IV = new byte[16];
    private static String defaultKey;

    private static synchronized String getDefaultKey() {
        if (defaultKey == null) {
            Properties properties = new Properties();
            try (InputStream in = AES256Cipher.class.getClassLoader().getResourceAsStream("protocol.properties")) {
                properties.load(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            defaultKey = properties.getProperty("aes.key", "");
        }
        return defaultKey;
    }

    /**
     * Encrypts with the given key; "" when the text or key can't be used.
     */
    public static String AES_Encode(String str, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"), new IvParameterSpec(IV));
            return Base64.encodeToString(cipher.doFinal(str.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Decrypts with the given key; "" when the text is not a cipher text of that key.
     */
    private static String AES_Decode(String str, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"), new IvParameterSpec(IV));
            return new String(cipher.doFinal(Base64.decode(str, Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String AES_Encode_Default_Key(String str) {
        return AES_Encode(str, getDefaultKey());
    }

    public static String AES_Decode_Default_Key(String str) {
        return AES_Decode(str, getDefaultKey());
    }

    /**
     * Reads a server reply {"r": cipher text} encrypted with the given key, or a bare cipher text
     * (the card QR code that ScanFrg reads).
     */
    public static String AES_Decode_Key(String response, String key) {
        try {
            if (!response.trim().startsWith("{")) {
                return AES_Decode(response.trim(), key);
            }
            return AES_Decode(new JSONObject(response).getString("r"), key);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reads a server reply {"r": cipher text} encrypted with the default key.
     */
    public static String AES_Decode_Post_Default_Key(String response) {
        return AES_Decode_Key(response, getDefaultKey());
    }
}
