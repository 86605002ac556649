// Stand-in for YouTubePlayerActivity (not served by Maven Central): com.thefinestartist.ytpa.YouTubePlayerActivity, a plain screen naming the video it was asked to play.
package com.thefinestartist.ytpa;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.thefinestartist.ytpa.enums.Orientation;

/**
 * Reads the video id and orientation extras, throws on a missing id and locks the screen
 * orientation as asked.
 */
public class YouTubePlayerActivity extends Activity {
    public static final String EXTRA_VIDEO_ID = "video_id";
    public static final String EXTRA_PLAYER_STYLE = "player_style";
    public static final String EXTRA_ORIENTATION = "orientation";

    private String videoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoId = getIntent().getStringExtra(EXTRA_VIDEO_ID);
        if (videoId == null) {
            throw new NullPointerException("Video ID must not be null");
        }
        Object orientation = getIntent().getSerializableExtra(EXTRA_ORIENTATION);
        if (orientation == Orientation.ONLY_LANDSCAPE || orientation == Orientation.AUTO_START_WITH_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if (orientation == Orientation.ONLY_PORTRAIT || orientation == Orientation.AUTO_START_WITH_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        // Shows the video id as white text on black instead of playing the video in a YouTube
        // player.
        TextView view = new TextView(this);
        view.setBackgroundColor(Color.BLACK);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setText("YouTube video " + videoId);
        setContentView(view);
    }

    public String getVideoId() {
        return videoId;
    }
}
