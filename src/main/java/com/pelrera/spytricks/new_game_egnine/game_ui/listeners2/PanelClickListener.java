/*
 * Click handler that dismisses the captured alert dialog and does nothing else; the clicked view
 * is not used.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;

final class PanelClickListener implements View.OnClickListener {

  private final SpyAlertDialog dialog;

  private PanelClickListener(SpyAlertDialog dialog) {
    super();
    // The dialog must be non-null, or the first click throws NullPointerException.
    this.dialog = dialog;
  }

  public static View.OnClickListener create(SpyAlertDialog dialog) {
    return new PanelClickListener(dialog);
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
  }
}
