/*
 * Calls adjustForKeyboard on the held WriteReviewFragment with the held view on every global
 * layout pass of the view tree this listener is registered on.
 */
package com.pelrera.spytricks.view.main;

import android.view.View;
import android.view.ViewTreeObserver;

final class WriteReviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final WriteReviewFragment fragment;
    private final View view;

    private WriteReviewLayoutListener(final WriteReviewFragment fragment, final View view) {
        this.fragment = fragment;
        this.view = view;
    }

    public static ViewTreeObserver.OnGlobalLayoutListener create(WriteReviewFragment fragment, View view) {
        return new WriteReviewLayoutListener(fragment, view);
    }

    @Override
    public void onGlobalLayout() {
        // Global layout passes can fire many times, so this call runs on each of them rather than
        // once.
        fragment.adjustForKeyboard(view);
    }
}
