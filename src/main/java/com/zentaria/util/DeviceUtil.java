/*
 * Builds a device identifier UUID, checks connectivity, formats hex and MD5 digests, and wraps
 * AesUtil for a request and response format. A request payload is JSON with the encrypted data
 * under "s" and the encrypted device info under "o". A response is JSON whose "r" field holds the
 * encrypted reply. The wrappers catch errors and fall back to the unencrypted or raw text instead
 * of throwing.
 */
package com.zentaria.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zentaria.connectpush.AppSharedPreference;

import java.security.MessageDigest;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceUtil {

	/**
	 * The high bits come from the hash of the package name plus ANDROID_ID. The low bits pack the
	 * device string hash into the upper 32 bits and the SIM serial hash into the lower 32.
	 */
	public static UUID deviceUuid(Context context) {
		String tmSerial = "";

		TelephonyManager tm;
		tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		String tmDevice;
		String androidpackageName;
		try {
			if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.Q)
			{
				tmDevice = Settings.System.getString(context.getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
			}else {
				// String concatenation turns a null id into the text "null", which the next check
				// treats as missing.
				tmDevice = "" + tm.getDeviceId();
			}
			// Fall back to the hardware serial when no device id is available
			if ((tmDevice.isEmpty() || tmDevice.equals("null")) && !Build.SERIAL.isEmpty())
			{
				tmDevice= Build.SERIAL + Build.MODEL + Build.BRAND;
			}
			tmSerial = "" + tm.getSimSerialNumber();

			androidpackageName = context.getApplicationInfo().packageName
					+ Settings.Secure.getString(context.getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			e.printStackTrace();
			// This path mixes in the current time, so the UUID differs from call to call; tmSerial
			// keeps whatever was set before the failure.
			androidpackageName = context.getApplicationInfo().packageName;
			tmDevice = AppSharedPreference.getUserId(context) + System.currentTimeMillis();
		}

		return new UUID(androidpackageName.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// With no active network the result is false.
		return ni != null && ni.isConnected();
	}

	public static char toHexChar(int i) {
		if ((i & 0xf) < 10) {
			return (char) ('0' + (i & 0xf));
		} else {
			return (char) ('a' + ((i & 0xf) - 10));
		}
	}

	/**
	 * Bytes are signed, but toHexChar masks to four bits, so the byte -1 gives "ff"; an offset +
	 * len beyond the array throws.
	 */
	public static String toHex(byte[] buf, int offset, int len) {
		StringBuffer sb = new StringBuffer(len * 2);
		for (int i = offset; i < (offset + len); ++i) {
			int v = buf[i];
			sb.append(toHexChar(v >> 4));
			sb.append(toHexChar(v & 0xf));
		}

		return sb.toString();
	}

	/**
	 * A null input becomes empty, and on failure the input is returned unencrypted.
	 */
	static public String encrypt(String str , int Index){
		if(str==null)
			str="";
		try {
			str=AesUtil.encrypt(str,Index);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		return str;
	}

	/**
	 * Empty or non-JSON input gives "", and if decryption fails the raw "r" value is returned.
	 */
	static public String decryptResponse(String aesStr, int Index){
		String aesStrSub="";

		if(!TextUtils.isEmpty(aesStr)) {

			try {
				JSONObject aesObj = new JSONObject(aesStr);
				aesStrSub = aesObj.getString("r");

				try {
					aesStrSub=AesUtil.decrypt(aesStrSub,Index);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return aesStrSub;
	}

	/**
	 * Returns the 16-byte digest of the string's UTF-8 bytes.
	 */
	static public byte[]  md5(String s){
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(s.getBytes("UTF-8"));
			byte[] md5hash = md.digest();
			return md5hash;
		}catch (Exception e)
		{
			throw sneakyThrow(e);
		}
	}

	static public String buildPayload( final String PostData
			,int MKIndex)
	{
		JSONObject objMain=new JSONObject();
		String EncryptSData = encrypt(PostData,MKIndex);

		try {
			objMain.put("s",EncryptSData);
			objMain.put("o",buildDeviceInfo(MKIndex));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return objMain.toString();
	}

	static private String buildDeviceInfo(int Index){
		JSONObject obj=new JSONObject();
		try {
			obj.put("DeviceId", "123456");
			obj.put("AppVer", "");
			obj.put("Os", "Android");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String aesStr = "";
		try {
			aesStr = encrypt(obj.toString(),Index);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return  aesStr;
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
