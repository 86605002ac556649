/*
 * Connects a FinanceFragment to its inflated layout. The constructor looks up eight views by id:
 * six item buttons that are stored as AppButton fields and also get click listeners, and the
 * balance and back controls that only get click listeners. Each listener is a debouncing one that
 * forwards to the matching fragment handler, so rapid repeat taps are dropped. All eight listener
 * views are kept privately so unbind can detach their listeners. unbind may run only once, since a
 * second call throws IllegalStateException.
 */
package com.pelrera.spytricks.view.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.gui.AppButton;

public class FinanceFragment_ViewBinding implements Unbinder {
  private FinanceFragment target;

  private View viewGhost;

  private View viewMine;

  private View viewSafe;

  private View viewInvisible;

  private View viewTeleport;

  private View viewPocket;

  private View viewBalance;

  private View viewBack;

  /**
   * Any missing id makes findRequiredView throw, and castView throws if the found view is not an
   * AppButton.
   */
  public FinanceFragment_ViewBinding(final FinanceFragment target, View source) {
    this.target = target;

    View view;
    // Every button in this block is found, cast, stored on the fragment, remembered privately and
    // given its click listener, in that order.
    view = Utils.findRequiredView(source, R.id.finance_ghost, "field 'ghost' and method 'onClickGhost'");
    target.ghost = Utils.castView(view, R.id.finance_ghost, "field 'ghost'", AppButton.class);
    viewGhost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGhost();
      }
    });
    view = Utils.findRequiredView(source, R.id.finance_mine, "field 'mine' and method 'onClickMine'");
    target.mine = Utils.castView(view, R.id.finance_mine, "field 'mine'", AppButton.class);
    viewMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMine();
      }
    });
    // The safe button forwards to onClickSafe, which buys ART_TYPE_PROTECTION_MINES.
    view = Utils.findRequiredView(source, R.id.finance_safe, "field 'safe' and method 'onClickSafe'");
    target.safe = Utils.castView(view, R.id.finance_safe, "field 'safe'", AppButton.class);
    viewSafe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSafe();
      }
    });
    view = Utils.findRequiredView(source, R.id.finance_invisible, "field 'invisible' and method 'onClickInvisible'");
    target.invisible = Utils.castView(view, R.id.finance_invisible, "field 'invisible'", AppButton.class);
    viewInvisible = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInvisible();
      }
    });
    view = Utils.findRequiredView(source, R.id.finance_teleport, "field 'teleport' and method 'onClickTeleport'");
    target.teleport = Utils.castView(view, R.id.finance_teleport, "field 'teleport'", AppButton.class);
    viewTeleport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTeleport();
      }
    });
    view = Utils.findRequiredView(source, R.id.finance_pocket, "field 'pocket' and method 'onClickPocket'");
    target.pocket = Utils.castView(view, R.id.finance_pocket, "field 'pocket'", AppButton.class);
    viewPocket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPocket();
      }
    });
    // Balance has no fragment field, so the view is remembered here only to detach its listener
    // later.
    view = Utils.findRequiredView(source, R.id.finance_balance, "method 'onClickBalance'");
    viewBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the item handlers, balance and back receive the clicked view as an argument.
        target.onClickBalance(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.finance_back, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FinanceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the null check.
    this.target = null;

    // Only the six item buttons are fragment fields, so only they are nulled on the fragment.
    target.ghost = null;
    target.mine = null;
    target.safe = null;
    target.invisible = null;
    target.teleport = null;
    target.pocket = null;

    // Detaching each listener releases the anonymous classes that capture the fragment, covering
    // all eight views including balance and back.
    viewGhost.setOnClickListener(null);
    viewGhost = null;
    viewMine.setOnClickListener(null);
    viewMine = null;
    viewSafe.setOnClickListener(null);
    viewSafe = null;
    viewInvisible.setOnClickListener(null);
    viewInvisible = null;
    viewTeleport.setOnClickListener(null);
    viewTeleport = null;
    viewPocket.setOnClickListener(null);
    viewPocket = null;
    viewBalance.setOnClickListener(null);
    viewBalance = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
