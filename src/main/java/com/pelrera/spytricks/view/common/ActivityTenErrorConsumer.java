package com.pelrera.spytricks.view.common;

final class ActivityTenErrorConsumer implements c.b.d.f_2 {
  private final MainActivityCountHandler handler;

  private ActivityTenErrorConsumer(MainActivityCountHandler handler) {
    this.handler = handler;
  }

  public static c.b.d.f_2 create(MainActivityCountHandler handler) {
    return new ActivityTenErrorConsumer(handler);
  }

  @Override
  public void a(Object error) throws Exception {
    // Hands the error to the same handler instance; a value that is not a Throwable throws
    // ClassCastException.
    handler.onTenError((Throwable) error);
  }
}
