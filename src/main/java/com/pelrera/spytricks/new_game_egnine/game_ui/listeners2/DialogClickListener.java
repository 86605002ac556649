/*
 * Forwards a click on a view inside a player-info dialog to the screen controller, together with
 * the dialog and an attack type fixed when the listener is built. The controller decides what the
 * click does. Instances come only from the static factory, and each one keeps the same three
 * references for its whole life.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;

import com.pelrera.spytricks.enums.AttackType;
import com.pelrera.spytricks.gui.SpyAlertDialog;

final class DialogClickListener implements View.OnClickListener {
    private final GameUnmaskerScreen controller;
    private final SpyAlertDialog dialog;
    private final AttackType target;

    private DialogClickListener(GameUnmaskerScreen controller, SpyAlertDialog dialog, AttackType target) {
        this.controller = controller;
        this.dialog = dialog;
        this.target = target;
    }

    public static View.OnClickListener create(GameUnmaskerScreen controller, SpyAlertDialog dialog, AttackType target) {
        return new DialogClickListener(controller, dialog, target);
    }

    @Override
    public void onClick(View v) {
        controller.handlePlayerInfoClick(dialog, target, v);
    }
}
