/*
 * Converts strings to and from Base64 using UTF-8 and the NO_WRAP flag, so encoded output has no
 * line breaks. A null input, or an UnsupportedEncodingException, returns the variable's initial
 * value instead of throwing.
 */
package com.mitario.gxgq.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * base64编码解码
 */

public class Base64Utils {

    public static String getBase64(String inputString) {
        String base64 = "";
        try {
            if (inputString != null) {
                base64 = new String(Base64.encode(inputString
                        .getBytes("utf-8"), Base64.NO_WRAP), "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return base64;
    }

    public static String getFromBase64(String base64String) {
        String inputString = "";
        try {
            if (base64String != null) {
                // Only UnsupportedEncodingException is caught here, so any other exception from
                // Base64.decode reaches the caller.
                inputString = new String(Base64.decode(base64String,
                        Base64.NO_WRAP), "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return inputString;
    }
}
