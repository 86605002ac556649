/*
 * Click handler whose only action is dismissing the captured alert dialog; the clicked view is
 * ignored.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;

final class GuiClickListener implements View.OnClickListener {

  private final SpyAlertDialog dialog;

  private GuiClickListener(SpyAlertDialog dialog) {
    super();
    // Holds the dialog by reference, so the dialog stays reachable as long as this listener does.
    this.dialog = dialog;
  }

  public static View.OnClickListener create(SpyAlertDialog dialog) {
    return new GuiClickListener(dialog);
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
  }
}
