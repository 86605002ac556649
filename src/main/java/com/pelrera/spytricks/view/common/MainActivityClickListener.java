/*
 * Forwards every click on the views it is attached to into MainActivity.onButtonClick, passing the
 * clicked view along so the activity can tell which button was pressed.
 */
package com.pelrera.spytricks.view.common;

import android.view.View;

final class MainActivityClickListener implements View.OnClickListener {
  private final MainActivity activity;

  private MainActivityClickListener(MainActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(MainActivity activity) {
    return new MainActivityClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onButtonClick(view);
  }
}
