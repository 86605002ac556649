/*
 * Holds a slide showcase, the image it targets, an animation resource, a second fade showcase and
 * the activity, and replays them into GameMenu.showNextHint when run. Every field is final and set
 * only through create, so running the same instance more than once repeats an identical call each
 * time.
 */
package com.pelrera.spytricks.gui;

import android.app.Activity;
import android.widget.ImageView;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

final class GameMenuSlideRunnable implements Runnable {
  private final GameMenu menu;
  private final MaterialShowcaseView slideAnimation;
  private final ImageView layoutImage;
  private final int animRes;
  private final MaterialShowcaseView fadeAnimation2;
  private final Activity activity;

  private GameMenuSlideRunnable(GameMenu menu, MaterialShowcaseView slideAnimation,
      ImageView layoutImage, int animRes, MaterialShowcaseView fadeAnimation2,
      Activity activity) {
    this.menu = menu;
    this.slideAnimation = slideAnimation;
    this.layoutImage = layoutImage;
    this.animRes = animRes;
    this.fadeAnimation2 = fadeAnimation2;
    this.activity = activity;
  }

  public static Runnable create(GameMenu menu, MaterialShowcaseView slideAnimation,
      ImageView layoutImage, int animRes, MaterialShowcaseView fadeAnimation2,
      Activity activity) {
    return new GameMenuSlideRunnable(menu, slideAnimation, layoutImage, animRes, fadeAnimation2, activity);
  }

  /**
   * The slide showcase is passed first and fadeAnimation2 fourth; the int is handed on untouched
   * as the animation resource argument.
   */
  @Override
  public void run() {
    menu.showNextHint(slideAnimation, layoutImage, animRes, fadeAnimation2, activity);
  }
}
