/*
 * Rating listener that passes each new rating from RateView straight to onRatingChanged of the
 * ReviewFragment captured at creation.
 */
package com.pelrera.spytricks.view.main;

import com.pelrera.spytricks.gui.RateView;

final class ReviewRatingListener implements RateView.RateChangedListener {
    private final ReviewFragment fragment;

    private ReviewRatingListener(ReviewFragment reviewFragment) {
        this.fragment = reviewFragment;
    }

    /**
     * Returns a new listener bound to the given fragment each time it is called.
     */
    public static RateView.RateChangedListener create(ReviewFragment reviewFragment) {
        return new ReviewRatingListener(reviewFragment);
    }

    @Override // com.pelrera.spytricks.gui.RateView.RateChangedListener
    public void onRateChanged(final int rating) {
        this.fragment.onRatingChanged(rating);
    }
}
