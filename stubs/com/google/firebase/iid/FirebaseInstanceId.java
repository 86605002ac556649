// Stand-in for Firebase instance id (not served by Maven Central): com.google.firebase.iid.FirebaseInstanceId, an id and token made on this device and kept in its preferences.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;

public class FirebaseInstanceId {
    private static final String PREFS = "com.google.android.gms.appid";
    private static FirebaseInstanceId instance;

    private final SharedPreferences prefs;

    private FirebaseInstanceId(FirebaseApp app) {
        this.prefs = app.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId(FirebaseApp.getInstance());
        }
        return instance;
    }

    private static String random(int bytes) {
        byte[] value = new byte[bytes];
        new SecureRandom().nextBytes(value);
        return Base64.encodeToString(value, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public synchronized String getId() {
        String id = prefs.getString("|S|id", null);
        if (id == null) {
            id = random(8);
            prefs.edit().putString("|S|id", id).apply();
        }
        return id;
    }

    // Drops the id and its token; the next getToken makes new ones (as a token refresh does).
    public synchronized void deleteInstanceId() throws java.io.IOException {
        prefs.edit().remove("|S|id").remove("|T|token").apply();
    }

    public synchronized String getToken() {
        String token = prefs.getString("|T|token", null);
        if (token == null) {
            token = getId() + ":" + random(105);
            prefs.edit().putString("|T|token", token).apply();
        }
        return token;
    }
}
