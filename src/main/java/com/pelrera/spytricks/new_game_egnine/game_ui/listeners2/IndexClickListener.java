/*
 * Click handler that asks the game screen to show the menu item at the index stored when the
 * listener was created.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;

final class IndexClickListener implements View.OnClickListener {

  private final GameUnmaskerScreen screen;

  private final int index;

  private IndexClickListener(GameUnmaskerScreen screen, int index) {
    super();
    this.screen = screen;
    this.index = index;
  }

  public static View.OnClickListener create(GameUnmaskerScreen screen, int index) {
    return new IndexClickListener(screen, index);
  }

  @Override
  public void onClick(View view) {
    // The index is passed through unchecked; any range check is left to showMenuItem.
    screen.showMenuItem(index);
  }
}
