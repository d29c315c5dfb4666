package com.zentaria.dallas_core.zxing.tools;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Text of scanned codes.
 */
public class ScanningImageTools {

    /**
     * A code's text that came out as ISO-8859-1 although its bytes are Chinese (GB2312) is read
     * again in that charset; any other text is returned as it is.
     */
    public static String recode(String str) {
        if (str == null) {
            return "";
        }
        if (StandardCharsets.ISO_8859_1.newEncoder().canEncode(str) && Charset.isSupported("GB2312")) {
            byte[] bytes = str.getBytes(StandardCharsets.ISO_8859_1);
            for (byte b : bytes) {
                if ((b & 0x80) != 0) {
                    return new String(bytes, Charset.forName("GB2312"));
                }
            }
        }
        return str;
    }
}
