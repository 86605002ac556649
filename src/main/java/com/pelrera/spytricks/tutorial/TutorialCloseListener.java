/*
 * Passes a click on the close text to the wrapped listener, ignoring it when the listener is null.
 */
package com.pelrera.spytricks.tutorial;

import android.view.View;

/**
 * Close-text click wrapper; its behaviour matches TutorialLayoutClickListener.
 */
final class TutorialCloseListener implements View.OnClickListener {

    private final View.OnClickListener listener;

    private TutorialCloseListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public static View.OnClickListener create(View.OnClickListener listener){
        return new TutorialCloseListener(listener);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
