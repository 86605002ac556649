package com.pelrera.spytricks.view.main;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;

/**
 * Forwards clicks to onPrimaryClick of the SettingsFragment, passing the SpyAlertDialog
 * captured at creation along with the clicked view.
 */
final class SettingsPrimaryClickListener implements View.OnClickListener {
    private final SpyAlertDialog item;
    private final SettingsFragment outer;

    private SettingsPrimaryClickListener(SettingsFragment fragment, SpyAlertDialog spyAlertDialog) {
        this.outer = fragment;
        this.item = spyAlertDialog;
    }

    public static View.OnClickListener create(SettingsFragment fragment, SpyAlertDialog spyAlertDialog) {
        return new SettingsPrimaryClickListener(fragment, spyAlertDialog);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(final View view) {
        this.outer.onPrimaryClick(this.item, view);
    }
}
