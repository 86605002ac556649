/*
 * Registration screen. The user enters phone, email, nickname, password twice and a code, then
 * taps the register button. The form is read into fields, checked, and posted to
 * /user/registration. registrationListener handles the response: on success it stores phone and
 * password in the session and in preferences and opens PhoneCodeFragment. codeInput is filled by
 * ButterKnife through bindButterKnife, while the other views are looked up by hand in
 * onCreateView; both must happen before any click, since submitForm dereferences them all.
 */
package com.pelrera.spytricks.view.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import butterknife.BindView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.account.AppSettings;
import com.pelrera.spytricks.helpers.AppConfig;
import com.pelrera.spytricks.helpers.AppUtils;
import com.pelrera.spytricks.helpers.PrefsHelper;
import com.pelrera.spytricks.network.ApiClient;
import com.pelrera.spytricks.view.common.BaseFragment;

import java.util.HashMap;
import java.util.Map;

public class RegisterFragment extends BaseFragment {

    @BindView(R.id.code)
    EditText codeInput;
    /**
     * Filled in onCreateView; onClick compares the clicked view against these by identity.
     */
    private Button achievementsButton;
    private EditText nicknameInput;
    private Button registerButton;
    private MaskedEditText phoneInput;
    private EditText emailInput;
    private EditText passwordInput;
    private EditText passwordRepeatInput;
    private TextView validationErrorView;
    /**
     * Snapshot of the form taken by submitForm. validateInput and the response callback both read
     * these rather than the widgets, so the callback sees the values of the most recent submit.
     */
    private String phone;
    private String email;
    private String name;
    private String password;
    private String passwordRepeat;
    private String secretCode;

    /**
     * Shared by every submit; the callbacks read the phone and password fields when the response
     * arrives, not as they were when the request was sent.
     */
    private ApiClient.ApiCallback registrationListener = new ApiClient.ApiCallback() {
        @Override
        public void onError(VolleyError error) {
            showVolleyError(error);
        }

        @Override
        public void onSuccess(JsonElement result) {
            session.setPhone(phone);
            session.setPassword(password);
            // Settings are saved with this device's id string alongside the credentials just used.
            PrefsHelper.saveSettings(getContext(), new AppSettings(phone, password, AppConfig.getInstance().getDeviceIdString()));
            navigator.startScreen(PhoneCodeFragment.class, PhoneCodeFragment.class.getName());
        }

        @Override
        public void onFailure(JsonElement result) {
            JsonObject response = result.getAsJsonObject();
            // A failure body must carry a numeric code. Code 10 shows the server's error._summary
            // text. Code 15 stores only the phone and opens the code screen as success does, but
            // without saving a password. Any other code shows the generic unknown error.
            int returnCode = response.get("code").getAsInt();
            if (returnCode == 10) {
                String error = response.get("error").getAsJsonObject().get("_summary").getAsString();
                showAlert(getResources().getString(R.string.registration_error), error);
            } else if (returnCode == 15) {
                session.setPhone(phone);
                navigator.startScreen(PhoneCodeFragment.class, PhoneCodeFragment.class.getName());
            } else {
                showAlert(getResources().getString(R.string.registration_error), getResources().getString(R.string.unknown_error));
            }
        }
    };

    private void submitForm() {

        // getRawText is used for the masked phone field, so the value validated and sent is the
        // field's raw text rather than its displayed string.
        phone = phoneInput.getRawText();
        email = emailInput.getText().toString();
        password = passwordInput.getText().toString();
        passwordRepeat = passwordRepeatInput.getText().toString();
        name = nicknameInput.getText().toString();
        secretCode = codeInput.getText().toString();

        // On failure validateInput has already marked the bad fields red; nothing is sent, and the
        // error label stays visible until a later submit passes.
        if (!validateInput()) {
            validationErrorView.setVisibility(View.VISIBLE);
            return;
        }

        validationErrorView.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("email", email);
        params.put("name", name);
        params.put("password", password);
        params.put("re_password", passwordRepeat);
        // secretCode goes out exactly as typed; validateInput does not check it, so an empty code
        // is sent as an empty string.
        params.put("secretCode", secretCode);
        String path = "/user/registration";
        networkClient.executeRequest(path, Request.Method.POST, params, registrationListener, getActivity(), this);
    }

    /**
     * Runs every check instead of stopping at the first, so all invalid fields are highlighted in
     * one pass. matches("") is true only for an empty string, because matches tests the whole
     * text.
     */
    private boolean validateInput() {
        boolean isValid = true;
        if (phone.matches("") || !AppUtils.isValidPhone(phone)) {
            phoneInput.setBackgroundResource(R.drawable.edit_text_background_invalid);
            isValid = false;
        } else {
            phoneInput.setBackgroundResource(R.drawable.edit_text_background);
        }
        if (email.matches("") || !AppUtils.isValidEmail(email)) {
            emailInput.setBackgroundResource(R.drawable.edit_text_background_invalid);
            isValid = false;
        } else {
            emailInput.setBackgroundResource(R.drawable.edit_text_background);
        }
        // Example: with password "abc" and repeat "abd", this check marks the repeat field, the
        // next marks both, and isValid ends false. With both set to "abc", both checks pass and
        // both fields get the normal background.
        if (passwordRepeat.matches("") || !password.equals(passwordRepeat)) {
            passwordRepeatInput.setBackgroundResource(R.drawable.edit_text_background_invalid);
            isValid = false;
        } else {
            passwordRepeatInput.setBackgroundResource(R.drawable.edit_text_background);
        }
        // This check also sets the repeat field's background, overwriting what the previous check
        // set for it.
        if (password.matches("") || !password.equals(passwordRepeat)) {
            passwordInput.setBackgroundResource(R.drawable.edit_text_background_invalid);
            passwordRepeatInput.setBackgroundResource(R.drawable.edit_text_background_invalid);
            isValid = false;
        } else {
            passwordInput.setBackgroundResource(R.drawable.edit_text_background);
            passwordRepeatInput.setBackgroundResource(R.drawable.edit_text_background);
        }
        if (name.matches("")) {
            nicknameInput.setBackgroundResource(R.drawable.edit_text_background_invalid);
            isValid = false;
        } else {
            nicknameInput.setBackgroundResource(R.drawable.edit_text_background);
        }
        return isValid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_register, container, false);

        // Binds codeInput through the generated binding class; it must run on the inflated view
        // before submitForm reads codeInput.
        bindButterKnife(view);

        phoneInput = view.findViewById(R.id.register_phone);
        emailInput = view.findViewById(R.id.register_email);
        passwordInput = view.findViewById(R.id.register_password);
        passwordRepeatInput = view.findViewById(R.id.register_password_repeat);
        nicknameInput = view.findViewById(R.id.register_nickname);
        validationErrorView = view.findViewById(R.id.register_validation_error);
        registerButton = view.findViewById(R.id.register_reg);

        achievementsButton = view.findViewById(R.id.profile_achivmients);
        achievementsButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first for every view; then the achievements-id button calls
        // navigator.canGoBack and the register button submits the form.
        if (v == achievementsButton) {
            navigator.canGoBack();
        } else if (v == registerButton) {
            submitForm();
        }
    }
}
