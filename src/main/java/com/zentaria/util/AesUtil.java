/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding and carries the ciphertext
 * as unwrapped Base64. Keys are either passed in directly or fetched by index from
 * JniManager.getDynamicString. Both directions share the iv array, so ciphertext decrypts only
 * with the same key and the same iv contents.
 */
package com.zentaria.util;

import android.util.Base64;

import com.zentaria.connectpush.JniManager;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

	/**
	 * Public and mutable, so any change affects every later encrypt and decrypt.
	 */
	public static byte[] iv = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };

	public static String encrypt(String str, int index) {
		String sSrc = str;
		String sKey = JniManager.getDynamicString(index);

		return encryptWithKey(sSrc, sKey);
	}

	public static String decrypt(String msg, int index) {
		String ckey = JniManager.getDynamicString(index);
		return decryptWithKey(msg, ckey);
	}

	public static String encryptWithKey(String sSrc, String sKey) {
		byte[] dataByte = null;
		IvParameterSpec zeroIv = new IvParameterSpec(iv);

		try {
			// The UTF-8 key bytes must be 16, 24 or 32 long, or init throws, and sneakyThrow
			// passes that on unchecked.
			byte[] raw = sKey.getBytes("UTF-8");
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");// "算法/模式/补码方式"v
			dataByte = sSrc.getBytes("UTF-8");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, zeroIv);
			byte[] encrypted = cipher.doFinal(dataByte);

			return Base64.encodeToString(encrypted, Base64.NO_WRAP);
		} catch (Exception ex) {
			throw sneakyThrow(ex);
		}
	}

	public static String decryptWithKey(String sSrc, String sKey) {
		try {
			byte[] encrypted1 = Base64.decode(sSrc, Base64.NO_WRAP);

			IvParameterSpec zeroIv = new IvParameterSpec(iv);
			byte[] raw = sKey.getBytes("UTF-8");
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, zeroIv);

			byte[] original = cipher.doFinal(encrypted1);

			return new String(original, "UTF-8");
		} catch (Exception ex) {
			throw sneakyThrow(ex);
		}
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site, so checked exceptions escape
		// undeclared; the return type only lets callers write throw.
		throw (T) thrown;
	}

}
