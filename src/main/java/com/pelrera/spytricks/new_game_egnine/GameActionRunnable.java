/*
 * Runnable holding an activity and an int id; when run it passes that id, widened to long, to the
 * game screen's onGameTimeChanged. ShowSpyRunnable posts it four seconds after moving the camera.
 */
package com.pelrera.spytricks.new_game_egnine;

final class GameActionRunnable implements Runnable {

  private final GameActivity activity;
  private final int spyId;

  private GameActionRunnable(GameActivity activity, int spyId) {
    this.activity = activity;
    this.spyId = spyId;
  }

  public static Runnable create(GameActivity activity, int spyId) {
    return new GameActionRunnable(activity, spyId);
  }

  @Override
  public void run() {
    activity.gameUi.onGameTimeChanged((long) spyId);
  }
}
