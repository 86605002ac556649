package com.pelrera.spytricks.presenter;

import android.util.Patterns;

import com.android.a.u;
import com.google.a.l;
import com.google.a.o;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.helpers.AppConfig;
import com.pelrera.spytricks.view.RegistrationView;
import com.pelrera.spytricks.network.ApiClient;

import java.util.Map;

/**
 * Checks the edited email and nickname, sends them, then copies the returned user fields into
 * userStorage.
 */
public class ProfileEditPresenter extends BasePresenter<RegistrationView> {

    // Если емейл пустой, показываем сообщение об ошибке и возвращаем фолс,
    // иначе возвращаем результат проверки формата емейла
    private boolean isEmailValid(String email) {
        boolean isEmailValid = true;
        if (email == null || email.equals("")) {
            c().showSnackbar(R.string.input_email);
            isEmailValid = false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches())
            isEmailValid = false;
        return isEmailValid;
    }

    // Если ник валидный то возвращаем тру
    // а если нет показываем сообщение об ошибке и возвращаем фолс
    private boolean isNicknameValid(String nickname) {
        boolean isNicknameValid = true;
        if (nickname == null || nickname.equals("")) {
            c().showSnackbar(R.string.input_nickname);
            isNicknameValid = false;
        }
        return isNicknameValid;
    }
    //отправляем запрос на изменение данных пользователя
    public void updateProfile(String email, String nickname) {
        // Email is checked first, so when both fields are empty only the email prompt is shown.
        if (!isEmailValid(email))
            return;
        if (!isNicknameValid(nickname))
            return;
        String url = AppConfig.getInstance().getUpdatePath();
        Map<String, String> params = null;
        try {
            params = VkLoginCallback.createParams(url);
            // Validation above already rejected null and empty values, so both keys are always
            // added here.
            if (!nickname.equals("")) {
                params.put("name", nickname);
            }
            if (!email.equals("")) {
                params.put("email", email);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The loader is shown before the request, and each of the three callbacks hides it first.
        c().showLoader();
        c().executeRequest(params, url, new ApiClient.ApiCallback() {
            @Override
            public void onError(u error) {
                c().hideLoader();
                c().onFailed(R.string.error_change_data_try_again);
            }

            @Override
            public void onSuccess(l response) {
                c().hideLoader();
                // The user fields are read under "result", then "User".
                o json = response
                        .n()
                        .b("result")
                        .n()
                        .b("User")
                        .n();
                int id = json.b("id").g();
                String email = json.b("email").c();
                String nickname = json.b("name").c();
                String phone = json.b("phone").c();
                int ghostCount = json.b("ghost_count").g();
                int coinCount = json.b("coin_count").g();
                json.b("rating").g();
                json.b("sided_rate").g();
                // All values are read before any is stored, so a read that throws leaves
                // userStorage unchanged.
                userStorage.setCoinCount(coinCount);
                userStorage.setGhostCount(ghostCount);
                userStorage.setName(nickname);
                userStorage.setEmail(email);
                userStorage.setPhone(phone);
                userStorage.setId(id);
                c().showSnackbar(R.string.data_has_changed);
                c().onSuccess();
            }

            // Handled the same way as onError: the loader is hidden and the same failure message
            // is shown.
            @Override
            public void onFailure(l response) {
                c().hideLoader();
                c().onFailed(R.string.error_change_data_try_again);
            }
        });
    }
    //используется для отображения старых данных о профиле
    public void loadUserInfo() {
        // Fills the form from userStorage alone, without any request.
        String nickname = userStorage.getName();
        String email = userStorage.getEmail();
        c().setNickname(nickname);
        c().setEmail(email);
    }
}
