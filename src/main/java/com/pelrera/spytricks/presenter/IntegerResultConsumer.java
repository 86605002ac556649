/*
 * Adapts an RxJava Consumer to ConfirmBuyArtPresenter: each value it receives is cast to Integer
 * and handed to authorizeBuy2.
 */
package com.pelrera.spytricks.presenter;

import io.reactivex.functions.Consumer;

final class IntegerResultConsumer implements Consumer {
  private final ConfirmBuyArtPresenter presenter;

  private IntegerResultConsumer(ConfirmBuyArtPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(ConfirmBuyArtPresenter presenter) {
    return new IntegerResultConsumer(presenter);
  }

  /**
   * A value that is not an Integer fails the cast with ClassCastException.
   */
  @Override public void accept(Object requestId) throws Exception {
    presenter.authorizeBuy2((Integer) requestId);
  }

}
