package com.pelrera.spytricks.view.main;

import static com.pelrera.spytricks.AppRun.*;
import static org.junit.Assert.assertEquals;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.server.GameServer;
import com.pelrera.spytricks.view.common.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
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
    public void loginByPhoneAndPasswordOpensTheMainMenu() {
        server.state().addAccount("9161234567", "secret1", "Agent");
        MainActivity activity = startMain();
        waitForScreen(activity, AuthFragment.class);
        type(activity, R.id.auth_phone_input, "9161234567");
        type(activity, R.id.auth_password, "secret1");
        click(activity, R.id.auth_enter_btn);
        waitForScreen(activity, MainMenuFragment.class);
        assertEquals("Agent", prefs().getNickname());
    }
}
