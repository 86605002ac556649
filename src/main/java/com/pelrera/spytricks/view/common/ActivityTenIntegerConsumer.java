package com.pelrera.spytricks.view.common;

final class ActivityTenIntegerConsumer implements c.b.d.f_2 {
  private final MainActivityCountHandler handler;

  private ActivityTenIntegerConsumer(MainActivityCountHandler handler) {
    this.handler = handler;
  }

  public static c.b.d.f_2 create(MainActivityCountHandler handler) {
    return new ActivityTenIntegerConsumer(handler);
  }

  @Override
  public void a(Object value) throws Exception {
    // Expects an Integer; other types throw ClassCastException before the handler runs.
    handler.onTenCount((Integer) value);
  }
}
