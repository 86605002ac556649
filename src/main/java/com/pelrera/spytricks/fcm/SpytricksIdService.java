/*
 * Reacts to Firebase instance-id token refreshes by storing the new token in preferences and, once
 * the user has an id, registering it with the server. Dependencies are injected in onCreate,
 * before any refresh callback runs. The registration request uses shared callbacks: one ignores
 * the reply and the other reports failures to Crashlytics.
 */
package com.pelrera.spytricks.fcm;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.pelrera.spytricks.SpytricksApp;
import com.pelrera.spytricks.account.UserPreferences;
import com.pelrera.spytricks.helpers.PrefsHelper;
import com.pelrera.spytricks.network.ApiClient;

import javax.inject.Inject;

public class SpytricksIdService extends FirebaseInstanceIdService {

    @Inject
    ApiClient api;

    @Inject
    UserPreferences userSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // Fills api and userSession through the app component; until this runs, both are null and
        // no token is sent.
        SpytricksApp.getInstance().getComponent().inject(this);
    }

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("IdService", "Refreshed token: " + refreshedToken);

        saveAndSendToken(refreshedToken);
    }

    private void saveAndSendToken(String token) {
        PrefsHelper.setStringPref(getApplicationContext(), "push_token", token);
        // The token is always stored locally, but only sent when the user has an id.
        if (userSession != null && userSession.hasUserId()) {
            api.registerPushToken(getApplicationContext(), token, null,
                    TokenConsumer.getInstance(),
                    ErrorConsumer.getInstance());
        }
    }

}
