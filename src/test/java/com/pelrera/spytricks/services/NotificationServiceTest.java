/*
 * Checks when the app asks to start and to stop NotificationService, using the start and stop
 * requests recorded by Robolectric's ShadowApplication. logIn sets the video and tutorial flags,
 * opens MainActivity and goes through the login form to the main menu. next drains a request queue
 * until it finds a request aimed at NotificationService, and discards the others. Because next
 * consumes what it skips, each test empties the stop queue after the service starts, so the later
 * assertions see only the requests caused by the steps that follow.
 */
package com.pelrera.spytricks.services;

import static com.pelrera.spytricks.AppRun.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.SpytricksApp;
import com.pelrera.spytricks.JobsTest;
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
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest extends JobsTest {
    private static final String PHONE = "9161234567";
    /**
     * Shadow of the application; the tests read its queues of started and stopped services.
     */
    private ShadowApplication app;

    @Before
    public void setUp() {
        server.state().addAccount(PHONE, "secret1", "Agent");
        app = shadowOf(RuntimeEnvironment.getApplication());
    }

    private ActivityController<MainActivity> logIn() {
        // With the video marked as seen and the tutorial as done, the activity is expected to land
        // on AuthFragment.
        prefs().setSeenVideo(true);
        prefs().setTutorialDone(true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        waitForScreen(activity, AuthFragment.class);
        type(activity, R.id.auth_phone_input, PHONE);
        type(activity, R.id.auth_password, "secret1");
        click(activity, R.id.auth_enter_btn);
        waitForScreen(activity, MainMenuFragment.class);
        return main;
    }

    // The next start (or stop) of NotificationService that the app asked for, or null; others are passed over.
    private static Intent next(java.util.function.Supplier<Intent> queue) {
        // Each get() removes an intent from the queue, so skipped intents are gone for later
        // calls. A null from the queue ends the search.
        for (Intent intent = queue.get(); intent != null; intent = queue.get()) {
            // Intents without an explicit component are skipped.
            if (intent.getComponent() != null && NotificationService.class.getName().equals(intent.getComponent().getClassName())) return intent;
        }
        return null;
    }

    @Test
    public void theServiceRunsWhileTheGameIsOnAndStopsWhenNoneIsLeft() {
        int game = server.startGame(PHONE);
        logIn();
        Intent[] started = new Intent[1];
        // The one-element array carries the found intent out of the lambda, because a lambda
        // cannot assign to a local variable.
        waitUntil("the service started", () -> (started[0] = next(app::getNextStartedService)) != null);
        // The service is built from the recorded intent and put through onCreate and
        // onStartCommand with start id 1.
        NotificationService service = Robolectric.buildService(NotificationService.class, started[0]).create().startCommand(0, 1).get();
        // While a game is on, the service must not stop itself. The stop requests made so far are
        // then drained, so the wait after endGame sees only a new one.
        assertFalse(shadowOf(service).isStoppedBySelf());
        while (next(app::getNextStoppedService) != null) ;
        // The app's network layer holds the game id while the game is on, and drops it once the
        // server ends the game.
        assertTrue(SpytricksApp.getInstance().getNetwork().containsGameId(game));

        server.endGame(game);
        waitUntil("the service stopped", () -> next(app::getNextStoppedService) != null);
        assertFalse(SpytricksApp.getInstance().getNetwork().containsGameId(game));
    }

    @Test
    public void leavingTheAppStopsTheServiceUnlessTheBatterySettingIsOffAndComingBackRestartsIt() {
        server.startGame(PHONE);
        ActivityController<MainActivity> main = logIn();
        waitUntil("the service started", () -> next(app::getNextStartedService) != null);
        while (next(app::getNextStoppedService) != null) ;

        main.pause();
        // Pausing while the battery setting has not been turned off asks for a stop, and resuming
        // asks for a start again.
        assertNotNull(next(app::getNextStoppedService));
        main.resume();
        assertNotNull(next(app::getNextStartedService));

        // Writing false under "battery" in the "settings" preferences turns the setting off.
        // commit writes it synchronously, before the next pause.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putBoolean("battery", false).commit();
        main.pause();
        // With the setting off, pausing must leave no stop request for the service.
        assertNull(next(app::getNextStoppedService));
    }
}
