/*
 * Runs a three-step password recovery screen: the user enters a phone or email, then a code sent
 * to them, then a new password twice. The state field decides which inputs are visible and which
 * submit method the commit button calls. Each step posts a form to a path from AppConfig through
 * networkClient and hands the reply to one of three callbacks. A success reply with code 0 from
 * the login request stores the login in savedLogin and moves to CODE, and one from the code
 * request moves to NEW_PASSWORD. The reset request then sends savedLogin and savedCode with the
 * new password, and failure replies go through handleResponse.
 */
package com.pelrera.spytricks.view.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.helpers.AppConfig;
import com.pelrera.spytricks.helpers.AppUtils;
import com.pelrera.spytricks.network.ApiClient;
import com.pelrera.spytricks.view.common.BaseFragment;

import java.util.HashMap;
import java.util.Map;

public class RestorePasswordFragment extends BaseFragment {

    @BindView(R.id.restore_description)
    TextView descriptionView;
    @BindView(R.id.restore_commit)
    Button commitButton;
    @BindView(R.id.restore_code)
    EditText restoreCode;
    /**
     * Looked up by id in onCreateView rather than bound by annotation; getRawText gives its text
     * without the mask characters.
     */
    private MaskedEditText phoneOrEmailView;
    private EditText newPasswordView;
    private EditText repeatPasswordView;
    private TextView validationErrorView;
    /**
     * Copies of the inputs taken at submit time; validateInputs checks these strings, not the
     * views.
     */
    private String login, newPassword, repeatPassword;
    private Button backButton;
    /**
     * savedLogin is set only when the server accepts the login, and savedCode when a code is
     * submitted, so later requests still have them after showState clears the visible fields.
     */
    private String savedLogin = "";
    private String savedCode = "";
    /**
     * Current step; stays null until onCreateView calls showState(START).
     */
    private RegistrationStep state;
    /**
     * Handles the reset request; code 0 shows a dialog whose OK button navigates back, and any
     * other code in a success reply does nothing.
     */
    ApiClient.ApiCallback newPasswordCallback = new ApiClient.ApiCallback() {
        @Override
        public void onError(VolleyError error) {
            showAttention(error.getMessage());
        }

        @Override
        public void onSuccess(JsonElement serverData) {
            JsonObject responseObject = serverData.getAsJsonObject();
            int errorCode = responseObject.get("code").getAsInt();
            // code 0 means the request succeeded
            if (errorCode == 0) {
                showOkDialog(getString(R.string.password_remove),
                        getString(R.string.password_new_set), view -> navigator.canGoBack());
            }
        }

        @Override
        public void onFailure(JsonElement serverData) {
            handleResponse(serverData);
        }
    };
    /**
     * Handles the code check; code 0 reveals the password fields, and any other code in a success
     * reply shows a generic error toast.
     */
    ApiClient.ApiCallback codeCallback = new ApiClient.ApiCallback() {
        @Override
        public void onError(VolleyError error) {
            showAttention(error.getMessage());
        }

        @Override
        public void onSuccess(JsonElement serverData) {
            JsonObject responseObject = serverData.getAsJsonObject();
            int errorCode = responseObject.get("code").getAsInt();
            if (errorCode == 0) {
                showState(RegistrationStep.NEW_PASSWORD);
            } else {
                Toast.makeText(getContext(), getString(R.string.unknown_error), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(JsonElement serverData) {
            handleResponse(serverData);
        }
    };
    /**
     * Handles the login request; login is copied to savedLogin only on code 0, so the code and
     * reset requests name the account the code was sent to.
     */
    ApiClient.ApiCallback loginCallback = new ApiClient.ApiCallback() {
        @Override
        public void onError(VolleyError error) {
            showAttention(error.getMessage());
        }

        @Override
        public void onSuccess(JsonElement serverData) {
            JsonObject responseObject = serverData.getAsJsonObject();
            int errorCode = responseObject.get("code").getAsInt();
            if (errorCode == 0) {
                savedLogin = login;
                showState(RegistrationStep.CODE);
            } else {
                Toast.makeText(getContext(), getString(R.string.unknown_error), Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onFailure(JsonElement serverData) {
            handleResponse(serverData);
        }
    };

    public RestorePasswordFragment() {
        // Required empty public constructor
    }

    /**
     * Turns a failure reply into UI by its "code" field. Code 10 shows error._summary under a
     * generic error title. Code 15 shows no alert: when login is a valid phone it is stored in the
     * session and PhoneCodeFragment opens, otherwise the screen goes back. Any other code shows
     * the whole JSON as text, e.g. {"code":7} gives unknown_error with {"code":7}.
     */
    private void handleResponse(JsonElement response) {
        JsonObject jsonObject = response.getAsJsonObject();
        int code = jsonObject.get("code").getAsInt();
        String message;
        String summary;
        // code 10 carries a summary text in "error"
        if (code == 10) {
            summary = jsonObject.get("error").getAsJsonObject().get("_summary").getAsString();
            message = getResources().getString(R.string.error);
        } else {
            // code 15: a phone login continues on the phone code screen, others go back
            if (code == 15) {
                if (AppUtils.isValidPhone(login)) {
                    session.setPhone(login);
                    navigator.startScreen(PhoneCodeFragment.class, PhoneCodeFragment.class
                            .getName());
                } else {
                    navigator.canGoBack();
                }
                return;
            }
            message = getResources().getString(R.string.unknown_error);
            summary = response.toString();
        }
        showAlert(message, summary);
    }

    /**
     * Hides the keyboard from both inputs, then changes only the views each step needs, so
     * NEW_PASSWORD relies on CODE having already hidden the phone field.
     */
    private void showState(RegistrationStep state) {
        AppUtils.hideKeyboard(phoneOrEmailView);
        AppUtils.hideKeyboard(restoreCode);
        this.state = state;
        if (this.state == RegistrationStep.START) {
            restoreCode.setVisibility(View.GONE);
            phoneOrEmailView.setVisibility(View.VISIBLE);
            commitButton.setText(R.string.recovery);
            phoneOrEmailView.setHint("__________");
            phoneOrEmailView.setVisibility(View.VISIBLE);
            newPasswordView.setVisibility(View.GONE);
            repeatPasswordView.setVisibility(View.GONE);
        } else if (this.state == RegistrationStep.CODE) {
            phoneOrEmailView.setVisibility(View.GONE);
            restoreCode.setVisibility(View.VISIBLE);
            commitButton.setText(R.string.confirm);
            restoreCode.setCompoundDrawables(null, null, null, null);
            restoreCode.setHint(R.string.restore_code_input);
            descriptionView.setText(R.string.sent_code_desc);
            descriptionView.setVisibility(View.VISIBLE);
        } else if (this.state == RegistrationStep.NEW_PASSWORD) {
            commitButton.setText(R.string.save);
            descriptionView.setText(R.string.restore_password_desc);
            descriptionView.setVisibility(View.VISIBLE);
            newPasswordView.setVisibility(View.VISIBLE);
            repeatPasswordView.setVisibility(View.VISIBLE);
            restoreCode.setVisibility(View.GONE);
        } else {
            // Any other step, or null, re-enters with START; the clearing below then runs twice.
            showState(RegistrationStep.START);
        }

        // Runs for every step: restores the background validateInputs may have marked invalid and
        // empties the phone and password inputs so the new step starts blank; the code field keeps
        // its text.
        phoneOrEmailView.setBackgroundResource(R.drawable.edit_text_background);
        phoneOrEmailView.getText().clear();
        newPasswordView.getText().clear();
        repeatPasswordView.getText().clear();
    }

    /**
     * Called by onClickCommit for START and any step other than CODE or NEW_PASSWORD. Reads all
     * inputs, then validates; in START the request goes out only when login is a valid email or
     * phone, and an invalid one returns with no request and the error view hidden.
     */
    private void submitPhone() {
        login = phoneOrEmailView.getRawText();
        repeatPassword = repeatPasswordView.getText().toString();
        newPassword = newPasswordView.getText().toString();
        if (validateInputs()) {
            validationErrorView.setVisibility(View.GONE);
        } else {
            validationErrorView.setVisibility(View.VISIBLE);
            return;
        }

        // In CODE this delegates to submitCode, which validates again.
        if (state == RegistrationStep.START) {
            if (AppUtils.isValidEmail(login) || AppUtils.isValidPhone(login)) {
                requestRestoreCode();
            }
        } else if (state == RegistrationStep.CODE) {
            submitCode();
        } else if (state == RegistrationStep.NEW_PASSWORD) {
            // new passwords are sent by submitNewPassword()
        }
    }

    /**
     * validateInputs compares the two passwords in this step; when they pass, login, code and both
     * passwords are posted to the reset path.
     */
    private void submitNewPassword() {
        newPassword = newPasswordView.getText().toString();
        repeatPassword = repeatPasswordView.getText().toString();

        if (validateInputs()) {
            validationErrorView.setVisibility(View.GONE);
        } else {
            validationErrorView.setVisibility(View.VISIBLE);
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("login", savedLogin);
        params.put("code", savedCode);
        params.put("password", newPassword);
        params.put("re_password", repeatPassword);
        networkClient.executeRequest(AppConfig.getInstance().getResetPath(), Request.Method.POST,
                params, newPasswordCallback, getActivity(), this);
    }

    /**
     * Posts only the login; the reply goes to loginCallback.
     */
    private void requestRestoreCode() {
        Map<String, String> params = new HashMap<>();
        params.put("login", login);
        networkClient.executeRequest(AppConfig.getInstance().getRestorePath(), Request.Method.POST,
                params, loginCallback, getActivity(), this);
    }

    /**
     * savedCode is stored before the request is sent, so a rejected code is kept until the next
     * attempt overwrites it.
     */
    private void submitCode() {
        if (!validateInputs()) {
            validationErrorView.setVisibility(View.VISIBLE);
            return;
        } else {
            validationErrorView.setVisibility(View.GONE);
        }

        savedCode = restoreCode.getText().toString();
        Map<String, String> params = new HashMap<>();
        params.put("code", savedCode);
        params.put("login", savedLogin);
        networkClient.executeRequest(AppConfig.getInstance().getCodePath(), Request.Method.POST,
                params, codeCallback, getActivity(), this);
    }

    /**
     * Marks bad fields with the invalid background and returns false when any check fails. In
     * NEW_PASSWORD each password field is marked when it is empty or the two differ; e.g. "abc"
     * and "abd" marks both and returns false. matches("") is true only for an empty string.
     */
    private boolean validateInputs() {
        boolean result = true;
        if (state == RegistrationStep.NEW_PASSWORD) {
            if (newPassword.matches("") || !newPassword.equals(repeatPassword)) {
                result = false;
                newPasswordView
                        .setBackgroundResource(R.drawable.edit_text_background_invalid);
            } else {
                newPasswordView
                        .setBackgroundResource(R.drawable.edit_text_background);
            }

            if (repeatPassword.matches("") || !newPassword.equals(repeatPassword)) {
                result = false;
                repeatPasswordView
                        .setBackgroundResource(R.drawable.edit_text_background_invalid);
            } else {
                repeatPasswordView
                        .setBackgroundResource(R.drawable.edit_text_background);
            }
        } else {
            // In other steps only login, the text last read from the phone field, is checked, and
            // whichever of the phone or code field is visible gets the background.
            if (login.matches("")) {
                result = false;
                if (phoneOrEmailView.getVisibility() == View.VISIBLE) {
                    phoneOrEmailView
                            .setBackgroundResource(R.drawable.edit_text_background_invalid);
                } else {
                    restoreCode
                            .setBackgroundResource(R.drawable.edit_text_background_invalid);
                }
            } else {
                if (phoneOrEmailView.getVisibility() == View.VISIBLE) {
                    phoneOrEmailView
                            .setBackgroundResource(R.drawable.edit_text_background);
                } else {
                    restoreCode
                            .setBackgroundResource(R.drawable.edit_text_background);
                }
            }
        }

        return result;
    }

    /**
     * The fields without annotations are looked up here, and the back button uses this fragment as
     * its listener so onClick handles it. showState(START) must come after these lookups because
     * it touches every one of them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                                    ViewGroup container,
                                    Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_restore, container, false);
        bindButterKnife(view);

        phoneOrEmailView =
                view.findViewById(R.id.restore_phone_or_email);
        newPasswordView = view.findViewById(R.id.restore_new_password);
        repeatPasswordView = view.findViewById(R.id.restore_new_password_repeat);
        validationErrorView = (TextView) view
                .findViewById(R.id.restore_validation_error);
        backButton = view.findViewById(R.id.profile_achivmients);
        backButton.setOnClickListener(this);

        showState(RegistrationStep.START);

        return view;
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; only the back button is handled here.
        super.onClick(view);
        if (view == backButton) {
            navigator.canGoBack();
        }
    }

    @OnClick(R.id.restore_commit)
    void onClickCommit() {
        // default covers START; the other two steps each have their own submit method.
        switch (state) {
            default:
                submitPhone();
                break;
            case CODE:
                submitCode();
                break;
            case NEW_PASSWORD:
                submitNewPassword();
                break;
        }
    }

    // OK of the "new password set" dialog: leaves the screen.
    void onRestoreClick(View view) {
        navigator.canGoBack();
    }
}
