/*
 * Percent-encodes only those characters of a string that take more than one byte, leaving the rest
 * as they are, and decodes percent-encoded URLs with a fallback to the input.
 */
package com.renvaren.base.utils.http;

import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 地址工具
 */
public class UrlUtils {

    /**
     * URL中文的Encoding，单字节字符原样保留
     *
     * @param source      原始文本
     * @param charsetName 字符集，推荐使用源文本的字符集的相同类型字符集
     * @return
     */
    public static String encodeChinesUrl(String source, String charsetName) {
        final char[] c = source.toCharArray();
        StringBuilder encodingStr = new StringBuilder();
        for (char aC : c) {
            // Byte length is measured in the platform default charset, not charsetName; any
            // character of one byte there, including space, "/" and "?", is kept. With a
            // multi-byte default and utf-8, "a中" becomes "a%E4%B8%AD".
            if (("" + aC).getBytes().length == 1) {
                encodingStr.append(aC);
            } else {
                try {
                    encodingStr.append(URLEncoder.encode(String.valueOf(aC), charsetName));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return encodingStr.toString();
    }

    /**
     * 使用UTF-8进行中文URL的Encoding
     *
     * @param source
     * @return
     */
    public static String encodeChinesUrlUtf8(String source) {
        return encodeChinesUrl(source, "utf-8");
    }

    /**
     * 使用GBK进行中文URL的Encoding
     *
     * @param source
     * @return
     */
    public static String encodeChinesUrlGBK(String source) {
        return encodeChinesUrl(source, "gbk");
    }

    /**
     * URL中文的Decoding
     *
     * @param source  原始URL
     * @param charsetName 字符集，推荐使用URL的字符集的相同类型字符集
     * @return
     */
    public static String decodeChinesUrl(String source, String charsetName) {
        String result = "";
        try {
            // URLDecoder turns "+" into a space; when decoding throws, for an unknown charset or a
            // malformed escape, the source is returned unchanged.
            result = URLDecoder.decode(source, charsetName);
        } catch (Exception e) {
            e.printStackTrace();
            result = source;
        }
        return result;
    }

    /**
     * 使用UTF-8进行中文URL的Decoding
     *
     * @param source
     * @return
     */
    public static String decodeChinesUrlUtf8(String source) {
        return decodeChinesUrl(source, "utf-8");
    }

    /**
     * 使用GBK进行中文URL的Decoding
     *
     * @param source
     * @return
     */
    public static String decodeChinesUrlGBK(String source) {
        return decodeChinesUrl(source, "gbk");
    }
}
