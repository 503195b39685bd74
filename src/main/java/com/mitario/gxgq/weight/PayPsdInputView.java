/*
 * Numeric password field that skips normal text drawing and instead draws six bordered cells with
 * one dot per typed digit. The constructor limits input to six digits and disables the cursor and
 * long-press. onMeasure keeps the cells square when the height is not fixed, and onTextChanged
 * reports a full entry to the listener set through setComparePassword.
 */
package com.mitario.gxgq.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * 六位支付密码输入框：画六个格子，每输入一位画一个圆点，输满六位回调 inputFinished
 */
public class PayPsdInputView extends AppCompatEditText {
    private static final int COUNT = 6;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private onPasswordListener mListener;

    public PayPsdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter keeps the text at COUNT characters or fewer, so the dot loop in onDraw
        // stays within the six cells.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        setCursorVisible(false);
        setLongClickable(false);
        setBackgroundColor(Color.WHITE);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        boxPaint.setColor(0xFFCCCCCC);
        dotPaint.setColor(0xFF333333);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Height becomes width / 6, so a 600px-wide view is 100px tall and each cell is
            // square.
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() / COUNT);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Cells are inset by half the stroke width so the outer border is not clipped. At density
        // 3, half is 1.5, so a 606px width gives cells (606 - 3) / 6 = 100.5px wide.
        float half = boxPaint.getStrokeWidth() / 2, w = (getWidth() - half * 2) / COUNT, h = getHeight();
        for (int i = 0; i < COUNT; i++) {
            canvas.drawRect(half + i * w, half, half + (i + 1) * w, h - half, boxPaint);
        }
        for (int i = 0; i < length(); i++) {
            canvas.drawCircle(half + i * w + w / 2, h / 2, Math.min(w, h) / 8, dotPaint);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The lengthAfter > 0 check skips deletions, so the callback fires when the sixth digit
        // arrives and not again until a digit brings the length back to six.
        if (mListener != null && lengthAfter > 0 && text.length() == COUNT) {
            mListener.inputFinished(text.toString());
        }
    }

    public void setComparePassword(onPasswordListener listener) {
        mListener = listener;
    }

    public void cleanPsd() {
        setText("");
    }

    /** onDifference/onEqual 属于比对密码的用法，这里只设了回调、没有比对的密码，只回调 inputFinished */
    public interface onPasswordListener {
        void onDifference(String oldPsd, String newPsd);

        void onEqual(String psd);

        void inputFinished(String inputPsd);
    }
}
