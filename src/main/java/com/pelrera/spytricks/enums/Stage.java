/*
 * Names phases: choosing art, setting up a game, placing art, and none.
 */
package com.pelrera.spytricks.enums;

public enum Stage {
    CHOOISE_ART,
    SETUP_GAME,
    PLACE_ART,
    NONE
}
