/*
 * Forwards a click to StewardGameUI.onBetClick along with a captured game UI, dialog, bet id and
 * list position. Because all four values are fixed at creation, each row or button needs its own
 * instance.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.steward;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;

final class BetClickListener implements View.OnClickListener {
    private final StewardGameUI gui;
    private final SpyAlertDialog item;
    private final long id;
    private final int position;

    /**
     * The long argument is the bet id and the int argument is the position that onClick passes on.
     */
    private BetClickListener(StewardGameUI gameUI, SpyAlertDialog item, long l, int i) {
        this.gui = gameUI;
        this.item = item;
        this.id = l;
        this.position = i;
    }

    public static View.OnClickListener create(StewardGameUI gui, SpyAlertDialog item, long id, int position) {
        return new BetClickListener(gui, item, id, position);
    }

    @Override
    public void onClick(View view) {
        StewardGameUI.onBetClick(this.gui, this.item, this.id, this.position, view);
    }
}
