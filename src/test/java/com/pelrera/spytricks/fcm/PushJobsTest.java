/*
 * Tests push handling from end to end. setUp adds one account to the game server's state. Each
 * test launches MainActivity past the intro and tutorial to the login screen and delivers Firebase
 * messaging or instance-id intents straight to the app's services through Robolectric. Token tests
 * compare the current Firebase token with the push_token preference and with the token the server
 * stored for the account. Message tests look for the text in any showing dialog or in the tray
 * notification.
 */
package com.pelrera.spytricks.fcm;

import static com.pelrera.spytricks.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.helpers.PrefsHelper;
import com.pelrera.spytricks.JobsTest;
import com.pelrera.spytricks.server.State;
import com.pelrera.spytricks.view.common.MainActivity;
import com.pelrera.spytricks.view.main.AuthFragment;
import com.pelrera.spytricks.view.main.MainMenuFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PushJobsTest extends JobsTest {
    private static final String PHONE = "9161234567";
    private State.Account account;

    @Before
    public void setUp() throws Exception {
        // This account backs the PHONE number and password that logIn types.
        account = server.state().addAccount(PHONE, "secret1", "Agent");
        // PugNotification keeps its first context for the process; each test is a fresh process.
        Field singleton = br.com.goncalves.pugnotification.notification.PugNotification.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    /**
     * Both flags are set so that the launch lands directly on AuthFragment. The controller is
     * returned so a test can pause and stop the activity.
     */
    private ActivityController<MainActivity> start() {
        prefs().setSeenVideo(true);
        prefs().setTutorialDone(true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitForScreen(main.get(), AuthFragment.class);
        return main;
    }

    private void logIn(MainActivity activity) {
        type(activity, R.id.auth_phone_input, PHONE);
        type(activity, R.id.auth_password, "secret1");
        click(activity, R.id.auth_enter_btn);
        waitForScreen(activity, MainMenuFragment.class);
    }

    /**
     * Builds the intent the way messaging delivers it. Title and body go under the notification
     * keys, and "kind" is a data key. A null argument leaves its key out, which allows a data-only
     * message.
     */
    private static void push(String title, String body, String data) {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT");
        message.putExtra("from", "1234567890");
        if (title != null) message.putExtra("gcm.n.title", title);
        if (body != null) message.putExtra("gcm.n.body", body);
        if (data != null) message.putExtra("kind", data);
        // The service is created and given the intent directly, and the looper is then run so that
        // any dialog is posted before the caller checks.
        Robolectric.buildService(SpytricksMessagingService.class, message).create().startCommand(0, 1);
        idle();
    }

    private static boolean shown(String text) {
        // Every shown dialog is searched, not just the latest, because another dialog may sit on
        // top of the push dialog.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && holds(dialog.getWindow().getDecorView(), text)) return true;
        }
        return false;
    }

    private static boolean holds(View view, String text) {
        // The text must match exactly, including case.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void aRefreshedPushTokenIsSavedAndSentToTheServer() throws Exception {
        logIn(start().get());
        // The token reaches the server asynchronously after login, so the test waits for it before
        // recording it.
        waitUntil("the token sent at login", () -> account.getPushToken() != null);
        String atLogin = account.getPushToken();

        // Deleting the instance id makes the next getToken return a new token. The service start
        // that follows plays the part of the token-refresh event.
        FirebaseInstanceId.getInstance().deleteInstanceId();
        Robolectric.buildService(SpytricksIdService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
                .create().startCommand(0, 1);

        String fresh = FirebaseInstanceId.getInstance().getToken();
        assertNotEquals(atLogin, fresh);
        assertEquals(fresh, PrefsHelper.getStringPref(RuntimeEnvironment.getApplication(), "push_token", ""));
        // The phone stores the new token at once, but the server receives it only later, so the
        // server check is a wait.
        waitUntil("the new token on the server", () -> fresh.equals(account.getPushToken()));
    }

    @Test
    public void withoutALoggedInUserTheTokenIsOnlyKeptOnThePhone() throws Exception {
        start();
        // No one is logged in, so the refreshed token is stored locally and the server's account
        // keeps no token.
        Robolectric.buildService(SpytricksIdService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
                .create().startCommand(0, 1);
        idle();
        assertEquals(FirebaseInstanceId.getInstance().getToken(),
                PrefsHelper.getStringPref(RuntimeEnvironment.getApplication(), "push_token", ""));
        assertNull(account.getPushToken());
    }

    @Test
    public void aPushMessageInTheForegroundShowsADialog() {
        logIn(start().get());
        push("Headquarters", "Meet at noon", null);
        assertTrue(shown("Meet at noon"));
    }

    @Test
    public void aPushMessageInTheBackgroundPostsATrayNotificationThatOpensTheApp() {
        ActivityController<MainActivity> main = start();
        logIn(main.get());
        // Pausing and stopping puts the app in the background, so the message has to go to the
        // tray instead of a dialog.
        main.pause().stop();
        push("Headquarters", "Meet at noon", null);

        Application app = RuntimeEnvironment.getApplication();
        // The notification is looked up by the id the app posts it under.
        Notification tray = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals("Headquarters", tray.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Meet at noon", tray.extras.getString(Notification.EXTRA_TEXT));
        // The notification's content intent targets MainActivity, so tapping it opens the app.
        Intent open = shadowOf(tray.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertFalse(shown("Meet at noon"));
    }

    @Test
    public void onlyANotificationPayloadForALoggedInPlayerIsShownWithTheAppNameForMissingText() {
        ActivityController<MainActivity> main = start();
        // A message that arrives before login shows no dialog.
        push("Headquarters", "Before login", null);
        assertFalse(shown("Before login"));

        logIn(main.get());
        // The count of shown dialogs stays the same after a data-only message, which proves it
        // opened nothing.
        int dialogs = ShadowDialog.getShownDialogs().size();
        push(null, null, "Data only");
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        String appName = RuntimeEnvironment.getApplication().getString(R.string.app_name);
        // An empty title and body still produce a dialog, filled with the app name.
        push("", "", null);
        assertTrue(shown(appName));
    }
}
