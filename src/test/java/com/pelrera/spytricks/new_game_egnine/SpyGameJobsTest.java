/*
 * Drives the spy's side of a game from end to end against the test server: log in at the GameRun
 * fix, choose an art and a bet in the options dialog, and wait until the server holds one game and
 * the UI reports it running. Most tests start through startAGame, then move the player with at,
 * advance the main looper with later, and push server events. They wait on map markers, ground
 * overlays, dialogs and server state. The tests cover picking up arts, the refusal when an art is
 * full, teleporting while the art lasts, a game the server refuses, and returning to a running
 * game.
 */
package com.pelrera.spytricks.new_game_egnine;

import static com.pelrera.spytricks.AppRun.*;
import static com.pelrera.spytricks.new_game_egnine.GameRun.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.androidmapsextensions.GroundOverlay;
import com.androidmapsextensions.Marker;
import com.google.android.gms.maps.model.LatLng;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.enums.PlayerType;
import com.pelrera.spytricks.JobsTest;
import com.pelrera.spytricks.server.State;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpyGameJobsTest extends JobsTest {
    // Ground overlays as wide as a game area of this radius (m).
    private static int areas(GameActivity game, int radius) {
        // Matches on width alone, with the int product compared to the overlay width: a radius of
        // 100 counts overlays exactly 200 wide.
        int count = 0;
        for (GroundOverlay o : map(game).getGroundOverlays()) {
            if (o.getWidth() == radius * 2) count++;
        }
        return count;
    }

    /**
     * The art id goes into prefs before the activity is built. Position 1 of the bet seek bar
     * gives the price of 50 that the first test asserts; the refusal test uses position 4 for a
     * 500-spite game.
     */
    private GameActivity startAGame(int art) {
        login(server, "9161234567", "Spy");
        prefs().setArtSpyId(art);
        GameActivity game = startGame(PlayerType.PLAYER_TYPE_SPY, false);
        Dialog options = waitForDialog("Own bet");
        ((SeekBar) options.findViewById(R.id.spy_game_options_bet_seek)).setProgress(1);
        tap(options, game.getString(R.string.ok));
        // There are two waits: first the server records the game, then the UI clears isGameOver.
        // Returning after the first alone would let a test act before the UI has started the game.
        waitUntil("the game", () -> server.state().games().size() == 1);
        waitUntil("the game's start", () -> !game.getGameUi().isGameOver);
        return game;
    }

    @Test
    public void spyStartsAGameWithTheChosenArtAndSeesItsEnd() {
        // the 15 minutes left read the same in a time zone half an hour off the hour
        TimeZone zone = TimeZone.getDefault();
        // The default zone is changed only around the timer wait and is put back in finally, so
        // later tests run with the JVM default.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        GameActivity game = startAGame(4);
        try {
            // The prefix 14: accepts any count of seconds once part of the first minute of the 15
            // has run.
            waitUntil("the time left", () -> text(game, R.id.menu_timer_text).startsWith("14:"));
        } finally {
            TimeZone.setDefault(zone);
        }
        State.Game started = server.state().games().get(0);
        assertEquals(server.state().account("9161234567").getId(), started.getSpyId());
        assertEquals(50, started.price());
        // Five seconds of looper time run the delayed posts, such as camera animations, before the
        // game area overlay is counted.
        later(5);
        assertEquals(1, areas(game, 100));
        assertEquals(2, server.state().account("9161234567").getArtCount(4));
        waitUntil("the spy's own marker", () -> marker(game, "me") != null);
        // Tapping the spy's own marker opens an info dialog headed with the game id. That dialog
        // must lack the complain button, which the steward tests use on the same kind of dialog.
        map(game).clickMarker(marker(game, "me"));
        Dialog info = waitForDialog("Spy " + started.getId());
        assertNull(find(info.getWindow().getDecorView(), android.widget.Button.class, game.getString(R.string.complain_button_label)));
        tap(info, game.getString(R.string.ok));

        server.state().addAccount("9160000002", "secret1", "Hunter");
        // Once a second account enters the game, the unmasker label in the menu reads 1/15.
        assertTrue(server.enterGame("9160000002", started.getId()));
        waitUntil("the unmasker in the menu", () -> text(game, R.id.game_menu_unmasker_label).equals("1/15"));
        // A mortar shot pushed to the spy must be added as a marker whose first icon is
        // explosion_3. markersAdded reads icons at the time they were added, so later animation
        // frames do not change the count.
        server.push("9161234567", "mortar_shots", "[{\"lat\": 55.757, \"lon\": 37.6173, \"game_id\": " + started.getId() + "}]");
        waitUntil("the unmasker's shot", () -> markersAdded(game, R.drawable.explosion_3) == 1);

        server.endGame(started.getId());
        Dialog end = waitForDialog(game.getString(R.string.game_end));
        assertTrue(texts(end.getWindow().getDecorView()).contains("You won and earned 50 spites"));
        // The button is matched by its literal text; tapping it must finish the activity.
        tap(end, "\u041e\u043a");
        assertTrue(game.isFinishing());
    }

    // An art of the spy's game on its map, and its type.
    private static Marker anArt(GameActivity game) {
        waitUntil("the game's arts", () -> marker(game, "art_") != null);
        return marker(game, "art_");
    }

    /**
     * Art titles are split on underscores and the second field is parsed as the art id; a
     * non-numeric field throws NumberFormatException.
     */
    private static int artId(Marker art) {
        return Integer.parseInt(art.getTitle().split("_")[1]);
    }

    @Test
    public void spyComesNearAnArtOfHisGameAndPicksItUp() {
        GameActivity game = startAGame(4);
        Marker art = anArt(game);
        int artId = artId(art);
        int before = server.state().account("9161234567").getArtCount(artId);
        LatLng near = art.getPosition();
        // 0.0018 degrees of latitude is about 200 m north, since one degree is about 111 km. The
        // art is out of reach there, and the dialog asks the spy to come 150 m closer, with its
        // button disabled.
        at(near.latitude + 0.0018, near.longitude);
        map(game).clickMarker(art);
        Dialog pickup = waitForDialog("Come 150 m closer to pick it up");
        assertFalse(find(pickup.getWindow().getDecorView(), Button.class, "Come 150 m closer to pick it up").isEnabled());

        // One second of looper time passes first, so the next simulated fix arrives as the next
        // once-a-second update, as GameRun.at describes.
        later(1);
        at(near.latitude, near.longitude);
        waitUntil("the pick-up button", () -> find(pickup.getWindow().getDecorView(), Button.class, game.getString(R.string.pick_up)) != null);
        tap(pickup, game.getString(R.string.pick_up));
        // Three independent waits follow: the server's count, the app's prefs, then the marker
        // leaving the map. The dialog must also be closed.
        waitUntil("the art on the server", () -> server.state().account("9161234567").getArtCount(artId) == before + 1);
        waitUntil("the art in the app", () -> prefs().getArtCount(artId) == before + 1);
        waitUntil("the art off the map", () -> !map(game).getMarkers().contains(art));
        assertFalse(pickup.isShowing());
    }

    @Test
    public void aSpyWhoHasAllOfAnArtIsToldSoAndTheArtStays() {
        GameActivity game = startAGame(4);
        Marker art = anArt(game);
        // With 10 of this art set on the server, the pick-up is refused with the maximum message,
        // and both the marker and the count of 10 stay.
        server.state().setArtCount("9161234567", artId(art), 10);
        later(1);
        at(art.getPosition().latitude, art.getPosition().longitude);
        map(game).clickMarker(art);
        tap(waitForDialog(game.getString(R.string.pick_up)), game.getString(R.string.pick_up));
        waitForDialog("You already have the maximum of this art");
        assertTrue(map(game).getMarkers().contains(art));
        assertEquals(10, server.state().account("9161234567").getArtCount(artId(art)));
        // tapped again, the dialog's countdown to the game's end runs on
        map(game).clickMarker(art);
        // On the second tap the pick-up dialog opens again, and two seconds of looper time must
        // change its timer text.
        TextView timer = waitForDialog(game.getString(R.string.pick_up)).findViewById(R.id.pickup_art_timer);
        String shown = timer.getText().toString();
        later(2);
        assertNotEquals(shown, timer.getText().toString());
    }

    @Test
    public void spyTeleportsWhileTheArtLastsThenIsRefused() {
        GameActivity game = startAGame(4);
        View loader = game.findViewById(R.id.loader);
        // Starting from 2 of art 4, each pass expects one art spent: 2 to 1, then 1 to 0. The
        // repeated click, followed by a real 500 ms pause, must spend nothing more. later(16) then
        // lets 16 seconds of looper time pass before the next pass.
        for (int left = 1; left >= 0; left--) {
            click(game, R.id.menu_open);
            // An effectively final copy of the loop variable, so the lambda can read it.
            int expected = left;
            waitUntil("the teleport", () -> server.state().account("9161234567").getArtCount(4) == expected
                    && loader.getVisibility() == View.GONE);
            click(game, R.id.menu_open);
            pause(500);
            assertEquals(expected, server.state().account("9161234567").getArtCount(4));
            later(16);
        }
        click(game, R.id.menu_open);
        // With no art left, the teleport is refused with a dialog and the loader stays hidden.
        waitForDialog(game.getString(R.string.teleport_not_alloved));
        assertEquals(View.GONE, loader.getVisibility());
    }

    @Test
    public void aGameTheSpyCannotPayIsRefusedWithTheServersReasonAndTheOptionsReturn() {
        login(server, "9161234567", "Spy");
        prefs().setArtSpyId(4);
        GameActivity game = startGame(PlayerType.PLAYER_TYPE_SPY, false);
        Dialog options = waitForDialog("Own bet");
        ((SeekBar) options.findViewById(R.id.spy_game_options_bet_seek)).setProgress(4);
        // The seek bar was set to position 4, a 500-spite game. The server's refusal text is
        // shown, and after it the options dialog returns with no game stored.
        tap(options, game.getString(R.string.ok));
        tap(waitForDialog("Not enough spites: the game costs 500"), "\u041e\u041a");
        waitForDialog("Own bet");
        assertTrue(server.state().games().isEmpty());
    }

    @Test
    public void aSpyBackInHisRunningGameSeesItWithoutTheOptions() {
        server.state().addAccount("9161234567", "secret1", "Spy");
        // The game is already running on the server before login. The activity must draw its area
        // with a radius of 20, raise no options dialog, and store the game id in prefs as the spy
        // id.
        int id = server.startGame("9161234567", LAT, LON, 0, 0, 0, 0);
        login(server, "9161234567", "Spy");
        GameActivity game = startGame(PlayerType.PLAYER_TYPE_SPY, false);
        waitUntil("the game area", () -> areas(game, 20) == 1);
        assertFalse(game.getGameUi().isGameOver);
        assertNull(showing("Own bet"));
        assertEquals(id, prefs().getSpyId());
    }
}
