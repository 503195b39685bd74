/*
 * Maps a value linearly from the range [a, b] onto [mapA, mapB]; mappingZero does the same when
 * both ranges start at 0.
 */
package com.renvaren.base.utils.math;

public class NumberRangeUtils {


    public static double mapping(double a, double b, double mapA, double mapB, double a2b) {
        return mapA + ((a2b - a) * (mapB - mapA)) / (b - a);
    }

    public static double mappingZero(double max, double val, double mapMax) {
        return mapMax * val / max;
    }
}
