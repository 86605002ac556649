/*
 * Validates and submits edits to the user's email and nickname, then copies the user record
 * returned by the server into userStorage. Both validators show their own snackbar when they
 * reject input, so updateProfile only has to return. loadUserInfo fills the form from the stored
 * nickname and email.
 */
package com.pelrera.spytricks.presenter;

import android.util.Patterns;

import com.android.volley.VolleyError;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.helpers.AppConfig;
import com.pelrera.spytricks.view.RegistrationView;
import com.pelrera.spytricks.network.ApiClient;

import java.util.Map;

public class ProfileEditPresenter extends BasePresenter<RegistrationView> {

    // Если емейл пустой, показываем сообщение об ошибке и возвращаем фолс,
    // иначе возвращаем результат проверки формата емейла
    private boolean isEmailValid(String email) {
        boolean isEmailValid = true;
        if (email == null || email.equals("")) {
            getViewState().showSnackbar(R.string.input_email);
            isEmailValid = false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            getViewState().showSnackbar(R.string.input_email);
            isEmailValid = false;
        }
        return isEmailValid;
    }

    // Если ник валидный то возвращаем тру
    // а если нет показываем сообщение об ошибке и возвращаем фолс
    private boolean isNicknameValid(String nickname) {
        // Only null or empty is rejected; a nickname of spaces passes.
        boolean isNicknameValid = true;
        if (nickname == null || nickname.equals("")) {
            getViewState().showSnackbar(R.string.input_nickname);
            isNicknameValid = false;
        }
        return isNicknameValid;
    }
    //отправляем запрос на изменение данных пользователя
    public void updateProfile(String email, String nickname) {
        // Email is checked first, so when both fields are bad only the email snackbar appears.
        if (!isEmailValid(email))
            return;
        if (!isNicknameValid(nickname))
            return;
        String url = AppConfig.getInstance().getUpdatePath();
        Map<String, String> params = null;
        try {
            // If buildParams throws, the trace is printed and params stays null, yet the loader
            // and request below still run.
            params = api.buildParams(url);
            // After the checks above both strings are non-empty, so both name and email are put.
            if (!nickname.equals("")) {
                params.put("name", nickname);
            }
            if (!email.equals("")) {
                params.put("email", email);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getViewState().showLoading();
        getViewState().executeRequest(params, url, new ApiClient.ApiCallback() {
            @Override
            public void onError(VolleyError error) {
                getViewState().hideLoading();
                getViewState().onFailed(R.string.error_change_data_try_again);
            }

            @Override
            public void onSuccess(JsonElement response) {
                getViewState().hideLoading();
                // Expects a body shaped like {"result":{"User":{...}}}; if a level is missing,
                // Gson's get returns null and the chain throws.
                JsonObject json = response
                        .getAsJsonObject()
                        .get("result")
                        .getAsJsonObject()
                        .get("User")
                        .getAsJsonObject();
                int id = json.get("id").getAsInt();
                // These locals shadow the method's parameters, so the stored email and nickname
                // are the server's values, not the typed ones.
                String email = json.get("email").getAsString();
                String nickname = json.get("name").getAsString();
                String phone = json.get("phone").getAsString();
                int ghostCount = json.get("ghost_count").getAsInt();
                int coinCount = json.get("coin_count").getAsInt();
                json.get("rating").getAsInt();
                json.get("sided_rate").getAsInt();
                // For example, a User with coin_count 40, ghost_count 3 and id 7 stores 40 coins,
                // 3 ghosts and user id 7 before the success snackbar.
                userStorage.setCoins(coinCount);
                userStorage.setGhostCount(ghostCount);
                userStorage.setNickname(nickname);
                userStorage.setEmail(email);
                userStorage.setPhone(phone);
                userStorage.setUserId(id);
                getViewState().showSnackbar(R.string.data_has_changed);
                getViewState().onSuccess();
            }

            @Override
            public void onFailure(JsonElement response) {
                getViewState().hideLoading();
                getViewState().onFailed(R.string.error_change_data_try_again);
            }
        });
    }
    //используется для отображения старых данных о профиле
    public void loadUserInfo() {
        // Reads straight from userStorage without a request, so the form shows whatever the
        // storage currently holds.
        String nickname = userStorage.getNickname();
        String email = userStorage.getEmail();
        getViewState().setNickname(nickname);
        getViewState().setEmail(email);
    }
}
