/*
 * Names the three kinds of attack: ghost, mortar and catch.
 */
package com.pelrera.spytricks.enums;

public enum AttackType {
    GHOST,
    MORTAR,
    CATCH,
}
