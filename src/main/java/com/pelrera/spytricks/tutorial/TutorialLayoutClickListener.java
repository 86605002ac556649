package com.pelrera.spytricks.tutorial;

import android.view.View;

/**
 * Passes a click on the whole close bar to the wrapped listener, ignoring it when the listener is
 * null.
 */
final class TutorialLayoutClickListener implements View.OnClickListener {

    private final View.OnClickListener listener;

    private TutorialLayoutClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public static View.OnClickListener create(View.OnClickListener listener) {
        return new TutorialLayoutClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
