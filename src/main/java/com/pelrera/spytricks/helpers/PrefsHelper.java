/*
 * Reads and writes typed values in a private SharedPreferences file named after the package, and
 * stores whole settings or profile objects there as Gson JSON. Every write goes through an editor
 * committed with `apply`, so the in-memory store changes at once and the disk write happens in the
 * background. Getters return the given default when the key is absent.
 */
package com.pelrera.spytricks.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pelrera.spytricks.AppConstants;
import com.pelrera.spytricks.account.AppSettings;
import com.pelrera.spytricks.account.VkRequestWrapper;

@SuppressWarnings({"WeakerAccess", "unused"})
public class PrefsHelper {

    // Serializes the settings to JSON under `SAVED_DATA`; mode 0 is the same value as
    // `MODE_PRIVATE`, so this is the same file the other methods use.
    public static void saveSettings(Context context, AppSettings settings) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), 0);

        Gson gson = new Gson();
        String json = gson.toJson(settings);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(AppConstants.PrefKeys.SAVED_DATA, json);
        editor.apply();
    }

    // Writes to the same `SAVED_DATA` key as `saveSettings`, so whichever of the two runs last
    // replaces the other's JSON.
    public static void saveProfile(Context context, VkRequestWrapper wrapper) {
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = gson.toJson(wrapper);

        SharedPreferences.Editor editor = pref.edit();
        editor.putString(AppConstants.PrefKeys.SAVED_DATA, json);
        editor.apply();
    }

    public static void setStringPref(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }
    // A null context is ignored here and in `setBooleanPref`; the other setters and all getters
    // call into the context directly and throw a `NullPointerException` on null.
    public static void setIntPref(Context context, String key, int value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }
    // The double is narrowed to float before storing, so 0.1 comes back from `getFloatPref` as
    // 0.10000000149011612.
    public static void setFloatPref(Context context, String key, double value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
        editor.putFloat(key, (float) value);
        editor.apply();
    }
    public static void setLongPref(Context context, String key, long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.apply();
    }
    public static void setBooleanPref(Context context, String key, boolean value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }


    // Each getter reads the file the setters write, so a key must be read with the type it was
    // stored as; SharedPreferences throws `ClassCastException` on a mismatch.
    public static String getStringPref(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString(key, defaultValue);
    }
    public static int getIntPref(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getInt(key, defaultValue);
    }
    // Returns the stored float widened to double; the default is taken as a float, matching how
    // `setFloatPref` stores the value.
    public static double getFloatPref(Context context, String key, float defaultValue) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getFloat(key, defaultValue);
    }
    public static long getLongPref(Context context, String key, long defaultValue) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getLong(key, defaultValue);
    }
    public static boolean getBooleanPref(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
