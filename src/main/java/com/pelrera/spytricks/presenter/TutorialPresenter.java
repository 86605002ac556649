package com.pelrera.spytricks.presenter;

import com.pelrera.spytricks.view.VideoListener;

// Shows the tutorial video while the tutorial is on; otherwise hides it and leaves the tutorial.
public class TutorialPresenter extends BasePresenter<VideoListener> {

    public TutorialPresenter() {
    }

    public void init() {
        if (prefs.isTutorialEnabled()) {
            view().showVideo();
        } else {
            view().hideVideo();
            view().closeTutorial();
        }
    }
}
