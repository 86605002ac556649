/*
 * Adds video show/hide and tutorial-close callbacks to the SpyActionsView contract.
 */
package com.pelrera.spytricks.view;

public interface VideoListener extends SpyActionsView {
    void showVideo();
    void hideVideo();
    void closeTutorial();
}
