/*
 * Click listener that hands the clicked view to onProfileActionClick of the ProfileFragment
 * captured at creation.
 */
package com.pelrera.spytricks.view.main;

import android.view.View;

final class ProfileActionClickListener implements View.OnClickListener {
    private final ProfileFragment fragment;

    private ProfileActionClickListener(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    /**
     * Returns a new listener bound to the given fragment on each call.
     */
    public static View.OnClickListener create(ProfileFragment profileFragment) {
        return new ProfileActionClickListener(profileFragment);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(final View view) {
        this.fragment.onProfileActionClick(view);
    }
}
