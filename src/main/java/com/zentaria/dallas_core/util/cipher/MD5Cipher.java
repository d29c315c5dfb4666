/*
 * Computes the MD5 digest of a string's UTF-8 bytes, returned either as the raw 16 bytes or as 32
 * lowercase hex characters.
 */
package com.zentaria.dallas_core.util.cipher;

import java.security.MessageDigest;

public class MD5Cipher {
    public static byte[] md5Byte(String password) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(password.getBytes("UTF-8"));
        return md5.digest();
    }

    public static String md5(String password) throws Exception {
        byte[] bt = md5Byte(password);
        StringBuffer strBuffNewFile = new StringBuffer();
        //将二进制转换为十六进制输出
        for (int offset = 0; offset < bt.length; offset++) {
            // The masks keep signed bytes positive: byte -85 (0xAB) masks to 0xA0, which shifts to
            // 10 and is written as 'a', and the low nibble 11 becomes 'b'.
            strBuffNewFile.append(Character.forDigit((bt[offset] & 0xf0) >> 4, 16));//取字节中高4位的数字转换
            strBuffNewFile.append(Character.forDigit(bt[offset] & 0xf, 16));       //取字节中低4位的数字转换
        }
        return strBuffNewFile.toString();
    }
}
