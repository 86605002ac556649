/*
 * Wraps a click listener so a tap reaches it only when it is non-null; `wrap` builds a new wrapper
 * per call, and the tutorial overlay uses it on its close text.
 */
package com.pelrera.spytricks.helpers;

import android.view.View;

final class ForwardingClickListener implements android.view.View.OnClickListener {
    private final android.view.View.OnClickListener delegate;

    private ForwardingClickListener(final android.view.View.OnClickListener delegate) {
        this.delegate = delegate;
    }

    public static android.view.View.OnClickListener wrap(android.view.View.OnClickListener delegate) {
        return new ForwardingClickListener(delegate);
    }

    @Override
    public void onClick(View v) {
        // A null delegate turns the click into a no-op instead of throwing.
        if (delegate != null) delegate.onClick(v);
    }
}
