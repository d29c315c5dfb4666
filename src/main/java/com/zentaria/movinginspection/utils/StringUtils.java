/*
 * Static string helpers used by the time and picker code elsewhere in the app to check and convert
 * raw text. Most checks go through isEmpty first, so null, "" and the literal text "null" in any
 * case count as empty: the predicates then return false and the converters return 0 or "". The
 * numeric getters parse only after a regex check and fall back to 0 instead of throwing. It also
 * reads the text of an NFC tag from an Intent, converts Chinese text through JChineseConvertor,
 * and fills a TextView with one line per array entry.
 */
package com.zentaria.movinginspection.utils;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Parcelable;
import android.widget.TextView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import taobe.tec.jcc.JChineseConvertor;

public class StringUtils {
    private static String TAG = "StringUtils";

    public static boolean isEmpty(final String str) {
        // The "null" comparison ignores case, so "NULL" and "Null" also count as empty.
        return str == null || str.length() <= 0 || str.equalsIgnoreCase("null");
    }

    public static boolean isPhoto(final String str) {
        if (isEmpty(str)) {
            return false;
        }
        // Only all-lowercase or all-uppercase extensions match, so a mixed-case name such as
        // ".Jpg" returns false.
        return str.endsWith(".bmp") || str.endsWith(".BMP")
                || str.endsWith(".jpg") || str.endsWith(".JPG")
                || str.endsWith(".png") || str.endsWith(".PNG")
                || str.endsWith(".jpeg") || str.endsWith(".JPEG");
    }

    public static boolean isVideo(final String str) {
        if (isEmpty(str)) {
            return false;
        }
        return str.endsWith(".MP4") || str.endsWith(".mp4")
                || str.endsWith(".rmvb") || str.endsWith(".RMVB")
                || str.endsWith(".avi") || str.endsWith(".AVI")
                || str.endsWith(".3gp") || str.endsWith(".3GP")
                || str.endsWith(".flv") || str.endsWith(".FLV");
    }

    public static boolean isNumer(final String str) {
        if (isEmpty(str)) {
            return false;
        }
        // The pattern allows zero digits, but isEmpty has already rejected "", so at least one
        // digit is needed; signs and spaces fail, e.g. "-5" or " 5" return false.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    public static boolean isFloat(final String str) {
        if (isEmpty(str)) {
            return false;
        }
        // Digits and dots in any count and order pass, so "1.2.3" or "." pass here and are left
        // for the parse in getStrFloat to reject.
        Pattern pattern = Pattern.compile("[0-9.]*");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    public static boolean isWebUrl(String url) {
        if (isEmpty(url)) {
            return false;
        }
        url = url.toUpperCase();
        return url.startsWith("HTTP://") || url.startsWith("HTTPS://");
    }

    public static boolean equals(final String str, final String str1) {
        // Two empty values never compare equal: equals(null, null) and equals("", "") both return
        // false, and a non-empty str against a null str1 gives false from String.equals.
        return !isEmpty(str) && str.equals(str1);
    }

    public static int getStrInt(final String str) {
        if (isNumer(str)) {
            try {
                // The digit check still lets through values too large for int, e.g. "9999999999",
                // which makes parseInt throw and yields 0.
                return Integer.parseInt(str);
            } catch (NumberFormatException e) {
                return 0;
            }
        } else {
            return 0;
        }
    }

    public static float getStrFloat(final String str) {
        if (isFloat(str)) {
            try {
                // A string such as "1.2.3" passes isFloat but fails here, so it also becomes 0.
                return Float.parseFloat(str);
            } catch (NumberFormatException e) {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Never returns null: empty inputs, including "null", become "", and other inputs lose leading
     * and trailing whitespace.
     */
    public static String getStr(String str) {
        if (isEmpty(str)) {
            str = "";
        } else {
            str = str.trim();
        }
        return str;
    }

    /**
     * Reads only the first record of the first NDEF message in the intent's extras and treats it
     * as a text record; returns "" when the intent is null or has no messages.
     */
    public static String getNFCContent(Intent intent) {
        String result = "";
        if (null == intent) return "";
        Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);

        NdefMessage[] msgs = null;
        if (rawMsgs != null) {
            msgs = new NdefMessage[rawMsgs.length];
            for (int i = 0; i < rawMsgs.length; i++) {
                msgs[i] = (NdefMessage) rawMsgs[i];
            }
        }
        // Text record: status byte holds the encoding flag and the language code length
        if (msgs != null && msgs.length > 0) {
            NdefRecord record = msgs[0].getRecords()[0];
            byte[] payload = record.getPayload();
            // The low six bits give the language code length and bit 7 selects UTF-16 over UTF-8;
            // e.g. a status byte of 0x02 means a two-byte language code, UTF-8, and text starting
            // at offset 3.
            int languageCodeLength = payload[0] & 63;
            String textEncoding = (payload[0] & 128) == 0 ? "UTF-8" : "UTF-16";
            try {
                // The offset skips the status byte plus the language code, so only the text bytes
                // are decoded; if decoding throws, result stays "".
                result = new String(payload, languageCodeLength + 1, payload.length - languageCodeLength - 1,
                        textEncoding);
            } catch (UnsupportedEncodingException e) {
                L.e(TAG, "getNFCContent()-" + e);
            }

            // One leading "#" is removed, so "#A01" yields "A01".
            if (result.startsWith("#")) {
                result = result.substring(1);
            }
        }

        return result;
    }

    public static String changeTraditional(String str) {
        JChineseConvertor jChineseConvertor = null;
        try {
            // If the convertor cannot be obtained because of an IOException, the input is returned
            // unchanged.
            jChineseConvertor = JChineseConvertor.getInstance();
            return jChineseConvertor.s2t(str);
        } catch (IOException e) {
            L.e(TAG, "changeTraditional()-" + e);
        }
        return str;
    }

    public static void setDropText(TextView view, String[] list) {
        StringBuilder sb = new StringBuilder();
        // Every entry is followed by a newline, including the last, so {"a", "b"} becomes
        // "a\nb\n".
        for (String temp : list) {
            sb.append(temp);
            sb.append("\n");
        }
        view.setText(sb.toString());
    }
}
