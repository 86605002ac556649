/*
 * Turns each click into a call to onClickSave on the held EditCredentialsFragment and passes along
 * the clicked view. One instance is made per fragment.
 */
package com.pelrera.spytricks.view.main;

import android.view.View;

final class EditCredentialsClickListener implements View.OnClickListener {

    private final EditCredentialsFragment fragment;

    private EditCredentialsClickListener(final EditCredentialsFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(EditCredentialsFragment fragment) {
        return new EditCredentialsClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onClickSave(view);
    }
}
