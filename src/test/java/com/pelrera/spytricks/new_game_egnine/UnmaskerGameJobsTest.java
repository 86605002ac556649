/*
 * Plays unmasker games against a spy account that setUp adds to the test server before each test,
 * and checks both what the app shows and what the server state records. enterTheSpysGame has the
 * server start the spy's game at a latitude offset north of LAT, then logs the unmasker in, taps
 * the spy's marker and joins through the catch dialog. It returns once the server lists one
 * unmasker and the catch button is shown, and it leaves the game's id in gameId for later server
 * checks. Tests that answer the marker dialog differently repeat those steps themselves.
 */
package com.pelrera.spytricks.new_game_egnine;

import static com.pelrera.spytricks.AppRun.*;
import static com.pelrera.spytricks.new_game_egnine.GameRun.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;

import com.androidmapsextensions.Marker;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.enums.PlayerType;
import com.pelrera.spytricks.JobsTest;
import com.pelrera.spytricks.server.State;

import java.util.TimerTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnmaskerGameJobsTest extends JobsTest {
    /**
     * Created fresh for each test by setUp. Its id keys the spy's marker as "spy:" followed by
     * that id.
     */
    private State.Account spy;
    /**
     * Set by whichever step starts the spy's game. A test that never stores a game here leaves it
     * at 0.
     */
    private int gameId;

    @Before
    public void setUp() {
        spy = server.state().addAccount("9160000001", "secret1", "Shadow");
    }

    private GameActivity enterTheSpysGame() {
        return enterTheSpysGame(0.0001);
    }

    // The spy's game starts dLat degrees north of the unmasker (0.0001: 11 m).
    private GameActivity enterTheSpysGame(double dLat) {
        // Every call in these tests passes 2, 0, 0, 0 after the coordinates, so only the spy's
        // phone and latitude vary.
        gameId = server.startGame("9160000001", LAT + dLat, LON, 2, 0, 0, 0);
        login(server, "9161234567", "Hunter");
        GameActivity game = startGame(PlayerType.PLAYER_TYPE_UNMASKER, false);
        waitUntil("the spy on the map", () -> marker(game, "spy:" + spy.getId()) != null);
        map(game).clickMarker(marker(game, "spy:" + spy.getId()));
        Dialog info = waitForDialog(game.getString(R.string.catch_spy));
        tap(info, game.getString(R.string.catch_spy));
        // Waiting until the server holds exactly one unmasker confirms that the join went through
        // before the UI is checked.
        waitUntil("entering the game", () -> server.state().game(gameId).getUnmaskers().size() == 1);
        waitUntil("the catch button", () -> game.findViewById(R.id.game_button_catch).getVisibility() == View.VISIBLE);
        return game;
    }

    @Test
    public void unmaskerEntersASpysGameAndCatchesTheSpy() {
        GameActivity game = enterTheSpysGame();
        click(game, R.id.game_button_catch);
        waitForDialog(game.getString(R.string.hit_success));
        assertTrue(server.state().game(gameId).isFinished());
        // The winner the server records must be the unmasker's account, not the spy's.
        assertEquals(server.state().account("9161234567").getId(), server.state().game(gameId).getWinnerId());
        Dialog end = waitForDialog(game.getString(R.string.game_end));
        assertTrue(texts(end.getWindow().getDecorView()).contains("You won and earned"));
    }

    @Test
    public void unmaskerFiresTheMortarAndTheShotIsShown() {
        // the spy 5.5 km off: the slider runs in real time, and a hit would end the game with a prize mine
        GameActivity game = enterTheSpysGame(0.05);
        click(game, R.id.game_mortar);
        waitUntil("the shoot screen", () -> game.findViewById(R.id.shoot_screen).getVisibility() == View.VISIBLE);
        // Art slot 1 counts mines, as the out-of-mines test shows: it starts at 3, so one shot
        // brings it to 2.
        hold(game.findViewById(R.id.shoot_screen_mortar), 1);
        waitUntil("the shot", () -> server.state().account("9161234567").getArtCount(1) == 2);
        // The single shot must add exactly one mine icon and exactly one explosion marker.
        waitUntil("the mine and the explosion", () -> markersAdded(game, R.drawable.ic_mortar_mine_whizbang) == 1
                && markersAdded(game, R.drawable.explosion_3) == 1);
        // once the screen's window is gone, the slider's timer runs no more
        game.getWindowManager().removeViewImmediate(game.getWindow().getDecorView());
        // The slider's task field is read through the field helper. Comparing its scheduled
        // execution time across a 100 ms pause shows whether it ran again.
        TimerTask task = (TimerTask) field(game.findViewById(R.id.shoot_screen_slider), "task");
        long last = task.scheduledExecutionTime();
        pause(100);
        assertEquals(last, task.scheduledExecutionTime());
    }

    @Test
    public void unmaskerSendsAGhostToTheSpy() {
        // Same start as enterTheSpysGame, but the marker dialog is answered with the ghost button
        // instead of the catch button.
        gameId = server.startGame("9160000001", LAT + 0.0001, LON, 2, 0, 0, 0);
        login(server, "9161234567", "Hunter");
        GameActivity game = startGame(PlayerType.PLAYER_TYPE_UNMASKER, false);
        waitUntil("the spy on the map", () -> marker(game, "spy:" + spy.getId()) != null);
        map(game).clickMarker(marker(game, "spy:" + spy.getId()));
        tap(waitForDialog(game.getString(R.string.catch_spy)), game.getString(R.string.art_ghost));
        // The ghost's marker key joins the spy's id with the unmasker's nickname.
        waitUntil("the ghost on the map", () -> marker(game, "ghost:" + spy.getId() + ":Hunter") != null);
        // After one ghost is sent, the unmasker's art slot 0 is expected to hold 2.
        assertEquals(2, server.state().account("9161234567").getArtCount(0));
        // The ghost is placed exactly at the spy's position.
        assertEquals(marker(game, "spy:" + spy.getId()).getPosition(), marker(game, "ghost:").getPosition());
    }

    @Test
    public void aMissedCatchBlocksTheUnmaskerAndTheGameGoesOn() {
        // 0.01 degrees is about 1.1 km, on the same scale as 0.0001 degrees for 11 m. That is far
        // enough for the catch to miss.
        gameId = server.startGame("9160000001", LAT + 0.01, LON, 2, 0, 0, 0);
        login(server, "9161234567", "Hunter");
        GameActivity game = startGame(PlayerType.PLAYER_TYPE_UNMASKER, false);
        waitUntil("the spy on the map", () -> marker(game, "spy:" + spy.getId()) != null);
        map(game).clickMarker(marker(game, "spy:" + spy.getId()));
        tap(waitForDialog(game.getString(R.string.catch_spy)), game.getString(R.string.catch_spy));
        waitUntil("the catch button", () -> game.findViewById(R.id.game_button_catch).getVisibility() == View.VISIBLE);
        click(game, R.id.game_button_catch);
        // A miss hides the catch button. The server keeps the game running and blocks the
        // unmasker's device, and no success dialog may be showing.
        waitUntil("the miss", () -> game.findViewById(R.id.game_button_catch).getVisibility() == View.GONE);
        assertFalse(server.state().game(gameId).isFinished());
        assertTrue(server.state().isBlocked(server.state().account("9161234567").getDeviceId()));
        assertNull(showing(game.getString(R.string.hit_success)));
    }

    @Test
    public void whenTheMinesRunOutTheShopIsOffered() {
        GameActivity game = enterTheSpysGame(0.05);
        click(game, R.id.game_mortar);
        waitUntil("the shoot screen", () -> game.findViewById(R.id.shoot_screen).getVisibility() == View.VISIBLE);
        // The mines start at 3. The three holds take them to 2, 1 and 0, and the fourth hold, with
        // none left, must bring up the offer to buy more.
        for (int left = 2; left >= 0; left--) {
            hold(game.findViewById(R.id.shoot_screen_mortar), 1);
            // The lambda needs an effectively final value, so the loop counter is copied first.
            int expected = left;
            waitUntil("the shot", () -> server.state().account("9161234567").getArtCount(1) == expected);
            pause(500);
        }
        hold(game.findViewById(R.id.shoot_screen_mortar), 1);
        Dialog offer = waitForDialog(game.getString(R.string.not_enough_mine));
        assertNotNull(find(offer.getWindow().getDecorView(), android.widget.Button.class, game.getString(R.string.buy)));
        // Running out of mines must not end the game.
        assertFalse(server.state().game(gameId).isFinished());
    }

    @Test
    public void onlyANewSpyWithinTheChosenDistanceIsAnnounced() {
        login(server, "9161234567", "Hunter");
        // Announcements are limited to spies within 1000 m. The first spy is 0.05 degrees away,
        // about 5.5 km, so its marker appears but the tooltip stays hidden.
        prefs().setSpyDistance(1000);
        GameActivity game = startGame(PlayerType.PLAYER_TYPE_UNMASKER, false);
        server.startGame("9160000001", LAT + 0.05, LON, 2, 0, 0, 0);
        waitUntil("the far spy on the map", () -> marker(game, "spy:" + spy.getId()) != null);
        assertEquals(View.GONE, game.findViewById(R.id.game_ui_top_tooltip).getVisibility());

        server.state().addAccount("9160000003", "secret1", "Near");
        // The second spy, 0.001 degrees away (about 111 m), is inside the limit and is announced
        // with that distance.
        server.startGame("9160000003", LAT + 0.001, LON, 2, 0, 0, 0);
        waitUntil("the announcement", () -> game.findViewById(R.id.game_ui_top_tooltip).getVisibility() == View.VISIBLE);
        assertEquals("A new spy is within 111 m of you", text(game, R.id.game_ui_top_tooltip));
        // The announcement is transient: after later(4) it must be hidden again.
        later(4);
        assertEquals(View.GONE, game.findViewById(R.id.game_ui_top_tooltip).getVisibility());
    }

    @Test
    public void aFullGameRefusesTheUnmaskerWithTheServersReason() {
        gameId = server.startGame("9160000001", LAT + 0.0001, LON, 2, 0, 0, 0);
        // Five other accounts join first. The server then turns the unmasker away, the catch
        // button stays hidden, and the count stays at 5.
        for (int i = 0; i < 5; i++) {
            server.state().addAccount("916000001" + i, "secret1", "Other" + i);
            assertTrue(server.enterGame("916000001" + i, gameId));
        }
        login(server, "9161234567", "Hunter");
        GameActivity game = startGame(PlayerType.PLAYER_TYPE_UNMASKER, false);
        waitUntil("the spy on the map", () -> marker(game, "spy:" + spy.getId()) != null);
        map(game).clickMarker(marker(game, "spy:" + spy.getId()));
        tap(waitForDialog(game.getString(R.string.catch_spy)), game.getString(R.string.catch_spy));
        // The dialog is matched by the server's own message text, not by an app string resource.
        waitForDialog("There are enough unmaskers in this game");
        assertEquals(View.GONE, game.findViewById(R.id.game_button_catch).getVisibility());
        assertEquals(5, server.state().game(gameId).getUnmaskers().size());
    }
}
