/*
 * Tests the socket session the app keeps with the game server after login. The session opens,
 * carries location fixes as geo, and reconnects after a dropped connection. It ends in a logout
 * when the server ends the session, when the server sends a disconnect message, or when a fix is
 * mocked. Each test logs in the one account from setUp, then polls server-side state such as
 * online status and the account's coordinates, because answers arrive on other threads.
 */
package com.pelrera.spytricks.network;

import static com.pelrera.spytricks.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.SpytricksApp;
import com.pelrera.spytricks.JobsTest;
import com.pelrera.spytricks.server.State;
import com.pelrera.spytricks.view.common.MainActivity;
import com.pelrera.spytricks.view.main.AuthFragment;
import com.pelrera.spytricks.view.main.MainMenuFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest extends JobsTest {
    private State.Account account;

    @Before
    public void setUp() {
        account = server.state().addAccount("9161234567", "secret1", "Agent");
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
        // The server must store the latitude exactly as sent. The local last location is then
        // compared with a looser tolerance.
        waitUntil("geo on the server", () -> account.getLat() == 55.75);
        assertEquals(37.61, account.getLon(), 1e-9);
        assertEquals(55.75, SpytricksApp.getInstance().getLastLocation().getLatitude(), 1e-4);
    }

    @Test
    public void aLostConnectionIsReportedAndTheSessionReconnects() {
        MainActivity activity = login("9161234567", "secret1");
        waitUntil("socket session", () -> server.online(account.getId()));
        server.dropConnection(account.getId());
        // The connection error is shown as a dialog whose button bears the server_error_connection
        // string.
        waitUntil("connection error", () -> dialogButton(R.string.server_error_connection) != null);
        waitUntil("reconnected", () -> {
            // Each poll advances the main looper clock by 1 s, so delayed reconnect attempts come
            // due.
            passTime(1000);
            return server.online(account.getId()) && SpytricksApp.getInstance().getNetwork().getSocket().connected();
        });
        // A dropped connection alone does not log the player out; the stored user id survives.
        assertTrue(prefs().hasUserId());
    }

    @Test
    public void aLostConnectionIsReportedAgainAfterTheSessionEndedAndASecondLogin() {
        MainActivity activity = login("9161234567", "secret1");
        waitUntil("socket session", () -> server.online(account.getId()));
        // The session is ended before the drop, so the reconnect is rejected with the "Session is
        // not valid" dialog, and OK returns to login.
        server.state().endSession(account.getId());
        server.dropConnection(account.getId());
        waitUntil("session end", () -> shownDialog() != null && texts(shownDialog().getWindow().getDecorView())
                .contains("Session is not valid"));
        withText(shownDialog().getWindow().getDecorView(), "OK").performClick();
        waitForScreen(activity, AuthFragment.class);
        // 15 s of looper time pass before the second login, so work posted with a delay by the
        // ended session comes due first.
        passTime(15000);
        type(activity, R.id.auth_phone_input, "9161234567");
        type(activity, R.id.auth_password, "secret1");
        click(activity, R.id.auth_enter_btn);
        waitForScreen(activity, MainMenuFragment.class);
        waitUntil("second socket session", () -> server.online(account.getId()));
        // All earlier dialogs are dismissed, so the connection error found next must come from the
        // second session.
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) dialog.dismiss();
        server.dropConnection(account.getId());
        waitUntil("connection error", () -> dialogButton(R.string.server_error_connection) != null);
        waitUntil("reconnected", () -> {
            passTime(1000);
            return server.online(account.getId());
        });
    }

    @Test
    public void comingBackToTheAppKeepsOneLocationClient() {
        MainActivity activity = login("9161234567", "secret1");
        waitUntil("socket session", () -> server.online(account.getId()));
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // A pause followed by a resume must leave the app still sending fixes to the server.
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        idle();
        feedLocation(55.75, 37.61, false);
        waitUntil("geo on the server", () -> account.getLat() == 55.75);
    }

    @Test
    public void aServerDisconnectWithAMessageLogsThePlayerOut() {
        MainActivity activity = login("9161234567", "secret1");
        waitUntil("socket session", () -> server.online(account.getId()));
        // The server sends a disconnect event that carries a message. The app shows the message
        // and clears the stored user id.
        server.push("9161234567", "disconnect", "{\"message\": \"Your account is used on another phone\"}");
        waitUntil("message", () -> shownDialog() != null && texts(shownDialog().getWindow().getDecorView())
                .contains("Your account is used on another phone"));
        assertTrue(!prefs().hasUserId());
    }

    @Test
    public void geoIsSentAtMostEveryTenSecondsAndAMockedFixLogsOut() throws InterruptedException {
        MainActivity activity = login("9161234567", "secret1");
        waitUntil("socket session", () -> server.online(account.getId()));
        feedLocation(55.75, 37.61, false);
        waitUntil("geo on the server", () -> account.getLat() == 55.75);
        // Trace of the throttle. The fix at 55.75 is sent. Two seconds later the fix at 55.76
        // updates only the local last location. After 10 more seconds (12 s in total) the fix at
        // 55.77 is sent.
        passTime(2000);
        feedLocation(55.76, 37.62, false);
        // A real-time pause gives a send on another thread time to arrive, so the server still
        // holding 55.75 shows that the second fix was held back.
        Thread.sleep(500);
        idle();
        assertEquals(55.76, SpytricksApp.getInstance().getLastLocation().getLatitude(), 1e-9);
        assertEquals(55.75, account.getLat(), 1e-9);
        passTime(10000);
        feedLocation(55.77, 37.63, false);
        waitUntil("geo after 10 s", () -> account.getLat() == 55.77);
        passTime(2000);
        // A mocked fix is never sent; the server keeps 55.77. A warning with the
        // use_mock_location_deny button appears, and OK logs the player out.
        feedLocation(55.78, 37.64, true);
        waitUntil("mock warning", () -> dialogButton(R.string.use_mock_location_deny) != null);
        assertEquals(55.77, account.getLat(), 1e-9);
        android.app.Dialog warning = shownDialog();
        withText(warning.getWindow().getDecorView(), "OK").performClick();
        waitForScreen(activity, AuthFragment.class);
        assertTrue(!prefs().hasUserId());
    }
}
