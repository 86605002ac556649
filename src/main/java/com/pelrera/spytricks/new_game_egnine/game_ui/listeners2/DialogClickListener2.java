/*
 * Click handler that hides the captured art pickup dialog when the view is tapped.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;

import com.pelrera.spytricks.view.dialogs.ArtPickupDialog;

final class DialogClickListener2 implements View.OnClickListener {

  private final ArtPickupDialog dialog;

  private DialogClickListener2(ArtPickupDialog dialog) {
    super();
    this.dialog = dialog;
  }

  public static View.OnClickListener create(ArtPickupDialog dialog) {
    return new DialogClickListener2(dialog);
  }

  @Override
  public void onClick(View view) {
    // Calls hide rather than dismiss, unlike the sibling listeners that hold a SpyAlertDialog.
    dialog.hide();
  }
}
