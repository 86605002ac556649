package com.pelrera.spytricks;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.pelrera.spytricks.account.UserPreferences;
import com.pelrera.spytricks.server.GameServer;
import com.pelrera.spytricks.view.common.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import android.app.Dialog;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

// Test support: the app started as a phone would, against the game-server stand-in on 127.0.0.1.
public final class AppRun {

    private AppRun() {
    }

    public static GameServer startServer() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        return GameServer.start();
    }

    public static UserPreferences prefs() {
        return SpytricksApp.getInstance().getComponent().getPreferences();
    }

    // MainActivity from the launcher; the intro video of the first run and the tutorial count as seen.
    public static MainActivity startMain() {
        prefs().setTutorialDone(true);
        return launchMain();
    }

    // MainActivity from the launcher with the tutorial flag as the app left it (false for a new player).
    public static MainActivity launchMain() {
        prefs().setSeenVideo(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    // Runs the main looper until the condition holds (network answers arrive on other threads).
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static Fragment screen(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    public static void waitForScreen(FragmentActivity activity, Class<? extends Fragment> type) {
        waitUntil(type.getSimpleName(), () -> type.isInstance(screen(activity)));
    }

    public static void type(FragmentActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(FragmentActivity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        view.performClick();
        idle();
    }

    public static String text(FragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // The texts of the dialog on top (SpyAlertDialog and the like), joined by new lines; "" when none shows.
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return "";
        StringBuilder texts = new StringBuilder();
        collectTexts(dialog.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) texts.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    // Taps the button with this text in the dialog on top.
    public static void clickInDialog(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing() || !clickText(dialog.getWindow().getDecorView(), label)) {
            throw new AssertionError("no button " + label + " in the dialog: " + dialogText());
        }
        idle();
    }

    private static boolean clickText(View view, String label) {
        if (view instanceof TextView && view.isClickable() && label.contentEquals(((TextView) view).getText())) return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), label)) return true;
            }
        }
        return false;
    }

    // The text of the snackbar on screen; "" when none shows.
    public static String snackbarText(FragmentActivity activity) {
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? "" : text.getText().toString();
    }

    // Login by phone and password from the app's start, up to the main menu.
    public static MainActivity login(String phone, String password) {
        MainActivity activity = startMain();
        waitForScreen(activity, com.pelrera.spytricks.view.main.AuthFragment.class);
        type(activity, R.id.auth_phone_input, phone);
        type(activity, R.id.auth_password, password);
        click(activity, R.id.auth_enter_btn);
        waitForScreen(activity, com.pelrera.spytricks.view.main.MainMenuFragment.class);
        return activity;
    }

    // A GPS fix, as the location provider would give it (GPS is switched on first).
    public static android.location.Location feedLocation(double lat, double lon, boolean mock) {
        android.location.LocationManager manager = (android.location.LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        Shadows.shadowOf(manager).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        android.location.Location location = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        location.setMock(mock);
        Shadows.shadowOf(manager).simulateLocation(location);
        idle();
        return location;
    }

    // The activity the given one started last, built and resumed as Android would.
    public static <T extends android.app.Activity> T startNext(android.app.Activity from, Class<T> type) {
        android.content.Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity started");
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    // The dialog shown last (null when none is showing).
    public static android.app.Dialog shownDialog() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    // The view under root with this text (in any case), or null.
    public static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equalsIgnoreCase(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    // The button that bears this string resource in a showing dialog (the latest first), or null.
    public static TextView dialogButton(int stringId) {
        String text = RuntimeEnvironment.getApplication().getString(stringId);
        java.util.List<android.app.Dialog> dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (!dialogs.get(i).isShowing()) continue;
            TextView button = withText(dialogs.get(i).getWindow().getDecorView(), text);
            if (button != null) return button;
        }
        return null;
    }

    // Taps the button that bears this string resource in a showing dialog.
    public static void clickInDialog(int stringId) {
        waitUntil("dialog button " + RuntimeEnvironment.getApplication().getString(stringId), () -> dialogButton(stringId) != null);
        dialogButton(stringId).performClick();
        idle();
    }

    public static String texts(View root) {
        if (root instanceof TextView) return ((TextView) root).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) b.append(texts(group.getChildAt(i)));
        }
        return b.toString();
    }

    // Lets this much time pass on the main looper's clock (animations, countdowns, delayed posts).
    public static void passTime(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    // A field of the program's own object, for state that no view shows.
    public static Object field(Object target, String name) {
        try {
            for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
                for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                    if (f.getName().equals(name)) {
                        f.setAccessible(true);
                        return f.get(target);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no field " + name);
    }

    // Every HTTP request the app sent has had its answer delivered (Volley's queue holds none).
    public static void waitForNetworkIdle() {
        Object queue = SpytricksApp.getInstance().getAndroidApi();
        waitUntil("answers to the app's requests", () -> ((java.util.Set<?>) field(queue, "mCurrentRequests")).isEmpty());
    }
}
