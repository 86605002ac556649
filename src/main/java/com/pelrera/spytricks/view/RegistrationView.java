/*
 * Adds nickname, email, success and int-coded failure callbacks to SpyActionsView.
 */
package com.pelrera.spytricks.view;

public interface RegistrationView extends SpyActionsView {
    void setNickname(String nickname);
    void setEmail(String email);

    void onSuccess();
    void onFailed(int errorMessage);
}
