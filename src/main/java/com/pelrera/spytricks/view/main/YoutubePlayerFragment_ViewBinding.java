/*
 * Looks up the required player view by id and stores it in
 * YoutubePlayerFragment.youtubePlayerView, and clears that field on unbind. A missing view fails
 * at bind time, and a second unbind throws IllegalStateException.
 */
package com.pelrera.spytricks.view.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaedongchicken.ytplayer.YoutubePlayerView;
import com.pelrera.spytricks.R;

public class YoutubePlayerFragment_ViewBinding implements Unbinder {
  private YoutubePlayerFragment target;

  public YoutubePlayerFragment_ViewBinding(YoutubePlayerFragment target, View source) {
    this.target = target;

    target.youtubePlayerView = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'youtubePlayerView'", YoutubePlayerView.class);
  }

  @Override
  public void unbind() {
    YoutubePlayerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.youtubePlayerView = null;
  }
}
