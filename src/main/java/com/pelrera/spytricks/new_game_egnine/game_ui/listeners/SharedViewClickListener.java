/*
 * A stateless handler that sets the clicked view itself to GONE; create always returns one shared
 * instance.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import android.view.View;

final class SharedViewClickListener implements View.OnClickListener {
    /**
     * Sharing one instance works because the class holds no per-use state.
     */
    private static final SharedViewClickListener INSTANCE = new SharedViewClickListener();

    private SharedViewClickListener() {}

    public static View.OnClickListener create() {
        return INSTANCE;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
    }
}
