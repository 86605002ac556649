/*
 * Click handler that adds a row for the captured player info to the game item and then dismisses
 * the captured dialog.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;

import com.pelrera.spytricks.account.PlayerInfo;
import com.pelrera.spytricks.gui.SpyAlertDialog;

final class OptionsClickListener implements View.OnClickListener {

  private final GameUnmaskerScreen screen;

  private final SpyAlertDialog dialog;

  private final PlayerInfo account;

  private final GameItem item;

  private OptionsClickListener(
      GameUnmaskerScreen screen, SpyAlertDialog dialog, PlayerInfo account, GameItem item) {
    super();
    this.screen = screen;
    this.dialog = dialog;
    this.account = account;
    this.item = item;
  }

  public static View.OnClickListener create(
      GameUnmaskerScreen screen, SpyAlertDialog dialog, PlayerInfo account, GameItem item) {
    return new OptionsClickListener(screen, dialog, account, item);
  }

  @Override
  public void onClick(View view) {
    // Each click adds a row for the account; repeated clicks are only guarded against if addRow
    // itself does so.
    item.addRow(account);
    dialog.dismiss();
  }
}
