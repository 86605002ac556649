package com.pelrera.spytricks.view.common;

final class SingletonErrorConsumer implements c.b.d.f_2 {
  private static final SingletonErrorConsumer INSTANCE = new SingletonErrorConsumer();

  private SingletonErrorConsumer() {
  }

  public static c.b.d.f_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public void a(Object error) throws Exception {
    // The single shared instance holds no state; a value that is not a Throwable fails the cast.
    MainActivity.handleError((Throwable) error);
  }
}
