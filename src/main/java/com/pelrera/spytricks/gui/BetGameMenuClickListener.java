/*
 * Forwards each click it receives to BetGameMenu.onActiveClick with the clicked view unchanged;
 * the private constructor makes create the only way to build one.
 */
package com.pelrera.spytricks.gui;

import android.view.View;

final class BetGameMenuClickListener implements View.OnClickListener {
  private final BetGameMenu menu;

  private BetGameMenuClickListener(BetGameMenu menu) {
    this.menu = menu;
  }

  public static View.OnClickListener create(BetGameMenu menu) {
    return new BetGameMenuClickListener(menu);
  }

  @Override
  public void onClick(View p0) {
    menu.onActiveClick(p0);
  }
}
