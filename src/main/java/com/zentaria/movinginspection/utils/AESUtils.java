package com.zentaria.movinginspection.utils;

import com.zentaria.util.AesUtil;

public class AESUtils {

    /**
     * AES/CBC decryption of Base64 text with the given key; null when the text can't be decrypted.
     */
    public static String Decrypt_CBC(String src, String key) {
        try {
            return AesUtil.decryptWithKey(src, key);
        } catch (Exception e) {
            L.e("AESUtils", "Decrypt_CBC()-" + e);
            return null;
        }
    }
}
