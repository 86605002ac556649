/*
 * Wraps three private SharedPreferences files, "user", "settings" and "game_settings", behind
 * typed getters and setters for account data, search filter bounds, game options and per-item
 * counts. applyUserResponse parses a server JSON result and writes a SHA-1 derived auth token, the
 * session token, profile fields and filter bounds into the user file, then stores the Firebase
 * push token and raises its changed flag. logout clears the user file but restores phone, password
 * and the tutorial and video flags, and sets the first-run flag false. Setters that use commit()
 * write synchronously and return success; those that use apply() queue the write and return
 * nothing.
 */
package com.pelrera.spytricks.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.helpers.AppConfig;
import com.pelrera.spytricks.helpers.Sha1Hasher;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public class UserPreferences {
    /**
     * Account, session, filter, currency, art-count and flag keys; logout wipes this file.
     */
    private SharedPreferences userPrefs;
    /**
     * Holds only the autozoom flag here, and is also handed out raw by getSettingsPrefs.
     */
    private SharedPreferences settingsPrefs;
    /**
     * Unmasker count, spy-in-radius notification flag and spy distance; logout leaves this file
     * untouched.
     */
    private SharedPreferences gamePrefs;

    /**
     * SharedPreferences instances are shared per file name within the process, so separate
     * UserPreferences objects see the same state.
     */
    public UserPreferences(Context context) {
        userPrefs = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        settingsPrefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        gamePrefs = context.getSharedPreferences("game_settings", Context.MODE_PRIVATE);
    }

    // Picks the rating image in half-star steps (0 to 5).
    public static Drawable getRatingDrawable(Context context, double rating) {
        // Kept for any doubled value without a case: below 0.5, negative, or 5.5 and above (5.5
        // doubles to 11).
        int drawable = R.drawable.man_info_0;
        // Doubling then truncating picks the half-star step: 3.7 gives 7.4, cast to 7, so
        // man_info_3_5; 4.99 gives 9, so 4.5 rather than 5.
        switch ((int) (rating * 2)) {
            case 1:
                drawable = R.drawable.man_info_0_5;
                break;
            case 2:
                drawable = R.drawable.man_info_1;
                break;
            case 3:
                drawable = R.drawable.man_info_1_5;
                break;
            case 4:
                drawable = R.drawable.man_info_2;
                break;
            case 5:
                drawable = R.drawable.man_info_2_5;
                break;
            case 6:
                drawable = R.drawable.man_info_3;
                break;
            case 7:
                drawable = R.drawable.man_info_3_5;
                break;
            case 8:
                drawable = R.drawable.man_info_4;
                break;
            case 9:
                drawable = R.drawable.man_info_4_5;
                break;
            case 10:
                drawable = R.drawable.man_info_5;
                break;
        }
        // Context.getDrawable exists only from Lollipop; older API levels go through
        // Resources.getDrawable(int).
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? context.getDrawable(drawable) : context.getResources().getDrawable(drawable);
    }

    public boolean isFirst() {
        // Defaults to true, so a fresh install reports a first run until markNotFirst is called.
        return userPrefs.getBoolean("first", true);
    }

    public void markNotFirst() {
        userPrefs.edit().putBoolean("first", false).apply();
    }

    /**
     * Filter bounds from here through getUnmaskerCountTo are strings, null when unset; each setter
     * commits and returns success, and passing null removes the key.
     */
    public String getDistanceFrom() {
        return userPrefs.getString("distanceFrom", null);
    }

    public boolean setDistanceFrom(String distanceFrom) {
        return this.userPrefs.edit().putString("distanceFrom", distanceFrom).commit();
    }

    public String getDistanceTo() {
        return this.userPrefs.getString("distanceTo", null);
    }

    public boolean setDistanceTo(String distanceTo) {
        return this.userPrefs.edit().putString("distanceTo", distanceTo).commit();
    }

    public String getRadiusFrom() {
        return this.userPrefs.getString("radiusFrom", null);
    }

    public boolean setRadiusFrom(String radiusFrom) {
        return this.userPrefs.edit().putString("radiusFrom", radiusFrom).commit();
    }

    public String getRadiusTo() {
        return this.userPrefs.getString("radiusTo", null);
    }

    public boolean setRadiusTo(String radiusTo) {
        return this.userPrefs.edit().putString("radiusTo", radiusTo).commit();
    }

    public String getRatingFrom() {
        return this.userPrefs.getString("ratingFrom", null);
    }

    public boolean setRatingFrom(String ratingFrom) {
        return this.userPrefs.edit().putString("ratingFrom", ratingFrom).commit();
    }

    public String getRatingTo() {
        return this.userPrefs.getString("ratingTo", null);
    }

    public boolean setRatingTo(String ratingTo) {
        return this.userPrefs.edit().putString("ratingTo", ratingTo).commit();
    }

    public String getRateFrom() {
        return this.userPrefs.getString("rateFrom", null);
    }

    public boolean setRateFrom(String rateFrom) {
        return this.userPrefs.edit().putString("rateFrom", rateFrom).commit();
    }

    public String getRateTo() {
        return this.userPrefs.getString("rateTo", null);
    }

    public boolean setRateTo(String rateTo) {
        return this.userPrefs.edit().putString("rateTo", rateTo).commit();
    }

    public boolean setSidedRateFrom(String sidedRateFrom) {
        return this.userPrefs.edit().putString("sidedRateFrom", sidedRateFrom).commit();
    }

    public String getSidedRateFrom() {
        return this.userPrefs.getString("sidedRateFrom", null);
    }

    public boolean setSidedRateTo(String sidedRateTo) {
        return this.userPrefs.edit().putString("sidedRateTo", sidedRateTo).commit();
    }

    public String getSidedRateTo() {
        return this.userPrefs.getString("sidedRateTo", null);
    }

    public String getMaxUnmaskerCountFrom() {
        return this.userPrefs.getString("maxUnmaskerCountFrom", null);
    }

    public boolean setMaxUnmaskerCountFrom(String maxUnmaskerCountFrom) {
        return this.userPrefs.edit().putString("maxUnmaskerCountFrom", maxUnmaskerCountFrom).commit();
    }

    public boolean setMaxUnmaskerCountTo(String maxUnmaskerCountTo) {
        return this.userPrefs.edit().putString("maxUnmaskerCountTo", maxUnmaskerCountTo).commit();
    }

    public String getMaxUnmaskerCountTo() {
        return this.userPrefs.getString("maxUnmaskerCountTo", null);
    }

    public boolean setUnmaskerCountFrom(String unmaskerCountFrom) {
        return this.userPrefs.edit().putString("unmaskerCountFrom", unmaskerCountFrom).commit();
    }

    public String getUnmaskerCountFrom() {
        return this.userPrefs.getString("unmaskerCountFrom", null);
    }

    public boolean setUnmaskerCountTo(String unmaskerCountTo) {
        return this.userPrefs.edit().putString("unmaskerCountTo", unmaskerCountTo).commit();
    }

    public String getUnmaskerCountTo() {
        return this.userPrefs.getString("unmaskerCountTo", null);
    }

    // Stores the user data and search filter from a server response.
    public void applyUserResponse(JsonElement response, String password) {
        // Expects {result: {User: {...}, token}}; a missing key makes get return null and the
        // chained call throw, and every read up to the rating happens before any write.
        JsonObject queryResult = response.getAsJsonObject().get("result").getAsJsonObject();
        JsonObject info = queryResult.get("User").getAsJsonObject();
        // A missing or JSON-null token keeps the currently stored token.
        String token = (queryResult.has("token") && !queryResult.get("token").isJsonNull()) ? queryResult.get("token").getAsString() : getToken();
        // A missing or null name falls back to the stored nickname, or "" if none.
        boolean needSetNickname = info.has("name") && !info.get("name").isJsonNull();
        String name = needSetNickname ? info.get("name").getAsString() : getUserName();
        // id, phone, email, ghost_count, coin_count and rating must all be present and non-null,
        // or the getAs calls throw.
        int user_id = info.get("id").getAsInt();
        String phone = info.get("phone").getAsString();
        String email = info.get("email").getAsString();
        Integer ghost_count = info.get("ghost_count").getAsInt();
        Integer coin_count = info.get("coin_count").getAsInt();
        Float rate = info.get("rating").getAsFloat();
        try {
            // Both exceptions are only printed, so the remaining fields are still saved when
            // hashing fails.
            saveAuthToken(token, String.valueOf(user_id));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        try {
            setToken(token);
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        } catch (NoSuchAlgorithmException e3) {
            e3.printStackTrace();
        }
        setNickname(name);
        setUserId(user_id);
        setPhone(phone);
        // The password comes from the caller's argument, not from the response.
        setPassword(password);
        setEmail(email);
        setGhostCount(ghost_count);
        setCoins(coin_count);
        setRate(rate);
        // Reuses info for the nested filter object; every filter key below must exist, and a throw
        // here leaves the profile fields above already saved.
        info = info.get("filter").getAsJsonObject();
        // JSON null becomes Java null, which removes the stored bound.
        setDistanceFrom(info.get("distance_from").isJsonNull() ? null : info.get("distance_from").getAsString());
        setDistanceTo(info.get("distance_to").isJsonNull() ? null : info.get("distance_to").getAsString());
        setRadiusFrom(info.get("radius_from").isJsonNull() ? null : info.get("radius_from").getAsString());
        setRadiusTo(info.get("radius_to").isJsonNull() ? null : info.get("radius_to").getAsString());
        setRatingFrom(info.get("rating_from").isJsonNull() ? null : info.get("rating_from").getAsString());
        setRatingTo(info.get("rating_to").isJsonNull() ? null : info.get("rating_to").getAsString());
        setRateFrom(info.get("rate_from").isJsonNull() ? null : info.get("rate_from").getAsString());
        setRateTo(info.get("rate_to").isJsonNull() ? null : info.get("rate_to").getAsString());
        setSidedRateFrom(info.get("sided_rate_from").isJsonNull() ? null : info.get("sided_rate_from").getAsString());
        setSidedRateTo(info.get("sided_rate_to").isJsonNull() ? null : info.get("sided_rate_to").getAsString());
        setMaxUnmaskerCountFrom(info.get("max_unmaskers_count_from").isJsonNull() ? null : info.get("max_unmaskers_count_from").getAsString());
        setMaxUnmaskerCountTo(info.get("max_unmaskers_count_to").isJsonNull() ? null : info.get("max_unmaskers_count_to").getAsString());
        setUnmaskerCountFrom(info.get("unmaskers_count_from").isJsonNull() ? null : info.get("unmaskers_count_from").getAsString());
        setUnmaskerCountTo(info.get("unmaskers_count_to").isJsonNull() ? null : info.get("unmaskers_count_to").getAsString());
        // Firebase may return null if no token has been issued yet, which removes the stored push
        // token.
        setPushToken(FirebaseInstanceId.getInstance().getToken());
        // Set true on every applied response, whether or not the token actually differs.
        setPushTokenChanged(true);
    }

    public boolean isTutorialEnabled() {
        // Reads the same key that setTutorialDone writes; false until written.
        return this.userPrefs.getBoolean("key_is_tutorial", false);
    }

    public void setTutorialDone(boolean isTutorialDone) {
        this.userPrefs.edit().putBoolean("key_is_tutorial", isTutorialDone).apply();
    }

    public boolean setEmail(String email) {
        return this.userPrefs.edit().putString("email", email).commit();
    }

    public String getEmail() {
        String retVal = this.userPrefs.getString("email", null);
        if (retVal != null) {
            return retVal;
        }
        // NoSuchFieldError is an Error, so callers catching only Exception do not catch it when no
        // email is stored.
        throw new NoSuchFieldError("User's phone is undefined");
    }

    public boolean setPassword(String password) {
        return this.userPrefs.edit().putString("password", password).commit();
    }

    public String getPassword() {
        return this.userPrefs.getString("password", null);
    }

    public boolean setUserId(int id) {
        return this.userPrefs.edit().putInt("user_id", id).commit();
    }

    public int getUserId() {
        // -1 marks no stored user; hasUserId, getSpyId and getReferralCode all depend on it.
        return this.userPrefs.getInt("user_id", -1);
    }

    public boolean hasUserId() {
        return getUserId() != -1;
    }

    public boolean isAuthorized() {
        // Returns the explicit flag when written; otherwise whether a user id is stored, so after
        // logout clears both it reads false.
        return this.userPrefs.getBoolean("authorized", hasUserId());
    }

    public void setAuthorized(boolean authorized) {
        this.userPrefs.edit().putBoolean("authorized", authorized).apply();
    }

    public long getSpyId() {
        // Falls back to the user id widened to long, so -1 when neither key is set.
        return this.userPrefs.getLong("spy_id", getUserId());
    }

    public boolean setSpyId(long spyid) {
        return this.userPrefs.edit().putLong("spy_id", spyid).commit();
    }

    public int getCurrentUserId() {
        return getUserId();
    }

    public boolean setPhone(String phone) {
        return this.userPrefs.edit().putString("phone", phone).commit();
    }

    public String getPhone() {
        return this.userPrefs.getString("phone", null);
    }

    public void saveLogin(String login) {
        this.userPrefs.edit().putString("login", login).apply();
    }

    public String getLogin() {
        return this.userPrefs.getString("login", null);
    }

    public String getUserName() {
        // Same key as getNickname, but returns "" instead of throwing when unset.
        return this.userPrefs.getString("nickname", "");
    }

    public String getReferralCode() {
        // The user id as text, so "-1" when no user is stored; getPromoCode returns the same
        // value.
        return String.valueOf(getUserId());
    }

    public String getPromoCode() {
        return getReferralCode();
    }

    public boolean setNickname(String nickname) {
        return this.userPrefs.edit().putString("nickname", nickname).commit();
    }

    public String getNickname() {
        String retVal = this.userPrefs.getString("nickname", null);
        if (retVal != null) {
            return retVal;
        }
        throw new NoSuchFieldError("User's nickname is undefined");
    }

    /**
     * The checked exceptions are declared although the body only writes the string, so callers
     * must still handle them, as applyUserResponse does.
     */
    public boolean setToken(String token) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        return this.userPrefs.edit().putString("token", token).commit();
    }

    public String getToken() {
        return this.userPrefs.getString("token", null);
    }

    public boolean setPushToken(String pushToken) {
        return this.userPrefs.edit().putString("pushToken", pushToken).commit();
    }

    public String refreshPushToken() {
        String pushToken = FirebaseInstanceId.getInstance().getToken();
        // Committing before the read-back means the returned value is what was just stored, null
        // if Firebase had none.
        userPrefs.edit().putString("pushToken", pushToken).commit();
        return userPrefs.getString("pushToken", null);
    }

    public String getSubscribeToken() {
        // Reads the same pushToken key that setPushToken and refreshPushToken write.
        return this.userPrefs.getString("pushToken", null);
    }

    public boolean setPushTokenChanged(boolean isChanged) {
        return this.userPrefs.edit().putBoolean("isPushTokenChanged", isChanged).commit();
    }

    // The auth token is a hash of the session token, the user id and the app key.
    public boolean saveAuthToken(String token, String user_id) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        // Hashes the concatenation token + user id + app API key; for token "abc" and id 42 the
        // input is "abc42" followed by the key, stored as SHA-1 hex under auth_token.
        return userPrefs.edit().putString("auth_token", Sha1Hasher.sha1Hex(new StringBuilder(token).append(user_id).append(AppConfig.getInstance().getApiKey()).toString())).commit();
    }

    public boolean setUnmaskerCount(int unmaskerCount) {
        // Written to the game file, unlike the per-range unmasker filter keys in the user file.
        return this.gamePrefs.edit().putInt("unmasker_count", unmaskerCount).commit();
    }

    public boolean setNotifySpyInRadius(boolean isNotificateAboutSpyInRadius) {
        return this.gamePrefs.edit().putBoolean("unmasker_notificate_about_spy_in_radius", isNotificateAboutSpyInRadius).commit();
    }

    public boolean isNotifySpyInRadius() {
        return this.gamePrefs.getBoolean("unmasker_notificate_about_spy_in_radius", true);
    }

    public boolean setSpyDistance(int spyDistance) {
        return this.gamePrefs.edit().putInt("spy_distance", spyDistance).commit();
    }

    public int getSpyDistance() {
        // 30000 is returned until a distance is saved.
        return this.gamePrefs.getInt("spy_distance", 30000);
    }

    public boolean setGhostCount(int ghostCount) {
        // Ghosts and coins live in the user file, so logout resets them (coins then read 0).
        return this.userPrefs.edit().putInt("ghost_count", ghostCount).commit();
    }

    public boolean setCoins(int coins) {
        return this.userPrefs.edit().putInt("coins", coins).commit();
    }

    public int getCoins() {
        return this.userPrefs.getInt("coins", 0);
    }

    /**
     * rate must be non-null, since putFloat unboxes it.
     */
    public void setRate(Float rate) {
        this.userPrefs.edit().putFloat("rate", rate).apply();
    }

    public float getRate() {
        return this.userPrefs.getFloat("rate", 0);
    }

    public SharedPreferences getSettingsPrefs() {
        return this.settingsPrefs;
    }

    // Clears the user data but keeps the login credentials and the seen-tutorial flags.
    public void logout() {
        // Values to keep are read before the clear, which would otherwise wipe them.
        String phone = getPhone();
        String password = getPassword();
        boolean isTutorialEnabled = isTutorialEnabled();
        boolean isSeenVideo = isSeenVideo();
        isFirst();
        // Each restore below is a separate edit made after the clear, so the restored keys survive
        // it in memory and on disk.
        this.userPrefs.edit().clear().apply();
        setTutorialDone(isTutorialEnabled);
        setSeenVideo(isSeenVideo);
        setPhone(phone);
        setPassword(password);
        // Always writes false, so after any logout isFirst reports false even if it was never set.
        markNotFirst();
    }

    public boolean isSeenVideo() {
        return this.userPrefs.getBoolean("key_is_seen_video", false);
    }

    public void setSeenVideo(boolean isSeenVideo) {
        this.userPrefs.edit().putBoolean("key_is_seen_video", isSeenVideo).apply();
    }

    public void setAutoZoom(boolean isAutoZoom) {
        this.settingsPrefs.edit().putBoolean("autozoom", isAutoZoom).apply();
    }

    public boolean isAutoZoom() {
        return this.settingsPrefs.getBoolean("autozoom", true);
    }

    public void saveArtCount(int artID, int count) {
        // The key embeds the item id, e.g. artID 7 gives "7_count_art"; the max uses
        // "7_max_count_art".
        this.userPrefs.edit().putInt(artID + "_count_art", count).apply();
    }

    public void incrementArtCount(int artID, int count) {
        // Read-modify-write from a default of 0; apply updates memory at once, so back-to-back
        // calls see each other, and a negative count lowers the total with no floor.
        saveArtCount(artID, this.userPrefs.getInt(artID + "_count_art", 0) + count);
    }

    public void setMaxArtCount(int artID, int count) {
        this.userPrefs.edit().putInt(artID + "_max_count_art", count).apply();
    }

    public int getArtCount(int artID) {
        return this.userPrefs.getInt(artID + "_count_art", 0);
    }

    public int getMaxArtCount(int artID) {
        return this.userPrefs.getInt(artID + "_max_count_art", 0);
    }

    public boolean hasArtCount(int artID) {
        // Only a positive stored count counts; 0 or a negative value reads as none.
        return getArtCount(artID) > 0;
    }

    public String getFlagUrl() {
        return this.userPrefs.getString("flag_url", "");
    }

    public void setFlagUrl(String url) {
        this.userPrefs.edit().putString("flag_url", url).apply();
    }

    public boolean hasAvatar() {
        return this.userPrefs.getBoolean("has_avatar", false);
    }

    public void setHasAvatar(boolean hasAvatar) {
        this.userPrefs.edit().putBoolean("has_avatar", hasAvatar).apply();
    }

    public int getArtSpyId() {
        // -1 when no art item has been stored.
        return this.userPrefs.getInt("key_art_spy_id", -1);
    }

    public void setArtSpyId(int artID) {
        this.userPrefs.edit().putInt("key_art_spy_id", artID).apply();
    }

    public long getLastNotificationTime() {
        // 0 until a time is saved.
        return this.userPrefs.getLong("last_time_show_notification", 0);
    }

    public void setLastNotificationTime(long time) {
        this.userPrefs.edit().putLong("last_time_show_notification", time).apply();
    }

    public void setDeviceId(long id) {
        this.userPrefs.edit().putLong("deviceID", id).apply();
    }

    public long getDeviceId() {
        // 0 when no device id has been saved.
        return this.userPrefs.getLong("deviceID", 0);
    }

    public boolean isGuest() {
        return this.userPrefs.getBoolean("is_guest", false);
    }

    public void setGuest(boolean isGuest) {
        this.userPrefs.edit().putBoolean("is_guest", isGuest).apply();
    }
}
