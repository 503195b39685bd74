/*
 * An immutable point in the plane with double coordinates, set only in the constructor.
 */
package com.renvaren.base.utils.math;

/**
 * 平面坐标点
 */
public class Point {
    private final double x;
    private final double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
