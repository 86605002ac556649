/*
 * Player roles, each with a numeric id and a short string key, with two lookups that turn a stored
 * id or key back into a role.
 */
package com.pelrera.spytricks.enums;

import android.text.TextUtils;

public enum PlayerType {
    PLAYER_TYPE_SPY(0, "spy"),
    PLAYER_TYPE_UNMASKER(1, "unmasker"),
    PLAYER_TYPE_BETTER(2, "bet"),
    PLAYER_TYPE_GHOST(3, "ghost"),
    PLAYER_TYPE_ME(4, "me"),
    PLAYER_TYPE_CIA(5, "cia"),
    PLAYER_TYPE_UNKNOWN(6, "unknown");

    public final int id;
    public final String key;

    PlayerType(int id, String key) {
        this.id = id;
        this.key = key;
    }

    /**
     * PLAYER_TYPE_ME is not checked, so fromId(4) returns PLAYER_TYPE_UNKNOWN, as does any id not
     * listed here.
     */
    public static PlayerType fromId(int id) {
        if (id == PLAYER_TYPE_SPY.id) return PLAYER_TYPE_SPY;
        if (id == PLAYER_TYPE_BETTER.id) return PLAYER_TYPE_BETTER;
        if (id == PLAYER_TYPE_UNMASKER.id) return PLAYER_TYPE_UNMASKER;
        if (id == PLAYER_TYPE_GHOST.id) return PLAYER_TYPE_GHOST;
        if (id == PLAYER_TYPE_CIA.id) return PLAYER_TYPE_CIA;
        return PLAYER_TYPE_UNKNOWN;
    }

    /**
     * Null or empty keys return PLAYER_TYPE_UNKNOWN before any equals call; matching is
     * case-sensitive and, as with fromId, "me" yields PLAYER_TYPE_UNKNOWN.
     */
    public static PlayerType fromKey(String key) {
        if (TextUtils.isEmpty(key)) return PLAYER_TYPE_UNKNOWN;
        if (key.equals(PLAYER_TYPE_SPY.key)) return PLAYER_TYPE_SPY;
        if (key.equals(PLAYER_TYPE_BETTER.key)) return PLAYER_TYPE_BETTER;
        if (key.equals(PLAYER_TYPE_UNMASKER.key)) return PLAYER_TYPE_UNMASKER;
        if (key.equals(PLAYER_TYPE_GHOST.key)) return PLAYER_TYPE_GHOST;
        if (key.equals(PLAYER_TYPE_CIA.key)) return PLAYER_TYPE_CIA;
        return PLAYER_TYPE_UNKNOWN;
    }
}
