/*
 * Wraps a click listener so that clicks are forwarded to it; a null listener makes clicks do
 * nothing.
 */
package com.pelrera.spytricks.tutorial;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {

    private final View.OnClickListener listener;

    private ExitClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public static View.OnClickListener wrap(View.OnClickListener listener) {
        return new ExitClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        // Null is allowed here, since the adapter passes its listener even when none was set.
        if(listener != null){
            listener.onClick(v);
        }
    }
}
