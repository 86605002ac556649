// Stand-in for the YouTube Android Player API (not served by Maven Central): com.google.android.youtube.player.YouTubePlayer, only its PlayerStyle.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    enum PlayerStyle {
        DEFAULT,
        MINIMAL,
        CHROMELESS
    }
}
