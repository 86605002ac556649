/*
 * Tutorial screen driven by its presenter. After the layout is bound, presenter.init runs, and the
 * presenter then calls back to show or hide the video view or to close the tutorial. Closing
 * replaces this screen with the main menu and passes an is_tutorial flag set to true.
 */
package com.pelrera.spytricks.view.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import butterknife.BindView;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.presenter.TutorialPresenter;
import com.pelrera.spytricks.view.VideoListener;
import com.pelrera.spytricks.view.common.BaseFragment;

public class TutorialFragment extends BaseFragment implements VideoListener {
    TutorialPresenter presenter;

    @BindView(R.id.tutorial_video)
    VideoView videoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial, container, false);
        bindButterKnife(view);
        // init runs after binding, so callbacks from it can already use videoView.
        presenter.init();
        return view;
    }

    @Override
    public void closeTutorial() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_tutorial", true);
        navigator.replaceScreenWithExtras(MainMenuFragment.class, MainMenuFragment.class.getCanonicalName(), bundle);
    }

    @Override
    public void showVideo() {
        videoView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideVideo() {
        videoView.setVisibility(View.GONE);
    }
}
