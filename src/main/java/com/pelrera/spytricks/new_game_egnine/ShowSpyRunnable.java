/*
 * Runnable queued by GameActivity for the show-spy action: it reads the current LatLng from the
 * app's network object, moves the game screen's camera there with true as second argument, then
 * posts a GameActionRunnable for the same spy id 4000 ms later.
 */
package com.pelrera.spytricks.new_game_egnine;

import android.os.Handler;

import com.google.android.gms.maps.model.LatLng;
import com.pelrera.spytricks.SpytricksApp;

final class ShowSpyRunnable implements Runnable {

  private final GameActivity activity;
  private final int spyId;

  private ShowSpyRunnable(GameActivity activity, int spyId) {
    this.activity = activity;
    this.spyId = spyId;
  }

  public static Runnable create(GameActivity activity, int spyId) {
    return new ShowSpyRunnable(activity, spyId);
  }

  @Override
  public void run() {
    final LatLng latLng = SpytricksApp.getInstance().getNetwork().getLatLng();
    activity.gameUi.moveCamera(latLng, true);
    // The Handler is bound to the activity's main looper, so the delayed runnable runs on the UI
    // thread.
    new Handler(activity.getMainLooper()).postDelayed(GameActionRunnable.create(activity, spyId), 4000);
  }
}
