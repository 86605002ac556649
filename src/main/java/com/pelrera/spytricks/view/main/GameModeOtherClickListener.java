/*
 * A single shared instance, handed out by getInstance, passes each clicked view to the static
 * GameModeFragment.onInfoDialogOk and holds no state.
 */
package com.pelrera.spytricks.view.main;

import android.view.View;

final class GameModeOtherClickListener implements View.OnClickListener {
  private static final GameModeOtherClickListener INSTANCE = new GameModeOtherClickListener();

  private GameModeOtherClickListener() {
  }

  public static View.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override public void onClick(View view) {
    GameModeFragment.onInfoDialogOk(view);
  }
}
