/*
 * Synthesises touch gestures and feeds them to a view through dispatchTouchEvent: taps, double
 * taps, one-finger swipes and two-finger pinches, plus a helper that rescales an existing event's
 * coordinates. Gestures build one-pointer events with getMotionEvent and two-pointer events with
 * createMotionEvent. Every event is stamped with a made-up time counted from a single down time,
 * dispatched synchronously in down, move, up order, and recycled at the end. Swipe and pinch paths
 * come from PlaneUtils.getPointList, and the directional shortcuts measure the view first and take
 * their endpoints from its measured size.
 */
package com.renvaren.base.utils;

import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import com.renvaren.base.utils.log.YLogUtils;
import com.renvaren.base.utils.math.NumberRangeUtils;
import com.renvaren.base.utils.math.PlaneUtils;
import com.renvaren.base.utils.math.Point;
import com.renvaren.base.utils.view.YViewUtlis;

import java.util.ArrayList;
import java.util.List;

/**
 * 控件触摸事件辅助类
 */

public class MotionEventUtils {
    /**
     * 模拟快速点击方法,为了提升速度忽略部分安全验证，甚至可能会抛出异常
     * 非逻辑部分不作安全判断，具体请使用dispatchTouchEvent
     */
    public static void click(View view, long clickTime, float x, float y) {
        // Down is at clickTime, move at +50 ms and up at +100 ms, all at the same point and all
        // sharing clickTime as the down time; the timestamps only label the events, which are
        // dispatched back to back.
        MotionEvent builder = getMotionEvent(clickTime, clickTime, MotionEvent.ACTION_DOWN, x, y, 0);
        long time = clickTime + 50;
        MotionEvent moveBuilder = getMotionEvent(clickTime, time, MotionEvent.ACTION_MOVE, x, y, 0);
        MotionEvent upBuilder = getMotionEvent(clickTime, time + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(builder);
        view.dispatchTouchEvent(moveBuilder);
        view.dispatchTouchEvent(upBuilder);
        // Events are recycled only after all three dispatches, so none returns to the pool while a
        // later dispatch still needs the sequence.
        builder.recycle();
        moveBuilder.recycle();
        upBuilder.recycle();
    }

    public static void click(View view, float x, float y) {
        click(view, SystemClock.uptimeMillis(), x, y);
    }

    public static void click(View view) {
        // Taps at view-local (1, 1), just inside the top-left corner.
        click(view, 1, 1);
    }

    public static void double_click(View view, long time, float x, float y) {
        click(view, time, x, y);
        // The second tap's down comes 200 ms after the first tap's down, which is 100 ms after the
        // first tap's up.
        click(view, time + 200, x, y);
    }

    public static void double_click(View view, float x, float y) {
        double_click(view, SystemClock.uptimeMillis(), x, y);
    }

    public static void double_click(View view) {
        double_click(view, 1, 1);
    }

    /**
     * 模拟快速滑动方法,为了提升速度忽略部分安全验证，甚至可能会抛出异常
     * 非逻辑部分不作安全判断，具体请使用dispatchTouchEvent
     */
    public static void move(View view, float down_x, float down_y, float up_x, float up_y) {
        long time = SystemClock.uptimeMillis();
        MotionEvent builder = getMotionEvent(time, time, MotionEvent.ACTION_DOWN, down_x, down_y, 0);
        view.dispatchTouchEvent(builder);

        long time2 = time + 20;
        // A move at the start point, 20 ms after the down, comes before any path points.
        MotionEvent moveBuilder = getMotionEvent(time, time2, MotionEvent.ACTION_MOVE, down_x, down_y, 0);
        view.dispatchTouchEvent(moveBuilder);
        List<MotionEvent> motionEventList = null;
        // Each returned point becomes one move event 20 ms after the previous one; if the list is
        // null, only the down, the first move and the up are sent.
        List<Point> list = PlaneUtils.getPointList(down_x, down_y, up_x, up_y, 0, 10, 3);
        if (list != null) {
            motionEventList = new ArrayList<>();
            for (Point p : list) {
                time2 += 20;
                MotionEvent eventMove = getMotionEvent(time, time2, MotionEvent.ACTION_MOVE, (float) p.getX(), (float) p.getY(), 0);
                view.dispatchTouchEvent(eventMove);
                motionEventList.add(eventMove);
            }
        } else {
            YLogUtils.e("PlaneUtils.getPointList:NULL");
        }
        // The time2 += 20 inside the call places the up 20 ms after the last move, at the given
        // end point.
        MotionEvent up = getMotionEvent(time, time2 += 20, MotionEvent.ACTION_UP, up_x, up_y, 0);
        view.dispatchTouchEvent(up);
        builder.recycle();
        moveBuilder.recycle();
        if (motionEventList != null) {
            for (MotionEvent e : motionEventList) {
                e.recycle();
            }
        }
        up.recycle();
    }

    /**
     * 向上滑动(请通过postDelayed操作开启滑动)限制为向上滑动，若防止越界可设置为整个View宽度的3/5,4/5等竖直上方
     */
    public static void move_up(View view) {
        YViewUtlis.measureSize(view);
        // Swipes from the measured bottom edge up to y = 1 along x = 1; the view is measured
        // before its measured height is read.
        move(view, 1, view.getMeasuredHeight(), 1, 1);
    }

    /**
     * 向下滑动(请通过postDelayed操作开启滑动)限制为向下滑动，若防止越界可设置为整个View宽度的1/5,1/4等
     */
    public static void move_down(View view) {
        YViewUtlis.measureSize(view);
        // The reverse of move_up: from y = 1 down to the measured height along x = 1.
        move(view, 1, 1, 1, view.getMeasuredHeight());
    }

    /**
     * 向左滑动(请通过postDelayed操作开启滑动)限制为向左滑动，若防止越界可设置为整个View长度的3/5,4/5等水平右边
     */
    public static void move_left(View view) {
        YViewUtlis.measureSize(view);
        // Swipes from the measured width to x = 1 along y = 1.
        move(view, view.getMeasuredWidth(), 1, 1, 1);
    }

    /**
     * 向右滑动(请通过postDelayed操作开启滑动)限制为向右滑动，若防止越界可设置为整个View宽度的1/5,1/4等
     */
    public static void move_right(View view) {
        YViewUtlis.measureSize(view);
        // The reverse of move_left: from x = 1 to the measured width along y = 1.
        move(view, 1, 1, view.getMeasuredWidth(), 1);
    }

    /**
     * 开启双指放大缩小，为了提升速度忽略部分安全验证，甚至可能会抛出异常
     * 非逻辑部分不作安全判断，具体请使用dispatchTouchEvent
     */
    public static void zoom(View view, float down_x1, float down_y1, float up_x1, float up_y1,
                            float down_x2, float down_y2, float up_x2, float up_y2) {
        long time = SystemClock.uptimeMillis();
        //第一指
        MotionEvent builder1 = getMotionEvent(time, time, MotionEvent.ACTION_DOWN, down_x1, down_y1, 0);
        view.dispatchTouchEvent(builder1);
        MotionEvent.PointerProperties[] properties = getPointerProperties(2);
        MotionEvent.PointerCoords[] coords = getPointerCoords(2);
        coords[0].x = down_x1;
        coords[0].y = down_y1;
        coords[1].x = down_x2;
        coords[1].y = down_y2;
        //第二指
        MotionEvent builder2 = createMotionEvent(time, time, MotionEvent.ACTION_POINTER_DOWN | 0x100, 2, properties, coords, 0);
        view.dispatchTouchEvent(builder2);

        List<MotionEvent> motionEventList = null;
        long eventTime = time;
        double step = 4;
        // The loop reads the first four entries of each list, so each list must hold at least four
        // points or get throws IndexOutOfBoundsException; step is both the last getPointList
        // argument and the loop bound.
        List<Point> list = PlaneUtils.getPointList(down_x1, down_y1, up_x1, up_y1, 0, 10, step);
        List<Point> list2 = PlaneUtils.getPointList(down_x2, down_y2, up_x2, up_y2, 0, 10, step);
        if (list2 != null && list != null) {
            motionEventList = new ArrayList<>();
            for (int i = 0; i < step; i++) {
                Point p = list.get(i);
                Point p2 = list2.get(i);
                // Moves land at time + 20, 40, 60 and 80 ms, with both pointers moving together in
                // each event.
                eventTime += 20;
                properties = getPointerProperties(2);
                coords = getPointerCoords(2);
                coords[0].x = (float) p.getX();
                coords[0].y = (float) p.getY();
                coords[1].x = (float) p2.getX();
                coords[1].y = (float) p2.getY();
                MotionEvent eventMove = createMotionEvent(time, eventTime, MotionEvent.ACTION_MOVE, 2, properties, coords, 0);
                view.dispatchTouchEvent(eventMove);
                motionEventList.add(eventMove);
            }
        } else {
            YLogUtils.e("PlaneUtils.getPointList:NULL");
        }
        eventTime += 20;
        //第二指
        properties = getPointerProperties(2);
        coords = getPointerCoords(2);
        coords[0].x = up_x1;
        coords[0].y = up_y1;
        coords[1].x = up_x2;
        coords[1].y = up_y2;
        // The second finger lifts at time + 100 with both pointers at their end points; the final
        // ACTION_UP at the same time carries only the first finger.
        MotionEvent builder8 = createMotionEvent(time, eventTime, MotionEvent.ACTION_POINTER_UP | 0x100, 2, properties, coords, 0);
        view.dispatchTouchEvent(builder8);
        //第一指
        MotionEvent builder9 = getMotionEvent(time, eventTime, MotionEvent.ACTION_UP, up_x1, up_y1, 0);
        view.dispatchTouchEvent(builder9);
        //recycle
        builder1.recycle();
        builder2.recycle();
        if (motionEventList != null) {
            for (MotionEvent e : motionEventList) {
                e.recycle();
            }
        }
        builder8.recycle();
        builder9.recycle();
    }

    /**
     * 缩小(请通过postDelayed操作开启滑动)
     */
    public static void zoom_min(View view) {
        YViewUtlis.measureSize(view);
        // Pinch in: with a measured width of 400, the first finger goes from 1 to 199 and the
        // second from 400 to 201, both along y = 1.
        zoom(view, 1, 1, view.getMeasuredWidth() / 2 - 1, 1, view.getMeasuredWidth(), 1, view.getMeasuredWidth() / 2 + 1, 1);
    }

    /**
     * 放大(请通过postDelayed操作开启滑动)
     */
    public static void zoom_max(View view) {
        YViewUtlis.measureSize(view);
        // Pinch out, the reverse: with width 400 the fingers start at 199 and 201 and end at 1 and
        // 400; integer division means width 401 also gives 199 and 201.
        zoom(view, view.getMeasuredWidth() / 2 - 1, 1, 1, 1, view.getMeasuredWidth() / 2 + 1, 1, view.getMeasuredWidth(), 1);
    }

    /**
     * 形成用于生成MotionEvent的pointProperties
     */
    private static MotionEvent.PointerProperties[] getPointerProperties(final int count) {
        MotionEvent.PointerProperties[] pointProperties = null;
        int i;
        MotionEvent.PointerProperties pp;
        // Counts below 1 are raised to 1, so the array is never empty; pointer ids run from 0 to
        // count - 1, matching the index order of the coords arrays.
        if (count < 1) {
            i = 1;
        } else {
            i = count;
        }
        pointProperties = new MotionEvent.PointerProperties[i];
        for (int j = 0; j < i; j++) {
            pp = new MotionEvent.PointerProperties();
            pp.clear();
            pp.id = j;
            pp.toolType = MotionEvent.TOOL_TYPE_FINGER;
            pointProperties[j] = pp;
        }
        return pointProperties;
    }

    /**
     * 形成用于生成MotionEvent的pointCoords
     */
    private static MotionEvent.PointerCoords[] getPointerCoords(final int count) {
        MotionEvent.PointerCoords[] pointCoords = null;
        int i;
        MotionEvent.PointerCoords pc;
        if (count < 1) {
            i = 1;
        } else {
            i = count;
        }
        pointCoords = new MotionEvent.PointerCoords[i];
        for (int j = 0; j < i; j++) {
            pc = new MotionEvent.PointerCoords();
            pc.clear();
            // After clear(), x and y stay 0 until the caller sets them; pressure and size are
            // fixed at 1 for every pointer.
            pc.pressure = 1;
            pc.size = 1;
            pointCoords[j] = pc;
        }
        return pointCoords;
    }

    private static MotionEvent createMotionEvent(long downTime, long eventTime, int action, int pointerCount, MotionEvent.PointerProperties[] pointerProperties,
                                                 MotionEvent.PointerCoords[] pointerCoords, int metaState) {
        // The fixed arguments are buttonState 0, x and y precision 1, deviceId 0, edgeFlags 0,
        // source touchscreen and flags 0; the event comes from the obtain pool, so callers recycle
        // it.
        return MotionEvent.obtain(downTime, eventTime, action, pointerCount, pointerProperties, pointerCoords,
                metaState, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    private static MotionEvent getMotionEvent(long downTime, long eventTime, int action, float x, float y, int metaState) {
        // A single pointer with id 0.
        MotionEvent.PointerProperties[] pointerProperties = getPointerProperties(1);
        MotionEvent.PointerCoords[] pointerCoords = getPointerCoords(1);
        pointerCoords[0].x = x;
        pointerCoords[0].y = y;
        return createMotionEvent(downTime, eventTime, action, 1, pointerProperties, pointerCoords, metaState);
    }

    /**
     * 映射触摸事件
     * 告知了缩放的宽高，由于手机与屏幕尺寸不同，从屏幕中心点到四角点的坐标会变化。
     * 然后把xy的触摸事件的坐标进行相同比例缩放，这样缩放不出来触摸事件的位置变化。
     *
     * @param oldWidth      原Width
     * @param oldHeight     原Height
     * @param newWidth      想要修改的宽
     * @param newHeight     想要修改的高
     * @param motionEvent   想要处理的触摸事件
     */
    public static MotionEvent mappingMotionEvent(int oldWidth, int oldHeight, int newWidth, int newHeight, MotionEvent motionEvent) {
        // 当长与宽一致，或是宽高只相差10以内都不进行设置，此处是为了处理比例只不一样时
        if ((oldWidth == newWidth && oldHeight == newHeight)
                || Math.abs(oldWidth - newWidth) < 10 && Math.abs(oldHeight - newHeight) < 10) {
            // Example: old 1080x1920 and new 1075x1915 differ by 5 and 5, so the same instance
            // comes back rather than a copy, and callers cannot assume they got a new object.
            return motionEvent;
        }
        long downTime = motionEvent.getDownTime();
        long eventTime = motionEvent.getEventTime();
        // getAction keeps the pointer index bits, so a copied POINTER_DOWN or POINTER_UP still
        // names the same pointer.
        int action = motionEvent.getAction();
        int pointerCount = motionEvent.getPointerCount();
        int metaState = motionEvent.getMetaState();
        int buttonState = motionEvent.getButtonState();
        float x_precision = motionEvent.getXPrecision();
        float y_precision = motionEvent.getYPrecision();
        int deviceId = motionEvent.getDeviceId();
        int edgeFlags = motionEvent.getEdgeFlags();
        int source = motionEvent.getSource();
        int flags = motionEvent.getFlags();
        MotionEvent.PointerProperties[] pointerProperties = new MotionEvent.PointerProperties[pointerCount];
        MotionEvent.PointerCoords[] pointerCoords = new MotionEvent.PointerCoords[pointerCount];
        MotionEvent.PointerProperties pp;
        MotionEvent.PointerCoords pc;
        for (int i = 0; i < pointerCount; i++) {
            pp = new MotionEvent.PointerProperties();
            pp.clear();
            // Properties and coords are copied first so ids, tool types, pressure and size carry
            // over; only x and y are then replaced with NumberRangeUtils.mappingZero applied to
            // each pointer's raw position.
            motionEvent.getPointerProperties(i, pp);
            pointerProperties[i] = pp;
            pc = new MotionEvent.PointerCoords();
            pc.clear();
            motionEvent.getPointerCoords(i, pc);
            pc.x = (float) NumberRangeUtils.mappingZero(oldWidth, newWidth, motionEvent.getX(i));
            pc.y = (float) NumberRangeUtils.mappingZero(oldHeight, newHeight, motionEvent.getY(i));
            pointerCoords[i] = pc;
        }
        // This builds a new pooled event; the input event is neither changed nor recycled here, so
        // the caller owns and recycles both.
        return MotionEvent.obtain(downTime, eventTime, action, pointerCount, pointerProperties,
                pointerCoords, metaState, buttonState, x_precision, y_precision, deviceId,
                edgeFlags, source, flags);
    }
}
