/*
 * Same null-tolerant forwarding wrapper; the tutorial overlay uses this one on its close row,
 * while the text inside uses the other.
 */
package com.pelrera.spytricks.helpers;

import android.view.View;

final class ForwardingClickListenerAlt implements android.view.View.OnClickListener {
    private final android.view.View.OnClickListener delegate;

    private ForwardingClickListenerAlt(final android.view.View.OnClickListener delegate) {
        this.delegate = delegate;
    }

    public static android.view.View.OnClickListener wrap(android.view.View.OnClickListener delegate) {
        return new ForwardingClickListenerAlt(delegate);
    }

    @Override
    public void onClick(View v) {
        // A null delegate turns the click into a no-op instead of throwing.
        if (delegate != null) delegate.onClick(v);
    }
}
