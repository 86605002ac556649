/*
 * A stateless handler that sets whichever view was clicked to GONE; create always returns the one
 * shared instance, which is possible because it holds no state.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;

final class SharedGameItemClickListener implements View.OnClickListener {
    private static final SharedGameItemClickListener INSTANCE = new SharedGameItemClickListener();

    private SharedGameItemClickListener() {}

    public static View.OnClickListener create() {
        return INSTANCE;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
    }
}
