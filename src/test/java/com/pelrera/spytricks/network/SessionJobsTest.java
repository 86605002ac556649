package com.pelrera.spytricks.network;

import static com.pelrera.spytricks.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.SpytricksApp;
import com.pelrera.spytricks.server.GameServer;
import com.pelrera.spytricks.server.State;
import com.pelrera.spytricks.view.common.MainActivity;
import com.pelrera.spytricks.view.main.AuthFragment;
import com.pelrera.spytricks.view.main.MainMenuFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {
    private GameServer server;
    private State.Account account;

    @Before
    public void setUp() {
        server = startServer();
        account = server.state().addAccount("9161234567", "secret1", "Agent");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginOpensTheSocketSession() {
        login("9161234567", "secret1");
        waitUntil("socket session", () -> server.online(account.getId()));
        assertTrue(SpytricksApp.getInstance().getNetwork().getSocket().connected());
    }

    @Test
    public void locationFixesAreSavedAndSentAsGeo() {
        login("9161234567", "secret1");
        waitUntil("socket session", () -> server.online(account.getId()));
        feedLocation(55.75, 37.61, false);
        waitUntil("geo on the server", () -> account.getLat() == 55.75);
        assertEquals(37.61, account.getLon(), 1e-9);
        assertEquals(55.75, SpytricksApp.getInstance().getLastLocation().getLatitude(), 1e-4);
    }
}
