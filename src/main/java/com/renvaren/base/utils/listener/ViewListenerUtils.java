package com.renvaren.base.utils.listener;

/**
 * View监听器简单的工具<br>
 * View listener simple tool
 */
public class ViewListenerUtils {

    /**
     * 判断是否为长按触发状态<br>
     * Determines whether the long press trigger state is
     *
     * @param downTime DOWN时间（毫秒）<br>
     *                 DOWN time (milliseconds)
     * @return true=触发长按
     */
    public static boolean isLongClick(long downTime) {
        // Requires strictly more than 1000 ms. downTime must come from System.currentTimeMillis,
        // not from an uptime clock.
        if ((System.currentTimeMillis() - downTime) > 1000) {
            return true;
        }
        return false;
    }

}
