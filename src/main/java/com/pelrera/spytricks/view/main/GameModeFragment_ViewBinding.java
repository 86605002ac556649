/*
 * Connects GameModeFragment's start_tutorial button to its startTutorial field and sends debounced
 * clicks to onClickStartTutorial. The view is kept so unbind can detach the listener.
 */
package com.pelrera.spytricks.view.main;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrera.spytricks.R;

public class GameModeFragment_ViewBinding implements Unbinder {
  private GameModeFragment target;

  private View startTutorialView;

  public GameModeFragment_ViewBinding(final GameModeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.start_tutorial, "field 'startTutorial' and method 'onClickStartTutorial'");
    target.startTutorial = Utils.castView(view, R.id.start_tutorial, "field 'startTutorial'", Button.class);
    startTutorialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.onClickStartTutorial();
      }
    });
  }

  @Override
  public void unbind() {
    GameModeFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.startTutorial = null;

    startTutorialView.setOnClickListener(null);
    startTutorialView = null;
  }
}
