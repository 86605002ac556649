/*
 * Calls adjustForKeyboard on the held FeedbackFragment with the held view on every global layout
 * pass of the view tree this listener is registered on.
 */
package com.pelrera.spytricks.view.main;

import android.view.View;
import android.view.ViewTreeObserver;

final class FeedbackLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final FeedbackFragment fragment;
    private final View view;

    private FeedbackLayoutListener(final FeedbackFragment fragment, final View view) {
        this.fragment = fragment;
        this.view = view;
    }

    public static ViewTreeObserver.OnGlobalLayoutListener create(FeedbackFragment fragment, View view) {
        return new FeedbackLayoutListener(fragment, view);
    }

    @Override
    public void onGlobalLayout() {
        // Global layout passes can fire many times, so this call runs on each of them rather than
        // once.
        fragment.adjustForKeyboard(view);
    }
}
