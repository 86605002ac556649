/*
 * Click handler that hides the wrapped dialog and then calls continueTutorial through its owner's
 * own owner field; instances come only from the static factory.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;

final class ActionClickListener implements View.OnClickListener {
    private final GhostAnimationListener owner;

    private final SpyAlertDialog item;

    private ActionClickListener(GhostAnimationListener owner, SpyAlertDialog item) {
        this.owner = owner;
        this.item = item;
    }

    public static View.OnClickListener create(GhostAnimationListener owner, SpyAlertDialog item) {
        return new ActionClickListener(owner, item);
    }

    @Override
    public void onClick(View v) {
        // The dialog is hidden before the tutorial continues, rather than dismissed.
        item.getDialog().hide();
        owner.owner.continueTutorial();
    }
}
