package com.pelrera.spytricks.view.main;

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

/**
 * Plays one video by id. Sensor rotation is allowed while it is open, and fixed orientation is
 * restored on back.
 */
public class YoutubePlayerFragment extends BaseFragment {
    @BindView(R.id.video_player)
    YoutubePlayerView youtubePlayerView;

    private String videoId;

    private void loadVideo(String id)  throws Exception {
        new com.jaedongchicken.ytplayer.a.b_2();
        youtubePlayerView.a(id, new YoutubePlayerView.d_2() {
            @Override
            public void a() {

            }

            @Override
            public void a(double value) {

            }

            @Override
            public void a(YoutubePlayerView.c_2 state) {

            }

            @Override
            public void a(String value) {

            }

            @Override
            public void b(double value) {

            }

            @Override
            public void b(String value) {

            }

            @Override
            public void c(String value) {

            }

            @Override
            public void d(String value) {

            }

            @Override
            public void e(String value) {

            }
        });
        youtubePlayerView.b();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getMainActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        View view = inflater.inflate(R.layout.fragment_video_player, container, false);
        bindButterKnife(view);
        if(h() != null){
            // The id is empty when the key is absent. It stays null when there is no bundle at
            // all.
            videoId = h().getString("video_id", "");
        }

        // A failure while loading the video is handed to the error reporter and does not stop the
        // screen from being built.
        try {
            loadVideo(videoId);
        } catch (Exception e) {
            com.c.a.a_2.a(e);
        }
        // The back callback restores the orientation, leaves the screen, and then removes itself.
        getMainActivity().setBackCallback(new Callback() {
            @Override
            public void perform() {
                if(youtubePlayerView != null){
                    youtubePlayerView.a();
                    youtubePlayerView.c();
                }
                getMainActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
                exitGame();
                getMainActivity().setBackCallback((Callback)null);
            }
        });
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Null checks cover calls made after the bindings have been cleared.
        if(youtubePlayerView != null){
            youtubePlayerView.a();
        }
    }

    @Override
    public void y() {
        super.y();
        if(youtubePlayerView != null){
            youtubePlayerView.c();
        }
    }
}
