/*
 * Wires BalanceFragment's three TextView fields and three click handlers to views in the inflated
 * layout, and undoes that wiring on unbind. The constructor does all lookups in one pass, and
 * unbind clears fields and listeners in the same groups.
 */
package com.pelrera.spytricks.view.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrera.spytricks.R;

public class BalanceFragment_ViewBinding implements Unbinder {
  private BalanceFragment target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners later. The
   * fragment has no field of its own for them.
   */
  private View viewTransfer;

  private View viewListTransactions;

  private View viewBack;

  public BalanceFragment_ViewBinding(final BalanceFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at once if the layout lacks the id or holds a view of another type.
    // The quoted text names the member in that error.
    target.nickTv = Utils.findRequiredViewAsType(source, R.id.balance_nick, "field 'nickTv'", TextView.class);
    target.paymentIdTv = Utils.findRequiredViewAsType(source, R.id.balance_payment_id, "field 'paymentIdTv'", TextView.class);
    target.balanceValueTv = Utils.findRequiredViewAsType(source, R.id.balance_value, "field 'balanceValueTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.balance_transfer, "method 'onClickTransfer'");
    viewTransfer = view;
    // A debouncing listener drops a second tap that arrives before the first has been handled, so
    // a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTransfer();
      }
    });
    view = Utils.findRequiredView(source, R.id.balance_list_transactions, "method 'onClickListTransactions'");
    viewListTransactions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListTransactions();
      }
    });
    view = Utils.findRequiredView(source, R.id.balance_back, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    BalanceFragment target = this.target;
    // Nulling target first makes a second unbind call throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickTv = null;
    target.paymentIdTv = null;
    target.balanceValueTv = null;

    // Each anonymous listener captures the fragment, so clearing the listeners stops the views
    // from keeping it reachable.
    viewTransfer.setOnClickListener(null);
    viewTransfer = null;
    viewListTransactions.setOnClickListener(null);
    viewListTransactions = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
