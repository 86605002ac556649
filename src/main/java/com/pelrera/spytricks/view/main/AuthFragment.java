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
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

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
    private String phone;
    private String password;
    private TextView restorePassLink;
    private Button registerButton;
    private Button enterButton;
    private ImageButton vkButton;
    private Unbinder unbinder;

    private boolean isTutorial;
    private Runnable pendingAction;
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
        NotificationHelper.stopNotificationService(j());

        unbinder = ButterKnife.bind(this, view);
        restorePassLink = (TextView) view.findViewById(R.id.auth_restore_pass);
        restorePassLink.setOnClickListener(this);
        registerButton = (Button) view.findViewById(R.id.auth_register);
        enterButton = (Button) view.findViewById(R.id.auth_enter_btn);
        vkButton = (ImageButton) view.findViewById(R.id.auth_vk_btn);

        phoneInput = (MaskedEditText) view.findViewById(R.id.auth_phone_input);
        passwordInput = (EditText) view.findViewById(R.id.auth_password);

        String phone = session.getPhone();
        String pass = session.getPassword();

        if (phone != null && pass != null) {
            if (phone.charAt(0) == '7' && phone.length() == 11)
                phone = phone.replaceFirst("7", "");
            phoneInput.setText(phone);
            passwordInput.setText(pass);
        }

        registerButton.setOnClickListener(this);
        enterButton.setOnClickListener(this);

        if (h() != null) readArguments(h());

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        hideLoading();
        if (requestCode == 100) {
            authWithVkCode(data.getStringExtra("code"));
        } else {
            VKSdk.onActivityResult(requestCode, resultCode, data, vkLoginCallback);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick({R.id.auth_guest_login})
    void onClickGuestAuth() {
        if (l() == null) return;
        if (j() == null) return;

        if (!EasyPermissions.hasPermissions(j(), AppConstants.writePermissions)) {
            pendingAction = retryGuestAuth;
            EasyPermissions.requestPermissions(this,
                    a(R.string.about_storage) + ". " + a(R.string.about_location_permissions),
                    10002,
                    AppConstants.locationAndStoragePermissions);
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("guest", "true");
        params.put("uuid", AppConfig.getInstance().getDeviceIdString());
        params.put("os", "android");
        networkClient.executeRequest(AppConfig.getInstance().getLoginPath(), 1, params, new ApiClient.ApiCallback() {
            @Override
            public void onError(com.android.a.u error) {
                AuthFragment.this.showAlert(AuthFragment.this.a(R.string.error_auth), AuthFragment.this.a(R.string.error_auth_guest));
            }

            @Override
            public void onSuccess(JsonElement response) {
                try {
                    handleAuthResponse(response, true);
                } catch (Exception ex) {
                    AuthFragment.this.showAlert(AuthFragment.this.a(R.string.error_auth), AuthFragment.this.a(R.string.error_auth_guest));
                }
            }

            @Override
            public void onFailure(JsonElement response) {
                AuthFragment.this.showAlert(AuthFragment.this.a(R.string.error_auth), AuthFragment.this.a(R.string.error_auth_guest));
            }
        }, l(), this);
    }

    @Override
    public void a(int requestCode, List<String> perms) {
    }

    @Override
    public void b(int requestCode, List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .a(R.string.common_permission_grant)
                    .b(R.string.about_storage)
                    .c(R.string.settings)
                    .d(R.string.cancel)
                    .a().a();
        }
    }

    // Prepares the VK SDK intent, but authorization goes through WebActivity
    @OnClick(R.id.auth_vk_btn)
    void authVK() {
        showLoading();
        if (getMainActivity() != null) {

            Intent i = new Intent(l(), VKServiceActivity.class);
            i.putExtra("arg1", "Authorization");
            ArrayList<String> scope = new ArrayList<>();
            scope.add("offline");
            scope.add("email");
            scope.add("stats");
            i.putStringArrayListExtra("arg2", scope);
            i.putExtra("arg4", VKSdk.a());

            Integer.valueOf(getResources().getInteger(R.integer.com_vk_sdk_AppId));
            Intent intent = new Intent(j(), WebActivity.class);
            intent.putExtra("url",
                    "https://oauth.vk.com/authorize?" +
                            "client_id=" + "VK_APP_ID" + "&" +
                            "scope=4194304&" +
                            "display=mobile&v5.62&" +
                            "sdk_version=" + "1.3.17" + "&" +
                            "response_type=code&" +
                            "revoke=1");
            startActivityForResult(intent, 100);
        } else {
            Toast.makeText(j(), a(R.string.error_auth_vk), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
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

    private void submitPhoneAuth() {
        if (getMainActivity() == null) {
            return;
        }
        if (j() == null) return;

        if (!EasyPermissions.hasPermissions(j(), AppConstants.writePermissions)) {
            pendingAction = retryPhoneAuth;
            requestStoragePermission();
            return;
        }

        phone = phoneInput.getRawText();
        password = passwordInput.getText().toString();
        if (!validateInput()) return;

        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        params.put("uuid", AppConfig.getInstance().getDeviceIdString());
        params.put("os", "android");
        networkClient.executeRequest(AppConfig.getInstance().getLoginPath(), 1, params, phoneAuthCallback, l(), this);
    }

    private void requestStoragePermission() {
        EasyPermissions.requestPermissions(this, a(R.string.about_storage),
                10002, AppConstants.writePermissions);
    }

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

    private ApiClient.ApiCallback phoneAuthCallback = new ApiClient.ApiCallback() {
        @Override
        public void onError(com.android.a.u error) {
            showVolleyError(error);
        }

        @Override
        public void onSuccess(JsonElement response) {
            try {
                handleAuthResponse(response, false);
            } catch (Exception ex) {
                ex.printStackTrace();
                onError(new com.android.a.u(ex.getMessage()));
            }
        }

        @Override
        public void onFailure(JsonElement response) {
            JsonObject error = response.n();
            int code = error.b("code").g();
            if (code == 10) {
                String summary = error.b("error").n().b("_summary").c();
                AuthFragment.this.showAlert(getResources().getString(R.string.error), summary);
            } else if (code == 15) {
                AuthFragment.this.session.setPhone(AuthFragment.this.phone);
                navigator.startScreen(PhoneCodeFragment.class, PhoneCodeFragment.class.getName());
            } else {
                AuthFragment.this.showAlert(getResources().getString(R.string.unknown_error), response.toString());
            }
        }
    };

    private void handleAuthResponse(JsonElement response, boolean isGuest) throws UnsupportedEncodingException, NoSuchAlgorithmException {


        JsonObject result = response.n().b("result").n();

        if (result.a("isNeedSafeSmsCode")
                && result.b("isNeedSafeSmsCode").i()) {
            openSafeCodeScreen();
            return;
        }

        Log.e("VOLLEY", "Auth response received");

        session.setGuest(isGuest);

        String lp_text = "";
        String lp_single_text;

        if (result.a("lp_text")) {
            lp_text = result.b("lp_text").c();
        }

        if (result.a("lp_sum")) {
            lp_single_text = result.b("lp_sum").c();
        } else {
            lp_single_text = "";
        }

        JsonObject user = result.b("User").n();
        String token = result.b("token").c();
        String name = user.b("name").c();
        int userId = user.b("id").g();
        String userPhone = user.b("phone").c();
        String email = user.b("email").c();
        Integer ghostCount = user.b("ghost_count").g();
        Integer coinCount = user.b("coin_count").g();
        Float rating = user.b("rating").e();
        session.setAuthData(token, String.valueOf(userId));
        session.setPassword(password);
        session.setToken(token);
        session.setName(name);
        session.setUserId(userId);
        session.setPhone(userPhone);
        session.setEmail(email);
        session.setGhostCount(ghostCount.intValue());
        session.setCoinCount(coinCount.intValue());
        session.setRating(rating);
        JsonObject filter = user.b("filter").n();

        session.setDistanceFrom(filter.b("distance_from").m() ? null : filter.b("distance_from").c());
        session.setDistanceTo(filter.b("distance_to").m() ? null : filter.b("distance_to").c());
        session.setRadiusFrom(filter.b("radius_from").m() ? null : filter.b("radius_from").c());
        session.setRadiusTo(filter.b("radius_to").m() ? null : filter.b("radius_to").c());
        session.setRatingFrom(filter.b("rating_from").m() ? null : filter.b("rating_from").c());
        session.setRatingTo(filter.b("rating_to").m() ? null : filter.b("rating_to").c());
        session.setRateFrom(filter.b("rate_from").m() ? null : filter.b("rate_from").c());
        session.setRateTo(filter.b("rate_to").m() ? null : filter.b("rate_to").c());
        session.setSidedRateFrom(filter.b("sided_rate_from").m() ? null : filter.b("sided_rate_from").c());
        session.setSidedRateTo(filter.b("sided_rate_to").m() ? null : filter.b("sided_rate_to").c());
        session.setMaxUnmaskersCountFrom(filter.b("max_unmaskers_count_from").m() ? null : filter.b("max_unmaskers_count_from").c());
        session.setMaxUnmaskersCountFrom(filter.b("max_unmaskers_count_to").m() ? null : filter.b("max_unmaskers_count_to").c());
        session.setUnmaskersCountFrom(filter.b("unmaskers_count_from").m() ? null : filter.b("unmaskers_count_from").c());
        session.setUnmaskersCountTo(filter.b("unmaskers_count_to").m() ? null : filter.b("unmaskers_count_to").c());

        boolean userActive = user.b("active").i();

        FirebaseInstanceId firebaseInstance = FirebaseInstanceId.a();
        session.setPushToken(firebaseInstance.e());
        session.setAuthorized(true);

        int daysSerial = 0;
        if (result.a("days_serial"))
            daysSerial = result.b("days_serial").g();

        String bonusMessage = "";
        if (result.a("bonus_message"))
            bonusMessage = result.b("bonus_message").c();

        if (!isGuest) {
            showBonusMessage(bonusMessage);
        }

        sendPushToken();

        if (getMainActivity() != null) getMainActivity().setListener(null);

        if (!lp_single_text.isEmpty()) {
            NotificationHelper.showMessageDialog(l(), lp_single_text);
        }

        if (!lp_text.isEmpty()) {
            showPlaceholderDialog(a(R.string.attention), lp_text, null);
        }

        try {
            showLoading();
            SpytricksApp.getInstance().openNetwork(AuthSuccessConsumer.getInstance());
            if (getMainActivity() != null) {
                getMainActivity().setNetworkListener(new Consumer<Boolean>() {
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
                                    AuthFragment.this.showDialog(AuthFragment.this.a(R.string.error), AuthFragment.this.a(R.string.server_error_connection), null);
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
            showError(e.getLocalizedMessage());
        }

        if (!isGuest) {
            navigateAfterLogin(isGuest, userActive);
        }
    }

    private void navigateAfterLogin(boolean isGuest, boolean userActive) {
        if (!session.isTutorialEnabled() && !isGuest) {
            navigator.startScreenWithExtras(MainMenuFragment.class, MainMenuFragment.class.getCanonicalName(), h());
        } else if (isGuest) {
            Intent guestGame = new Intent(j(), GameActivity.class);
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
        args.putString("phone", phone);
        navigator.startScreenWithExtras(SafeCodeFragment.class,
                SafeCodeFragment.class.getCanonicalName(), args);
    }

    private void sendPushToken() {
        String push_token = FirebaseInstanceId.a().e();

        if (push_token == null) {
            push_token = PrefsHelper.getStringPref(j(), "push_token", "");
        }

        networkClient.registerPushToken(j(), push_token, this,
                AuthMessageConsumer.getInstance(), ErrorLogConsumer.getInstance());
    }

    private void sendSafeCode(String phone, String code) {
        networkClient.requestSmsCode(j(), phone, code, this, phoneAuthCallback);
    }

    private void readArguments(Bundle arguments) {
        isTutorial = arguments.getBoolean("is_tutorial");

        String action = arguments.getString("action", "");
        if (action.equals("auth_by_safe_code")) {
            sendSafeCode(arguments.getString("phone", ""), arguments.getString("safe_code", ""));
        }
    }


    private void authWithVkCode(final String code) {
        this.vkCode = code;

        if (TextUtils.isEmpty(code)) {
            showErrorRes(R.string.error, R.string.error_auth_vk);
        }
        if (l() == null) {
            return;
        }
        if (j() == null) return;

        if (!EasyPermissions.hasPermissions(j(), AppConstants.writePermissions)) {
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
            public void onError(com.android.a.u error) {
                showErrorRes(R.string.error, R.string.error_auth_vk);
            }

            @Override
            public void onSuccess(JsonElement response) {
                try {
                    handleAuthResponse(response, false);
                } catch (Exception ex) {
                    showErrorRes(R.string.error, R.string.error_auth_vk);
                }
            }

            @Override
            public void onFailure(JsonElement response) {
                JsonObject error = response.n();
                int errorCode = error.b("code").g();

                if (errorCode == 10) {
                    Bundle data = new Bundle();
                    data.putString("code_vk", code);
                    AuthFragment.this.navigator.startScreenWithExtras(
                            RegisterWithVKFragment.class,
                            RegisterWithVKFragment.class.getName(),
                            data
                    );
                } else {
                    showErrorRes(R.string.error, R.string.error_auth_vk);
                }
            }
        }, l(), this);
    }

    //Auth callback is used for handling access_token obtained at auth in VK application
    VKCallback<VKAccessToken> vkLoginCallback = new VKCallback<VKAccessToken>() {
        @Override
        public void onResult(VKAccessToken res) {
            com.vk.sdk.a.a_2.a().b().a(new VKRequest.VKRequestListener() {
                @Override
                public void onError(VKError error) {
                    super.onError(error);
                    hideLoading();
                    Toast.makeText(AuthFragment.this.j(), R.string.failed_oath_vk, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void attemptFailed(VKRequest request, int retryNumber, int totalRetries) {
                    super.attemptFailed(request, retryNumber, totalRetries);
                    hideLoading();
                    Toast.makeText(AuthFragment.this.j(), R.string.failed_oath_vk, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onComplete(VKResponse response) {
                    super.onComplete(response);
                    com.vk.sdk.a.c.u user = (com.vk.sdk.a.c.u) ((com.vk.sdk.a.c.z) response.d).a(0);
                    PrefsHelper.saveProfile(AuthFragment.this.j(), new VkRequestWrapper(res, user));
                    hideLoading();
                    authWithVkCode(res.a);
                    Bundle extras = new Bundle();
                    extras.putString("vk_token", res.a);
                    navigator.startScreenWithExtras(RegisterWithVKFragment.class, RegisterWithVKFragment.class.getName(), extras);
                }
            });
        }

        @Override
        public void onError(VKError error) {
            Toast.makeText(AuthFragment.this.j(), R.string.failed_oath_vk, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void showBonusMessage(String bonusMessage) {
        session.setLastNotificationTime(System.currentTimeMillis());
        if (!TextUtils.isEmpty(bonusMessage))
            showPlaceholderDialog(a(R.string.attention), bonusMessage, null);
    }

    private ApiClient.ApiCallback passwordResetCallback = new ApiClient.ApiCallback() {
        @Override
        public void onError(com.android.a.u error) {
            showVolleyError(error);
        }

        @Override
        public void onSuccess(JsonElement response) {
            if (response.c().equals("200")) {
                showAttentionRes(R.string.pass_reset_success);
            }
        }

        @Override
        public void onFailure(JsonElement response) {
        }
    };

    @Override
    public void w() {
        super.w();
        SpytricksApp.getInstance().closeNetwork();
    }

    @Override
    public void y() {
        if (unbinder != null) unbinder.unbind();
        super.y();
    }

    @AfterPermissionGranted(10002)
    private void repeatAuth() {
        if (pendingAction == null) return;
        new Handler().post(pendingAction);
    }
}
