/*
 * RxJava Consumer for a successful message send; the emitted value is ignored and the presenter's
 * view state gets onFinished.
 */
package com.pelrera.spytricks.presenter;

import io.reactivex.functions.Consumer;

final class MessageSentConsumer implements Consumer {
  private final SendMessagePresenter presenter;

  private MessageSentConsumer(SendMessagePresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(SendMessagePresenter presenter) {
    return new MessageSentConsumer(presenter);
  }

  @Override public void accept(Object o) throws Exception {
    presenter.getViewState().onFinished();
  }

}
