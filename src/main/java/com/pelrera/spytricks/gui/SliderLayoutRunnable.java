/*
 * Applies a fixed set of FrameLayout layout parameters to a view when run, deferring the layout
 * change until whatever executes the Runnable gets to it.
 */
package com.pelrera.spytricks.gui;

import android.view.View;
import android.widget.FrameLayout;

final class SliderLayoutRunnable implements Runnable {
  private final View mortar;
  private final FrameLayout.LayoutParams params;

  private SliderLayoutRunnable(View mortar, FrameLayout.LayoutParams params) {
    this.mortar = mortar;
    this.params = params;
  }

  public static Runnable create(View mortar, FrameLayout.LayoutParams params) {
    return new SliderLayoutRunnable(mortar, params);
  }

  @Override
  public void run() {
    // Passes the same params object that create received, so changes made to it before run are
    // applied too.
    mortar.setLayoutParams(params);
  }
}
