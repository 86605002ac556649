/*
 * When clicked, it dismisses the dialog and then sends a complaint via the observer's screen,
 * using the playerType and id captured by create.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;
import com.pelrera.spytricks.enums.PlayerType;

final class TypedIdClickListenerAlt implements View.OnClickListener {
    private final PlayerInfoObserver observer;
    private final SpyAlertDialog dialog;
    private final PlayerType playerType;
    private final long id;

    private TypedIdClickListenerAlt(PlayerInfoObserver observer, SpyAlertDialog dialog, PlayerType playerType, long id) {
        this.observer = observer;
        this.dialog = dialog;
        this.playerType = playerType;
        this.id = id;
    }

    public static View.OnClickListener create(PlayerInfoObserver observer, SpyAlertDialog dialog, PlayerType playerType, long id) {
        return new TypedIdClickListenerAlt(observer, dialog, playerType, id);
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Unlike playerType and id, mapMode is not captured but read from the screen when the
        // click happens, so it reflects the mode at that moment.
        observer.screen.sendComplaint(playerType, observer.screen.mapMode, id);
    }
}
