/*
 * A click listener that closes the dialog it was built for. Any click on the view it is attached
 * to calls dismiss on that owner dialog, and the view itself is ignored.
 */
package com.pelrera.spytricks.view.common;

import android.view.View;

final class GameButtonClickListener implements View.OnClickListener {
  private final com.pelrera.spytricks.gui.SpyAlertDialog owner;

  private GameButtonClickListener(com.pelrera.spytricks.gui.SpyAlertDialog owner) {
    this.owner = owner;
  }

  public static View.OnClickListener create(com.pelrera.spytricks.gui.SpyAlertDialog owner) {
    return new GameButtonClickListener(owner);
  }

  @Override
  public void onClick(View view) {
    owner.dismiss();
  }
}
