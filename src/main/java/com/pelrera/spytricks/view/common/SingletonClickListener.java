/*
 * A single shared, stateless listener. getInstance always returns the same object, and every click
 * goes to the static MainActivity.onBackClick with the clicked view.
 */
package com.pelrera.spytricks.view.common;

import android.view.View;

final class SingletonClickListener implements View.OnClickListener {
  private static final SingletonClickListener INSTANCE = new SingletonClickListener();

  private SingletonClickListener() {
  }

  public static View.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(View view) {
    MainActivity.onBackClick(view);
  }
}
