/*
 * Supplies the buy-art confirmation screen's view state; getViewState builds a new BuyArtViewState
 * on each call.
 */
package com.pelrera.spytricks.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class ConfirmBuyArtViewStateProvider extends ViewStateProvider {

  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new com.pelrera.spytricks.view.BuyArtViewState();
  }
}
