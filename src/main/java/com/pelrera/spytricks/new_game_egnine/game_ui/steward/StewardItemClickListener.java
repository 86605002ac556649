/*
 * Adapts an AdapterView item click into a call to the static StewardPlaceBet.onBetItemClick,
 * passing the captured bet object and the click's position and id.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.steward;

import android.view.View;
import android.widget.AdapterView;

final class StewardItemClickListener implements AdapterView.OnItemClickListener {

    private final StewardPlaceBet bet;

    private StewardItemClickListener(StewardPlaceBet bet){
        this.bet = bet;
    }

    /**
     * The bet is fixed at creation, so each bet object needs its own listener.
     */
    public static AdapterView.OnItemClickListener create(StewardPlaceBet bet){
        return new StewardItemClickListener(bet);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StewardPlaceBet.onBetItemClick(bet, parent, view, position, id);
    }

}
