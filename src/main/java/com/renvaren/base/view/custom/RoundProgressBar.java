/*
 * Draws an arc gauge made of dots: background dots across angle degrees centred on straight up,
 * foreground dots over the progress share of that span, a thin outer arc for each, a knob at the
 * progress end, and three pieces of text. The view's height is half its content width plus
 * vertical padding; onMeasure sets it that way and onDraw recomputes it. Text sizes are converted
 * from sp to pixels once, at construction. onDraw resets the centre and radius, then draws the
 * background, the progress and the text in that order, so each layer paints over the one before.
 * The setters only store values; a change appears at the next redraw, which updateProgress
 * requests.
 */
package com.renvaren.base.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import java.util.LinkedList;
import java.util.List;

/**
 * 圆形进度条
 */

public class RoundProgressBar extends View {

    public int screenWidth;
    public int screenHeight;
    protected float mDensity;
    protected float mScaledDensity;

    /**
     * Placeholder pixel sizes. initSetting replaces each one with its sp size scaled by the
     * display's scaledDensity.
     */
    private int text_size_12 = 20;
    private int text_size_14 = 24;
    private int text_size_16 = 24;
    private int text_size_18 = 24;
    private int text_size_20 = 24;
    private int text_size_24 = 24;
    private int text_size_30 = 24;
    private int text_size_34 = 24;

    private int center_x;
    private int center_y;
    /**
     * Radius of the dot ring, derived in onDraw.
     */
    private int center_bg_r;

    //最大进度
    private int max_progress = 100;
    //百分比符号
    private String company = "%";
    //当前进度
    private int progress = 20;
    //总角度
    private int angle = 210;
    //背景进度条颜色
    private int progress_color_bg = 0xFF6782AF;
    //当前进度条颜色
    private int progress_color = 0xFFFFFFFF;
    //文字颜色
    private int text_color = 0xFFFFFFFF;
    //中间文字
    private String center_text = "完整度";
    //底部文字
    private String bottom_text = "查看完整信息";

    /**
     * padding insets the dot ring from the available half height; padding_2 is the gap from the
     * dot ring out to the thin outer arc.
     */
    private int padding = 30;
    private int padding_2 = 15;

    //圆半径
    private int r_min = 2;

    //进度条中心角度（正上方为270度）
    private int center_angle = 270;
    //进度条点线角度差值
    private int angle_interval = 5;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public RoundProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSetting(context);
    }

    /**
     * Width comes from the parent's spec. The height spec is not consulted; height follows width
     * through getMyHeight.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int mHeight = getMyHeight(mWidth);
        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * Reads the default display's metrics through WindowManager. Adding 0.5 before the int cast
     * rounds to nearest: 14 sp at a scaledDensity of 2.75 gives 38.5 + 0.5 = 39 px.
     */
    private void initSetting(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        mDensity = dm.density;
        mScaledDensity = dm.scaledDensity;

        //文字大小
        text_size_12 = (int) (mScaledDensity * 12 + 0.5f);
        text_size_14 = (int) (mScaledDensity * 14 + 0.5f);
        text_size_16 = (int) (mScaledDensity * 16 + 0.5f);
        text_size_18 = (int) (mScaledDensity * 18 + 0.5f);
        text_size_20 = (int) (mScaledDensity * 20 + 0.5f);
        text_size_24 = (int) (mScaledDensity * 24 + 0.5f);
        text_size_30 = (int) (mScaledDensity * 30 + 0.5f);
        text_size_34 = (int) (mScaledDensity * 34 + 0.5f);
    }

    /**
     * 获取高度
     */
    private int getMyHeight(int width) {
        // Example: a width of 720 with no padding gives a height of 360.
        return (width - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingTop() + getPaddingBottom();
    }

    /**
     * 更新进度
     */
    public void updateProgress(int progress) {
        // postInvalidate makes this callable from a background thread.
        setProgress(progress);
        postInvalidate();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * index counts whole multiples of max_progress, clamped to 0..1. The remainder is kept, except
     * that a positive exact multiple maps to max_progress. With max 100: 20 stays 20, 100 and 200
     * both give 100, and 150 gives 50. A max_progress of 0 throws ArithmeticException here.
     */
    private void setProgress(int progress) {
        int index = progress / max_progress;
        if (index > 1) index = 1;
        else if (index < 0) index = 0;
        int pxProgress = progress % max_progress;
        pxProgress = (pxProgress == 0 && index == 1) ? max_progress : pxProgress;
        this.progress = pxProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example with width 720 and no padding: the centre is (360, 180) and the dot radius is
        // 180 - 30 = 150.
        center_x = getMeasuredWidth() / 2;
        final int height = getMyHeight(getMeasuredWidth());
        center_y = (height - getPaddingBottom()) / 2;
        center_bg_r = ((height - getPaddingBottom() - getPaddingTop()) / 2) - padding;
        drawProgress_bg(canvas);
        drawProgress_new(canvas);
        drawText(canvas);
    }

    private void drawProgress_bg(Canvas canvas) {
        // With center_angle 270 and angle 210, the span runs from 165 to 375 degrees: from just
        // below the left horizontal, over the top, to just below the right. With an interval of 5
        // that is (375-165)/5 + 1 = 43 dots.
        int angleBgStart = center_angle - angle / 2;
        int angleBgEnd = center_angle + angle / 2;
        List<Point> pointsCircular = initPointsCircular(center_x, center_y, center_bg_r, angleBgStart, angleBgEnd, angle_interval);
        if (pointsCircular.size() == 0) return;
        Paint etPaint = new Paint();
        etPaint.setAntiAlias(true);
        etPaint.setColor(progress_color_bg);
        etPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        etPaint.setStrokeWidth(2);
        for (Point point : pointsCircular) {
            canvas.drawCircle(point.x, point.y, r_min, etPaint);
        }

        etPaint.setStrokeWidth(1);
        etPaint.setStyle(Paint.Style.STROKE);
        // The thin arc sits padding_2 outside the dot ring and sweeps the whole span.
        RectF rectF = new RectF(
                center_x - center_bg_r - padding_2,
                center_y - center_bg_r - padding_2,
                center_x + center_bg_r + padding_2,
                center_y + center_bg_r + padding_2);
        canvas.drawArc(rectF, angleBgStart, angle, false, etPaint);
    }

    /**
     * Progress 20 of 100 gives 42 degrees, so the end angle is 207. The dots fall at 165 to 205,
     * nine of them, because 207 is not on the 5-degree grid.
     */
    private void drawProgress_new(Canvas canvas) {
        int progressAngle = getProgressAngle();
        int angleBgStart = center_angle - angle / 2;
        int angleBgEnd = angleBgStart + progressAngle;
        List<Point> pointsCircular = initPointsCircular(center_x, center_y, center_bg_r, angleBgStart, angleBgEnd, angle_interval);
        if (pointsCircular.size() == 0) return;
        Paint etPaint = new Paint();
        etPaint.setAntiAlias(true);
        etPaint.setColor(progress_color);
        etPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        etPaint.setStrokeWidth(2);
        for (Point point : pointsCircular) {
            canvas.drawCircle(point.x, point.y, r_min, etPaint);
        }

        etPaint.setStrokeWidth(1);
        etPaint.setStyle(Paint.Style.STROKE);
        RectF rectF = new RectF(
                center_x - center_bg_r - padding_2,
                center_y - center_bg_r - padding_2,
                center_x + center_bg_r + padding_2,
                center_y + center_bg_r + padding_2);
        // In that example the sweep is 5 * (9 - 1) = 40, so the arc stops at the last dot, not at
        // 207.
        canvas.drawArc(rectF, angleBgStart, angle_interval * (pointsCircular.size() - 1), false, etPaint);

        etPaint.setStrokeWidth(2);
        etPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The same angles, taken one pixel inside the outer arc's radius, give a list as long as
        // the dot list. The early return above therefore leaves it non-empty; progress 0 still
        // yields one point, at the start angle.
        List<Point> pointsCircular2 = initPointsCircular(center_x, center_y, center_bg_r + padding_2 - 1, angleBgStart, angleBgEnd, angle_interval);
        // The knob at the last grid angle is a circle three dot radii wide in the background
        // colour, with a progress-coloured dot on top.
        Point point = pointsCircular2.get(pointsCircular2.size() - 1);
        etPaint.setColor(progress_color_bg);
        canvas.drawCircle(point.x, point.y, r_min * 3, etPaint);

        etPaint.setColor(progress_color);
        canvas.drawCircle(point.x, point.y, r_min, etPaint);
    }

    /**
     * Writes the centre label centred on center_y, the progress number in large type at two thirds
     * of center_y, the unit sign to its right, and the bottom text below the centre.
     */
    private void drawText(Canvas canvas) {
        String textString;
        Paint etPaint = new Paint();
        etPaint.setAntiAlias(true);
        etPaint.setColor(text_color);
        etPaint.setTypeface(Typeface.SANS_SERIF);
        etPaint.setStyle(Paint.Style.FILL);
        etPaint.setStrokeWidth(1);
        etPaint.setAlpha(200);
        Rect rectText = new Rect();

        //中间文字
        etPaint.setTextSize(text_size_12);
        textString = center_text;
        etPaint.getTextBounds(textString, 0, textString.length(), rectText);
        canvas.drawText(textString, center_x - rectText.width() / 2, center_y + rectText.height() / 2, etPaint);

        //数字
        textString = progress + "";
        etPaint.setTextSize(text_size_34);
        etPaint.getTextBounds(textString, 0, textString.length(), rectText);
        canvas.drawText(textString, center_x - rectText.width() / 2, center_y * 2 / 3 + rectText.height() / 2, etPaint);
        // h holds half the number's width and w half its height. The unit starts half its own
        // width past the number's right edge and shares the number's baseline.
        int h = rectText.width() / 2, w = rectText.height() / 2;
        //百分号
        textString = company;
        etPaint.setTextSize(text_size_20);
        etPaint.getTextBounds(textString, 0, textString.length(), rectText);
        canvas.drawText(textString, center_x + h + rectText.width() / 2, center_y * 2 / 3 + w, etPaint);

        //底部小文字
        textString = bottom_text;
        etPaint.setTextSize(text_size_12);
        etPaint.getTextBounds(textString, 0, textString.length(), rectText);
        // The baseline sits center_bg_r*5/7 below the centre, minus half the text height; with
        // radius 150 that offset is 107.
        canvas.drawText(textString, center_x - rectText.width() / 2, center_y + center_bg_r * 5 / 7 - rectText.height() / 2, etPaint);
    }

    /**
     * 获取圆上点的坐标
     *
     * @param angleStart    开始角度，正上方为270
     * @param angleEnd      结束角度，正上方为270
     * @param angleInterval 角度间隔 数值越小密度越大，最小为1
     */
    private List<Point> initPointsCircular(int x, int y, int r, int angleStart, int angleEnd, int angleInterval) {
        // Walks from angleStart to angleEnd inclusive in steps of angleInterval and converts
        // degrees to radians. x uses cosine and y uses sine, which with y pointing down puts 270
        // at the top. Coordinates are truncated to int. The list is empty when start exceeds end,
        // and an interval of 0 never ends the loop.
        List<Point> list = new LinkedList<>();
        for (int i = angleStart; i <= angleEnd; i += angleInterval) {
            double cos = Math.cos(Math.PI * i / 180);
            double sin = Math.sin(Math.PI * i / 180);

            Point point = new Point((int) (x + r * cos), (int) (y + r * sin));
            list.add(point);
        }
        return list;
    }

    /**
     * Multiplying before dividing keeps precision, but the result still truncates: progress 33
     * gives 6930/100 = 69 degrees.
     */
    private int getProgressAngle() {
        // Scales by max_progress; progress 20 with angle 210 and max 100 gives 42.
        return progress * angle / max_progress;
    }


    public int getMax_progress() {
        return max_progress;
    }

    /**
     * The value is stored as given. The current progress is not re-clamped to the new maximum, and
     * 0 makes setProgress and getProgressAngle divide by zero.
     */
    public void setMax_progress(int max_progress) {
        this.max_progress = max_progress;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getAngle() {
        return angle;
    }

    /**
     * The background runs center_angle ± angle/2, so an odd value loses a degree to integer
     * halving: 211 gives 105 on each side.
     */
    public void setAngle(int angle) {
        this.angle = angle;
    }

    public int getProgress_color_bg() {
        return progress_color_bg;
    }

    public void setProgress_color_bg(int progress_color_bg) {
        this.progress_color_bg = progress_color_bg;
    }

    public int getProgress_color() {
        return progress_color;
    }

    public void setProgress_color(int progress_color) {
        this.progress_color = progress_color;
    }

    public int getText_color() {
        return text_color;
    }

    public void setText_color(int text_color) {
        this.text_color = text_color;
    }

    public String getCenter_text() {
        return center_text;
    }

    public void setCenter_text(String center_text) {
        this.center_text = center_text;
    }

    public String getBottom_text() {
        return bottom_text;
    }

    public void setBottom_text(String bottom_text) {
        this.bottom_text = bottom_text;
    }

    public int getCenter_angle() {
        return center_angle;
    }

    /**
     * 270 puts the gauge's middle at the top; 90 would put it at the bottom.
     */
    public void setCenter_angle(int center_angle) {
        this.center_angle = center_angle;
    }

    public int getAngle_interval() {
        return angle_interval;
    }

    /**
     * Must be positive, since 0 keeps initPointsCircular looping forever. Smaller values give
     * denser dots.
     */
    public void setAngle_interval(int angle_interval) {
        this.angle_interval = angle_interval;
    }
}
