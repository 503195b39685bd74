/*
 * Draws a ring chart that splits a loan into an interest slice and a principal slice, with the
 * monthly repayment written in the middle and a callout line with a label for each slice. setMoney
 * stores new amounts and requests a redraw. onDraw then derives the slice angles and ring radii
 * into fields and calls drawRound, drawCenterText, drawOtherText and drawOtherText2 in that order;
 * those four read the fields, so they depend on that setup running first. Position, available
 * height and text sizes come from the center_x, center_y, inHeight and text_size_ fields inherited
 * from BaseUiView.
 */
package com.renvaren.base.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.renvaren.base.utils.NumberUtils;
import com.renvaren.base.view.base.BaseUiView;

public class RoundMoneyUiView extends BaseUiView {
    //利息
    private String interestString = "3.6";
    //本金
    private String principalString = "10";
    //月还款
    private String mouthString = "0.57";

    /**
     * Numeric copies of the three amounts, used for the angle math; the String fields above hold
     * the text that is shown.
     */
    private double interest = 3.6;
    //本金
    private double principal = 10;
    //月还款
    private double month = 0.57;

    /**
     * Angles follow the Canvas convention: degrees clockwise from the positive x axis, with y
     * pointing down, so 270 is straight up. The interest slice ends at 270 and the principal slice
     * starts there.
     */
    private int center_angle = 270;
    int interest_angle;
    int interest_angle_stard;
    int interest_angle_center;
    int principal_angle;
    int principal_angle_end;
    int principal_angle_center;

    /**
     * Ring sizes in pixels, set in onDraw: r_max bounds the chart, round_w is the stroke width and
     * r_min is the radius the stroke is centred on.
     */
    int r_min;
    int r_max;
    int round_w;
    int textHeight;

    public RoundMoneyUiView(Context context) {
        this(context, null);
    }

    public RoundMoneyUiView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundMoneyUiView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each amount goes through NumberUtils with 2 as the decimal count and back to a double. The
     * shown strings use Java's double-to-string conversion, so a whole amount such as 10 appears
     * as "10.0". postInvalidate lets this be called from a background thread.
     */
    public void setMoney(double interest, double principal, double month) {
        this.interest = NumberUtils.getNewDouble(NumberUtils.getNewDoubleString(interest, 2));
        this.principal = NumberUtils.getNewDouble(NumberUtils.getNewDoubleString(principal, 2));
        this.month = NumberUtils.getNewDouble(NumberUtils.getNewDoubleString(month, 2));

        this.interestString = this.interest + "";
        this.principalString = this.principal + "";
        this.mouthString = this.month + "";
        postInvalidate();
    }

    @Override
    protected double getWidthToHeightMultiple() {
        return 0.4;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Interest share of a full turn, truncated. Interest 3.6 and principal 10 give
        // 360*3.6/13.6 ≈ 95.3, so 95 degrees, leaving 265 for principal. If both amounts are zero
        // the division gives NaN, and the int cast turns that into 0.
        interest_angle = (int) (360 * interest / (principal + interest));
        principal_angle = 360 - interest_angle;

        // With the example above, the interest slice runs from 175 to 270, and its midpoint 270 -
        // 47 = 223 is where the interest callout starts.
        interest_angle_stard = center_angle - interest_angle;

        principal_angle_end = center_angle + principal_angle;

        interest_angle_center = center_angle - interest_angle / 2;
        principal_angle_center = center_angle + principal_angle / 2;

        Paint etPaint = new Paint();
        etPaint.setAntiAlias(true);
        etPaint.setTypeface(Typeface.SANS_SERIF);
        etPaint.setStyle(Paint.Style.FILL);
        etPaint.setStrokeWidth(1);
        etPaint.setAlpha(200);

        Rect rectText = new Rect();
        etPaint.setTextSize(text_size_14);
        // A sample label measured at the 14 size sets the height reserved above the ring for
        // callout text.
        String textString = "10万元";
        etPaint.getTextBounds(textString, 0, textString.length(), rectText);
        textHeight = rectText.height();


        // Example: inHeight 240 and textHeight 20 give r_max 110, round_w 30 and r_min 80. Because
        // the stroke is centred on r_min, the ring covers radii 65 to 95.
        r_max = (inHeight - textHeight) / 2;
        round_w = r_max * 3 / 11;

        r_min = r_max - round_w;

        drawRound(canvas);
        drawCenterText(canvas);

        drawOtherText(canvas);
        drawOtherText2(canvas);

    }

    /**
     * Paints the whole ring red for principal, then the interest span white, then the same span
     * blue but shortened by one degree at each end, so one-degree white ticks separate the slices.
     */
    private void drawRound(Canvas canvas) {

        Paint roundPaint = new Paint();
        roundPaint.setAntiAlias(true);
        roundPaint.setTypeface(Typeface.SANS_SERIF);
        roundPaint.setStyle(Paint.Style.STROKE);
        roundPaint.setStrokeWidth(round_w);

        roundPaint.setColor(Color.RED);

        canvas.drawCircle(center_x, center_y, r_min, roundPaint);

        RectF rectF = new RectF(
                center_x - r_min, center_y - r_min, center_x + r_min, center_y + r_min);

        roundPaint.setColor(Color.WHITE);
        canvas.drawArc(rectF, interest_angle_stard, center_angle - interest_angle_stard, false, roundPaint);

        roundPaint.setColor(0xFF698EE6);
        // The blue arc is skipped when the interest span is two degrees or less, which leaves that
        // span all white.
        if (center_angle - interest_angle_stard - 2 > 0) {
            canvas.drawArc(rectF, 1 + interest_angle_stard, center_angle - interest_angle_stard - 2, false, roundPaint);
        }


    }

    /**
     * Writes the label just above the centre and the monthly amount with its unit just below it,
     * each centred horizontally from its measured bounds.
     */
    private void drawCenterText(Canvas canvas) {
        Paint etPaint = new Paint();
        etPaint.setAntiAlias(true);
        etPaint.setTypeface(Typeface.SANS_SERIF);
        etPaint.setStyle(Paint.Style.FILL);
        etPaint.setStrokeWidth(1);
        etPaint.setColor(0xFF858585);
        etPaint.setAlpha(200);
        etPaint.setTextSize(text_size_14);

        String textString;
        String textString2;
        Rect rectText = new Rect();
        textString = "月还款";
        etPaint.getTextBounds(textString, 0, textString.length(), rectText);
        canvas.drawText(textString, center_x - rectText.width() / 2, center_y - rectText.height() / 2 - 1, etPaint);

        etPaint.setColor(0xFF282828);
        textString2 = mouthString + "万元";
        etPaint.getTextBounds(textString2, 0, textString2.length(), rectText);
        canvas.drawText(textString2, center_x - rectText.width() / 2, center_y + rectText.height() + 1, etPaint);

    }

    /**
     * Interest callout: from the point getPointsCircular returns for radius r_min at the slice
     * midpoint, a vertical line rises to half the text height from the top, then turns left to the
     * ring's left edge at center_x - r_max.
     */
    private void drawOtherText(Canvas canvas) {
        Paint etPaint = new Paint();
        etPaint.setAntiAlias(true);
        etPaint.setTypeface(Typeface.SANS_SERIF);
        etPaint.setStyle(Paint.Style.FILL);
        etPaint.setStrokeWidth(1);
        etPaint.setColor(0xFF698EE6);
        etPaint.setAlpha(200);
        etPaint.setTextSize(text_size_14);

        String textString;
        String textString2;
        Rect rectText = new Rect();

        Point point = getPointsCircular(center_x, center_y, r_min, interest_angle_center);
        int base = textHeight / 2;
        canvas.drawLine(point.x, base, point.x, point.y, etPaint);
        canvas.drawLine(point.x, base, center_x - r_max, base, etPaint);

        int xx = center_x - r_max;
        int yy = base;

        Rect rectText2 = new Rect();
        textString2 = interestString + "万元";
        etPaint.getTextBounds(textString2, 0, textString2.length(), rectText2);
        // The amount ends 2 px left of the line's end. Its baseline sits half the text height
        // below the line, so the text is centred on it. The smaller label is placed a further 2 px
        // to the left.
        canvas.drawText(textString2, xx - rectText2.width() - 2, yy + rectText2.height() / 2, etPaint);

        etPaint.setTextSize(text_size_10);
        textString = "利息";
        etPaint.getTextBounds(textString, 0, textString.length(), rectText);
        canvas.drawText(textString, xx - rectText2.width() - 2 - rectText.width() - 2, yy + rectText2.height() / 2, etPaint);
    }

    /**
     * Principal callout, anchored at the fixed angle 90 (straight down) rather than at a slice
     * midpoint.
     */
    private void drawOtherText2(Canvas canvas) {
        Paint etPaint = new Paint();
        etPaint.setAntiAlias(true);
        etPaint.setTypeface(Typeface.SANS_SERIF);
        etPaint.setStyle(Paint.Style.FILL);
        etPaint.setStrokeWidth(1);
        etPaint.setColor(Color.RED);
        etPaint.setAlpha(200);
        etPaint.setTextSize(text_size_14);

        String textString;
        String textString2;

        // r_max - round_w/2 equals r_min + round_w/2, the ring's outer edge (95 in the example
        // above).
        int r = r_max - round_w / 2;
        Point point = getPointsCircular(center_x, center_y, r, 90);

        // A 10 px line drops from the edge point and turns right to center_x + r_max. The label
        // starts 2 px past that end.
        int xx = center_x + r_max + 2;
        int yy = point.y + 10;

        canvas.drawLine(point.x, yy, point.x, point.y, etPaint);
        canvas.drawLine(point.x, yy, center_x + r_max, yy, etPaint);

        etPaint.setTextSize(text_size_10);
        textString = "贷款金额";
        Rect rectText1 = new Rect();
        etPaint.getTextBounds(textString, 0, textString.length(), rectText1);
        canvas.drawText(textString, xx, yy + rectText1.height() / 2, etPaint);

        etPaint.setTextSize(text_size_14);
        textString2 = principalString + "万元";
        Rect rectText2 = new Rect();
        etPaint.getTextBounds(textString2, 0, textString2.length(), rectText2);
        // The amount follows the label after a 2 px gap and shares the label's baseline.
        canvas.drawText(textString2, xx + rectText1.width() + 2, yy + rectText1.height() / 2, etPaint);
    }
}
