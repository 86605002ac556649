/*
 * Checks that the application created from the manifest under Robolectric sets up its singleton,
 * its component with preferences and network service, its Volley API and its log file. It also
 * checks that launching MainActivity against the test game server shows the login screen with
 * every entry control visible.
 */
package com.pelrera.spytricks;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;

import com.pelrera.spytricks.server.GameServer;
import com.pelrera.spytricks.view.common.MainActivity;
import com.pelrera.spytricks.view.main.AuthFragment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SpytricksAppTest {

    @Test
    public void applicationFromTheManifestStartsWhole() {
        SpytricksApp app = (SpytricksApp) org.robolectric.RuntimeEnvironment.getApplication();
        assertSame(app, SpytricksApp.getInstance());
        assertNotNull(app.getComponent().getPreferences());
        assertNotNull(app.getComponent().getNetworkService());
        // Two calls return the same object, so the network service is shared rather than built on
        // each call.
        assertSame(app.getComponent().getNetworkService(), app.getComponent().getNetworkService());
        assertNotNull(app.getAndroidApi());
        // The log file exists in filesDir as soon as the application has started.
        assertTrue(new File(app.getFilesDir(), "applog.log").exists());
    }

    @Test
    public void launcherShowsTheLoginScreen() {
        GameServer server = AppRun.startServer();
        // The finally block stops the server even when an assertion fails.
        try {
            MainActivity activity = AppRun.startMain();
            AppRun.waitForScreen(activity, AuthFragment.class);
            for (int id : new int[]{R.id.auth_phone_input, R.id.auth_password, R.id.auth_enter_btn,
                    R.id.auth_register, R.id.auth_guest_login, R.id.auth_restore_pass, R.id.auth_vk_btn}) {
                // isShown is true only if the view and all of its ancestors are visible.
                assertTrue(activity.findViewById(id).isShown());
            }
        } finally {
            server.stop();
        }
    }
}
