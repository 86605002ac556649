/*
 * Adds review-sending success and failure callbacks to the SpyActionsView contract.
 */
package com.pelrera.spytricks.view;

public interface ReviewListener extends SpyActionsView {
    void onSuccessSendReview();

    void onFailedSendReview(String message);
}
