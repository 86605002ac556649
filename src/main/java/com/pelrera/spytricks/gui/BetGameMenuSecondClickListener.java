/*
 * Forwards each click it receives to BetGameMenu.onHistoryClick with the clicked view unchanged;
 * the private constructor makes create the only way to build one.
 */
package com.pelrera.spytricks.gui;

import android.view.View;

final class BetGameMenuSecondClickListener implements View.OnClickListener {
  private final BetGameMenu menu;

  private BetGameMenuSecondClickListener(BetGameMenu menu) {
    this.menu = menu;
  }

  public static View.OnClickListener create(BetGameMenu menu) {
    return new BetGameMenuSecondClickListener(menu);
  }

  @Override
  public void onClick(View p0) {
    menu.onHistoryClick(p0);
  }
}
