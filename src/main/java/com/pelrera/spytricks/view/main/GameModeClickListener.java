/*
 * Turns any click on the view it is set on into a call to the fragment's loadActiveGame; the
 * clicked view itself is ignored.
 */
package com.pelrera.spytricks.view.main;

import android.view.View;

final class GameModeClickListener implements View.OnClickListener {
  private final GameModeFragment fragment;

  private GameModeClickListener(GameModeFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(GameModeFragment fragment) {
    return new GameModeClickListener(fragment);
  }

  @Override public void onClick(View view) {
    fragment.loadActiveGame();
  }
}
