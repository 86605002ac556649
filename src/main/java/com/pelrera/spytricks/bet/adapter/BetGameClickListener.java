/*
 * Passes the GameBet behind a tapped BetGameAdapter row to the adapter's ResultCallback. The bet
 * is looked up by the holder's position at tap time, so re-sorting or rebinding cannot deliver a
 * stale bet.
 */
package com.pelrera.spytricks.bet.adapter;

import android.view.View;

import com.pelrera.spytricks.new_game_egnine.game_ui.steward.GameBet;

final class BetGameClickListener implements View.OnClickListener {
    private final BetGameAdapter adapter;
    private final BetGameAdapter.BetGameViewHolder holder;

    public static View.OnClickListener create(BetGameAdapter adapter, BetGameAdapter.BetGameViewHolder holder) {
        return new BetGameClickListener(adapter, holder);
    }

    private BetGameClickListener(BetGameAdapter adapter, BetGameAdapter.BetGameViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;

    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            int position = holder.getAdapterPosition();
            // A negative position means the row is no longer bound, so nothing is reported.
            if (position < 0) {
                return;
            }
            GameBet bet = adapter.items.get(position);
            adapter.listener.onResult(bet);
        }
    }
}
