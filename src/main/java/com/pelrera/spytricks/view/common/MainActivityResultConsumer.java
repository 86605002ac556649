/*
 * Passes an RxJava result on to the activity. accept casts each emitted object to a Gson
 * JsonElement and hands it to handleResult. A value of any other type throws ClassCastException.
 */
package com.pelrera.spytricks.view.common;

import com.google.gson.JsonElement;
import io.reactivex.functions.Consumer;

final class MainActivityResultConsumer implements Consumer {
  private final MainActivity activity;

  private MainActivityResultConsumer(MainActivity activity) {
    this.activity = activity;
  }

  public static Consumer create(MainActivity activity) {
    return new MainActivityResultConsumer(activity);
  }

  @Override
  public void accept(Object value) throws Exception {
    activity.handleResult((JsonElement) value);
  }
}
