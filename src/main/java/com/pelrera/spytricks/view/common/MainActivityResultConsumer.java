package com.pelrera.spytricks.view.common;

final class MainActivityResultConsumer implements c.b.d.f_2 {
  private final MainActivity activity;

  private MainActivityResultConsumer(MainActivity activity) {
    this.activity = activity;
  }

  public static c.b.d.f_2 create(MainActivity activity) {
    return new MainActivityResultConsumer(activity);
  }

  @Override
  public void a(Object value) throws Exception {
    // Casts the value to com.google.a.l; any other type throws ClassCastException here.
    activity.handleResult((com.google.a.l) value);
  }
}
