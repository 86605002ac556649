/*
 * Click listener that opens FlagSwitcherFragment in R.id.fragment_container through the observer's
 * screen, then dismisses the dialog; built only through create.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;
import com.pelrera.spytricks.view.main.FlagSwitcherFragment;
import com.pelrera.spytricks.R;

final class ViewClickListener implements View.OnClickListener {
    private final PlayerInfoObserver observer;
    private final SpyAlertDialog dialog;

    private ViewClickListener(PlayerInfoObserver observer, SpyAlertDialog dialog) {
        this.observer = observer;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(PlayerInfoObserver observer, SpyAlertDialog dialog) {
        return new ViewClickListener(observer, dialog);
    }

    @Override
    public void onClick(View view) {
        // The fragment is tagged with its canonical class name and given null as the third
        // argument; it opens before the dialog is dismissed.
        observer.screen.openFragment(FlagSwitcherFragment.class, FlagSwitcherFragment.class.getCanonicalName(), null, R.id.fragment_container);
        dialog.dismiss();
    }
}
