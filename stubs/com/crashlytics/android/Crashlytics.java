// Stand-in for Crashlytics (not served by Maven Central): com.crashlytics.android.Crashlytics, writing to android.util.Log.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

import java.util.LinkedHashMap;
import java.util.Map;

public class Crashlytics extends Kit<Void> {
    public static final String TAG = "CrashlyticsCore";

    private final Map<String, String> keys = new LinkedHashMap<>();

    public static Crashlytics getInstance() {
        return Fabric.getKit(Crashlytics.class);
    }

    private static Crashlytics checkInitialized() {
        Crashlytics instance = getInstance();
        if (instance == null) {
            Log.w(TAG, "Crashlytics must be initialized by calling Fabric.with(Context) prior to calling Crashlytics methods.");
        }
        return instance;
    }

    /**
     * The stub only writes the exception and the keys set so far to the Android log. The real kit
     * records a non-fatal report for upload.
     */
    public static void logException(Throwable throwable) {
        Crashlytics instance = checkInitialized();
        if (instance != null) {
            Log.e(TAG, "Non-fatal exception, keys " + instance.keys, throwable);
        }
    }

    public static void log(String msg) {
        if (checkInitialized() != null) {
            Log.d(TAG, msg);
        }
    }

    public static void setString(String key, String value) {
        Crashlytics instance = checkInitialized();
        if (instance != null) {
            instance.keys.put(key, value);
        }
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:crashlytics";
    }

    @Override
    public String getVersion() {
        return "2.9.5";
    }
}
