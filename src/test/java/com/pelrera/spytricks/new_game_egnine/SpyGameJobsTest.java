package com.pelrera.spytricks.new_game_egnine;

import static com.pelrera.spytricks.AppRun.*;
import static com.pelrera.spytricks.new_game_egnine.GameRun.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.SeekBar;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.enums.PlayerType;
import com.pelrera.spytricks.server.GameServer;
import com.pelrera.spytricks.server.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpyGameJobsTest {
    private GameServer server;

    @Before
    public void setUp() {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void spyStartsAGameWithTheChosenArtAndSeesItsEnd() {
        login(server, "9161234567", "Spy");
        prefs().setArtSpyId(4);
        GameActivity game = startGame(PlayerType.PLAYER_TYPE_SPY, false);
        Dialog options = waitForDialog(game.getString(R.string.spy));
        ((SeekBar) options.findViewById(R.id.spy_game_options_bet_seek)).setProgress(1);
        tap(options, game.getString(R.string.ok));
        waitUntil("the game", () -> server.state().games().size() == 1);
        State.Game started = server.state().games().get(0);
        assertEquals(server.state().account("9161234567").getId(), started.getSpyId());
        assertEquals(50, started.price());
        waitUntil("the game's start", () -> game.getGameUi().isGameOver == false);
        later(5);
        assertEquals(1, map(game).getGroundOverlays().size());
        assertEquals(2, server.state().account("9161234567").getArtCount(4));
        waitUntil("the spy's own marker", () -> marker(game, "me") != null);

        server.endGame(started.getId());
        Dialog end = waitForDialog(game.getString(R.string.game_end));
        assertTrue(texts(end.getWindow().getDecorView()).contains("You won and earned 50 spites"));
        tap(end, "\u041e\u043a");
        assertTrue(game.isFinishing());
    }
}
