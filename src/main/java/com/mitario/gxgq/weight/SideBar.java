/*
 * Vertical A–Z index. onDraw splits the height into 26 equal rows, and onTouchEvent maps the
 * touch's y to one of them, highlighting that letter and reporting it each time it changes. choose
 * holds the highlighted row and is -1 when nothing is pressed.
 */
package com.mitario.gxgq.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mitario.gxgq.R;

/**
 * 右侧 A–Z 字母索引条：按住或滑过某个字母时回调该字母
 */
public class SideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int choose = -1;
    private OnTouchingLetterChangedListener listener;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred size is 24dp wide and 16dp per letter, used unless the parent's spec fixes
        // or caps it.
        setMeasuredDimension(resolveSize((int) (24 * density), widthMeasureSpec),
                resolveSize((int) (LETTERS.length * 16 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight() / (float) LETTERS.length;
        // ascent is negative and descent is positive, so this offset puts the middle of the glyphs
        // on the row's centre line.
        float offset = -(paint.ascent() + paint.descent()) / 2;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(getResources().getColor(i == choose ? R.color.colorPrimary : R.color.color_gray_666666));
            canvas.drawText(LETTERS[i], getWidth() / 2f, h * i + h / 2 + offset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Resetting on release clears the highlight and lets the next press on the same letter
            // report it again.
            choose = -1;
        } else {
            // For example, a height of 416 and a y of 100 give 100 / 416 * 26 = 6.25, so the index
            // is 6 and the letter is G. Out-of-range results are ignored.
            int index = (int) (event.getY() / getHeight() * LETTERS.length);
            if (index != choose && index >= 0 && index < LETTERS.length) {
                choose = index;
                if (listener != null) {
                    listener.onTouchingLetterChanged(LETTERS[index]);
                }
            }
        }
        invalidate();
        // Returning true keeps MOVE events coming after ACTION_DOWN.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }
}
