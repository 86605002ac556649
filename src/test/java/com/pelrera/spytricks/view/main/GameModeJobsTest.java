package com.pelrera.spytricks.view.main;

import static com.pelrera.spytricks.AppRun.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.enums.PlayerType;
import com.pelrera.spytricks.new_game_egnine.GameActivity;
import com.pelrera.spytricks.server.GameServer;
import com.pelrera.spytricks.view.common.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class GameModeJobsTest {
    private GameServer server;

    @Before
    public void setUp() {
        server = startServer();
        server.state().addAccount("9161234567", "secret1", "Agent");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MainActivity openGameModes() {
        MainActivity activity = login("9161234567", "secret1");
        click(activity, R.id.menu_start_btn);
        waitForScreen(activity, GameModeFragment.class);
        return activity;
    }

    @Test
    public void stewardModeOpensTheStewardGame() {
        MainActivity activity = openGameModes();
        feedLocation(55.75, 37.61, false);
        click(activity, R.id.choose_make_bet);
        waitUntil("game activity", () -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(PlayerType.PLAYER_TYPE_BETTER.id, intent.getIntExtra("player_type_id", -1));
    }
}
