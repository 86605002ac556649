package com.pelrera.spytricks.presenter;

import com.pelrera.spytricks.view.PasswordResetViewProxy;

/**
 * Every call to a() returns a new PasswordResetViewProxy.
 */
public class PasswordResetViewStateProvider extends com.a.a.k {

  @Override
  public com.a.a.b.a_2<? extends com.a.a.g> a() {
    return new PasswordResetViewProxy();
  }
}
