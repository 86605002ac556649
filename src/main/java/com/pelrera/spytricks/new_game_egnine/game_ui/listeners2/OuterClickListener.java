/*
 * Click handler that forwards each click, with its view, to the screen's own onClick, so one
 * handler on the screen can serve every view given this wrapper.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;

final class OuterClickListener implements View.OnClickListener {

  private final GameUnmaskerScreen screen;

  private OuterClickListener(GameUnmaskerScreen screen) {
    super();
    this.screen = screen;
  }

  public static View.OnClickListener create(GameUnmaskerScreen screen) {
    return new OuterClickListener(screen);
  }

  @Override
  public void onClick(View view) {
    screen.onClick(view);
  }
}
