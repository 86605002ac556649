/*
 * Runnable that shows the captured marker overlay when it runs; wrapping the call this way lets
 * the showing be handed to anything that accepts a Runnable, such as a handler post.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import com.pelrera.spytricks.new_game_egnine.game_ui.MarkerOverlay;

final class DelayedRunnable implements Runnable {

  private final GameUnmaskerScreen screen;

  private final MarkerOverlay overlay;

  private DelayedRunnable(GameUnmaskerScreen screen, MarkerOverlay overlay) {
    super();
    this.screen = screen;
    this.overlay = overlay;
  }

  public static Runnable create(GameUnmaskerScreen screen, MarkerOverlay overlay) {
    return new DelayedRunnable(screen, overlay);
  }

  @Override
  public void run() {
    overlay.show();
  }
}
