/*
 * Click handler that forwards a click to the screen's player-info handler, together with the
 * dialog and attack type captured when the listener was created and the view that was clicked.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;

import com.pelrera.spytricks.enums.AttackType;
import com.pelrera.spytricks.gui.SpyAlertDialog;

final class GameClickListener implements View.OnClickListener {

  private final GameUnmaskerScreen screen;

  private final SpyAlertDialog dialog;

  private final AttackType attackType;

  private GameClickListener(GameUnmaskerScreen screen, SpyAlertDialog dialog, AttackType attackType) {
    super();
    this.screen = screen;
    this.dialog = dialog;
    this.attackType = attackType;
  }

  public static View.OnClickListener create(GameUnmaskerScreen screen, SpyAlertDialog dialog, AttackType attackType) {
    return new GameClickListener(screen, dialog, attackType);
  }

  @Override
  public void onClick(View view) {
    // Unlike the listeners that dismiss their dialog themselves, this one leaves the dialog open
    // and leaves any dismissal to handlePlayerInfoClick.
    screen.handlePlayerInfoClick(dialog, attackType, view);
  }
}
