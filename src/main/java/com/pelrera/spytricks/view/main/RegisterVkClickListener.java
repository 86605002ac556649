/*
 * Click listener that calls startVkAuth on the RegisterWithVKFragment captured at creation,
 * ignoring which view was clicked.
 */
package com.pelrera.spytricks.view.main;

import android.view.View;

final class RegisterVkClickListener implements View.OnClickListener {
    private final RegisterWithVKFragment fragment;

    private RegisterVkClickListener(RegisterWithVKFragment registerWithVKFragment) {
        this.fragment = registerWithVKFragment;
    }

    /**
     * Returns a new listener bound to the given fragment on every call.
     */
    public static View.OnClickListener create(RegisterWithVKFragment registerWithVKFragment) {
        return new RegisterVkClickListener(registerWithVKFragment);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(final View view) {
        this.fragment.startVkAuth();
    }
}
