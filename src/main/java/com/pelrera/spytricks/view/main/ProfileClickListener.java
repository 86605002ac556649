/*
 * Click listener that passes the clicked view to onProfileClick of the ProfileFragment captured at
 * creation.
 */
package com.pelrera.spytricks.view.main;

import android.view.View;

final class ProfileClickListener implements View.OnClickListener {
    private final ProfileFragment fragment;

    private ProfileClickListener(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    /**
     * Each call creates a separate listener holding the given fragment.
     */
    public static View.OnClickListener create(ProfileFragment profileFragment) {
        return new ProfileClickListener(profileFragment);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(final View view) {
        this.fragment.onProfileClick(view);
    }
}
