/*
 * Binds RegisterFragment's single annotated field, codeInput, to the EditText at R.id.code and
 * throws if that view is missing; unbind clears the field once and throws on a second call.
 */
package com.pelrera.spytricks.view.main;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrera.spytricks.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
    this.target = target;

    target.codeInput = Utils.findRequiredViewAsType(source, R.id.code, "field 'codeInput'", EditText.class);
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.codeInput = null;
  }
}
