/*
 * Supplies the profile editing view state; each getViewState call returns a new
 * RegistrationViewProxy.
 */
package com.pelrera.spytricks.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.pelrera.spytricks.view.RegistrationViewProxy;

public class ProfileEditViewStateProvider extends ViewStateProvider {

  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new RegistrationViewProxy();
  }
}
