/*
 * Sends debounced clicks on InfoFragment's info_back view to onClickBack. No fields are injected,
 * so unbind only removes the listener and clears the target.
 */
package com.pelrera.spytricks.view.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrera.spytricks.R;

public class InfoFragment_ViewBinding implements Unbinder {
  private InfoFragment target;

  private View backView;

  public InfoFragment_ViewBinding(final InfoFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.info_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the unbound marker, so a second unbind throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
