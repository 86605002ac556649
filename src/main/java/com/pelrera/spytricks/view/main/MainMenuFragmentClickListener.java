/*
 * Click listener that starts a purchase on the MainMenuFragment captured at creation, whatever
 * view was clicked.
 */
package com.pelrera.spytricks.view.main;

import android.view.View;

final class MainMenuFragmentClickListener implements View.OnClickListener {
    private final MainMenuFragment fragment;

    private MainMenuFragmentClickListener(MainMenuFragment mainMenuFragment) {
        this.fragment = mainMenuFragment;
    }

    public static View.OnClickListener create(MainMenuFragment mainMenuFragment) {
        return new MainMenuFragmentClickListener(mainMenuFragment);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(final View view) {
        // Any Exception from startPurchase is caught and printed here, so it never reaches the
        // click dispatch.
        try { this.fragment.startPurchase(); } catch (Exception e) { e.printStackTrace(); }
    }
}
