package com.pelrera.spytricks.presenter;

import c.b.d.f_2;

/**
 * Adapts a one-argument callback so each result reaches the presenter's authorizeBuy2.
 */
final class IntegerResultConsumer implements f_2 {
  private final ConfirmBuyArtPresenter presenter;

  private IntegerResultConsumer(ConfirmBuyArtPresenter presenter) {
    this.presenter = presenter;
  }

  public static f_2 create(ConfirmBuyArtPresenter presenter) {
    return new IntegerResultConsumer(presenter);
  }

  /**
   * Any argument that is not an Integer fails the cast with ClassCastException.
   */
  @Override public void a(Object requestId) throws Exception {
    presenter.authorizeBuy2((Integer) requestId);
  }

}
