package com.pelrera.spytricks.presenter;

import android.content.Context;

import com.pelrera.spytricks.view.ReviewListener;

// Sends the written review (stars and text) to the server and reports the outcome to the view.
public class WriteReviewPresenter extends BasePresenter<ReviewListener> {

    public WriteReviewPresenter() {
    }

    public void sendReview(Context context, int stars, String text) {
        api.postReview(context, stars, text, view(),
                code -> view().onSuccessSendReview(),
                error -> view().onFailedSendReview(error.getMessage()));
    }
}
