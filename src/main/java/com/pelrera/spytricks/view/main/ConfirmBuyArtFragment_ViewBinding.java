/*
 * Binds ConfirmBuyArtFragment's views in the constructor and releases them in unbind, and the two
 * click handlers forward to the fragment's onClickConfirm and onClickCancel. Views are looked up
 * once from the source view, so every id must be present in the inflated layout, and unbind must
 * run at most once.
 */
package com.pelrera.spytricks.view.main;

// ButterKnife binding of ConfirmBuyArtFragment (its fields and the confirm and cancel clicks).

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.gui.AppButton;

public class ConfirmBuyArtFragment_ViewBinding implements Unbinder {
  private ConfirmBuyArtFragment target;

  /**
   * Kept only so unbind can detach the click listener; the cancel button has no field on the
   * fragment.
   */
  private View viewConfirm;

  private View viewCancel;

  public ConfirmBuyArtFragment_ViewBinding(final ConfirmBuyArtFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time, using the quoted description, when the id is missing or
    // the view has another type.
    target.artButton = Utils.findRequiredViewAsType(source, R.id.confirm_buy_art_icon, "field 'artButton'", AppButton.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.confirm_buy_art_name, "field 'nameTV'", TextView.class);
    target.artCountView = Utils.findRequiredViewAsType(source, R.id.confirm_buy_art_count, "field 'artCountView'", TextView.class);
    target.costTV = Utils.findRequiredViewAsType(source, R.id.confirm_buy_art_cost, "field 'costTV'", TextView.class);
    target.balanceTV = Utils.findRequiredViewAsType(source, R.id.confirm_buy_art_balance, "field 'balanceTV'", TextView.class);
    target.balanceTitle = Utils.findRequiredViewAsType(source, R.id.take_part_balance_title, "field 'balanceTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm_buy_art_confirm, "field 'confirmButton' and method 'onClickConfirm'");
    target.confirmButton = Utils.castView(view, R.id.confirm_buy_art_confirm, "field 'confirmButton'", Button.class);
    viewConfirm = view;
    // The debouncing listener ignores a tap that arrives while the previous tap is still being
    // handled, so one confirm cannot fire twice in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_buy_art_cancel, "method 'onClickCancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmBuyArtFragment target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.artButton = null;
    target.nameTV = null;
    target.artCountView = null;
    target.costTV = null;
    target.balanceTV = null;
    target.balanceTitle = null;
    target.confirmButton = null;

    // Clearing the listeners keeps the views from holding the anonymous classes that reference the
    // fragment.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
