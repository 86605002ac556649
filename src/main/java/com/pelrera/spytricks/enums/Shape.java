/*
 * Names three outline shapes: plain rectangle, rounded rectangle and circle.
 */
package com.pelrera.spytricks.enums;

public enum Shape {
    SHAPE_RECT,
    SHAPE_ROUND_RECT,
    SHAPE_CIRCLE
}
