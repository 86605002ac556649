/*
 * RxJava Consumer that forwards each emitted value to setAllActive on the held screen's gameData.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import io.reactivex.functions.Consumer;

final class GameFragmentResultConsumer implements Consumer {
    private final GameUnmaskerScreen fragment;

    private GameFragmentResultConsumer(GameUnmaskerScreen fragment) {
        this.fragment = fragment;
    }

    public static Consumer create(GameUnmaskerScreen fragment) {
        return new GameFragmentResultConsumer(fragment);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The raw value is cast to Boolean; a value of any other type throws ClassCastException,
        // which accept passes back to RxJava.
        fragment.gameData.setAllActive((Boolean) obj);
    }
}
