package com.pelrera.spytricks.view.main;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;

/**
 * Forwards clicks to onSecondaryClick of the SettingsFragment, passing the
 * SpyAlertDialog captured at creation along with the clicked view.
 */
final class SettingsSecondaryClickListener implements View.OnClickListener {
    private final SpyAlertDialog item;
    private final SettingsFragment outer;

    private SettingsSecondaryClickListener(SettingsFragment fragment, SpyAlertDialog spyAlertDialog) {
        this.outer = fragment;
        this.item = spyAlertDialog;
    }

    public static View.OnClickListener create(SettingsFragment fragment, SpyAlertDialog spyAlertDialog) {
        return new SettingsSecondaryClickListener(fragment, spyAlertDialog);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(final View view) {
        this.outer.onSecondaryClick(this.item, view);
    }
}
