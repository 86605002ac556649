package com.pelrera.spytricks.presenter;

import android.text.TextUtils;

import com.android.a.u;
import com.google.a.l;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.SpytricksApp;
import com.pelrera.spytricks.helpers.AppConfig;
import com.pelrera.spytricks.view.PasswordResetView;
import com.pelrera.spytricks.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Two steps: verifyCode checks a code for the stored login, then changePassword sends that code
 * with the new password.
 */
public class PasswordResetPresenter extends BasePresenter<PasswordResetView> {

    /**
     * The presenter injects itself as soon as it is created.
     */
    public PasswordResetPresenter() {
        SpytricksApp
                .getInstance()
                .getComponent()
                .inject(this);
    }

    /**
     * Set only when the server accepts a code; changePassword sends whatever value is held here.
     */
    private String verificationCode;
    private boolean codeVerified;

    //используется для изменения старого пароля на новый
    public void changePassword(String newPass, String rePass) {
        // A mismatch returns before the loader is shown or any request is sent.
        if (!newPass.equals(rePass)) {
            c().showSnackbar(R.string.reg_err_passwords_not_match);
            return;
        }
        c().showLoader();
        String url = AppConfig.getInstance().getResetPath();
        Map<String, String> map = new HashMap<>();
        // The login comes from userStorage, not from anything the user typed on this screen.
        map.put("login", userStorage.getLogin());
        map.put("code", verificationCode);
        map.put("password", newPass);
        map.put("re_password", rePass);
        c().executeRequest(map, url, new ApiClient.ApiCallback() {
            @Override
            public void onError(u error) {
                c().hideLoader();
                c().showSnackbar(R.string.password_not_change);
            }

            @Override
            public void onSuccess(l response) {
                c().hideLoader();
                // The saved password changes only after the server reports success.
                userStorage.setPassword(newPass);
                c().showSnackbar(R.string.password_successful_change);
                c().passwordChanged();
            }

            @Override
            public void onFailure(l response) {
                c().hideLoader();
                c().showSnackbar(R.string.password_not_change);
            }
        });
    }
    //передает воведенный код для проверки
    public void verifyCode(final String code) {
        // TextUtils.isEmpty treats both null and "" as empty.
        if (TextUtils.isEmpty(code)) {
            c().showSnackbar(R.string.input_code);
            return;
        }
        c().showLoader();
        String url = AppConfig.getInstance().getCodePath();
        Map<String, String> map = new HashMap<>();
        map.put("login", userStorage.getLogin());
        map.put("code", code);
        c().executeRequest(map, url, new ApiClient.ApiCallback() {
            @Override
            public void onError(u error) {
                c().hideLoader();
                c().showSnackbar(R.string.input_code_error);
            }

            @Override
            public void onSuccess(l response) {
                c().hideLoader();
                // codeChecked() runs before the code and the flag are saved, so while it runs they
                // still hold their earlier values.
                c().codeChecked();
                verificationCode = code;
                codeVerified = true;
            }

            @Override
            public void onFailure(l response) {
                c().hideLoader();
                c().showSnackbar(R.string.input_code_error);
            }
        });
    }

    /**
     * Once a code has been accepted this stays true; nothing in this class resets it.
     */
    public boolean isCodeVerified() {
        return codeVerified;
    }
}
