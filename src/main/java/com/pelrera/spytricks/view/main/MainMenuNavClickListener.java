/*
 * Click listener that makes the MainMenuFragment captured at creation show its play popup,
 * whatever view was clicked.
 */
package com.pelrera.spytricks.view.main;

import android.view.View;

final class MainMenuNavClickListener implements View.OnClickListener {
    private final MainMenuFragment fragment;

    private MainMenuNavClickListener(MainMenuFragment mainMenuFragment) {
        this.fragment = mainMenuFragment;
    }

    /**
     * Returns a new listener bound to the given fragment on every call.
     */
    public static View.OnClickListener create(MainMenuFragment mainMenuFragment) {
        return new MainMenuNavClickListener(mainMenuFragment);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(final View view) {
        this.fragment.showPlayPopup();
    }
}
