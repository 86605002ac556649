/*
 * Names the four sides of a rectangle: top, left, right, bottom.
 */
package com.pelrera.spytricks.enums;

public enum Edge {
    TOP,
    LEFT,
    RIGHT,
    BOTTOM;

}
