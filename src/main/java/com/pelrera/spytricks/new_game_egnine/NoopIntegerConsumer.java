package com.pelrera.spytricks.new_game_egnine;

/**
 * Shared stateless instance that ignores every value, used where a result must be discarded.
 */
final class NoopIntegerConsumer implements c.b.d.f_2 {

  private static final NoopIntegerConsumer INSTANCE = new NoopIntegerConsumer();

  private NoopIntegerConsumer() {
  }

  public static c.b.d.f_2 get() {
    return INSTANCE;
  }

  @Override
  public void a(Object answer) throws Exception {
    // do nothing
  }
}
