/*
 * Connects an AchievementsFragment to its inflated layout. The constructor finds each required
 * view by id, checks its type, assigns it to the fragment's field, and wraps click handlers so
 * taps call the fragment's onClick methods. unbind reverses all of this: it clears the fragment's
 * fields and removes the listeners. unbind may run only once.
 */
package com.pelrera.spytricks.view.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.gui.GameCircleButton;
import com.pelrera.spytricks.gui.RateView;

public class AchievementsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so that a second unbind call can be detected.
   */
  private AchievementsFragment target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners later.
   */
  private View ghostView;

  private View mineView;

  private View pocketView;

  private View invisibleView;

  private View safeView;

  private View teleportView;

  private View infoView;

  private View backView;

  public AchievementsFragment_ViewBinding(final AchievementsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The message names the field and
    // method that needed it.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.achieve_ghost, "field 'ghostBtn' and method 'onClickGhost'");
    // castView checks that the view found is a GameCircleButton before assigning it to the field.
    target.ghostBtn = butterknife.internal.Utils.castView(view, R.id.achieve_ghost, "field 'ghostBtn'", GameCircleButton.class);
    ghostView = view;
    // A debouncing listener: after one click, clicks on any view using such a listener are ignored
    // until the main thread re-enables them, so a double tap opens one dialog.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGhost();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.achieve_mine, "field 'mineBtn' and method 'onClickMine'");
    target.mineBtn = butterknife.internal.Utils.castView(view, R.id.achieve_mine, "field 'mineBtn'", GameCircleButton.class);
    mineView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMine();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.achieve_pocket, "field 'pocketBtn' and method 'onClickPocket'");
    target.pocketBtn = butterknife.internal.Utils.castView(view, R.id.achieve_pocket, "field 'pocketBtn'", GameCircleButton.class);
    pocketView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPocket();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.achieve_invisible, "field 'invisilbeBtn' and method 'onClickInvisible'");
    target.invisilbeBtn = butterknife.internal.Utils.castView(view, R.id.achieve_invisible, "field 'invisilbeBtn'", GameCircleButton.class);
    invisibleView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickInvisible();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.achieve_safe, "field 'safeBtn' and method 'onClickSafe'");
    target.safeBtn = butterknife.internal.Utils.castView(view, R.id.achieve_safe, "field 'safeBtn'", GameCircleButton.class);
    safeView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSafe();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.achieve_teleport, "field 'teleportBtn' and method 'onClickTeleport'");
    target.teleportBtn = butterknife.internal.Utils.castView(view, R.id.achieve_teleport, "field 'teleportBtn'", GameCircleButton.class);
    teleportView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTeleport();
      }
    });
    // These views are bound to fields only and get no click handler.
    target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.achieve_recycler, "field 'recyclerView'", RecyclerView.class);
    target.rateView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.achieve_rate, "field 'rateView'", RateView.class);
    target.balance = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.achieve_balance, "field 'balance'", TextView.class);
    // balanceLayout is typed as a plain View, so no cast is needed.
    target.balanceLayout = butterknife.internal.Utils.findRequiredView(source, R.id.achieve_balance_layout, "field 'balanceLayout'");
    target.manView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.achieve_man, "field 'manView'", ImageView.class);
    // The info and back buttons have no field; they are bound only so their clicks reach the
    // fragment.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.achieve_info, "method 'onClickInfo'");
    infoView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickInfo();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    AchievementsFragment target = this.target;
    // A second unbind call fails here, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so even if a later step fails, the bindings still count as
    // released.
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its view is destroyed.
    target.ghostBtn = null;
    target.mineBtn = null;
    target.pocketBtn = null;
    target.invisilbeBtn = null;
    target.safeBtn = null;
    target.teleportBtn = null;
    target.recyclerView = null;
    target.rateView = null;
    target.balance = null;
    target.balanceLayout = null;
    target.manView = null;

    // Removing the listeners breaks the reference from each view back to the fragment through its
    // handler.
    ghostView.setOnClickListener(null);
    ghostView = null;
    mineView.setOnClickListener(null);
    mineView = null;
    pocketView.setOnClickListener(null);
    pocketView = null;
    invisibleView.setOnClickListener(null);
    invisibleView = null;
    safeView.setOnClickListener(null);
    safeView = null;
    teleportView.setOnClickListener(null);
    teleportView = null;
    infoView.setOnClickListener(null);
    infoView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
