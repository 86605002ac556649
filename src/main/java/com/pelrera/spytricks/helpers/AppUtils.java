/*
 * Stateless static helpers for sizes, network and location state, input checks, the keyboard and
 * alerts. Several of them guard against a null argument by returning false or null or by doing
 * nothing, as noted on each.
 */
package com.pelrera.spytricks.helpers;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.maps.model.LatLng;

/** Small static helpers: units, network and location state, input checks, keyboard and alerts. */
public class AppUtils {

    /**
     * Converts using the device's display density and rounds to the nearest pixel. For example, 10
     * dp at density 1.5 gives 15 px, and 3 dp at 1.5 gives 4.5, which rounds to 5.
     */
    public static int dpToPx(int dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * False for a null context, a missing connectivity service or no active network. Otherwise it
     * reports whether the active network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True if either the GPS provider or the network provider is enabled.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * False for a null location; otherwise it reports whether the fix came from a mock provider.
     */
    public static boolean isLocationMocked(Context context, Location location) {
        return location != null && location.isFromMockProvider();
    }

    /**
     * The distance in metres, taken from the first float result of Location.distanceBetween and
     * widened to double.
     */
    public static double distanceMeters(LatLng from, LatLng to) {
        float[] results = new float[1];
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results);
        return results[0];
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && Patterns.PHONE.matcher(phone).matches();
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Removes every [ and ] anywhere in the text, not only at the ends, so "[a]b]" becomes "ab";
     * null stays null.
     */
    public static String stripBrackets(String text) {
        return text == null ? null : text.replace("[", "").replace("]", "");
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Does nothing for a null context. The OK button has no listener, so it only dismisses the
     * dialog.
     */
    public static void showDefaultAlert(Context context, String message) {
        if (context == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
