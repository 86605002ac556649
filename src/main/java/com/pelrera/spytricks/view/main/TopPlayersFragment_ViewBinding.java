/*
 * Connects TopPlayersFragment to its layout: it assigns the recycler view and routes back-button
 * taps to onBackClick. The click goes through ButterKnife's DebouncingOnClickListener, which drops
 * rapid repeat clicks. A layout missing either id makes construction fail, and unbind reverses the
 * wiring.
 */
package com.pelrera.spytricks.view.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrera.spytricks.R;

public class TopPlayersFragment_ViewBinding implements Unbinder {
  private TopPlayersFragment target;

  private View backView;

  @UiThread
  public TopPlayersFragment_ViewBinding(final TopPlayersFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.top_players_recycler, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TopPlayersFragment target = this.target;
    // unbind works once: the target is cleared here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
