/*
 * Click listener that calls startGameSelection on the MainMenuFragment it was created with,
 * ignoring which view was clicked.
 */
package com.pelrera.spytricks.view.main;

import android.view.View;

final class MainMenuActionClickListener implements View.OnClickListener {
    private final MainMenuFragment fragment;

    private MainMenuActionClickListener(MainMenuFragment mainMenuFragment) {
        this.fragment = mainMenuFragment;
    }

    /**
     * Each call returns a new listener holding a reference to the given fragment.
     */
    public static View.OnClickListener create(MainMenuFragment mainMenuFragment) {
        return new MainMenuActionClickListener(mainMenuFragment);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(final View view) {
        this.fragment.startGameSelection();
    }
}
