/*
 * Game modes, each pairing a numeric id from 0 to 3 with a fixed Russian display title.
 */
package com.pelrera.spytricks.enums;

public enum GameType {
    GAME_TYPE_UNMASKER( 0, "Разоблачитель"),
    GAME_TYPE_SPY( 1, "Шпион"),
    GAME_TYPE_BETTER( 2, "Ставочник"),
    GAME_TYPE_CIA( 3, "Агент ЦРУ");

    public final int id;
    public final String title;

    GameType(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
