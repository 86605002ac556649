/*
 * Runnable that tells the game screen to dispose its subscriptions when run, so that teardown can
 * be scheduled like any other task.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

final class RefreshRunnable implements Runnable {

  private final GameUnmaskerScreen screen;

  private RefreshRunnable(GameUnmaskerScreen screen) {
    super();
    this.screen = screen;
  }

  public static Runnable create(GameUnmaskerScreen screen) {
    return new RefreshRunnable(screen);
  }

  @Override
  public void run() {
    screen.disposeSubscriptions();
  }
}
