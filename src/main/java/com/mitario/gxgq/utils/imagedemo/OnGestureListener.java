/*
 * Callbacks a gesture detector reports to: drag offsets, a scale factor around a focus point, and
 * a fling's start point with its velocities.
 */
package com.mitario.gxgq.utils.imagedemo;

public interface OnGestureListener{

    /**
     * 拖拽监听
     */
    void onDrag(float dx, float dy);

    /**
     * 缩放监听
     */
    void onScale(float scaleFactor, float px, float py);

    /**
     * 滑动监听
     */
    void onFling(float startX, float startY, float velocityX, float velocityY);

}
