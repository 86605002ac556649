package com.pelrera.spytricks.presenter;

import c.b.d.f_2;

/**
 * Ignores the value it receives and only calls onFinished through the presenter.
 */
final class MessageSentConsumer implements f_2 {
  private final SendMessagePresenter presenter;

  private MessageSentConsumer(SendMessagePresenter presenter) {
    this.presenter = presenter;
  }

  public static f_2 create(SendMessagePresenter presenter) {
    return new MessageSentConsumer(presenter);
  }

  @Override public void a(Object o) throws Exception {
    presenter.c().onFinished();
  }

}
