/*
 * A click listener that ignores which view was clicked and always calls onClickBack on the
 * WriteReviewFragment given to create.
 */
package com.pelrera.spytricks.view.main;

import android.view.View;

final class WriteReviewClickListener implements View.OnClickListener {

    private final WriteReviewFragment fragment;

    private WriteReviewClickListener(WriteReviewFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(WriteReviewFragment fragment) {
        return new WriteReviewClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onClickBack();
    }
}
