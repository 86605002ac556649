/*
 * Connects SpyListFragment to its inflated layout: it assigns the count text view and routes taps
 * on the reset-filters view to onClickResetFilters. The click goes through ButterKnife's
 * DebouncingOnClickListener, which drops rapid repeat clicks. A layout missing either id makes
 * construction fail. unbind undoes all of this.
 */
package com.pelrera.spytricks.view.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrera.spytricks.R;

public class SpyListFragment_ViewBinding implements Unbinder {
  private SpyListFragment target;

  private View resetFiltersView;

  @UiThread
  public SpyListFragment_ViewBinding(final SpyListFragment target, View source) {
    this.target = target;

    View view;
    target.countView = Utils.findRequiredViewAsType(source, R.id.spy_list_count_info, "field 'countView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.spy_list_reset_filters, "method 'onClickResetFilters'");
    resetFiltersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickResetFilters();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpyListFragment target = this.target;
    // unbind works once: the target is cleared here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countView = null;

    resetFiltersView.setOnClickListener(null);
    resetFiltersView = null;
  }
}
