/*
 * On a click, cancels the notification whose id is the stored item id, sends the observer's
 * activity back and then dismisses the screen's alert dialog; instances come only from the static
 * create factory.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import android.view.View;
import com.pelrera.spytricks.helpers.NotificationHelper;

final class ItemClickListener
implements View.OnClickListener {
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
        // The long id is narrowed to int, so only ids within int range match the notification id.
        NotificationHelper.cancelNotification(target.screen.activity, (int) itemId);
        target.screen.activity.goBack();
        target.screen.alertDialog.dismiss();
    }
}
