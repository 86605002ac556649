// Stand-in for ytplayer (not served by Maven Central): com.jaedongchicken.ytplayer.YoutubePlayerView, a plain view keeping the player state.
package com.jaedongchicken.ytplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jaedongchicken.ytplayer.model.YTParams;

public class YoutubePlayerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private YTParams params = new YTParams();
    private YouTubeListener youTubeListener;
    private String videoId;
    private STATE state = STATE.NONE;
    private boolean ready;
    private boolean playRequested;

    public YoutubePlayerView(Context context) {
        super(context);
        setBackgroundColor(0xFF000000);
    }

    public YoutubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
    }

    public void initialize(String videoId, YouTubeListener youTubeListener) {
        this.videoId = videoId;
        this.youTubeListener = youTubeListener;
        this.ready = false;
        this.state = STATE.UNSTARTED;
        // Nothing is loaded: this task only reports readiness and then PLAYING or CUED, where the
        // library's WebView player reports what the video really does.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (YoutubePlayerView.this.youTubeListener != null) {
                    YoutubePlayerView.this.youTubeListener.onReady();
                }
                changeState(params.getAutoplay() == 1 || playRequested ? STATE.PLAYING : STATE.CUED);
            }
        });
    }

    public void initialize(String videoId, YTParams params, YouTubeListener youTubeListener) {
        if (params != null) {
            this.params = params;
        }
        initialize(videoId, youTubeListener);
    }

    public String getVideoId() {
        return videoId;
    }

    public STATE getState() {
        return state;
    }

    private void changeState(STATE newState) {
        state = newState;
        if (youTubeListener != null) {
            youTubeListener.onStateChange(newState);
        }
    }

    public void pause() {
        playRequested = false;
        if (ready && (state == STATE.PLAYING || state == STATE.BUFFERING)) {
            changeState(STATE.PAUSED);
        }
    }

    public void play() {
        playRequested = true;
        if (ready && state != STATE.PLAYING) {
            changeState(STATE.PLAYING);
        }
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        youTubeListener = null;
        ready = false;
        playRequested = false;
        state = STATE.NONE;
    }

    /**
     * Only onReady and onStateChange are ever called by this stub; the library also fires the
     * quality, rate, error, time and duration callbacks.
     */
    public interface YouTubeListener {
        void onReady();

        void onStateChange(STATE state);

        void onPlaybackQualityChange(String arg);

        void onPlaybackRateChange(String arg);

        void onError(String arg);

        void onApiChange(String arg);

        void onCurrentSecond(double second);

        void onDuration(double duration);

        void logs(String log);
    }

    public enum STATE {
        UNSTARTED,
        ENDED,
        PLAYING,
        PAUSED,
        BUFFERING,
        CUED,
        NONE
    }
}
