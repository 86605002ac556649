package com.pelrera.spytricks.presenter;

import com.pelrera.spytricks.mvp.view.BuyArtViewState;

/**
 * Every call to a() returns a new BuyArtViewState rather than a shared one.
 */
public class ConfirmBuyArtViewStateProvider extends com.a.a.k {

  @Override
  public com.a.a.b.a_2<? extends com.a.a.g> a() {
    return new BuyArtViewState();
  }
}
