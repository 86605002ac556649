/*
 * Stateless click listener that forwards every click to the static MainMenuFragment.onDefaultClick
 * with the clicked view.
 */
package com.pelrera.spytricks.view.main;

import android.view.View;

final class MainMenuDefaultClickListener implements View.OnClickListener {
    /**
     * One shared instance suffices because the listener keeps no state.
     */
    private static final MainMenuDefaultClickListener INSTANCE = new MainMenuDefaultClickListener();

    private MainMenuDefaultClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        MainMenuFragment.onDefaultClick(v);
    }
}
