/*
 * Two-step screen where the user first enters an SMS code and then the new password twice. Which
 * step shows is held in field visibility set by showStep, and onClick reads it to decide whether
 * the commit button verifies the code or changes the password. The presenter reports back through
 * codeChecked, which switches to the password step, and passwordChanged, which leaves the screen.
 * A code is requested only while the presenter says it is not verified, so rebuilding the view
 * after verification reopens the password step without a new SMS.
 */
package com.pelrera.spytricks.view.main;

// Change password screen: the SMS code is verified first, then the new password is sent
// through PasswordResetPresenter.

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.google.gson.JsonElement;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.helpers.AppConfig;
import com.pelrera.spytricks.helpers.AppUtils;
import com.pelrera.spytricks.network.ApiClient;
import com.pelrera.spytricks.presenter.PasswordResetPresenter;
import com.pelrera.spytricks.view.PasswordResetView;
import com.pelrera.spytricks.view.common.BaseFragment;

import java.util.HashMap;
import java.util.Map;

public class EditPasswordFragment extends BaseFragment implements PasswordResetView {

    /**
     * Must be set before onCreateView, which asks it whether the code is already verified.
     */
    PasswordResetPresenter presenter;

    EditText codeInput;
    EditText passwordInput;
    EditText passwordRepeatInput;
    Button commitButton;
    Button backButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_password, container, false);
        codeInput = view.findViewById(R.id.edit_password_code);
        passwordInput = view.findViewById(R.id.edit_password_new);
        passwordRepeatInput = view.findViewById(R.id.edit_password_repeat);
        commitButton = view.findViewById(R.id.edit_password_commit);
        backButton = view.findViewById(R.id.profile_achivmients);
        commitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        showStep(presenter.isCodeVerified());
        if (!presenter.isCodeVerified()) {
            requestCode();
        }
        return view;
    }

    // Asks the server to send the SMS code for the signed-in phone.
    private void requestCode() {
        // PasswordResetPresenter sends the code and the new password for the stored login.
        session.saveLogin(session.getPhone());
        // The request body carries only the login that was just saved from the phone.
        Map<String, String> params = new HashMap<>();
        params.put("login", session.getLogin());
        executeRequest(params, AppConfig.getInstance().getRestorePath(), new ApiClient.ApiCallback() {
            @Override
            public void onError(VolleyError error) {
                // Transport errors, success and a failed server response each get their own
                // message, and none of them changes the step.
                showVolleyError(error);
            }

            @Override
            public void onSuccess(JsonElement response) {
                showSnackbar(R.string.sms_code_was_requested);
            }

            @Override
            public void onFailure(JsonElement response) {
                showAlert(R.string.error, R.string.sms_code_not_sended);
            }
        });
    }

    // Before the code is accepted only the code field shows; afterwards only the password fields.
    private void showStep(boolean codeVerified) {
        codeInput.setVisibility(codeVerified ? View.GONE : View.VISIBLE);
        passwordInput.setVisibility(codeVerified ? View.VISIBLE : View.GONE);
        passwordRepeatInput.setVisibility(codeVerified ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The keyboard hides on any tap, including taps that hit neither button.
        AppUtils.hideKeyboard(v);
        if (v == backButton) {
            navigator.canGoBack();
        } else if (v == commitButton) {
            // The passwords are sent untrimmed while the code is trimmed, so spaces inside or
            // around a password are kept.
            if (passwordInput.getVisibility() == View.VISIBLE) {
                presenter.changePassword(passwordInput.getText().toString(), passwordRepeatInput.getText().toString());
            } else {
                presenter.verifyCode(codeInput.getText().toString().trim());
            }
        }
    }

    @Override
    public void codeChecked() {
        // The code field is hidden, not cleared.
        showStep(true);
    }

    @Override
    public void passwordChanged() {
        navigator.canGoBack();
    }
}
