/*
 * Runs the login screen, which offers three ways in: phone and password, guest, and a VK code
 * returned by a web page. Each path first checks storage permission. If the permission is missing,
 * the path stores its retry Runnable in pendingAction and requests permissions under code 10002,
 * and repeatAuth reposts that Runnable once they are granted. All three paths send the device uuid
 * and "android" to the login path. Each successful reply goes through handleAuthResponse, which
 * copies the user and filter data into session, registers the push token, subscribes to the server
 * and picks the next screen. Server failure codes route to the phone-code screen, VK registration
 * or an alert.
 */
package com.pelrera.spytricks.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelrera.spytricks.AppConstants;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.SpytricksApp;
import com.pelrera.spytricks.account.VkRequestWrapper;
import com.pelrera.spytricks.helpers.AppConfig;
import com.pelrera.spytricks.helpers.AppUtils;
import com.pelrera.spytricks.helpers.NotificationHelper;
import com.pelrera.spytricks.helpers.PrefsHelper;
import com.pelrera.spytricks.enums.PlayerType;
import com.pelrera.spytricks.network.ApiClient;
import com.pelrera.spytricks.new_game_egnine.GameActivity;
import com.pelrera.spytricks.view.common.BaseFragment;
import com.pelrera.spytricks.view.common.WebActivity;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.VKServiceActivity;
import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VKApiUserFull;
import com.vk.sdk.api.model.VKList;
import com.android.volley.VolleyError;

import io.reactivex.functions.Consumer;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.auth_validate_error)
    TextView textError;

    private MaskedEditText phoneInput;
    private EditText passwordInput;
    /**
     * Filled from the masked field by submitPhoneAuth and read again by the failure callback,
     * openSafeCodeScreen and handleAuthResponse.
     */
    private String phone;
    /**
     * handleAuthResponse stores this value in session on every login path, so guest and VK logins
     * save whatever the last phone submission left here.
     */
    private String password;
    private TextView restorePassLink;
    private Button registerButton;
    private Button enterButton;
    private ImageButton vkButton;
    private Unbinder unbinder;

    private boolean isTutorial;
    /**
     * Set by whichever auth path lacked permission, then run by repeatAuth after the grant, so the
     * same login resumes without another tap.
     */
    private Runnable pendingAction;
    /**
     * Kept so that retryVkAuth can resend the same code after permissions are granted.
     */
    private String vkCode;

    //Used to repeat authorization when permissions doesn't granted
    private Runnable retryVkAuth = new Runnable() {
        @Override public void run() {
            authWithVkCode(AuthFragment.this.vkCode);
        }
    };

    //Used to repeat authorization when permissions doesn't granted
    private Runnable retryGuestAuth = new Runnable() {
        @Override
        public void run() {
            onClickGuestAuth();
        }
    };
    //Used to repeat authorization when permissions doesn't granted
    private Runnable retryPhoneAuth = new Runnable() {
        @Override
        public void run() {
            submitPhoneAuth();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auth, container, false);
        // Stops the notification service whenever the login screen is built.
        NotificationHelper.stopNotificationService(getContext());

        // ButterKnife binds textError and the guest and VK click handlers; the other views are
        // looked up by hand below.
        unbinder = ButterKnife.bind(this, view);
        restorePassLink = view.findViewById(R.id.auth_restore_pass);
        restorePassLink.setOnClickListener(this);
        registerButton = view.findViewById(R.id.auth_register);
        enterButton = view.findViewById(R.id.auth_enter_btn);
        vkButton = view.findViewById(R.id.auth_vk_btn);

        phoneInput = view.findViewById(R.id.auth_phone_input);
        passwordInput = view.findViewById(R.id.auth_password);

        String phone = session.getPhone();
        String pass = session.getPassword();

        // Prefills the fields only when both the phone and the password were saved earlier.
        if (phone != null && pass != null) {
            // An 11-digit number starting with 7 loses that leading 7 so the masked field gets the
            // remaining ten digits, e.g. 79991234567 becomes 9991234567.
            if (phone.charAt(0) == '7' && phone.length() == 11)
                phone = phone.replaceFirst("7", "");
            phoneInput.setText(phone);
            passwordInput.setText(pass);
        }

        registerButton.setOnClickListener(this);
        enterButton.setOnClickListener(this);

        // The arguments may start a safe-code login straight away (see readArguments).
        if (getArguments() != null) readArguments(getArguments());

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Clears the spinner that authVK showed before it launched the web page.
        hideLoading();
        // Request 100 is the WebActivity launched by authVK; a missing intent or extra gives a
        // null code, which authWithVkCode rejects with an alert.
        if (requestCode == 100) {
            authWithVkCode(data != null ? data.getStringExtra("code") : null);
        } else {
            // Any other request code goes to the VK SDK, which reports a token through
            // vkLoginCallback.
            VKSdk.onActivityResult(requestCode, resultCode, data, vkLoginCallback);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Reached from the binding's guest button and from retryGuestAuth.
     */
    @OnClick({R.id.auth_guest_login})
    void onClickGuestAuth() {
        if (getActivity() == null) return;
        if (getContext() == null) return;

        // Checks only the storage permissions but asks for the wider location-and-storage set
        // under the same request code, so a grant still triggers repeatAuth.
        if (!EasyPermissions.hasPermissions(getContext(), AppConstants.writePermissions)) {
            pendingAction = retryGuestAuth;
            EasyPermissions.requestPermissions(this,
                    getString(R.string.about_storage) + ". " + getString(R.string.about_location_permissions),
                    10002,
                    AppConstants.locationAndStoragePermissions);
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("guest", "true");
        params.put("uuid", AppConfig.getInstance().getDeviceIdString());
        params.put("os", "android");
        // The transport error, the server failure and any parse exception thrown by
        // handleAuthResponse all show the same guest-login alert.
        networkClient.executeRequest(AppConfig.getInstance().getLoginPath(), 1, params, new ApiClient.ApiCallback() {
            @Override
            public void onError(VolleyError error) {
                AuthFragment.this.showAlert(AuthFragment.this.getString(R.string.error_auth), AuthFragment.this.getString(R.string.error_auth_guest));
            }

            @Override
            public void onSuccess(JsonElement response) {
                try {
                    handleAuthResponse(response, true);
                } catch (Exception ex) {
                    AuthFragment.this.showAlert(AuthFragment.this.getString(R.string.error_auth), AuthFragment.this.getString(R.string.error_auth_guest));
                }
            }

            @Override
            public void onFailure(JsonElement response) {
                AuthFragment.this.showAlert(AuthFragment.this.getString(R.string.error_auth), AuthFragment.this.getString(R.string.error_auth_guest));
            }
        }, getActivity(), this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the settings dialog; after an ordinary denial nothing
        // happens and pendingAction stays set for the next grant.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(R.string.common_permission_grant)
                    .setRationale(R.string.about_storage)
                    .setPositiveButton(R.string.settings)
                    .setNegativeButton(R.string.cancel)
                    .build().show();
        }
    }

    // Prepares the VK SDK intent, but authorization goes through WebActivity
    @OnClick(R.id.auth_vk_btn)
    void authVK() {
        // The spinner stays up until onActivityResult hides it.
        showLoading();
        if (getMainActivity() != null) {

            Intent i = new Intent(getActivity(), VKServiceActivity.class);
            i.putExtra("arg1", "Authorization");
            ArrayList<String> scope = new ArrayList<>();
            scope.add("offline");
            scope.add("email");
            scope.add("stats");
            i.putStringArrayListExtra("arg2", scope);
            i.putExtra("arg4", VKSdk.isCustomInitialize());

            Integer.valueOf(getResources().getInteger(R.integer.com_vk_sdk_AppId));
            Intent intent = new Intent(getContext(), WebActivity.class);
            intent.putExtra("url",
                    "https://oauth.vk.com/authorize?" +
                            "client_id=" + "VK_APP_ID" + "&" +
                            "scope=4194304&" +
                            "display=mobile&v5.62&" +
                            "sdk_version=" + "1.3.17" + "&" +
                            "response_type=code&" +
                            "revoke=1");
            // The result comes back to onActivityResult under request code 100.
            startActivityForResult(intent, 100);
        } else {
            Toast.makeText(getContext(), getString(R.string.error_auth_vk), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // The fragment is the click listener for the register button, the enter button and the
        // restore link.
        super.onClick(v);
        if (v == registerButton) {
            navigator.startScreen(RegisterFragment.class, RegisterFragment.class.getName());
        } else if (v == enterButton) {
            submitPhoneAuth();
        } else if (v == restorePassLink) {
            navigator.startScreen(RestorePasswordFragment.class, RestorePasswordFragment.class.getName());
        } else if (v == vkButton) {

        }
    }

    /**
     * Reached from the enter button and from retryPhoneAuth.
     */
    private void submitPhoneAuth() {
        if (getMainActivity() == null) {
            return;
        }
        if (getContext() == null) return;

        if (!EasyPermissions.hasPermissions(getContext(), AppConstants.writePermissions)) {
            pendingAction = retryPhoneAuth;
            requestStoragePermission();
            return;
        }

        // Reads the unmasked digits so that mask characters don't reach validation or the request.
        phone = phoneInput.getRawText();
        password = passwordInput.getText().toString();
        // Stops before any request if validation fails; validateInput has already marked the field
        // and shown the error.
        if (!validateInput()) return;

        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        params.put("uuid", AppConfig.getInstance().getDeviceIdString());
        params.put("os", "android");
        networkClient.executeRequest(AppConfig.getInstance().getLoginPath(), 1, params, phoneAuthCallback, getActivity(), this);
    }

    private void requestStoragePermission() {
        EasyPermissions.requestPermissions(this, getString(R.string.about_storage),
                10002, AppConstants.writePermissions);
    }

    /**
     * Checks in order: an empty phone, then an invalid phone or a length outside 10–12, then an
     * empty password. The first failure highlights its own field, resets the other field and shows
     * its message. For example, "912345" passes the empty check but fails on length 6. Success
     * resets both highlights and hides the error text.
     */
    private boolean validateInput() {
        if (phone.matches("")) {
            phoneInput.setBackgroundResource(R.drawable.edit_text_background_invalid);
            passwordInput.setBackgroundResource(R.drawable.edit_text_background);
            textError.setVisibility(View.VISIBLE);
            textError.setText(R.string.auth_err_empty_phone);
            return false;
        } else {
            phoneInput.setBackgroundResource(R.drawable.edit_text_background);
        }

        if (!AppUtils.isValidPhone(phone) || phone.length() < 10 || phone.length() > 12) {
            phoneInput.setBackgroundResource(R.drawable.edit_text_background_invalid);
            passwordInput.setBackgroundResource(R.drawable.edit_text_background);
            textError.setVisibility(View.VISIBLE);
            textError.setText(R.string.err_invalid_phone);
            return false;
        } else {
            phoneInput.setBackgroundResource(R.drawable.edit_text_background);
        }
        if (password.matches("")) {
            passwordInput.setBackgroundResource(R.drawable.edit_text_background_invalid);
            phoneInput.setBackgroundResource(R.drawable.edit_text_background);
            textError.setVisibility(View.VISIBLE);
            textError.setText(R.string.auth_err_empty_password);
            return false;
        }

        passwordInput.setBackgroundResource(R.drawable.edit_text_background);
        textError.setVisibility(View.GONE);

        return true;
    }

    /**
     * Shared by the phone login and by sendSafeCode. A parse exception on success is rewrapped as
     * a VolleyError so it is shown the same way as a transport error.
     */
    private ApiClient.ApiCallback phoneAuthCallback = new ApiClient.ApiCallback() {
        @Override
        public void onError(VolleyError error) {
            showVolleyError(error);
        }

        @Override
        public void onSuccess(JsonElement response) {
            try {
                handleAuthResponse(response, false);
            } catch (Exception ex) {
                ex.printStackTrace();
                onError(new VolleyError(ex.getMessage()));
            }
        }

        @Override
        public void onFailure(JsonElement response) {
            // Code 10 shows the server's error._summary text. Code 15 saves the phone and opens
            // the phone-code screen. Any other code shows the raw JSON.
            JsonObject error = response.getAsJsonObject();
            int code = error.get("code").getAsInt();
            if (code == 10) {
                String summary = error.get("error").getAsJsonObject().get("_summary").getAsString();
                AuthFragment.this.showAlert(getResources().getString(R.string.error), summary);
            } else if (code == 15) {
                AuthFragment.this.session.setPhone(AuthFragment.this.phone);
                navigator.startScreen(PhoneCodeFragment.class, PhoneCodeFragment.class.getName());
            } else {
                AuthFragment.this.showAlert(getResources().getString(R.string.unknown_error), response.toString());
            }
        }
    };

    /**
     * Returns early to the safe-code screen, before session is touched, when the server asks for
     * one. Otherwise it expects result.User with name, id, phone, email, ghost_count, coin_count,
     * rating, active and filter, plus result.token. A missing one throws, and the caller's catch
     * turns that into an alert.
     */
    private void handleAuthResponse(JsonElement response, boolean isGuest) throws UnsupportedEncodingException, NoSuchAlgorithmException {


        JsonObject result = response.getAsJsonObject().get("result").getAsJsonObject();

        if (result.has("isNeedSafeSmsCode")
                && result.get("isNeedSafeSmsCode").getAsBoolean()) {
            openSafeCodeScreen();
            return;
        }

        Log.e("VOLLEY", "Auth response received");

        session.setGuest(isGuest);

        // lp_text and lp_sum are optional; they default to empty, and the dialogs below are shown
        // only when they are not empty.
        String lp_text = "";
        String lp_single_text;

        if (result.has("lp_text")) {
            lp_text = result.get("lp_text").getAsString();
        }

        if (result.has("lp_sum")) {
            lp_single_text = result.get("lp_sum").getAsString();
        } else {
            lp_single_text = "";
        }

        JsonObject user = result.get("User").getAsJsonObject();
        String token = result.get("token").getAsString();
        String name = user.get("name").getAsString();
        int userId = user.get("id").getAsInt();
        String userPhone = user.get("phone").getAsString();
        String email = user.get("email").getAsString();
        Integer ghostCount = user.get("ghost_count").getAsInt();
        Integer coinCount = user.get("coin_count").getAsInt();
        Float rating = user.get("rating").getAsFloat();
        session.saveAuthToken(token, String.valueOf(userId));
        session.setPassword(password);
        session.setToken(token);
        session.setNickname(name);
        session.setUserId(userId);
        session.setPhone(userPhone);
        session.setEmail(email);
        session.setGhostCount(ghostCount.intValue());
        session.setCoins(coinCount.intValue());
        session.setRate(rating);
        JsonObject filter = user.get("filter").getAsJsonObject();

        // Each filter key must be present, because Gson's get returns null for an absent key. An
        // explicit JSON null is stored as a null session value.
        session.setDistanceFrom(filter.get("distance_from").isJsonNull() ? null : filter.get("distance_from").getAsString());
        session.setDistanceTo(filter.get("distance_to").isJsonNull() ? null : filter.get("distance_to").getAsString());
        session.setRadiusFrom(filter.get("radius_from").isJsonNull() ? null : filter.get("radius_from").getAsString());
        session.setRadiusTo(filter.get("radius_to").isJsonNull() ? null : filter.get("radius_to").getAsString());
        session.setRatingFrom(filter.get("rating_from").isJsonNull() ? null : filter.get("rating_from").getAsString());
        session.setRatingTo(filter.get("rating_to").isJsonNull() ? null : filter.get("rating_to").getAsString());
        session.setRateFrom(filter.get("rate_from").isJsonNull() ? null : filter.get("rate_from").getAsString());
        session.setRateTo(filter.get("rate_to").isJsonNull() ? null : filter.get("rate_to").getAsString());
        session.setSidedRateFrom(filter.get("sided_rate_from").isJsonNull() ? null : filter.get("sided_rate_from").getAsString());
        session.setSidedRateTo(filter.get("sided_rate_to").isJsonNull() ? null : filter.get("sided_rate_to").getAsString());
        session.setMaxUnmaskerCountFrom(filter.get("max_unmaskers_count_from").isJsonNull() ? null : filter.get("max_unmaskers_count_from").getAsString());
        session.setMaxUnmaskerCountTo(filter.get("max_unmaskers_count_to").isJsonNull() ? null : filter.get("max_unmaskers_count_to").getAsString());
        session.setUnmaskerCountFrom(filter.get("unmaskers_count_from").isJsonNull() ? null : filter.get("unmaskers_count_from").getAsString());
        session.setUnmaskerCountTo(filter.get("unmaskers_count_to").isJsonNull() ? null : filter.get("unmaskers_count_to").getAsString());

        boolean userActive = user.get("active").getAsBoolean();

        FirebaseInstanceId firebaseInstance = FirebaseInstanceId.getInstance();
        // The Firebase token can still be null at this point; sendPushToken falls back to the
        // saved preference in that case.
        session.setPushToken(firebaseInstance.getToken());
        session.setAuthorized(true);

        int daysSerial = 0;
        if (result.has("days_serial"))
            daysSerial = result.get("days_serial").getAsInt();

        String bonusMessage = "";
        if (result.has("bonus_message"))
            bonusMessage = result.get("bonus_message").getAsString();

        // Only non-guest logins show the bonus dialog and stamp the last notification time.
        if (!isGuest) {
            showBonusMessage(bonusMessage);
        }

        sendPushToken();

        // Removes any back handler the main activity had installed, now that login has succeeded.
        if (getMainActivity() != null) getMainActivity().setBackHandler(null);

        if (!lp_single_text.isEmpty()) {
            NotificationHelper.showMessageDialog(getActivity(), lp_single_text);
        }

        if (!lp_text.isEmpty()) {
            showOkDialog(getString(R.string.attention), lp_text, null);
        }

        try {
            // The spinner is hidden in the subscription callback. Guests navigate only once the
            // server network is created, and a failed connection shows an error dialog instead.
            // Non-guests navigate right after this block, whatever the subscription later reports.
            showLoading();
            SpytricksApp.getInstance().checkSession(AuthSuccessConsumer.getInstance());
            if (getMainActivity() != null) {
                getMainActivity().subscribeToServer(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean networkCreated) throws Exception {
                        hideLoading();
                        if (networkCreated) {
                            if (isGuest) {
                                navigateAfterLogin(isGuest, userActive);
                            }
                        } else {
                            if (isGuest) {
                                try {
                                    AuthFragment.this.showOkDialog(AuthFragment.this.getString(R.string.error), AuthFragment.this.getString(R.string.server_error_connection), null);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                });
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
            // A URISyntaxException from setting up the session or the subscription is shown as an
            // attention message; the login data is already saved by then.
            showAttention(e.getLocalizedMessage());
        }

        if (!isGuest) {
            navigateAfterLogin(isGuest, userActive);
        }
    }

    /**
     * A non-guest with the tutorial disabled goes to the main menu, carrying this fragment's
     * arguments. A guest starts GameActivity as an unmasker with request code 2. A non-guest with
     * the tutorial enabled goes to phone-code entry if inactive, and otherwise replaces this
     * screen with the main menu.
     */
    private void navigateAfterLogin(boolean isGuest, boolean userActive) {
        if (!session.isTutorialEnabled() && !isGuest) {
            navigator.startScreenWithExtras(MainMenuFragment.class, MainMenuFragment.class.getCanonicalName(), getArguments());
        } else if (isGuest) {
            Intent guestGame = new Intent(getContext(), GameActivity.class);
            guestGame.putExtra("player_type_id", PlayerType.PLAYER_TYPE_UNMASKER.id);
            startActivityForResult(guestGame, 2);
        } else {
            if (!userActive) {
                navigator.startScreen(PhoneCodeFragment.class, PhoneCodeFragment.class.getName());
            } else {
                navigator.replaceScreen(MainMenuFragment.class, MainMenuFragment.class.getName());
            }
        }
    }

    private void openSafeCodeScreen() {
        Bundle args = new Bundle();
        // Passes the phone last read by submitPhoneAuth, so the safe-code screen knows which
        // number to confirm.
        args.putString("phone", phone);
        navigator.startScreenWithExtras(SafeCodeFragment.class,
                SafeCodeFragment.class.getCanonicalName(), args);
    }

    private void sendPushToken() {
        String push_token = FirebaseInstanceId.getInstance().getToken();

        // Falls back to the "push_token" preference, or to an empty string when that preference is
        // unset.
        if (push_token == null) {
            push_token = PrefsHelper.getStringPref(getContext(), "push_token", "");
        }

        networkClient.registerPushToken(getContext(), push_token, this,
                AuthMessageConsumer.getInstance(), ErrorLogConsumer.getInstance());
    }

    private void sendSafeCode(String phone, String code) {
        // Reuses phoneAuthCallback, so a successful safe-code reply runs through
        // handleAuthResponse as a non-guest login.
        networkClient.requestSmsCode(getContext(), phone, code, this, phoneAuthCallback);
    }

    private void readArguments(Bundle arguments) {
        isTutorial = arguments.getBoolean("is_tutorial");

        // The action defaults to empty; only "auth_by_safe_code" triggers anything, using the
        // phone and safe_code extras (each defaults to empty).
        String action = arguments.getString("action", "");
        if (action.equals("auth_by_safe_code")) {
            sendSafeCode(arguments.getString("phone", ""), arguments.getString("safe_code", ""));
        }
    }


    private void authWithVkCode(final String code) {
        // Saved before any check so that retryVkAuth has the code if the permission branch returns
        // early.
        this.vkCode = code;

        // A null or empty code, such as a cancelled web page, ends here with an alert.
        if (TextUtils.isEmpty(code)) {
            showAlert(R.string.error, R.string.error_auth_vk);
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (getContext() == null) return;

        if (!EasyPermissions.hasPermissions(getContext(), AppConstants.writePermissions)) {
            pendingAction = retryVkAuth;
            requestStoragePermission();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("codeVK", code);
        params.put("uuid", AppConfig.getInstance().getDeviceIdString());
        params.put("os", "android");

        networkClient.executeRequest(AppConfig.getInstance().getLoginPath(), 1, params, new ApiClient.ApiCallback() {
            @Override
            public void onError(VolleyError error) {
                showAlert(R.string.error, R.string.error_auth_vk);
            }

            @Override
            public void onSuccess(JsonElement response) {
                try {
                    handleAuthResponse(response, false);
                } catch (Exception ex) {
                    showAlert(R.string.error, R.string.error_auth_vk);
                }
            }

            @Override
            public void onFailure(JsonElement response) {
                JsonObject error = response.getAsJsonObject();
                int errorCode = error.get("code").getAsInt();

                // Code 10 opens VK registration with the same code under "code_vk"; every other
                // failure shows the VK alert.
                if (errorCode == 10) {
                    Bundle data = new Bundle();
                    data.putString("code_vk", code);
                    AuthFragment.this.navigator.startScreenWithExtras(
                            RegisterWithVKFragment.class,
                            RegisterWithVKFragment.class.getName(),
                            data
                    );
                } else {
                    showAlert(R.string.error, R.string.error_auth_vk);
                }
            }
        }, getActivity(), this);
    }

    //Auth callback is used for handling access_token obtained at auth in VK application
    VKCallback<VKAccessToken> vkLoginCallback = new VKCallback<VKAccessToken>() {
        @Override
        public void onResult(VKAccessToken res) {
            // Once VK hands over a token, this fetches the user's profile and saves it together
            // with the token. On completion it does two things: it passes the access token to
            // authWithVkCode, and it opens VK registration with that token under "vk_token".
            VKApi.users().get().executeWithListener(new VKRequest.VKRequestListener() {
                @Override
                public void onError(VKError error) {
                    super.onError(error);
                    hideLoading();
                    Toast.makeText(AuthFragment.this.getContext(), R.string.failed_oath_vk, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void attemptFailed(VKRequest request, int retryNumber, int totalRetries) {
                    super.attemptFailed(request, retryNumber, totalRetries);
                    hideLoading();
                    Toast.makeText(AuthFragment.this.getContext(), R.string.failed_oath_vk, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onComplete(VKResponse response) {
                    super.onComplete(response);
                    // Takes the first user in the parsed list returned by the users request.
                    VKApiUserFull user = (VKApiUserFull) ((VKList) response.parsedModel).get(0);
                    PrefsHelper.saveProfile(AuthFragment.this.getContext(), new VkRequestWrapper(res, user));
                    hideLoading();
                    authWithVkCode(res.accessToken);
                    Bundle extras = new Bundle();
                    extras.putString("vk_token", res.accessToken);
                    navigator.startScreenWithExtras(RegisterWithVKFragment.class, RegisterWithVKFragment.class.getName(), extras);
                }
            });
        }

        @Override
        public void onError(VKError error) {
            Toast.makeText(AuthFragment.this.getContext(), R.string.failed_oath_vk, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which dispatches the callbacks above and calls
        // repeatAuth on a grant for 10002.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void showBonusMessage(String bonusMessage) {
        // The time is stamped even when there is no message to show.
        session.setLastNotificationTime(System.currentTimeMillis());
        if (!TextUtils.isEmpty(bonusMessage))
            showOkDialog(getString(R.string.attention), bonusMessage, null);
    }

    private ApiClient.ApiCallback passwordResetCallback = new ApiClient.ApiCallback() {
        @Override
        public void onError(VolleyError error) {
            showVolleyError(error);
        }

        @Override
        public void onSuccess(JsonElement response) {
            // Treats the reply as successful only when its string value is "200"; any other value
            // shows nothing.
            if (response.getAsString().equals("200")) {
                showAttentionRes(R.string.pass_reset_success);
            }
        }

        @Override
        public void onFailure(JsonElement response) {
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Closes the app-wide network connection every time this screen resumes; after a login,
        // handleAuthResponse sets the connection up again through subscribeToServer.
        SpytricksApp.getInstance().closeNetwork();
    }

    @Override
    public void onDestroyView() {
        // Releases the ButterKnife bindings before the view goes away; the null check covers a
        // view that was never created.
        if (unbinder != null) unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * EasyPermissions calls this method once every permission requested under 10002 is granted.
     * The retry is posted to a Handler, so it runs after the permission callback has returned
     * rather than inside it.
     */
    @AfterPermissionGranted(10002)
    private void repeatAuth() {
        if (pendingAction == null) return;
        new Handler().post(pendingAction);
    }
}
