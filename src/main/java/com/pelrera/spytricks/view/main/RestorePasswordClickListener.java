package com.pelrera.spytricks.view.main;

import android.view.View;

/**
 * Forwards clicks to onRestoreClick of the RestorePasswordFragment given at creation,
 * which stays referenced as long as this listener.
 */
final class RestorePasswordClickListener implements View.OnClickListener {
    private final RestorePasswordFragment owner;

    private RestorePasswordClickListener(RestorePasswordFragment fragment) {
        this.owner = fragment;
    }

    public static View.OnClickListener create(RestorePasswordFragment fragment) {
        return new RestorePasswordClickListener(fragment);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(final View view) {
        this.owner.onRestoreClick(view);
    }
}
