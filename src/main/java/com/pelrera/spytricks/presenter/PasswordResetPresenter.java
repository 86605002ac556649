/*
 * Drives a two-step password reset against the server through the view's executeRequest.
 * verifyCode posts the login and the entered code, and only a successful reply stores that code
 * and sets codeVerified. changePassword then posts the login, the stored code and the new password
 * twice, and saves the new password locally on success. Every reply path hides the loader that was
 * shown before the request.
 */
package com.pelrera.spytricks.presenter;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.google.gson.JsonElement;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.SpytricksApp;
import com.pelrera.spytricks.helpers.AppConfig;
import com.pelrera.spytricks.view.PasswordResetView;
import com.pelrera.spytricks.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

public class PasswordResetPresenter extends BasePresenter<PasswordResetView> {

    /**
     * Injects this presenter through the application's component as soon as it is constructed.
     */
    public PasswordResetPresenter() {
        SpytricksApp
                .getInstance()
                .getComponent()
                .inject(this);
    }

    /**
     * Holds the last code the server accepted; it stays null until verifyCode succeeds, and
     * changePassword sends whatever it holds.
     */
    private String verificationCode;
    /**
     * Set to true on the first successful verifyCode and never reset in this class.
     */
    private boolean codeVerified;

    //используется для изменения старого пароля на новый
    public void changePassword(String newPass, String rePass) {
        // Mismatched passwords stop here with a snackbar and no request; a null newPass would
        // throw on equals.
        if (!newPass.equals(rePass)) {
            getViewState().showSnackbar(R.string.reg_err_passwords_not_match);
            return;
        }
        getViewState().showLoading();
        String url = AppConfig.getInstance().getResetPath();
        Map<String, String> map = new HashMap<>();
        map.put("login", userStorage.getLogin());
        map.put("code", verificationCode);
        map.put("password", newPass);
        map.put("re_password", rePass);
        getViewState().executeRequest(map, url, new ApiClient.ApiCallback() {
            @Override
            public void onError(VolleyError error) {
                getViewState().hideLoading();
                getViewState().showSnackbar(R.string.password_not_change);
            }

            @Override
            public void onSuccess(JsonElement response) {
                getViewState().hideLoading();
                // The local copy of the password is updated only after the server accepts the
                // change.
                userStorage.setPassword(newPass);
                getViewState().showSnackbar(R.string.password_successful_change);
                getViewState().passwordChanged();
            }

            @Override
            public void onFailure(JsonElement response) {
                getViewState().hideLoading();
                getViewState().showSnackbar(R.string.password_not_change);
            }
        });
    }
    //передает воведенный код для проверки
    public void verifyCode(final String code) {
        // TextUtils.isEmpty rejects both a null and a zero-length code, so neither reaches the
        // server.
        if (TextUtils.isEmpty(code)) {
            getViewState().showSnackbar(R.string.input_code);
            return;
        }
        getViewState().showLoading();
        String url = AppConfig.getInstance().getCodePath();
        Map<String, String> map = new HashMap<>();
        map.put("login", userStorage.getLogin());
        map.put("code", code);
        getViewState().executeRequest(map, url, new ApiClient.ApiCallback() {
            @Override
            public void onError(VolleyError error) {
                getViewState().hideLoading();
                getViewState().showSnackbar(R.string.input_code_error);
            }

            @Override
            public void onSuccess(JsonElement response) {
                getViewState().hideLoading();
                // The view's codeChecked runs before verificationCode and codeVerified are set, so
                // a call back into isCodeVerified from inside it still sees the earlier value.
                getViewState().codeChecked();
                verificationCode = code;
                codeVerified = true;
            }

            @Override
            public void onFailure(JsonElement response) {
                getViewState().hideLoading();
                getViewState().showSnackbar(R.string.input_code_error);
            }
        });
    }

    public boolean isCodeVerified() {
        return codeVerified;
    }
}
