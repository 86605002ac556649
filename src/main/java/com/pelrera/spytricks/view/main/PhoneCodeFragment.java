/*
 * Screen where the user enters a phone confirmation code and can ask for a new one. Submitting
 * sends the phone and code to the activate path, and success replaces the screen with
 * AuthFragment. Asking again sends the phone to the send-code path, and success starts a countdown
 * that blocks further requests. The "is_can_resend_code" flag and the "left_time_resend" seconds
 * live in preferences, so a recreated view resumes the lockout from the stored time.
 */
package com.pelrera.spytricks.view.main;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.network.ApiClient;
import com.pelrera.spytricks.helpers.AppConfig;
import com.pelrera.spytricks.helpers.PrefsHelper;
import com.pelrera.spytricks.view.common.BaseFragment;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PhoneCodeFragment extends BaseFragment {

    private EditText codeInput;
    private Button sendButton;
    private TextView resendView;

    /**
     * Holds the text last read from the input; validateCode checks it.
     */
    private String phoneCode;

    private TextView errorView;

    /**
     * Resend permission is actually read from the "is_can_resend_code" preference; this field is
     * not consulted.
     */
    private boolean canResend = true;
    private CountDownTimer resendTimer;
    /**
     * Seconds until a resend is allowed, shown in the wait message; only onTick changes it, so it
     * stays 300 until the timer has ticked.
     */
    private int secondsLeft = 300;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_code, container, false);

        codeInput = view.findViewById(R.id.phone_code_input);
        sendButton = view.findViewById(R.id.phone_code_send_button);
        resendView = view.findViewById(R.id.phone_code_retry_input);
        errorView = view.findViewById(R.id.phone_code_validation_error);

        sendButton.setOnClickListener(this);
        resendView.setOnClickListener(this);

        // A false flag means a countdown was running before, so it resumes with the stored
        // remaining time.
        if (!PrefsHelper.getBooleanPref(getContext(), "is_can_resend_code", true)) {
            // This local value only sizes the resumed timer; the field of the same name is updated
            // by onTick.
            int secondsLeft = PrefsHelper.getIntPref(getContext(), "left_time_resend", 300);

            startResendTimer(secondsLeft);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // The remaining seconds are already stored, so a recreated view resumes the lockout.
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        if (v == sendButton) {
            submitCode();
        } else if(v == resendView) {
            // While locked out, a request is never sent; the user sees the remaining seconds
            // instead.
            if (!PrefsHelper.getBooleanPref(getContext(), "is_can_resend_code", true)) {
                showAttention(String.format(Locale.getDefault(), getString(R.string.send_code_after_mask), secondsLeft));

                return;
            }

            Map<String, String> params = new HashMap<>();
            // The phone number is taken from the session, not from this screen.
            params.put("phone", session.getPhone());

            networkClient.executeRequest(AppConfig.getInstance().getSendCodePath(),
                    1, params, sendCodeCallback, getActivity(), this);
        }
    }


    private void submitCode() {
        // The text is stored before validation because validateCode reads the field.
        this.phoneCode = codeInput.getText().toString();

        if (!validateCode()) {
            errorView.setVisibility(View.VISIBLE);
            return;
        } else {
            errorView.setVisibility(View.GONE);
        }

        Map<String, String> params = new HashMap<>();
        params.put("phone", session.getPhone());
        params.put("code", phoneCode);

        networkClient.executeRequest(AppConfig.getInstance().getActivatePath(), 1, params,
                registerCallback, getActivity(), this);
    }

    private boolean validateCode() {
        // Only an empty string fails, so whitespace passes; the input background toggles between
        // invalid and normal styles.
        if (phoneCode.matches("")) {
            codeInput.setBackgroundResource(R.drawable.edit_text_background_invalid);

            return false;
        } else {
            codeInput.setBackgroundResource(R.drawable.edit_text_background);

            return true;
        }
    }

    ApiClient.ApiCallback registerCallback = new ApiClient.ApiCallback() {
        @Override
        public void onError(VolleyError error) {
            showVolleyError(error);
        }

        @Override
        public void onSuccess(JsonElement response) {
            Toast.makeText(getContext(), getResources().getString(R.string.register_reg_success), Toast.LENGTH_SHORT).show();

            Bundle bundle = new Bundle();
            // Tells AuthFragment it is opened right after a successful activation.
            bundle.putBoolean("bundle_key_is_authorize", true);
            navigator.replaceScreenWithExtras(AuthFragment.class, AuthFragment.class.getName(), bundle);
        }

        @Override
        public void onFailure(JsonElement response) {
            JsonObject json = response.getAsJsonObject();
            // Only code 10 carries a readable reason in error._summary; any other code shows the
            // generic unknown-error text.
            if (json.get("code").getAsInt() == 10) {
                String reason = json.get("error").getAsJsonObject().get("_summary").getAsString();
                showAlert(getResources().getString(R.string.error), reason);
            } else {
                showAlert(getResources().getString(R.string.error), getResources().getString(R.string.unknown_error));
            }
        }
    };

    ApiClient.ApiCallback sendCodeCallback = new ApiClient.ApiCallback() {
        @Override
        public void onError(VolleyError error) {
            showAttention(error.getMessage());
        }

        @Override
        public void onSuccess(JsonElement response) {
            Toast.makeText(getContext(), getString(R.string.sms_code_was_requested), Toast.LENGTH_SHORT).show();

            startResendTimer(300);
        }

        @Override
        public void onFailure(JsonElement response) {
            // Any missing or mistyped field in the response lands in the catch and shows the
            // generic message.
            try {
                String errorMsg = response.getAsJsonObject().get("error").getAsJsonObject().get("_summary").getAsString();

                showAttention(errorMsg);
            } catch (Exception e) {
                e.printStackTrace();

                showAttention(getString(R.string.unknown_error));
            }
        }
    };

    private void startResendTimer(int timeout) {
        // The lock is set before the guard, so a call made while a timer runs still marks
        // resending as blocked.
        PrefsHelper.setBooleanPref(getContext(), "is_can_resend_code", false);

        // A running timer is kept as is; a second call neither restarts it nor starts another.
        if (resendTimer != null) return;

        // The total is timeout * 1000 milliseconds with one tick per second, so 300 gives 300000
        // ms, about 300 ticks.
        resendTimer = new CountDownTimer(timeout * 1000, 1000) {
            @Override
            public void onTick(long milliseconds) {
                // Integer division truncates; for example, 299600 ms left gives 299.
                secondsLeft = (int) (milliseconds / 1000);

                PrefsHelper.setIntPref(getContext(), "left_time_resend", secondsLeft);
            }

            @Override
            public void onFinish() {
                // Unlocking happens only when the countdown runs out; a timer cancelled in
                // onDestroyView leaves the flag false.
                PrefsHelper.setBooleanPref(getContext(), "is_can_resend_code", true);

                // Clearing the reference lets the next startResendTimer call create a new timer.
                resendTimer = null;
            }
        };

        resendTimer.start();
    }
}
