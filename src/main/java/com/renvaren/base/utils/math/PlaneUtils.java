package com.renvaren.base.utils.math;

import java.util.ArrayList;
import java.util.List;

public class PlaneUtils {

    /**
     * 根据两点返回距离
     *
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     * @return
     */
    public static double getDistance(double x1, double y1, double x2, double y2) {
        double sumx = x2 - x1;
        double sumy = y2 - y1;
        double sumzx = sumx * sumx;
        double sumzy = sumy * sumy;
        double sum = sumzx + sumzy;
        try {
            return Math.sqrt(sum);
        } catch (Exception e) {
            e.printStackTrace();
            return 0f;
        }

    }

    /**
     * 根据两点返回距离
     *
     * @param p1
     * @param p2
     * @return
     */
    public static double getDistance(Point p1, Point p2) {
        return getDistance(p1.getX(), p1.getY(), p2.getX(), p2.getY());
    }

    /**
     * [一般式]一元二次方程求解
     *
     * @param a ax² + bx + c = 0
     * @param b
     * @param c
     * @return
     */
    public static double[] getOnceBasicQuadraticEquation(double a, double b, double c) {
        try {
            if (a == 0) {
                return b == 0 ? null : new double[]{-c / b};
            }
            double m = Math.pow(b, 2) - 4 * a * c;
            if (m < 0) {
                return null;
            }
            double x1 = (-b + Math.sqrt(m)) / (2 * a);
            double x2 = (-b - Math.sqrt(m)) / (2 * a);
            if (x1 == x2) {
                return new double[]{x1};
            } else {
                return new double[]{x1, x2};
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 求x¹用时
     * sx = ax²/2 + vx + x⁰
     *
     * @param v   0㊣
     * @param a   ㊣
     * @param sx: ㊣ ,运行距离可能是正值也可能是负值
     * @return
     */
    public static double getAfterTime(double sx, double v, double a) {
        // Solves (a/2)t² + v·t − sx = 0 for t. With no real root it returns 0. With two roots it
        // takes the larger one, then its absolute value.
        double[] b = getOnceBasicQuadraticEquation(a / 2, v, -sx);
        if (b == null) {
            return 0;
        }
        if (b.length == 1) {
            return Math.abs(b[0]);
        }
        if (b.length == 2) {
            return Math.abs(Math.max(b[0], b[1]));
        }
        return 0;
    }

    /**
     * 根据两点组成的直线 和 直线上的一点 得到 另外 与起点 切线 ,距离终点距离相等的两个 点
     *
     * @param p1       起点
     * @param k        斜率
     * @param distance 偏移的距离(0㊣)
     * @return 最近的在 0,, 最远的在 1
     */
    public static Point[] getDistancePoint(double p1_x, double p1_y, double k, double distance) {
        // The offsets along a line of slope k are dx = d/√(k²+1) and dy = d·|k|/√(k²+1). For k=1
        // and d=√2, dx=1 and dy=1. With k=0, 1/k² is infinite, so dy becomes 0.
        double k2 = k * k;
        double x1 = p1_x + distance / Math.sqrt(k2 + 1);
        double x2 = p1_x - distance / Math.sqrt(k2 + 1);
        double y1 = p1_y + distance / Math.sqrt(1 / k2 + 1);
        double y2 = p1_y - distance / Math.sqrt(1 / k2 + 1);

        double newK = (y1 - p1_y) / (x1 - p1_x);
        // Both offsets are magnitudes, so this pairs the y sign with the x sign to match the sign
        // of k. For k<0 the y offsets are swapped.
        if (k > 0 ? !(newK < 0) : !(newK > 0)) {
            return new Point[]{new Point(x1, y1), new Point(x2, y2)};
        } else {
            return new Point[]{new Point(x1, y2), new Point(x2, y1)};
        }
    }

    /**
     * 设置一个向量的初始加速度、速度、和总帧数，
     *
     * @param p1         起点坐标
     * @param p2         终点坐标
     * @param v          确定的速度
     * @param a          加速度(0㊣)
     * @param frameCount 总帧数
     * @return 连续的加速曲线
     */
    public static List<Point> getPointList(double p1_x, double p1_y, double p2_x, double p2_y, double v, double a, double frameCount) {
        // Forces at least 2 frames.
        if (frameCount <= 1) {
            frameCount = 2;
        }
        double distance = getDistance(p1_x, p1_y, p2_x, p2_y);
        // Returns null when the computed time is not positive, for example when p1 equals p2
        // (distance 0 gives t=0).
        double afterTime = getAfterTime(distance, v, a);
        if (afterTime <= 0) {
            return null;
        }
        List<Point> list = new ArrayList<>();
        // Frames are evenly spaced in time. Because i stops at frameCount−1, the last point is one
        // step short of p2. With afterTime=1 and 4 frames, t is 0, 0.25, 0.5 and 0.75.
        double ts = afterTime / frameCount;
        double k = (p2_y - p1_y) / (p2_x - p1_x);
        for (int i = 0; i < frameCount; i++) {
            double t = i * 1d * ts;
            double d_v = v * t + a * t * t / 2.0;
            Point[] points = getDistancePoint(p1_x, p1_y, k, d_v);
            double d1 = getDistance(points[0].getX(), points[0].getY(), p2_x, p2_y);
            // Keeps points[0] when it is no farther from p2 than p1 was. Otherwise it takes
            // whichever candidate is nearer to p2.
            if (d1 <= distance) {
                list.add(i, points[0]);
            } else {
                double d2 = getDistance(points[1].getX(), points[1].getY(), p2_x, p2_y);
                list.add(i, d1 < d2 ? points[0] : points[1]);
            }

        }
        return list;
    }

    /**
     * 设置一个向量的初始加速度、速度、和总帧数，
     *
     * @param p1         起点坐标
     * @param p2         终点坐标
     * @param v          速度
     * @param a          加速度
     * @param frameCount 总帧数
     * @return
     */
    public static List<Point> getPointList(Point p1, Point p2, double v, double a, double frameCount) {
        return getPointList(p1.getX(), p1.getY(), p2.getX(), p2.getY(), v, a, frameCount);
    }

    /**
     * 设置一个向量的初始加速度、速度、和总帧数，
     *
     * @param p1         起点坐标
     * @param p2         终点坐标
     * @param a          加速度(0㊣)
     * @param frameCount 总帧数
     * @return 连续的加速曲线
     */
    public static List<Point> getPointList(double p1_x, double p1_y, double p2_x, double p2_y, double a, double frameCount) {
        // Starts from rest (initial speed 0).
        return getPointList(p1_x, p1_y, p2_x, p2_y, 0, a, frameCount);
    }


    /**
     * 设置一个向量的初始加速度、速度、和总帧数，
     *
     * @param p1         起点坐标
     * @param p2         终点坐标
     * @param a          加速度
     * @param frameCount 总帧数
     * @return
     */
    public static List<Point> getPointList(Point p1, Point p2, double a, double frameCount) {
        return getPointList(p1.getX(), p1.getY(), p2.getX(), p2.getY(), a, frameCount);
    }


}
