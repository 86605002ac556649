/*
 * ButterKnife view binding for the login screen. The constructor looks up textError and attaches
 * debounced click listeners that call onClickGuestAuth and authVK. unbind detaches those
 * listeners, nulls the references and throws if it is called a second time.
 */
package com.pelrera.spytricks.view.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrera.spytricks.R;

public class AuthFragment_ViewBinding implements Unbinder {
  private AuthFragment target;

  private View guestLoginView;

  private View vkButtonView;

  public AuthFragment_ViewBinding(final AuthFragment target, View source) {
    this.target = target;

    View view;
    target.textError = Utils.findRequiredViewAsType(source, R.id.auth_validate_error, "field 'textError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.auth_guest_login, "method 'onClickGuestAuth'");
    guestLoginView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one press starts only one guest
    // login request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickGuestAuth();
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_vk_btn, "method 'authVK'");
    vkButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.authVK();
      }
    });
  }

  @Override
  public void unbind() {
    AuthFragment target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of clearing the
    // bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textError = null;

    guestLoginView.setOnClickListener(null);
    guestLoginView = null;
    vkButtonView.setOnClickListener(null);
    vkButtonView = null;
  }
}
