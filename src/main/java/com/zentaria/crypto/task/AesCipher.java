/*
 * AES in CBC mode with PKCS5 padding over UTF-8 text, exchanged as Base64 without line breaks.
 * encrypt and decrypt take the key string directly; the WithDynamicKey variants first get the key
 * from FaceRecognition.getDynamicString(index). Both directions read the shared static iv, so a
 * ciphertext only decrypts with the same key and iv.
 */
package com.zentaria.crypto.task;

import android.util.Base64;

import com.zentaria.facejni.FaceRecognition;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    /**
     * Public and static: writing to it changes the IV for every later encrypt and decrypt call.
     */
    public static byte[] iv = {0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00};

    //动态key加密
    public static String encryptWithDynamicKey(String plainText, int index) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String key = FaceRecognition.getDynamicString(index);
        return encrypt(plainText, key);
    }

    //加密
    public static String encrypt(String plainText, String key) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] message = plainText.getBytes("UTF-8");
        IvParameterSpec ivspec = new IvParameterSpec(iv);
        // The key is the raw UTF-8 bytes of the string, which must come to 16, 24 or 32 bytes or
        // init throws InvalidKeyException; for example, a 16-character ASCII key gives AES-128.
        SecretKeySpec keyspec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
        byte[] encrypted = cipher.doFinal(message);
        // NO_WRAP leaves out line breaks, which matches the NO_WRAP decode in decrypt.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }


    //动态key解密
    public static String decryptWithDynamicKey(String cipherText, int index) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String key = FaceRecognition.getDynamicString(index);
        return decrypt(cipherText, key);
    }

    //解密
    public static String decrypt(String cipherText, String key) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] message = Base64.decode(cipherText, Base64.NO_WRAP);
        IvParameterSpec ivspec = new IvParameterSpec(iv);
        SecretKeySpec keyspec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
        // A wrong key or corrupted input usually shows up here as BadPaddingException.
        byte[] decrypted = cipher.doFinal(message);
        return new String(decrypted, "UTF-8");
    }
}
