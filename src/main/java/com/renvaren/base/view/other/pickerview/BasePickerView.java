/*
 * A wheel picker drawn directly on a Canvas. Touch moves and fling steps all go through moveBy,
 * which accumulates a pixel offset and changes the current value each time the offset passes half
 * an item height; each change fires the in-scrolling listener. When a gesture or fling ends,
 * settle snaps the offset to 0 and fires OnValueChangeListener only if the value differs from the
 * last settled one. onDraw paints the items around value at their offset, shrinking and fading
 * them with distance from the centre.
 */
package com.renvaren.base.view.other.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.renvaren.base.entity.YBaseItemData;

/**
 * 滚轮选择控件：显示YBaseItemData的名称，上下拖动或快速滑动选择，松手后停在最近的一项
 */
public class BasePickerView extends View {
    private YBaseItemData[] values = new YBaseItemData[0];
    /**
     * The index currently at the centre; it changes during scrolling and always stays within
     * values, except when values is empty.
     */
    private int value = 0;
    /**
     * 上次停稳时的值，停稳时与当前值不同才回调OnValueChangeListener
     */
    private int settledValue = 0;
    private int visibleItems = 5;
    private boolean wrapSelectorWheel = false;
    private boolean showDivider = true;
    private int dividerColor = 0xFFDDDDDD;
    private boolean drawShadows = true;
    /**
     * The wheel's pixel shift from value's centred position. moveBy keeps it within ±half an item
     * height, and a positive value shows earlier items.
     */
    private float offset = 0;
    private float lastY;
    /**
     * The scroller's y on the previous frame; computeScroll moves only by the difference.
     */
    private int lastScrollerY;
    private final float textSize;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int minFling;
    private VelocityTracker tracker;
    private OnValueChangeListener onValueChangeListener;
    private OnValueChangeListenerInScrolling onValueChangeListenerInScrolling;

    public BasePickerView(Context context) {
        this(context, null);
    }

    public BasePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
        scroller = new Scroller(context);
        // Twice the system's minimum fling velocity, so slow releases settle instead of flinging.
        minFling = ViewConfiguration.get(context).getScaledMinimumFlingVelocity() * 2;
    }

    public interface OnValueChangeListener {
        void onValueChange(BasePickerView picker, int oldVal, int newVal);
    }

    public interface OnValueChangeListenerInScrolling {
        void onValueChangeInScrolling(BasePickerView picker, int oldVal, int newVal);
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        onValueChangeListener = listener;
    }

    public void setOnValueChangeListenerInScrolling(OnValueChangeListenerInScrolling listener) {
        onValueChangeListenerInScrolling = listener;
    }

    /**
     * 更换显示的数据，当前值超出新数据范围时回到最后一项
     */
    public void refreshByNewDisplayedValues(YBaseItemData[] newValues) {
        values = newValues == null ? new YBaseItemData[0] : newValues;
        setValue(value);
    }

    /**
     * 直接选中某项，不回调监听
     */
    public void setValue(int newValue) {
        // Clamps into 0..length-1; with empty values this gives 0. Syncing settledValue here is
        // what stops the next settle from reporting this change.
        value = settledValue = Math.max(0, Math.min(newValue, values.length - 1));
        offset = 0;
        invalidate();
    }

    public YBaseItemData getContentByCurrValue() {
        return values[value];
    }

    public void setWrapSelectorWheel(boolean wrap) {
        wrapSelectorWheel = wrap;
        invalidate();
    }

    public void setVisibleItems(int visibleItems) {
        this.visibleItems = Math.max(1, visibleItems);
        requestLayout();
        invalidate();
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
        invalidate();
    }

    /**
     * 停止滚动并停在最近的一项
     */
    public void stopScrollingAndCorrectPosition() {
        // Stops any fling before settling, so the scroller does not keep moving the wheel after
        // the snap.
        scroller.forceFinished(true);
        settle();
    }

    /**
     * Maps an index to an item or -1. With wrapping and n=5, -1 becomes (-1 % 5 + 5) % 5 = 4;
     * without wrapping, out-of-range indices are -1. Empty values are always -1.
     */
    private int index(int i) {
        int n = values.length;
        if (n == 0) return -1;
        if (wrapSelectorWheel) return (i % n + n) % n;
        return i < 0 || i >= n ? -1 : i;
    }

    private float itemHeight() {
        // Before layout, the height is 0, so it falls back to two text heights, matching the
        // default height from onMeasure.
        return getHeight() > 0 ? (float) getHeight() / visibleItems : textSize * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default size is six text sizes wide and two per visible item high, used only when the
        // parent leaves it free.
        int w = resolveSize((int) (textSize * 6), widthMeasureSpec);
        int h = resolveSize((int) (textSize * 2 * visibleItems), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight(), cy = getHeight() / 2f, cx = getWidth() / 2f;
        // Draws one extra item beyond each visible edge so items entering during a scroll appear
        // without a gap; for 5 visible items, i runs from -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int idx = index(value + i);
            if (idx < 0) continue;
            float y = cy + i * h + offset;
            // d is 0 at the centre and 1 at the visible edge. With 5 items 40px high, the item one
            // step away is 40/120 = 1/3 away, so its text is 93% size and its alpha is 195.
            float d = Math.min(1f, Math.abs(y - cy) / (h * (visibleItems / 2f + 0.5f)));
            paint.setTextSize(textSize * (1 - 0.2f * d));
            paint.setColor(i == 0 ? 0xFF333333 : 0xFF999999);
            // setAlpha must follow setColor, which resets alpha from the color each item.
            if (drawShadows) paint.setAlpha((int) (255 * (1 - 0.7f * d)));
            String name = values[idx] == null || values[idx].getBaseName() == null ? "" : values[idx].getBaseName();
            // Shifting the baseline by half of ascent plus descent centres the text vertically on
            // y.
            canvas.drawText(name, cx, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        if (showDivider) {
            paint.setColor(dividerColor);
            paint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
            // The two dividers frame the centre slot, half an item height above and below centre.
            canvas.drawLine(0, cy - h / 2, getWidth(), cy - h / 2, paint);
            canvas.drawLine(0, cy + h / 2, getWidth(), cy + h / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tracker == null) tracker = VelocityTracker.obtain();
        tracker.addMovement(event);
        // Always returns true so the view receives the rest of the gesture after ACTION_DOWN.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Touching stops a running fling where it is.
                scroller.forceFinished(true);
                lastY = event.getY();
                // Keeps a scrolling parent from taking over vertical moves.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                moveBy(event.getY() - lastY);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second; the tracker is then released, and a new one is
                // made on the next event.
                tracker.computeCurrentVelocity(1000);
                int vy = (int) tracker.getYVelocity();
                tracker.recycle();
                tracker = null;
                if (Math.abs(vy) > minFling) {
                    lastScrollerY = 0;
                    // The fling starts at 0 with wide bounds, so lastScrollerY is reset to 0. The
                    // wheel itself limits the travel in moveBy.
                    scroller.fling(0, 0, 0, vy, 0, 0, -100000, 100000);
                    postInvalidateOnAnimation();
                } else {
                    settle();
                }
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Runs each frame during a fling and feeds the scroller's delta to moveBy.
        if (scroller.isFinished() || !scroller.computeScrollOffset()) return;
        int y = scroller.getCurrY();
        // Hitting an end in non-wrap mode ends the fling early, and it then settles on that end
        // item.
        boolean stopped = !moveBy(y - lastScrollerY);
        lastScrollerY = y;
        if (stopped) scroller.forceFinished(true);
        if (scroller.isFinished()) settle();
        else postInvalidateOnAnimation();
    }

    /**
     * 拖动dy像素，越过半项即换到相邻项；到达两端（非循环）时返回false
     */
    private boolean moveBy(float dy) {
        // With h=40 and offset 0, dy=+25 gives 25 > 20, so value moves back one and offset becomes
        // -15.
        float h = itemHeight();
        offset += dy;
        boolean free = true;
        while (offset > h / 2) {
            // At a non-wrap end, the offset is dropped and the move is reported as blocked.
            if (index(value - 1) < 0) { offset = 0; free = false; break; }
            offset -= h;
            changeInScrolling(value - 1);
        }
        while (offset < -h / 2) {
            if (index(value + 1) < 0) { offset = 0; free = false; break; }
            offset += h;
            changeInScrolling(value + 1);
        }
        invalidate();
        return free;
    }

    private void changeInScrolling(int newValue) {
        int old = value;
        // index wraps the new value in wrap mode; in non-wrap mode, moveBy has already checked
        // that it is in range.
        value = index(newValue);
        if (onValueChangeListenerInScrolling != null) {
            onValueChangeListenerInScrolling.onValueChangeInScrolling(this, old, value);
        }
    }

    /**
     * Since the offset is within half an item height, the current value is already the nearest
     * item. Scrolling away and back to the same item fires nothing.
     */
    private void settle() {
        offset = 0;
        invalidate();
        if (value != settledValue) {
            int old = settledValue;
            settledValue = value;
            if (onValueChangeListener != null) {
                onValueChangeListener.onValueChange(this, old, value);
            }
        }
    }
}
