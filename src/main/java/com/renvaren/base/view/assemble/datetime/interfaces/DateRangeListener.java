/*
 * Callback that receives the chosen start and end time as two longs.
 */
package com.renvaren.base.view.assemble.datetime.interfaces;

/**
 * 选择的时间回调接口
 */
public interface DateRangeListener {
    void cbDateRange(long start_time, long end_time);
}
