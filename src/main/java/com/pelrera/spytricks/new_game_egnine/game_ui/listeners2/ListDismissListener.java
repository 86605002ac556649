/*
 * Dismiss listener that, when its dialog closes, pushes the captured player info into the screen's
 * game data through updatePlayer.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.content.DialogInterface;

import com.pelrera.spytricks.account.PlayerInfo;

import java.util.List;

final class ListDismissListener implements DialogInterface.OnDismissListener {

  private final GameUnmaskerScreen screen;

  private final List list;

  private final PlayerInfo account;

  private ListDismissListener(GameUnmaskerScreen screen, List list, PlayerInfo account) {
    super();
    this.screen = screen;
    this.list = list;
    this.account = account;
  }

  public static DialogInterface.OnDismissListener create(
      GameUnmaskerScreen screen, List list, PlayerInfo account) {
    return new ListDismissListener(screen, list, account);
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    // Runs on every dismissal, however the dialog was closed, since Android also fires
    // OnDismissListener when a dialog is cancelled.
    screen.gameData.updatePlayer(account);
  }
}
