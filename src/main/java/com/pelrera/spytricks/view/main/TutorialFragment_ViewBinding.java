/*
 * Binds the layout's required video view into TutorialFragment.videoView and clears it again on
 * unbind. A failed lookup throws at bind time, and a second unbind throws IllegalStateException.
 */
package com.pelrera.spytricks.view.main;

import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrera.spytricks.R;

public class TutorialFragment_ViewBinding implements Unbinder {
  private TutorialFragment target;

  public TutorialFragment_ViewBinding(TutorialFragment target, View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.tutorial_video, "field 'videoView'", VideoView.class);
  }

  @Override
  public void unbind() {
    TutorialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
  }
}
