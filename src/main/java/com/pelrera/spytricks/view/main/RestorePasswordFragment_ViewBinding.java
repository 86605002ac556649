/*
 * Binds RestorePasswordFragment's annotated fields to views by id and routes clicks on the commit
 * button to onClickCommit. Required lookups fail if the view is absent from the layout. unbind
 * clears the fields and the click listener, and a second call throws.
 */
package com.pelrera.spytricks.view.main;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrera.spytricks.R;

public class RestorePasswordFragment_ViewBinding implements Unbinder {
  private RestorePasswordFragment target;

  private View commitView;

  public RestorePasswordFragment_ViewBinding(final RestorePasswordFragment target,
      View source) {
    this.target = target;

    View view;
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.restore_description, "field 'descriptionView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.restore_commit, "field 'commitButton' and method 'onClickCommit'");
    target.commitButton = Utils.castView(view, R.id.restore_commit, "field 'commitButton'", Button.class);
    // Kept only so unbind can detach the listener from the commit button.
    commitView = view;
    // DebouncingOnClickListener ignores a tap that arrives before the previous one is handled, so
    // a fast double tap calls onClickCommit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCommit();
      }
    });
    target.restoreCode = Utils.findRequiredViewAsType(source, R.id.restore_code, "field 'restoreCode'", EditText.class);
  }

  @Override
  public void unbind() {
    RestorePasswordFragment target = this.target;
    // Clearing target first makes unbind usable only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descriptionView = null;
    target.commitButton = null;
    target.restoreCode = null;

    commitView.setOnClickListener(null);
    commitView = null;
  }
}
