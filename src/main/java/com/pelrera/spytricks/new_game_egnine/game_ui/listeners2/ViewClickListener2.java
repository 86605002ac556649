/*
 * Click handler that only dismisses the captured alert dialog when clicked, ignoring the view that
 * was clicked.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;

import com.pelrera.spytricks.gui.SpyAlertDialog;

final class ViewClickListener2 implements View.OnClickListener {

  private final SpyAlertDialog dialog;

  private ViewClickListener2(SpyAlertDialog dialog) {
    super();
    this.dialog = dialog;
  }

  public static View.OnClickListener create(SpyAlertDialog dialog) {
    return new ViewClickListener2(dialog);
  }

  @Override
  public void onClick(View view) {
    // Each click calls dismiss, whether or not the dialog is still showing.
    dialog.dismiss();
  }
}
