/*
 * A stateless singleton click handler returned by getInstance; each click passes the clicked view
 * straight to the static GameModeFragment.onInfoDialogOk.
 */
package com.pelrera.spytricks.view.main;

import android.view.View;

final class GameModeViewClickListener implements View.OnClickListener {
  private static final GameModeViewClickListener INSTANCE = new GameModeViewClickListener();

  private GameModeViewClickListener() {
  }

  public static View.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override public void onClick(View view) {
    GameModeFragment.onInfoDialogOk(view);
  }
}
