package com.pelrera.spytricks.presenter;

import com.pelrera.spytricks.view.RegistrationViewProxy;

/**
 * Every call to a() returns a new RegistrationViewProxy.
 */
public class ProfileEditViewStateProvider extends com.a.a.k {

  @Override
  public com.a.a.b.a_2<? extends com.a.a.g> a() {
    return new RegistrationViewProxy();
  }
}
