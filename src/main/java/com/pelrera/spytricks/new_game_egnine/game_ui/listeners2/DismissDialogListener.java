/*
 * Stateless cancel handler that dismisses whichever dialog was canceled.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnCancelListener {
    /**
     * One eagerly built instance serves every dialog, since the listener holds no state.
     */
    private static final DismissDialogListener instance = new DismissDialogListener();

    private DismissDialogListener() {
    }

    public static DialogInterface.OnCancelListener getInstance() {
        return instance;
    }

    @Override
    public void onCancel(DialogInterface di) {
        di.dismiss();
    }
}
