/*
 * Shows nickname and email fields filled by the presenter and sends the trimmed values back to it
 * on save. The presenter calls setNickname and setEmail to fill the form, and onSuccess or
 * onFailed after an update, while back and password taps go through onClick. The presenter field
 * must be set before onCreateView, which asks it for user info right away.
 */
package com.pelrera.spytricks.view.main;

// Edit profile screen: nickname and email, saved through ProfileEditPresenter.

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.helpers.AppUtils;
import com.pelrera.spytricks.presenter.ProfileEditPresenter;
import com.pelrera.spytricks.view.RegistrationView;
import com.pelrera.spytricks.view.common.BaseFragment;

public class EditCredentialsFragment extends BaseFragment implements RegistrationView {

    ProfileEditPresenter presenter;

    EditText nicknameInput;
    EditText emailInput;
    Button saveButton;
    Button backButton;
    Button passwordButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_credentials, container, false);
        nicknameInput = view.findViewById(R.id.edit_credentials_nickname);
        emailInput = view.findViewById(R.id.edit_credentials_email);
        saveButton = view.findViewById(R.id.edit_credentials_save);
        backButton = view.findViewById(R.id.profile_achivmients);

        // The save button gets its own listener built from this fragment, so onClick below never
        // sees it and handles only back and password.
        saveButton.setOnClickListener(EditCredentialsClickListener.create(this));
        backButton.setOnClickListener(this);
        passwordButton = view.findViewById(R.id.edit_credentials_password);
        passwordButton.setOnClickListener(this);
        // A tap outside the fields closes the keyboard.
        view.findViewById(R.id.root).setOnClickListener(EditCredentialsStaticClickListener.getInstance());

        // Fills the form with the nickname and email kept in the session.
        presenter.loadUserInfo();
        return view;
    }

    // Save button: the presenter checks both fields and sends them.
    void onClickSave(View view) {
        super.onClick(view);
        hideKeyboard(view);
        // Email goes first and nickname second, the reverse of the form's order, and trimming
        // keeps surrounding spaces from reaching the presenter.
        presenter.updateProfile(emailInput.getText().toString().trim(), nicknameInput.getText().toString().trim());
    }

    static void hideKeyboard(View view) {
        AppUtils.hideKeyboard(view);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == backButton) {
            hideKeyboard(v);
            // The keyboard hides before navigating back so it does not stay open over the previous
            // screen.
            navigator.canGoBack();
        } else if (v == passwordButton) {
            // The password screen is opened with its canonical class name as the tag.
            navigator.startScreen(EditPasswordFragment.class, EditPasswordFragment.class.getCanonicalName());
        }
    }

    @Override
    public void setNickname(String nickname) {
        nicknameInput.setText(nickname);
    }

    @Override
    public void setEmail(String email) {
        emailInput.setText(email);
    }

    @Override
    public void onSuccess() {
        // The session already holds the new data; the profile reloads it when it resumes.
        navigator.canGoBack();
    }

    @Override
    public void onFailed(int errorMessage) {
        // errorMessage is a string resource id, shown under the generic error title.
        showAlert(R.string.error, errorMessage);
    }
}
