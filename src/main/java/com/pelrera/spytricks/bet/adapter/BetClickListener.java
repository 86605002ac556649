/*
 * Handles a tap on a BetAdapter row: it makes that row the selected position, passes it to the
 * adapter's item click listener, and rebinds all rows so the shadows move.
 */
package com.pelrera.spytricks.bet.adapter;

import android.view.View;

final class BetClickListener implements View.OnClickListener {
    private final BetAdapter adapter;
    private final BetAdapter.BetViewHolder holder;

    public static View.OnClickListener create(BetAdapter adapter, BetAdapter.BetViewHolder holder) {
        return new BetClickListener(adapter, holder);
    }

    private BetClickListener(BetAdapter adapter, BetAdapter.BetViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;

    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        // A negative position means the holder is not bound to an adapter item, so the tap is
        // ignored.
        if (position < 0) {
            return;
        }
        adapter.selectedPosition = position;
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(null, v, position, -1);
        }
        adapter.notifyDataSetChanged();
    }
}
