package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import android.view.View;

final class ItemClickListener
implements View.OnClickListener {
    /**
     * The id is fixed when the listener is built, so every click reports that id along with the
     * clicked view.
     */
    private final long itemId;
    private final GameEndObserver target;

    private ItemClickListener(GameEndObserver gameEndObserver, long itemId) {
        this.target = gameEndObserver;
        this.itemId = itemId;
    }

    public static View.OnClickListener create(GameEndObserver gameEndObserver, long itemId) {
        return new ItemClickListener(gameEndObserver, itemId);
    }

    @Override
    public void onClick(View view) {
        GameEndObserver.access$1000(this.target, this.itemId, view);
    }
}
