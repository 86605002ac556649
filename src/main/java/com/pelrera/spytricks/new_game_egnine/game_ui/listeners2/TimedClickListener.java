/*
 * Click handler that closes the captured dialog and then starts a catch on the game screen for the
 * captured item, passing the item's subtitle and the item itself.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;

final class TimedClickListener implements View.OnClickListener {

  private final GameUnmaskerScreen screen;

  private final long startTime;

  private final long endTime;

  private final GameItem item;

  private final int level;

  private final SpyAlertDialog dialog;

  private TimedClickListener(
      GameUnmaskerScreen screen,
      long startTime,
      long endTime,
      GameItem item,
      int level,
      SpyAlertDialog dialog) {
    super();
    this.screen = screen;
    this.startTime = startTime;
    this.endTime = endTime;
    this.item = item;
    this.level = level;
    this.dialog = dialog;
  }

  public static View.OnClickListener create(
      GameUnmaskerScreen screen,
      long startTime,
      long endTime,
      GameItem item,
      int level,
      SpyAlertDialog dialog) {
    return new TimedClickListener(screen, startTime, endTime, item, level, dialog);
  }

  @Override
  public void onClick(View view) {
    // Dismissal comes first, so the dialog is already closed when startCatch is called; the
    // subtitle is read from the item at click time, not when the listener was created.
    dialog.dismiss();
    screen.startCatch(item.getSubtitle(), item);
  }
}
