package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

/**
 * Casts each value to Long before passing it to access$1000; any other type throws
 * ClassCastException.
 */
final class RemoveIdConsumer implements c.b.d.f_2 {
    private final TeleportCheckObserver observer;

    private RemoveIdConsumer(TeleportCheckObserver observer) {
        this.observer = observer;
    }

    public static c.b.d.f_2 create(TeleportCheckObserver observer) {
        return new RemoveIdConsumer(observer);
    }

    @Override
    public void a(Object value) throws Exception {
        observer.access$1000(this.observer, (Long) value);
    }
}
