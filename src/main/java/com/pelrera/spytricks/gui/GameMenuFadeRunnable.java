package com.pelrera.spytricks.gui;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Carries the arguments for one deferred call to GameMenu.doFadeAnimation. They are fixed at
 * creation and kept alive until run.
 */
final class GameMenuFadeRunnable implements Runnable {
  private final GameMenu menu;
  private final f.a.a.a.f_2 fade;
  private final ImageView target;
  private final int animRes;
  private final f.a.a.a.f_2 second;
  private final Activity activity;

  private GameMenuFadeRunnable(GameMenu menu, f.a.a.a.f_2 fade, ImageView target,
      int animRes, f.a.a.a.f_2 second, Activity activity) {
    this.menu = menu;
    this.fade = fade;
    this.target = target;
    this.animRes = animRes;
    this.second = second;
    this.activity = activity;
  }

  public static Runnable create(GameMenu menu, f.a.a.a.f_2 fade, ImageView target,
      int animRes, f.a.a.a.f_2 second, Activity activity) {
    return new GameMenuFadeRunnable(menu, fade, target, animRes, second, activity);
  }

  @Override
  public void run() {
    menu.doFadeAnimation(fade, target, animRes, second, activity);
  }
}
