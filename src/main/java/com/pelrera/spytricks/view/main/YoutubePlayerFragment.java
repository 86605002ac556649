/*
 * Player screen for one video, whose id comes from the video_id argument. On creation it lets the
 * activity rotate with the sensor, binds the player view, initializes the player with the id,
 * starts playback and installs a back handler. Back pauses and destroys the player, stops sensor
 * rotation, leaves the screen and clears the handler. The player is also paused on every pause and
 * destroyed when the view goes.
 */
package com.pelrera.spytricks.view.main;

import com.jaedongchicken.ytplayer.model.YTParams;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.jaedongchicken.ytplayer.YoutubePlayerView;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.view.common.BaseFragment;
import com.pelrera.spytricks.view.common.Callback;

public class YoutubePlayerFragment extends BaseFragment {
    @BindView(R.id.video_player)
    YoutubePlayerView youtubePlayerView;

    /**
     * Stays null when there are no arguments; an absent key gives an empty string.
     */
    private String videoId;

    private void loadVideo(String id)  throws Exception {
        new YTParams();
        // Every player event callback here is empty, so ready, state, error and other reports from
        // the player cause no action in this screen.
        youtubePlayerView.initialize(id, new YoutubePlayerView.YouTubeListener() {
            @Override
            public void onReady() {

            }

            @Override
            public void onCurrentSecond(double value) {

            }

            @Override
            public void onStateChange(YoutubePlayerView.STATE state) {

            }

            @Override
            public void onPlaybackQualityChange(String value) {

            }

            @Override
            public void onDuration(double value) {

            }

            @Override
            public void onPlaybackRateChange(String value) {

            }

            @Override
            public void onError(String value) {

            }

            @Override
            public void onApiChange(String value) {

            }

            @Override
            public void logs(String value) {

            }
        });
        youtubePlayerView.play();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sensor rotation is enabled before inflation; the back handler later sets
        // SCREEN_ORIENTATION_NOSENSOR.
        getMainActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        View view = inflater.inflate(R.layout.fragment_video_player, container, false);
        bindButterKnife(view);
        if(getArguments() != null){
            videoId = getArguments().getString("video_id", "");
        }

        // Any exception from loading is logged to Crashlytics, and the screen still opens.
        try {
            loadVideo(videoId);
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
        // On back, the player is paused and destroyed before leaving, orientation is reset, then
        // the screen exits and the handler removes itself.
        getMainActivity().setBackHandler(new Callback() {
            @Override
            public void perform() {
                // The null check covers a back press after the bindings have been cleared.
                if(youtubePlayerView != null){
                    youtubePlayerView.pause();
                    youtubePlayerView.onDestroy();
                }
                getMainActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
                exitGame();
                getMainActivity().setBackHandler((Callback)null);
            }
        });
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused whenever the fragment pauses; nothing here restarts it on resume.
        if(youtubePlayerView != null){
            youtubePlayerView.pause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the player when the view goes, which also covers exits that do not go through
        // the back handler.
        if(youtubePlayerView != null){
            youtubePlayerView.onDestroy();
        }
    }
}
