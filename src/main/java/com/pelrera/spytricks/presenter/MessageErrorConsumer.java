package com.pelrera.spytricks.presenter;

import c.b.d.f_2;

/**
 * Passes the received Throwable on to onError; any other type fails the cast.
 */
final class MessageErrorConsumer implements f_2 {
  private final SendMessagePresenter presenter;

  private MessageErrorConsumer(SendMessagePresenter presenter) {
    this.presenter = presenter;
  }

  public static f_2 create(SendMessagePresenter presenter) {
    return new MessageErrorConsumer(presenter);
  }

  @Override public void a(Object throwable) throws Exception {
    presenter.c().onError((Throwable) throwable);
  }

}
