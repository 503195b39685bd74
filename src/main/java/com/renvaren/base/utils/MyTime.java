/*
 * Converts between second or millisecond timestamps and formatted strings with SimpleDateFormat,
 * and reads the current time in both forms.
 */
package com.renvaren.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间辅助类
 */
public class MyTime {

    /**
     * 秒级时间戳（MySQL int时间）按格式转换为字符串
     */
    public static String getIntToDate(String pattern, int seconds) {
        // Multiplying by 1000L works in long arithmetic; in int, 1,700,000,000 seconds times 1000
        // would overflow.
        return getLongToDate(pattern, seconds * 1000L);
    }

    /**
     * 毫秒时间戳按格式转换为字符串
     */
    public static String getLongToDate(String pattern, long millis) {
        // A new SimpleDateFormat on each call uses the default locale and time zone, so the same
        // millis format differently on devices in other zones.
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /**
     * 按格式解析字符串为毫秒时间戳，无法解析时返回0
     */
    public static long getDateToLong(String pattern, String date) {
        try {
            // A string that does not match the pattern gives 0, which is also the value of the
            // epoch itself.
            return new SimpleDateFormat(pattern).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 当前秒级时间戳（MySQL int时间）
     */
    public static long getMysqlIntTime() {
        // Integer division drops the milliseconds; 1,700,000,000,999 ms gives 1,700,000,000.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getFormatNowTime() {
        return getLongToDate("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
    }
}
