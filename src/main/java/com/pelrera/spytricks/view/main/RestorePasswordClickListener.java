package com.pelrera.spytricks.view.main;

import android.view.View;

/**
 * Forwards clicks to onRestoreClick of the RestorePasswordFragment$1 instance given at creation,
 * which stays referenced as long as this listener.
 */
final class RestorePasswordClickListener implements View.OnClickListener {
    private final RestorePasswordFragment owner;

    private RestorePasswordClickListener(RestorePasswordFragment restorePasswordFragment$1) {
        this.owner = restorePasswordFragment$1;
    }

    public static View.OnClickListener create(RestorePasswordFragment restorePasswordFragment$1) {
        return new RestorePasswordClickListener(restorePasswordFragment$1);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(final View view) {
        this.owner.onRestoreClick(view);
    }
}
