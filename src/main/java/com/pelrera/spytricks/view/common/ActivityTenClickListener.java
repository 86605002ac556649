/*
 * Turns a click on a view into a call to the handler's onTenClick, passing the clicked view
 * through unchanged. Instances come only from create, because the constructor is private.
 */
package com.pelrera.spytricks.view.common;

import android.view.View;

final class ActivityTenClickListener implements View.OnClickListener {
  private final MainActivityCountHandler handler;

  private ActivityTenClickListener(MainActivityCountHandler handler) {
    this.handler = handler;
  }

  public static View.OnClickListener create(MainActivityCountHandler handler) {
    return new ActivityTenClickListener(handler);
  }

  @Override
  public void onClick(View view) {
    handler.onTenClick(view);
  }
}
