/*
 * Dismiss listener that passes each dismiss event straight on to another dismiss listener, handing
 * over the same DialogInterface it received.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.content.DialogInterface;

final class DismissForwarder implements DialogInterface.OnDismissListener {

  private final DialogInterface.OnDismissListener listener;

  private DismissForwarder(DialogInterface.OnDismissListener listener) {
    super();
    // The wrapped listener is stored as given; a null one makes onDismiss throw
    // NullPointerException.
    this.listener = listener;
  }

  public static DialogInterface.OnDismissListener create(DialogInterface.OnDismissListener listener) {
    return new DismissForwarder(listener);
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    listener.onDismiss(dialogInterface);
  }
}
