/*
 * RxJava Consumer for failed message sends: the received object is cast to Throwable and forwarded
 * to the presenter's view state onError.
 */
package com.pelrera.spytricks.presenter;

import io.reactivex.functions.Consumer;

final class MessageErrorConsumer implements Consumer {
  private final SendMessagePresenter presenter;

  private MessageErrorConsumer(SendMessagePresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(SendMessagePresenter presenter) {
    return new MessageErrorConsumer(presenter);
  }

  @Override public void accept(Object throwable) throws Exception {
    presenter.getViewState().onError((Throwable) throwable);
  }

}
