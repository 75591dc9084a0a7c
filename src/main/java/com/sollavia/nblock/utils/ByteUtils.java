/*
 * Converts between byte arrays and hex text, and between text and bytes in fixed charsets.
 */
package com.sollavia.nblock.utils;

import java.nio.charset.Charset;

/**
 * 字节与十六进制字符串的转换
 */
public class ByteUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * 字节数组 → 大写十六进制字符串，如 {0x2C, 0x0A} → "2C0A"
     */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) return null;
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking after the shift undoes sign extension: byte 0xFF is -1, -1 >> 4 is still -1,
            // and & 0x0F gives 15, which is 'F'.
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * 十六进制字符串 → 字节数组，大小写均可，奇数长度左补 0（"e" → {0x0E}）
     */
    public static byte[] hexStringToBytes(String hex) {
        // hex must not be null.
        if (hex.length() % 2 == 1) hex = "0" + hex;
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each pair parses to 0..255, and the cast wraps values above 127, so "FF" becomes -1.
            // A pair with a non-hex character throws NumberFormatException.
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * 十六进制字符串 → 文本（UTF-8）
     */
    public static String hexStringToString(String hex) {
        return new String(hexStringToBytes(hex), Charset.forName("UTF-8"));
    }

    /**
     * 文本 → ASCII 字节
     */
    public static byte[] stringTobytes(String s) {
        // Characters outside ASCII are replaced by the charset's replacement byte, '?'.
        return s.getBytes(Charset.forName("US-ASCII"));
    }
}
