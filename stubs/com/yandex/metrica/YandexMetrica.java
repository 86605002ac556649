// Stand-in for Yandex AppMetrica (not served by Maven Central): com.yandex.metrica.YandexMetrica, reporting to android.util.Log.
package com.yandex.metrica;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Writes activation and events to android.util.Log, and only when logging was enabled, instead of
 * sending them to AppMetrica. Auto tracking here reports only each activity resume and pause, as
 * named events.
 */
public final class YandexMetrica {
    private static final String TAG = "AppMetrica";

    private static YandexMetricaConfig config;

    private YandexMetrica() {
    }

    public static synchronized void activate(Context context, YandexMetricaConfig config) {
        YandexMetrica.config = config;
        if (Boolean.TRUE.equals(config.logs)) {
            Log.i(TAG, "Activate AppMetrica with APIKey " + config.apiKey);
        }
    }

    public static void enableActivityAutoTracking(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                reportEvent("resume " + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityPaused(Activity activity) {
                reportEvent("pause " + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static synchronized void reportEvent(String eventName) {
        if (config != null && Boolean.TRUE.equals(config.logs)) {
            Log.i(TAG, "Event received: " + eventName);
        }
    }
}
