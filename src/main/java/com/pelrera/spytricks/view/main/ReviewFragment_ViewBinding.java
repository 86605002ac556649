/*
 * Binds ReviewFragment's rateView and reviewBtn by id and routes debounced clicks on the OK button
 * to onClickOk and on the back view to onClickBack. Each clickable view is kept in its own field
 * so unbind can detach its listener. unbind also nulls the two bound fields and throws if called a
 * second time.
 */
package com.pelrera.spytricks.view.main;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.gui.RateView;

public class ReviewFragment_ViewBinding implements Unbinder {
  private ReviewFragment target;

  private View reviewOkView;

  private View backView;

  public ReviewFragment_ViewBinding(final ReviewFragment target, View source) {
    this.target = target;

    View view;
    target.rateView = Utils.findRequiredViewAsType(source, R.id.review_rate, "field 'rateView'", RateView.class);
    view = Utils.findRequiredView(source, R.id.review_ok, "field 'reviewBtn' and method 'onClickOk'");
    target.reviewBtn = Utils.castView(view, R.id.review_ok, "field 'reviewBtn'", Button.class);
    reviewOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOk();
      }
    });
    // Back has a click handler but no field, so only the view reference is kept, for unbinding.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    ReviewFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of touching the nulled listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rateView = null;
    target.reviewBtn = null;

    reviewOkView.setOnClickListener(null);
    reviewOkView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
