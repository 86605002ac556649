/*
 * Touch listener that delegates each touch event to handleTouch of the SettingsAndRules captured
 * at creation.
 */
package com.pelrera.spytricks.view.main;

import android.view.MotionEvent;
import android.view.View;

final class SettingsTouchListener implements View.OnTouchListener {
    private final SettingsAndRules rules;

    private SettingsTouchListener(SettingsAndRules settingsAndRules) {
        this.rules = settingsAndRules;
    }

    public static View.OnTouchListener create(SettingsAndRules settingsAndRules) {
        return new SettingsTouchListener(settingsAndRules);
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        // The boolean result goes back to Android, where true marks the event as consumed.
        return this.rules.handleTouch(view, motionEvent);
    }
}
