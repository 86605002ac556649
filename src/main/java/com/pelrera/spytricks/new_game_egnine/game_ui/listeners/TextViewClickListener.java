/*
 * A click handler that sets the captured container to GONE on every click, whichever view was
 * actually tapped.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

final class TextViewClickListener implements View.OnClickListener {
    private final SpyGameScreen screen;
    private final ViewGroup container;
    private final TextView textView;

    private TextViewClickListener(SpyGameScreen screen, ViewGroup container, TextView textView) {
        this.screen = screen;
        this.container = container;
        this.textView = textView;
    }

    /**
     * All three arguments are stored as given and not checked, so a null container fails only when
     * clicked.
     */
    public static View.OnClickListener create(SpyGameScreen screen, ViewGroup container, TextView textView) {
        return new TextViewClickListener(screen, container, textView);
    }

    @Override
    public void onClick(View v) {
        // Only the container is changed, so this listener can sit on a view other than the
        // container.
        container.setVisibility(View.GONE);
    }
}
