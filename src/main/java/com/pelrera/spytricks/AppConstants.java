/*
 * Holds app-wide constants that other classes read. Android permission arrays are grouped by the
 * feature that requests them, and nested classes hold the string keys for bundles and preferences.
 * The rest are option arrays and a default map coordinate.
 */
package com.pelrera.spytricks;

import com.google.android.gms.maps.model.LatLng;

public class AppConstants {
    public static final String[] storagePermissions = new String[]{
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] locationPermissions = new String[]{
            android.Manifest.permission.ACCESS_FINE_LOCATION
    };

    public static final String[] writePermissions = new String[]{
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] locationAndStoragePermissions = new String[]{
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.ACCESS_FINE_LOCATION
    };

    public static class StorageNames {
        /**
         * Appends "data" straight onto the package name with no separator, giving
         * "com.pelrera.spytricksdata".
         */
        public static final String dataPackageName = AppConstants.class.getPackage().getName() + "data";
    }

    /**
     * Keys used to put and read Bundle values; the writer and the reader must use the same
     * constant.
     */
    public static class BundleKeys {
        public static String gameId = "bundle_key_game_id";
        public static String rate = "bundle_key_rate";
        public static String artId = "bundle_key_art_id";
        public static String artCount = "art_count";
        public static  String cost = "cost";
        public static String isFromGame = "bundle_key_is_from_game";
        public static String gameTypeId = "bundle_key_game_type_id";
        public static String stage = "bundle_key_stage";
        public static String isMyProfile = "bundle_key_is_my_profile";
    }

    /**
     * Names of stored preference entries; changing a value here stops reads of data already saved
     * under the old key.
     */
    public static class PrefKeys {
        public static String vkUser = "pref_key_vk_user";
        public static String indexBet = "pref_key_index_bet";
        public static String lastTimeOpenChat = "pref_key_last_time_open_chat";
        public static String rate = "pref_key_rate";
        public static String isEnableNotification = "pref_key_is_enable_notification";
        public static String SAVED_DATA = "pref_key_saved_data";
    }

    /**
     * Ascending distance thresholds; the first list starts at zero, and the second holds only its
     * middle three steps.
     */
    public static final int[] distanceSteps = new int[]{0, 20, 50, 100, 200, 500};
    public static final int[] distanceSteps2 = new int[]{20, 50, 100};

    /**
     * Labels pair by index with timeValues: 15 minutes, 30 minutes, then one hour, all in
     * milliseconds (for example 1000 * 60 * 15 = 900000).
     */
    public static String[] timeLabels = new String[]{"15", "30", "1 час"};
    public static long[] timeValues = new long[]{1000L * 60 * 15, 1000L * 60 * 30, 1000L * 60 * 60};

    public static String[] betLabels = new String[]{"20", "50", "100"};

    /**
     * Latitude first, then longitude, which is the LatLng constructor order.
     */
    public static final LatLng defaultLatLng = new LatLng(81.8427, 59.2463);
}
