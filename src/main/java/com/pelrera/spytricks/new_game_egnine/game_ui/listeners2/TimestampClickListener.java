/*
 * Click handler that starts the screen's timer view counting down the time left until a stored
 * timestamp.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;

final class TimestampClickListener implements View.OnClickListener {

  private final GameUnmaskerScreen screen;

  private final long timestamp;

  private TimestampClickListener(GameUnmaskerScreen screen, long timestamp) {
    super();
    this.screen = screen;
    this.timestamp = timestamp;
  }

  public static View.OnClickListener create(GameUnmaskerScreen screen, long timestamp) {
    return new TimestampClickListener(screen, timestamp);
  }

  @Override
  public void onClick(View view) {
    // Duration is the timestamp minus the current epoch milliseconds, e.g. 1,500,000 minus
    // 1,440,000 gives 60000 ms; a timestamp already in the past yields a negative value.
    screen.timerView.startWithDuration(timestamp - System.currentTimeMillis());
  }
}
