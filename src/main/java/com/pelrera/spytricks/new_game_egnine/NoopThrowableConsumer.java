package com.pelrera.spytricks.new_game_egnine;

/**
 * Shared stateless instance that ignores every value, used where an error must be discarded.
 */
final class NoopThrowableConsumer implements c.b.d.f_2 {

  private static final NoopThrowableConsumer INSTANCE = new NoopThrowableConsumer();

  private NoopThrowableConsumer() {
  }

  public static c.b.d.f_2 get() {
    return INSTANCE;
  }

  @Override
  public void a(Object answer) throws Exception {
    // do nothing
  }
}
