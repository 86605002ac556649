/*
 * Distinguishes the two kinds of row: header rows and item rows.
 */
package com.pelrera.spytricks.enums;

public enum RowType {
    HEADER, ITEM
}
