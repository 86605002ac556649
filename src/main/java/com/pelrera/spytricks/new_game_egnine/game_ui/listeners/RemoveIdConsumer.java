/*
 * Raw Consumer that ignores the emitted value and calls completeTeleport on the observer's screen
 * each time it accepts one; built only through create.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import io.reactivex.functions.Consumer;

final class RemoveIdConsumer implements Consumer {
    private final TeleportCheckObserver observer;

    private RemoveIdConsumer(TeleportCheckObserver observer) {
        this.observer = observer;
    }

    public static Consumer create(TeleportCheckObserver observer) {
        return new RemoveIdConsumer(observer);
    }

    @Override
    public void accept(Object value) throws Exception {
        observer.screen.completeTeleport();
    }
}
