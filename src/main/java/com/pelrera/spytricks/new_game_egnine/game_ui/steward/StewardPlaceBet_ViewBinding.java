/*
 * Fills the recyclerView and placeBat fields of a StewardPlaceBet from its layout and attaches
 * debouncing click listeners for placing and cancelling a bet. unbind clears those fields and
 * listeners so the fragment no longer holds the views.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.steward;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrera.spytricks.R;

public class StewardPlaceBet_ViewBinding implements Unbinder {
  private StewardPlaceBet target;

  private View viewPlaceBet;

  private View viewCancel;

  public StewardPlaceBet_ViewBinding(final StewardPlaceBet target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.place_bet_recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The same view serves as the placeBat field and as the trigger for placeBetClick. castView
    // throws if it is not a Button.
    view = Utils.findRequiredView(source, R.id.place_bet, "field 'placeBat' and method 'placeBetClick'");
    target.placeBat = Utils.castView(view, R.id.place_bet, "field 'placeBat'", Button.class);
    viewPlaceBet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.placeBetClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.place_bet_cancel, "method 'cancelClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    StewardPlaceBet target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.placeBat = null;

    viewPlaceBet.setOnClickListener(null);
    viewPlaceBet = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
