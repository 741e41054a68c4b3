/*
 * Hashes a string with SHA-1 and returns the digest as lowercase hex.
 */
package com.sysavan.zhike.utils;

import java.security.MessageDigest;

public class DigestUtil {

    /**
     * SHA-1 十六进制小写
     */
    public static String getSHA1(String str) {
        try {
            byte[] bytes = MessageDigest.getInstance("SHA-1").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking gives a value from 0 to 255, so each byte becomes exactly two hex digits
                // and a 20-byte digest becomes 40 characters. Any failure, including a null input,
                // is rethrown unchecked.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
