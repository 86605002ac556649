/*
 * Hides the keyboard for any clicked view through the static EditCredentialsFragment.hideKeyboard.
 * It keeps no state, so one shared instance serves every view.
 */
package com.pelrera.spytricks.view.main;

import android.view.View;

final class EditCredentialsStaticClickListener implements View.OnClickListener {

    private static final EditCredentialsStaticClickListener INSTANCE = new EditCredentialsStaticClickListener();

    private EditCredentialsStaticClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(View view) {
        EditCredentialsFragment.hideKeyboard(view);
    }
}
