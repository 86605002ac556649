/*
 * Stateless Runnable whose run calls GameSocketManager.noop, shared as one instance because it
 * holds no data.
 */
package com.pelrera.spytricks.network;

final class NoopRunnable implements Runnable {
  private static final NoopRunnable instance = new NoopRunnable();

  private NoopRunnable() {
  }

  public static Runnable getInstance() {
    return NoopRunnable.instance;
  }

  @Override
  public void run() {
    GameSocketManager.noop();
  }
}
