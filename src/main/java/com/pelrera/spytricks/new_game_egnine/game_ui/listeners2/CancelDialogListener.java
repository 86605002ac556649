/*
 * Cancel handler that calls finishHit(true) through the subscriber's owner field whenever the
 * dialog is canceled; the dialog interface passed in is not used.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnCancelListener {

    private final HitResultSubscriber owner;

    private CancelDialogListener(HitResultSubscriber owner) {this.owner = owner;}

    public static DialogInterface.OnCancelListener create(HitResultSubscriber owner) {
        return new CancelDialogListener(owner);
    }

    @Override
    public void onCancel(DialogInterface di) {
        owner.owner.finishHit(true);
    }
}
