/*
 * Masks phone numbers for display by replacing a run of digits with asterisks, optionally with
 * spaces around the masked part; when indexes are out of range, the input is returned unchanged.
 */
package com.mitario.gxgq.utils;

public class UserInfoUtil {

    /**
     * 处理手机号码,替换中四位为****
     */
    public static String getNewMobile(String mobile, boolean star, boolean space) {
        try {
            // For "13812345678" with star and space both true, the result is "138 **** 5678".
            // Input shorter than 7 characters makes substring throw, so the original is returned.
            return mobile.substring(0, 3) + (space ? " " : "") + (star ? "****" : mobile.substring(3, 7))
                    + (space ? " " : "") + mobile.substring(mobile.length() - 4, mobile.length());
        } catch (Exception e) {
            e.printStackTrace();
            return mobile;
        }
    }

    /**
     * 处理手机号码,从index位置开始替换为*
     * @param newLength 替换成*的位数
     */
    public static String getNewMobile(String mobile, int index, int newLength, boolean space) {
        try {
            // For "13812345678" with index 3, newLength 4 and space false, the result is
            // "138****5678". A null mobile throws here and null is returned.
            String newMobile = mobile.substring(0, index) + (space ? " " : "");
            for (int i = 0; i < newLength; i++) {
                newMobile += "*";
            }
            newMobile += (space ? " " : "") + mobile.substring(index + newLength, mobile.length());
            return newMobile;
        } catch (Exception e) {
            e.printStackTrace();
            return mobile;
        }
    }

}
