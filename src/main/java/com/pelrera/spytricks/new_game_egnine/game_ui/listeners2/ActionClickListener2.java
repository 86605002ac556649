/*
 * Button handler that closes a dialog and then asks the game screen to start a catch for one item,
 * passing that item's subtitle along with the item itself.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;

final class ActionClickListener2 implements View.OnClickListener {

  private final GameUnmaskerScreen screen;

  private final SpyAlertDialog dialog;

  private final GameItem item;

  private ActionClickListener2(GameUnmaskerScreen screen, SpyAlertDialog dialog, GameItem item) {
    super();
    this.screen = screen;
    this.dialog = dialog;
    this.item = item;
  }

  public static View.OnClickListener create(GameUnmaskerScreen screen, SpyAlertDialog dialog, GameItem item) {
    return new ActionClickListener2(screen, dialog, item);
  }

  @Override
  public void onClick(View view) {
    // Dismissed first, so the dialog is already closed by the time startCatch runs.
    dialog.dismiss();
    screen.startCatch(item.getSubtitle(), item);
  }
}
