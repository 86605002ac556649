/*
 * Holds a flip showcase, the image it targets, an animation resource, a slider showcase and the
 * activity, and replays them into GameMenu.showNextHint when run. All fields are final and set
 * only by create, so the deferred call sees the values from construction even if the caller's
 * variables change later.
 */
package com.pelrera.spytricks.gui;

import android.app.Activity;
import android.widget.ImageView;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

final class GameMenuFlipRunnable implements Runnable {
  private final GameMenu menu;
  private final MaterialShowcaseView flipAnimation;
  private final ImageView layoutImage;
  private final int animRes;
  private final MaterialShowcaseView sliderAnimation;
  private final Activity activity;

  private GameMenuFlipRunnable(GameMenu menu, MaterialShowcaseView flipAnimation,
      ImageView layoutImage, int animRes, MaterialShowcaseView sliderAnimation,
      Activity activity) {
    this.menu = menu;
    this.flipAnimation = flipAnimation;
    this.layoutImage = layoutImage;
    this.animRes = animRes;
    this.sliderAnimation = sliderAnimation;
    this.activity = activity;
  }

  public static Runnable create(GameMenu menu, MaterialShowcaseView flipAnimation,
      ImageView layoutImage, int animRes, MaterialShowcaseView sliderAnimation,
      Activity activity) {
    return new GameMenuFlipRunnable(menu, flipAnimation, layoutImage, animRes, sliderAnimation, activity);
  }

  /**
   * The flip showcase goes first and the slider showcase fourth, matching the order that create
   * received them; swapping the two would change which showcase showNextHint treats as current.
   */
  @Override
  public void run() {
    menu.showNextHint(flipAnimation, layoutImage, animRes, sliderAnimation, activity);
  }
}
