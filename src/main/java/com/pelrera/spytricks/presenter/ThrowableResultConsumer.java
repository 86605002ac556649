/*
 * RxJava Consumer for ConfirmBuyArtPresenter errors: each received object is cast to Throwable and
 * passed to showError2.
 */
package com.pelrera.spytricks.presenter;

import io.reactivex.functions.Consumer;

final class ThrowableResultConsumer implements Consumer {
  private final ConfirmBuyArtPresenter presenter;

  private ThrowableResultConsumer(ConfirmBuyArtPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(ConfirmBuyArtPresenter presenter) {
    return new ThrowableResultConsumer(presenter);
  }

  /**
   * Anything that is not a Throwable fails the cast.
   */
  @Override public void accept(Object throwable) throws Exception {
    presenter.showError2((Throwable) throwable);
  }

}
