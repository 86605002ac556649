package com.pelrera.spytricks.presenter;

import c.b.d.f_2;

/**
 * Forwards each received value to the presenter's showError2.
 */
final class ThrowableResultConsumer implements f_2 {
  private final ConfirmBuyArtPresenter presenter;

  private ThrowableResultConsumer(ConfirmBuyArtPresenter presenter) {
    this.presenter = presenter;
  }

  public static f_2 create(ConfirmBuyArtPresenter presenter) {
    return new ThrowableResultConsumer(presenter);
  }

  /**
   * Any argument that is not a Throwable fails the cast with ClassCastException.
   */
  @Override public void a(Object throwable) throws Exception {
    presenter.showError2((Throwable) throwable);
  }

}
