/*
 * Attaches WriteReviewFragment to its layout. The edit field, root view and OK button are stored
 * in the fragment's fields, and OK and back each get a debounced click listener that calls
 * onClickOk or onClickBack. unbind may run once; it nulls those fields and detaches both
 * listeners.
 */
package com.pelrera.spytricks.view.main;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrera.spytricks.R;

public class WriteReviewFragment_ViewBinding implements Unbinder {
  private WriteReviewFragment target;

  private View okView;

  private View backView;

  public WriteReviewFragment_ViewBinding(final WriteReviewFragment target, View source) {
    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.write_review_edit, "field 'editText'", EditText.class);
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    // OK is both a field and a click source, so it is fetched once and kept in okView for unbind.
    view = Utils.findRequiredView(source, R.id.review_ok, "field 'ok' and method 'onClickOk'");
    target.ok = Utils.castView(view, R.id.review_ok, "field 'ok'", Button.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOk();
      }
    });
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
    WriteReviewFragment target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.root = null;
    target.ok = null;

    okView.setOnClickListener(null);
    okView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
