package com.pelrera.spytricks.new_game_egnine;

import static com.pelrera.spytricks.AppRun.*;

import com.pelrera.spytricks.AppRun;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.androidmapsextensions.Marker;
import com.androidmapsextensions.MarkerOptions;
import com.androidmapsextensions.impl.InMemoryGoogleMap;
import com.pelrera.spytricks.SpytricksApp;
import com.pelrera.spytricks.enums.PlayerType;
import com.pelrera.spytricks.new_game_egnine.game_ui.GameScreen;
import com.pelrera.spytricks.server.GameServer;
import com.pelrera.spytricks.view.common.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

// Test support for the game screens: a logged-in player at a GPS fix, GameActivity started as the program starts it.
final class GameRun {
    static final double LAT = 55.7558, LON = 37.6173;

    private GameRun() {
    }

    static MainActivity login(GameServer server, String phone, String name) {
        if (server.state().account(phone) == null) server.state().addAccount(phone, "secret1", name);
        at(LAT, LON);
        return AppRun.login(phone, "secret1");
    }

    static void at(double lat, double lon) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        // the game asks for a fix a second: the next one is delivered a second of the looper's clock later (later(1))
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Shadows.shadowOf(manager).simulateLocation(location);
        idle();
    }

    static GameActivity startGame(PlayerType type, boolean tutorial) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class);
        intent.putExtra("player_type_id", type.id);
        if (tutorial) intent.putExtra("is_tutorial", true);
        GameActivity activity = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static InMemoryGoogleMap map(GameActivity activity) {
        return (InMemoryGoogleMap) ((GameScreen.MapSupplier) activity.getGameUi()).getMap();
    }

    static Marker marker(GameActivity activity, String titlePrefix) {
        for (Marker m : map(activity).getMarkers()) {
            if (m.getTitle() != null && m.getTitle().startsWith(titlePrefix)) return m;
        }
        return null;
    }

    // The dialog on top (SpyAlertDialog and the others are plain Dialogs).
    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || (root instanceof TextView && ((TextView) root).getText().toString().equals(text)))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    // The showing dialog with this text (the latest first); the case is ignored, as headers are upper-cased.
    static Dialog showing(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && texts(d.getWindow().getDecorView()).toLowerCase().contains(text.toLowerCase())) return d;
        }
        return null;
    }

    static Dialog waitForDialog(String text) {
        waitUntil("a dialog with " + text, () -> showing(text) != null);
        return showing(text);
    }

    static void tap(Dialog dialog, String button) {
        Button b = find(dialog.getWindow().getDecorView(), Button.class, button);
        if (b == null) throw new AssertionError("no button " + button + " in " + texts(dialog.getWindow().getDecorView()));
        b.performClick();
        idle();
    }

    // Lets the main looper's clock run on (delayed posts: camera animations, timers).
    static void later(int seconds) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    // Markers ever added with this drawable as their first icon (before any animation of it).
    static int markersAdded(GameActivity activity, int drawable) {
        int count = 0;
        for (MarkerOptions m : map(activity).getAddedMarkers()) {
            if (m.getIcon() != null && m.getIcon().toString().contains("0x" + Integer.toHexString(drawable) + "}")) count++;
        }
        return count;
    }

    // A finger held on the view for this long, then lifted.
    static void hold(View view, int seconds) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        later(seconds);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    // Real time for the server to answer what it would answer.
    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle();
    }
}
