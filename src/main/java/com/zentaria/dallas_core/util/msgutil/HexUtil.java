/*
 * Converts between bytes and hex text. encodeHexStr doubles the length, and decodeHex halves it
 * and rejects odd-length input.
 */
package com.zentaria.dallas_core.util.msgutil;

/**
 * Hex text for byte arrays: two lower-case digits a byte.
 */
public class HexUtil {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static String encodeHexStr(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0, j = 0; i < data.length; i++) {
            // The mask removes sign extension: byte 0xff (-1) shifted right by 4 is still -1, and
            // & 0x0F gives 15, the digit 'f'.
            out[j++] = DIGITS[(data[i] >> 4) & 0x0F];
            out[j++] = DIGITS[data[i] & 0x0F];
        }
        return new String(out);
    }

    public static byte[] decodeHex(char[] data) {
        if ((data.length & 1) != 0) {
            throw new IllegalArgumentException("Odd number of characters.");
        }
        byte[] out = new byte[data.length / 2];
        for (int i = 0, j = 0; j < data.length; i++) {
            // For "7f": digit 7 shifted left by 4 is 112, and OR 15 gives 127.
            int f = Character.digit(data[j++], 16) << 4;
            f = f | Character.digit(data[j++], 16);
            out[i] = (byte) (f & 0xFF);
        }
        return out;
    }
}
