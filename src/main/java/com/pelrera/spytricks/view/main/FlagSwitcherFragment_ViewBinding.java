/*
 * Connects a FlagSwitcherFragment to its inflated layout. It stores the grid, buy and cancel views
 * in the fragment's fields and gives the two buttons debouncing click listeners that call buyFlag
 * and cancel. unbind clears those fields and detaches the listeners, and may run only once.
 */
package com.pelrera.spytricks.view.main;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrera.spytricks.R;

public class FlagSwitcherFragment_ViewBinding implements Unbinder {
  private FlagSwitcherFragment target;

  private View viewBuy;

  private View viewCancel;

  public FlagSwitcherFragment_ViewBinding(final FlagSwitcherFragment target, View source) {
    this.target = target;

    View view;
    // The grid is only looked up and cast here; its item click listener is set later by the
    // fragment in updateFlags.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.flag_grid_view, "field 'gridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.flag_buy, "field 'buy' and method 'buyFlag'");
    target.buy = Utils.castView(view, R.id.flag_buy, "field 'buy'", Button.class);
    viewBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyFlag();
      }
    });
    view = Utils.findRequiredView(source, R.id.flag_cancel, "field 'cancel' and method 'cancel'");
    target.cancel = Utils.castView(view, R.id.flag_cancel, "field 'cancel'", Button.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    FlagSwitcherFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw at the check above.
    this.target = null;

    target.gridView = null;
    target.buy = null;
    target.cancel = null;

    viewBuy.setOnClickListener(null);
    viewBuy = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
