/*
 * Registration through VK. Tapping register reads phone, email and nickname, validates them, then
 * opens WebActivity on the VK authorize page and waits for a result. onActivityResult takes the
 * "code" extra from that activity, and registerWithVkCode posts it with the form values to the
 * path from AppConfig. The success callback saves the phone with an empty password, sets the
 * auth_vk preference and opens PhoneCodeFragment. The form fields are filled by submitRegistration
 * and must still hold the current values when the activity result arrives, since the request reads
 * them then.
 */
package com.pelrera.spytricks.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.pelrera.spytricks.view.common.WebActivity;

import java.util.HashMap;
import java.util.Map;

public class RegisterWithVKFragment extends BaseFragment {


    /**
     * Filled by RegisterWithVKFragment_ViewBinding when bindButterKnife runs in onCreateView.
     */
    @BindView(R.id.register_phone)
    EditText mPhoneInput;
    @BindView(R.id.register_email)
    EditText mEmailInput;
    @BindView(R.id.register_nickname)
    EditText mNicknameInput;


    private TextView validationErrorView;


    private Button registerButton;
    private Button achievementsButton;

    /**
     * Set by submitRegistration and read later by registerWithVkCode and its callbacks, after the
     * web step returns.
     */
    private String phone;
    private String email;
    private String nickname;
    private String vkCode;


    private void prepareForm() {
    }

    @OnClick(R.id.register_reg)
    void onClickReg() {
        dialog.show();
        submitRegistration();
    }

    final void submitRegistration() {
        phone = mPhoneInput.getText().toString();
        email = mEmailInput.getText().toString();
        nickname = mNicknameInput.getText().toString();

        // Stops before any web step if a field fails; the invalid fields are already highlighted.
        if (!validateFields()) {
            validationErrorView.setVisibility(View.VISIBLE);
            return;
        }

        validationErrorView.setVisibility(View.GONE);
        startVkAuth();
    }

    private boolean validateFields() {
        boolean isValid = true;
        // Phone only has to be non-empty here, while email is also checked with
        // AppUtils.isValidEmail.
        if (phone.matches("")) {
            mPhoneInput.setBackgroundResource(R.drawable.edit_text_background_invalid);
            isValid = false;
        } else {
            mPhoneInput.setBackgroundResource(R.drawable.edit_text_background);
        }

        if (email.matches("") || !AppUtils.isValidEmail(email)) {
            mEmailInput.setBackgroundResource(R.drawable.edit_text_background_invalid);
            isValid = false;
        } else {
            mEmailInput.setBackgroundResource(R.drawable.edit_text_background);
        }

        if (nickname.matches("")) {
            mNicknameInput.setBackgroundResource(R.drawable.edit_text_background_invalid);
            isValid = false;
        } else {
            mNicknameInput.setBackgroundResource(R.drawable.edit_text_background);
        }
        return isValid;
    }

    void startVkAuth() {
        // Loading is shown before the web activity starts and is hidden in onActivityResult.
        showLoading();
        if (getMainActivity() != null) {
            Intent intent = new Intent(getContext(), WebActivity.class);
            String vkAuthUrl = "https://oauth.vk.com/authorize?client_id=YOUR_VK_APP_ID"
                    + "&scope=4194304&display=mobile&v5.62&sdk_version=1.3.17&response_type=code&revoke=1";
            // WebActivity reads the page to load from the "url" extra.
            intent.putExtra("url", vkAuthUrl);

            // Request code 100 is the value onActivityResult matches to route the result to
            // registerWithVkCode.
            startActivityForResult(intent, 100);
        } else {
            // Without a main activity no web step starts, and an error alert is shown instead.
            showAlert(R.string.error, R.string.error_reg_vk);
        }
    }

    private void registerWithVkCode(final String vkCode) {
        // An empty or null code, for example when the web step returns no "code" extra, shows the
        // VK error alert and sends nothing.
        if (TextUtils.isEmpty(vkCode)) {
            showAlert(R.string.error, R.string.error_reg_vk);
            return;
        }

        Map<String, String> params = new HashMap<>();

        params.put("phone", phone);
        params.put("email", email);
        params.put("name", nickname);
        params.put("codeVK", vkCode);

        String path = AppConfig.getInstance().getRegistrationPath();
        ApiClient.ApiCallback registrationListener = new ApiClient.ApiCallback() {
            @Override
            public void onError(VolleyError error) {
                showVolleyError(error);
            }

            @Override
            public void onSuccess(JsonElement result) {
                session.setPhone(phone);
                // VK sign-up has no password, so the session and the saved settings get an empty
                // one, and auth_vk is set true in preferences.
                session.setPassword("");
                PrefsHelper.saveSettings(getContext(), new AppSettings(phone, "", AppConfig.getInstance().getDeviceIdString()));
                PrefsHelper.setBooleanPref(getContext(), "auth_vk", true);
                navigator.startScreen(PhoneCodeFragment.class, PhoneCodeFragment.class.getName());
            }

            @Override
            public void onFailure(JsonElement result) {
                JsonObject response = result.getAsJsonObject();
                // Same handling as the password form: code 10 shows the server's error._summary
                // text, code 15 stores the phone and opens the code screen, and any other code
                // shows the unknown error.
                int returnCode = response.get("code").getAsInt();
                if (returnCode == 10) {
                    String error = response.get("error").getAsJsonObject().get("_summary").getAsString();
                    showAlert(getResources().getString(R.string.registration_error), error);
                } else if (returnCode == 15) {
                    session.setPhone(phone);
                    navigator.startScreen(PhoneCodeFragment.class, PhoneCodeFragment.class.getName());
                } else {
                    showAlert(getResources().getString(R.string.registration_error),
                            getResources().getString(R.string.unknown_error));
                }
            }
        };
        networkClient.executeRequest(path, Request.Method.POST, params, registrationListener, getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_vk_register, container, false);
        bindButterKnife(view);

        achievementsButton = view.findViewById(R.id.profile_achivmients);
        registerButton = view.findViewById(R.id.register_reg);

        validationErrorView = view.findViewById(R.id.register_validation_error);

        achievementsButton.setOnClickListener(this);
        // Replaces the listener bound by ButterKnife for register_reg
        registerButton.setOnClickListener(v -> submitRegistration());
        prepareForm();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Loading is hidden for every request code, before the match on 100.
        hideLoading();
        if (requestCode == 100) {
            this.vkCode = data.getStringExtra("code");
            registerWithVkCode(vkCode);
            return;
        }
        // Other request codes go to the base implementation.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Only the achievements-id button is handled here: it dismisses the dialog, then calls
        // navigator.canGoBack.
        if (v == achievementsButton) {
            dialog.dismiss();
            navigator.canGoBack();
        }
    }
}
