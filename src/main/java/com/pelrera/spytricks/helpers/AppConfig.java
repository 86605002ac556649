/*
 * Process-wide singleton that init must set up before getInstance returns anything but null. The
 * constructor reads the server, socket and app-name resources once and loads or creates a
 * persistent device UUID. Later calls only return these cached values or fixed strings. The path
 * getters hand back constant relative paths beginning with a slash and read no state.
 */
package com.pelrera.spytricks.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelrera.spytricks.R;

import java.util.UUID;

/** App-wide settings: server addresses (string resources), API paths, signing key and device UUID. */
public class AppConfig {
    /**
     * Null until init runs; each later init replaces it with a new object.
     */
    private static AppConfig instance;

    private static final String API_KEY = "spytricks-android-api-key";

    private final String serverUrl;
    private final String socketUrl;
    private final String deviceId;
    private final String appName;

    /**
     * A UUID is generated only when the app_config preferences hold none, and it is then saved
     * there, so it stays the same across launches until the app's data is cleared. apply() writes
     * in the background, but the value is used at once from the local variable.
     */
    private AppConfig(Context context) {
        serverUrl = context.getString(R.string.server_url);
        socketUrl = context.getString(R.string.socket_url);
        appName = context.getString(R.string.app_name);
        SharedPreferences prefs = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
        String uuid = prefs.getString("device_uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("device_uuid", uuid).apply();
        }
        deviceId = uuid;
    }

    /**
     * Uses the application context so that the singleton does not keep hold of an activity passed
     * in by the caller. It is synchronized together with getInstance, so a reader sees the
     * finished object.
     */
    public static synchronized void init(Context context) {
        instance = new AppConfig(context.getApplicationContext());
    }

    public static synchronized AppConfig getInstance() {
        return instance;
    }

    /**
     * Both this flag and canShowSystemMessages are constant true; neither reads a setting.
     */
    public boolean isRootCheckEnabled() {
        return true;
    }

    public boolean canShowSystemMessages() {
        return true;
    }

    public String getApiKey() {
        return API_KEY;
    }

    public String getDeviceIdString() {
        return deviceId;
    }

    public String getPrimaryServerUrl() {
        return serverUrl;
    }

    /**
     * Returns the same server_url value as getPrimaryServerUrl.
     */
    public String getBackupServerUrl() {
        return serverUrl;
    }

    public String getSocketServerUrl() {
        return socketUrl;
    }

    /**
     * Joins the values by string concatenation, so a null argument prints as null. For example,
     * name agent and code 42 give "agent invites you to <app name>: <server_url>/invite/42".
     */
    public String getShareText(Object name, Object code) {
        return name + " invites you to " + appName + ": " + serverUrl + "/invite/" + code;
    }

    public String getLoginPath() {
        return "/user/login";
    }

    public String getLogoutPath() {
        return "/user/logout";
    }

    public String getRegistrationPath() {
        return "/user/registration";
    }

    public String getPhoneCheckPath() {
        return "/user/phone-check";
    }

    public String getSendCodePath() {
        return "/user/send-code";
    }

    public String getActivatePath() {
        return "/user/activate";
    }

    public String getResetPath() {
        return "/user/reset";
    }

    public String getCodePath() {
        return "/user/code";
    }

    public String getRestorePath() {
        return "/user/restore";
    }

    public String getProfilePath() {
        return "/user/profile";
    }

    public String getUpdatePath() {
        return "/user/update";
    }

    public String getStatPath() {
        return "/user/stat";
    }

    public String getImageDeletePath() {
        return "/user/image-delete";
    }

    public String getPushTokenPath() {
        return "/user/push-token";
    }

    public String getUserFilterPath() {
        return "/user/filter";
    }

    public String getSpyAlertRadiusPath() {
        return "/user/spy-alert-radius";
    }

    public String getSubscribePath() {
        return "/user/subscribe";
    }

    public String getUnsubscribePath() {
        return "/user/unsubscribe";
    }

    public String getBonusPath() {
        return "/user/bonus";
    }

    public String getEduStagePath() {
        return "/user/edu-stage";
    }

    public String setEduStagePath() {
        return "/user/set-edu-stage";
    }

    public String getProgressPath() {
        return "/user/progress";
    }

    public String getArtPath() {
        return "/art/info";
    }

    public String getFlagsPath() {
        return "/flag/list";
    }

    public String getFlagBuyPath() {
        return "/flag/buy";
    }

    public String getBuyCheckPath() {
        return "/buy/check";
    }

    public String getBuyListPath() {
        return "/buy/list";
    }

    public String getContactPath() {
        return "/support/contact";
    }

    public String getReviewPath() {
        return "/support/review";
    }

    public String getAbusePath() {
        return "/game/abuse";
    }

    public String getTopPath() {
        return "/game/top";
    }

    public String getSpyListPath() {
        return "/game/spy-list";
    }

    public String getSpyStatPath() {
        return "/game/spy-stat";
    }

    public String getSpiesListFormatPath() {
        return "/game/spies-list-format";
    }
}
