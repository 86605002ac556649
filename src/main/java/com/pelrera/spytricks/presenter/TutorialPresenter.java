package com.pelrera.spytricks.presenter;

import com.pelrera.spytricks.view.VideoListener;

// Shows the tutorial video until the tutorial is done (isTutorialEnabled); then hides it and leaves the tutorial.
public class TutorialPresenter extends BasePresenter<VideoListener> {

    public TutorialPresenter() {
    }

    public void init() {
        if (!prefs.isTutorialEnabled()) {
            view().showVideo();
        } else {
            view().hideVideo();
            view().closeTutorial();
        }
    }
}
