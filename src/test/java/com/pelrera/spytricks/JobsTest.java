package com.pelrera.spytricks;

import com.pelrera.spytricks.server.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Base of the job tests: each test runs against a fresh game-server stand-in (AppRun.startServer).
@RunWith(RobolectricTestRunner.class)
public abstract class JobsTest {
    protected GameServer server;

    @Before
    public void startGameServer() {
        server = AppRun.startServer();
    }

    @After
    public void stopGameServer() {
        server.stop();
    }
}
