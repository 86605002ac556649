package com.pelrera.spytricks.presenter;

import com.pelrera.spytricks.view.ScreenViewBroadcaster;

/**
 * Every call to a() returns a new ScreenViewBroadcaster.
 */
public class SendMessageViewStateProvider extends com.a.a.k {

  @Override
  public com.a.a.b.a_2<? extends com.a.a.g> a() {
    return new ScreenViewBroadcaster();
  }
}
