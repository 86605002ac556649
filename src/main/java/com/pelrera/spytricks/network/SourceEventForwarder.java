package com.pelrera.spytricks.network;

/**
 * Passes each call's args, with the bound source, to GameSocketManager.forward.
 */
final class SourceEventForwarder implements c.c.b.a_2 {
  private final c.b.j.a_2 source;

  private SourceEventForwarder(c.b.j.a_2 source) {
    this.source = source;
  }

  public static c.c.b.a_2 create(c.b.j.a_2 source) {
    return new SourceEventForwarder(source);
  }

  @Override
  public void a(Object[] args) {
    GameSocketManager.forward(source, args);
  }
}
