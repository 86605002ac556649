/*
 * Injects LastWinnersFragment's recycler view into its recyclerView field and sends debounced
 * clicks on last_winners_top_players to onClickTopPlayers. The findRequired calls fail when the
 * layout lacks either view.
 */
package com.pelrera.spytricks.view.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrera.spytricks.R;

public class LastWinnersFragment_ViewBinding implements Unbinder {
  private LastWinnersFragment target;

  private View topPlayersView;

  public LastWinnersFragment_ViewBinding(final LastWinnersFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.last_winner_recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.last_winners_top_players, "method 'onClickTopPlayers'");
    topPlayersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.onClickTopPlayers();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be nulled after this.target is cleared; a second unbind
    // throws.
    LastWinnersFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;

    topPlayersView.setOnClickListener(null);
    topPlayersView = null;
  }
}
