/*
 * Holds the five arguments for GameMenu.showNextHint so that the call can be deferred and made
 * later from any code that accepts a Runnable. The values are captured once by create and never
 * change, so a later run passes exactly what was given at creation time.
 */
package com.pelrera.spytricks.gui;

import android.app.Activity;
import android.widget.ImageView;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

final class GameMenuFadeRunnable implements Runnable {
  private final GameMenu menu;
  private final MaterialShowcaseView fade;
  private final ImageView target;
  private final int animRes;
  private final MaterialShowcaseView second;
  private final Activity activity;

  private GameMenuFadeRunnable(GameMenu menu, MaterialShowcaseView fade, ImageView target,
      int animRes, MaterialShowcaseView second, Activity activity) {
    this.menu = menu;
    this.fade = fade;
    this.target = target;
    this.animRes = animRes;
    this.second = second;
    this.activity = activity;
  }

  public static Runnable create(GameMenu menu, MaterialShowcaseView fade, ImageView target,
      int animRes, MaterialShowcaseView second, Activity activity) {
    return new GameMenuFadeRunnable(menu, fade, target, animRes, second, activity);
  }

  /**
   * Passes the captured values in the same order they were given to create, so fade is the first
   * showcase argument and second is the one after the animation resource.
   */
  @Override
  public void run() {
    menu.showNextHint(fade, target, animRes, second, activity);
  }
}
