/*
 * Forwards clicks on the exit row's layout to the wrapped listener, and silently ignores them when
 * that listener is null.
 */
package com.pelrera.spytricks.tutorial;

import android.view.View;

final class LayoutClickListener implements View.OnClickListener {
    private final View.OnClickListener listener;

    private LayoutClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Factory used in place of the private constructor; the argument may be null.
     */
    public static View.OnClickListener wrap(View.OnClickListener listener) {
        return new LayoutClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        if(listener != null){
            listener.onClick(v);
        }
    }
}
