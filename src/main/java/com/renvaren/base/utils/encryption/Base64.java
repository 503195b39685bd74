/*
 * Single-line Base64 over android.util.Base64 with NO_WRAP: output has no line breaks, and decode
 * throws IllegalArgumentException on bad input.
 */
package com.renvaren.base.utils.encryption;

/**
 * Base64编解码（单行，无换行）
 */
public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return android.util.Base64.decode(data, android.util.Base64.NO_WRAP);
    }
}
