/*
 * Turns an epoch time in seconds into "MM-dd HH:mm" in the default time zone, and checks whether
 * the current time is still more than 60 units before an end time.
 */
package com.mitario.gxgq.utils;

import com.renvaren.base.utils.MyTime;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    public static String getMMDDHHSS(long millSeconds) {
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
        Date curDate = new Date(millSeconds * 1000);
        return formatter.format(curDate);
    }

    /**
     * 检查是否过期
     *
     * @param end_time 结束时间
     */
    public static boolean checkBeoverdueTime(long end_time) {
        long now_time = MyTime.getMysqlIntTime();
        // true means not yet due: with end_time 1000, a now of 939 gives true and a now of 940
        // gives false.
        long nextTime = end_time - 60;
        if (now_time < nextTime) {
            return true;
        }
        return false;
    }
}
