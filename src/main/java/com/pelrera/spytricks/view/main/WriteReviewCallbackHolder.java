/*
 * Wraps a WriteReviewFragment as a Callback: perform calls the fragment's onBackCallback, and the
 * fragment stays referenced for as long as the callback is kept.
 */
package com.pelrera.spytricks.view.main;

import com.pelrera.spytricks.view.common.Callback;

final class WriteReviewCallbackHolder implements Callback {

    private final WriteReviewFragment fragment;

    private WriteReviewCallbackHolder(WriteReviewFragment fragment) {
        this.fragment = fragment;
    }

    public static Callback create(WriteReviewFragment fragment) {
        return new WriteReviewCallbackHolder(fragment);
    }

    @Override
    public void perform() {
        fragment.onBackCallback();
    }
}
