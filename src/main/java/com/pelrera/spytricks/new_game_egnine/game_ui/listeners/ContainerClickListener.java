/*
 * A click handler that hides the container captured at creation, whichever view was actually
 * clicked.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import android.view.View;
import android.view.ViewGroup;

final class ContainerClickListener implements View.OnClickListener {
    private final ViewGroup container;

    private ContainerClickListener(ViewGroup container) {
        this.container = container;
    }

    public static View.OnClickListener create(ViewGroup container) {
        return new ContainerClickListener(container);
    }

    @Override
    public void onClick(View v) {
        // GONE, unlike INVISIBLE, also gives up the container's layout space.
        container.setVisibility(View.GONE);
    }
}
