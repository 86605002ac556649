/*
 * Returns the angle in degrees, from 0 up to below 360, of the vector pointing from current to
 * center.
 */
package com.pelrera.spytricks.helpers;

import android.graphics.Point;

public class AngleUtils {
    public static float angleBetween(Point center, Point current) {
        float result = (float) Math.toDegrees(Math.atan2(center.y - current.y, center.x - current.x));
        return result < 0 ? result + 360 : result;
    }
}
