/*
 * Binds SafeCodeFragment's input, error text and resend text by id and routes debounced clicks on
 * resend, back and send to the fragment's handlers. The resend view is both a bound field and a
 * click target, while back and send have only handlers. Each clickable view is kept in its own
 * field so unbind can detach its listener. unbind nulls the three fields and throws if called a
 * second time.
 */
package com.pelrera.spytricks.view.main;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrera.spytricks.R;

public class SafeCodeFragment_ViewBinding implements Unbinder {
  private SafeCodeFragment target;

  private View retryView;

  private View backView;

  private View sendView;

  public SafeCodeFragment_ViewBinding(final SafeCodeFragment target, View source) {
    this.target = target;

    View view;
    target.phoneCodeView = Utils.findRequiredViewAsType(source, R.id.phone_code_input, "field 'phoneCodeView'", EditText.class);
    target.validationErrorView = Utils.findRequiredViewAsType(source, R.id.phone_code_validation_error, "field 'validationErrorView'", TextView.class);
    // One lookup serves both the resendView field and the onClickResendCode handler.
    view = Utils.findRequiredView(source, R.id.phone_code_retry_input, "field 'resendView' and method 'onClickResendCode'");
    target.resendView = Utils.castView(view, R.id.phone_code_retry_input, "field 'resendView'", TextView.class);
    retryView = view;
    // Debouncing ignores a tap arriving before the previous one is handled, so a fast double tap
    // sends one resend request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickResendCode();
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
    // Send has a handler but no field; the typed code is read from phoneCodeView when it fires.
    view = Utils.findRequiredView(source, R.id.phone_code_send_button, "method 'onClickSend'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSend();
      }
    });
  }

  @Override
  public void unbind() {
    SafeCodeFragment target = this.target;
    // Clearing target first makes unbind usable only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneCodeView = null;
    target.validationErrorView = null;
    target.resendView = null;

    retryView.setOnClickListener(null);
    retryView = null;
    backView.setOnClickListener(null);
    backView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
