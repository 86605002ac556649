/*
 * Click handler that holds a pager and its circle indicator, both captured at creation. On each
 * click it hands that pair to the fragment's continueTutorial. The clicked view is ignored, so the
 * same pager and indicator are used whichever view was tapped.
 */
package com.pelrera.spytricks.view.main;

import android.support.v4.view.ViewPager;
import android.view.View;

import me.relex.circleindicator.CircleIndicator;

final class GameModePagerClickListener implements View.OnClickListener {
  private final ViewPager pager;

  private final GameModeFragment fragment;

  private final CircleIndicator indicator;

  private GameModePagerClickListener(GameModeFragment fragment, ViewPager pager,
      CircleIndicator indicator) {
    this.fragment = fragment;
    this.pager = pager;
    this.indicator = indicator;
  }

  public static View.OnClickListener create(GameModeFragment fragment, ViewPager pager,
      CircleIndicator indicator) {
    return new GameModePagerClickListener(fragment, pager, indicator);
  }

  @Override public void onClick(View view) {
    fragment.continueTutorial(pager, indicator);
  }
}
