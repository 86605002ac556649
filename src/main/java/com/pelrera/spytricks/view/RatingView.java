/*
 * Adds rating calls, sendRate and setupScreen, to the SpyActionsView contract.
 */
package com.pelrera.spytricks.view;

public interface RatingView extends SpyActionsView {
    void sendRate(double d);

    void setupScreen();
}
