/*
 * Binds RegisterWithVKFragment's three EditText fields and routes clicks on R.id.register_reg
 * through a debouncing listener to onClickReg. unbind clears the fields and the button's listener
 * once, and throws on a second call.
 */
package com.pelrera.spytricks.view.main;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrera.spytricks.R;

public class RegisterWithVKFragment_ViewBinding implements Unbinder {
  private RegisterWithVKFragment target;

  /**
   * Kept so unbind can detach the listener. setOnClickListener(null) there removes whatever
   * listener the button holds at that moment, including one the fragment set later.
   */
  private View registerButtonView;

  public RegisterWithVKFragment_ViewBinding(final RegisterWithVKFragment target, View source) {
    this.target = target;

    View view;
    target.mPhoneInput = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'mPhoneInput'", EditText.class);
    target.mEmailInput = Utils.findRequiredViewAsType(source, R.id.register_email, "field 'mEmailInput'", EditText.class);
    target.mNicknameInput = Utils.findRequiredViewAsType(source, R.id.register_nickname, "field 'mNicknameInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_reg, "method 'onClickReg'");
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReg();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterWithVKFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a repeat unbind throw instead of clearing fields twice.
    this.target = null;

    target.mPhoneInput = null;
    target.mEmailInput = null;
    target.mNicknameInput = null;

    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
  }
}
