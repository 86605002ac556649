/*
 * Forwards each click on the view it is attached to into the fragment's openBuyArt, passing the
 * clicked view; instances come only from create.
 */
package com.pelrera.spytricks.view.main;

import android.view.View;

final class AchievementsClickListener implements View.OnClickListener {
  private final AchievementsFragment fragment;

  private AchievementsClickListener(AchievementsFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(AchievementsFragment fragment) {
    return new AchievementsClickListener(fragment);
  }

  @Override public void onClick(View view) {
    fragment.openBuyArt(view);
  }
}
