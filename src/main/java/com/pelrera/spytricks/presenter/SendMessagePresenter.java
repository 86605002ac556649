/*
 * Sends a user's text message through api.sendMessage and reports the outcome to the ErrorView
 * state through two consumers: MessageSentConsumer calls onFinished and MessageErrorConsumer calls
 * onError.
 */
package com.pelrera.spytricks.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.view.ErrorView;
import com.pelrera.spytricks.view.common.LoadingCallback;

//презентер для отправки сообщений в технический центр
public class SendMessagePresenter extends BasePresenter<ErrorView> {
  //проверяет, что сообщение не пустое, и отправляет его
  public void sendMessage(Context localContext, LoadingCallback callback, String message) {
    if (TextUtils.isEmpty(message)) {
      getViewState().showAlert(R.string.attention, R.string.cannot_send_empty_message);
      return;
    }

    api.sendMessage(localContext, message, callback, MessageSentConsumer.create(this), MessageErrorConsumer.create(this));
  }

  /**
   * Only tells the view onSuccess; nothing is sent.
   */
  public void dismiss() {
    getViewState().onSuccess();
  }
}
