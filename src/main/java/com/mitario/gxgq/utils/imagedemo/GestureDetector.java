/*
 * Contract for passing MotionEvents to a detector that reports to an OnGestureListener and can say
 * whether a scale is under way.
 */
package com.mitario.gxgq.utils.imagedemo;

import android.view.MotionEvent;

public interface GestureDetector {

    /**
     * 设置手势监听
     */
    void setOnGestureListener(OnGestureListener onGestureListener);

    /**
     * 移动触碰状态
     */
    boolean onTouchEvent(MotionEvent ev);

    /**
     * 是否在缩放
     */
    boolean isScaling();

}
