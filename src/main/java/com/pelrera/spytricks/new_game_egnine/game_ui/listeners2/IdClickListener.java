/*
 * Click handler that closes the captured dialog and then opens the profile for the stored id on
 * the game screen, passing false as the second argument.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;

final class IdClickListener implements View.OnClickListener {

  private final GameUnmaskerScreen screen;

  private final SpyAlertDialog dialog;

  private final long id;

  private IdClickListener(GameUnmaskerScreen screen, SpyAlertDialog dialog, long id) {
    super();
    this.screen = screen;
    this.dialog = dialog;
    // The id is fixed at creation, so each profile link needs its own listener instance.
    this.id = id;
  }

  public static View.OnClickListener create(GameUnmaskerScreen screen, SpyAlertDialog dialog, long id) {
    return new IdClickListener(screen, dialog, id);
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
    screen.openProfile(id, false);
  }
}
