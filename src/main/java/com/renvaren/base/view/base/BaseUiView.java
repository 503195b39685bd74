/*
 * A base custom view that reads screen size and density at construction and converts a fixed set
 * of sp sizes to pixels. It measures itself at the measured width, with a height set by the padded
 * inner width times getWidthToHeightMultiple. Each measure pass also updates the inner size and
 * centre fields for subclasses. Helpers give points on a circle from degree angles.
 */
package com.renvaren.base.view.base;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import java.util.LinkedList;
import java.util.List;

/**
 * 自定义View
 */
public class BaseUiView extends View {

    protected Context context;
    public int screenWidth;
    public int screenHeight;
    protected float mDensity, mScaledDensity;
    protected int inWidth, inHeight;
    protected int center_x, center_y;//中心轴
    private String tag = "MSDY";
    /**
     * These starting values only hold until initSetting replaces all nine in the constructor.
     */
    protected int text_size_10 = 16;
    protected int text_size_12 = 20;
    protected int text_size_14 = 24;
    protected int text_size_16 = 24;
    protected int text_size_18 = 24;
    protected int text_size_20 = 24;
    protected int text_size_24 = 24;
    protected int text_size_30 = 24;
    protected int text_size_34 = 24;

    /**
     * Logs at error level under the fixed tag. A Throwable is logged with its full stack trace,
     * and null is logged as "null".
     */
    protected void showLog(Object object) {
        if (object != null && object instanceof Throwable) {
            Log.e(tag, "" + Log.getStackTraceString((Throwable) object));
        } else {
            String msg = "" + object;
            Log.e(tag, msg);
        }
    }

    /**
     * Every constructor chains to the three-argument one, so initSetting runs once.
     */
    public BaseUiView(Context context) {
        this(context, null);
    }

    public BaseUiView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseUiView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSetting(context);
    }

    private void initSetting(Context context) {
        this.context = context;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        //获取屏幕的长、宽值
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        //获取手机屏幕密度信息
        mDensity = dm.density;
        mScaledDensity = dm.scaledDensity;
        //根据比例适应
        text_size_10 = (int) (10 * mScaledDensity + 0.5f);
        text_size_12 = (int) (12 * mScaledDensity + 0.5f);
        text_size_14 = (int) (14 * mScaledDensity + 0.5f);
        text_size_16 = (int) (16 * mScaledDensity + 0.5f);
        text_size_18 = (int) (18 * mScaledDensity + 0.5f);
        text_size_20 = (int) (20 * mScaledDensity + 0.5f);
        text_size_24 = (int) (24 * mScaledDensity + 0.5f);
        text_size_30 = (int) (30 * mScaledDensity + 0.5f);
        text_size_34 = (int) (34 * mScaledDensity + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width comes from the measure spec. The height spec is ignored.
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getMyHeight(width);
        setMeasuredDimension(width, height);
    }

    protected int getMyHeight(int width) {
        // Example with width 400, 20 px padding on each side and ratio 0.5: inWidth is 360,
        // inHeight is 180, height is 180 + 40 = 220, and the centre is (200, 110), measured over
        // the whole view including padding.
        inWidth = width - getPaddingLeft() - getPaddingRight();
        int height = (int) (inWidth * getWidthToHeightMultiple()) + getPaddingTop() + getPaddingBottom();
        inHeight = (int) (inWidth * getWidthToHeightMultiple());
        center_x = width / 2;
        center_y = height / 2;
        return height;
    }

    /**
     * Subclasses override this ratio to change the height.
     */
    protected double getWidthToHeightMultiple() {
        return 0.5;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 圆周运动坐标计算
     * x0 y0 圆点坐标
     * r  半径
     * angle_end 终点角度
     * angle_start 起始角度
     * 顺时针
     */
    protected List<Point> initPointsCircular(int x0, int y0, int r, int angle_start, int angle_end, int dt) {
        List<Point> points = new LinkedList<>();
        double rx = r;
        // dt must be positive or the loop never ends. The end angle is included only when a step
        // lands on it, so 0 to 90 by 30 gives 4 points. Screen y grows downward, so increasing
        // angles move clockwise.
        for (int angle = angle_start; angle <= angle_end; angle += dt) {
            double radian = angle * Math.PI / 180;
            double x = x0 + rx * Math.cos(radian);
            double y = y0 + rx * Math.sin(radian);
            points.add(new Point((int) x, (int) y));
        }
        return points;
    }

    /**
     * The int cast truncates. For centre (100, 100), radius 50 and angle 90, the result is (100,
     * 150).
     */
    protected Point getPointsCircular(int x0, int y0, int r, int angle) {
        double rx = r;
        double radian = angle * Math.PI / 180;
        double x = x0 + rx * Math.cos(radian);
        double y = y0 + rx * Math.sin(radian);
        return new Point((int) x, (int) y);
    }

}
