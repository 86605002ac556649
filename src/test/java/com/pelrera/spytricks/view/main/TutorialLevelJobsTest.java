/*
 * Checks where a login leads, given the tutorial (edu) stages the test server holds for the
 * account. An account with no stages is sent to the game-mode screen in tutorial mode, and the app
 * reports stage 0. An account with stages 0, 1 and 2 goes straight into a GameActivity unmasker
 * tutorial at stage 2. With stages 0 to 5 the account gets the main menu and the prefs tutorial
 * flag turns true, after which a new launch shows the menu even though the server's stages are
 * cleared. Each test adds its account with the phone and password that newPlayerLogsIn types.
 */
package com.pelrera.spytricks.view.main;

import static com.pelrera.spytricks.AppRun.*;
import static com.pelrera.spytricks.view.main.MenuRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.vending.billing.StandInBilling;
import com.pelrera.spytricks.AppConstants;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.enums.PlayerType;
import com.pelrera.spytricks.new_game_egnine.GameActivity;
import com.pelrera.spytricks.JobsTest;
import com.pelrera.spytricks.server.State;
import com.pelrera.spytricks.view.common.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;

// The main menu asks the server for the player's tutorial level (edu stage) until the tutorial is done.
@RunWith(RobolectricTestRunner.class)
public class TutorialLevelJobsTest extends JobsTest {
    @Before
    public void setUp() {
        // StandInBilling keeps its purchases in a static list that outlives one test, so each test
        // starts with nothing owned.
        StandInBilling.clearPurchases();
    }

    // A player who has not been through the tutorial logs in by phone and password.
    private MainActivity newPlayerLogsIn() {
        MainActivity activity = launchMain();
        waitForScreen(activity, AuthFragment.class);
        // These must match the phone and password each test gives addAccount, or the login would
        // not find the account.
        type(activity, R.id.auth_phone_input, "9161234567");
        type(activity, R.id.auth_password, "secret1");
        click(activity, R.id.auth_enter_btn);
        return activity;
    }

    @Test
    public void aNewPlayerIsLedFromTheLoginIntoTheTutorialLevelTheServerGives() {
        State.Account account = server.state().addAccount("9161234567", "secret1", "Agent");
        MainActivity activity = newPlayerLogsIn();
        waitForScreen(activity, GameModeFragment.class);
        // The game-mode screen is opened in tutorial mode, as its arguments show.
        assertTrue(screen(activity).getArguments().getBoolean("is_tutorial"));
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        // With no stages recorded, the app reports stage 0 back to the server, and the wait polls
        // the account until it arrives.
        waitUntil("stage 0 sent", () -> account.getEduStages().contains(0));
        // While the tutorial is still under way the flag stays false. In the last test it turning
        // true marks the tutorial as done.
        assertFalse(prefs().isTutorialEnabled());
    }

    @Test
    public void aPlayerPartWayThroughIsSentToTheUnmaskerTutorialAtTheServersStage() {
        State.Account account = server.state().addAccount("9161234567", "secret1", "Agent");
        // With stages {0, 1, 2} recorded, the game intent is expected to carry stage 2, the
        // highest recorded, not 3.
        account.getEduStages().addAll(Arrays.asList(0, 1, 2));
        MainActivity activity = newPlayerLogsIn();
        // Peeking does not take the intent off the queue, so getNextStartedActivity below can
        // still read it.
        waitUntil("game started", () -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent game = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(PlayerType.PLAYER_TYPE_UNMASKER.id, game.getIntExtra("player_type_id", -1));
        assertTrue(game.getBooleanExtra("is_tutorial", false));
        assertEquals(2, game.getIntExtra(AppConstants.BundleKeys.stage, -1));
        assertFalse(prefs().isTutorialEnabled());
    }

    @Test
    public void aPlayerWithAllStagesDoneGetsTheMenuAndIsNotAskedAgain() {
        State.Account account = server.state().addAccount("9161234567", "secret1", "Agent");
        // Stages 0 to 5 inclusive, six in all, count as the whole tutorial done.
        for (int stage = 0; stage <= 5; stage++) account.getEduStages().add(stage);
        MainActivity activity = newPlayerLogsIn();
        waitUntil("tutorial done", () -> prefs().isTutorialEnabled());
        // Searches every text under the window's decor view for the play prompt.
        waitUntil("play prompt", () -> textsOf(activity.getWindow().getDecorView()).contains(activity.getString(R.string.play_for_start)));
        assertTrue(screen(activity) instanceof MainMenuFragment);

        // The server would now say level 0; the next start shows the menu (and its subscription check) instead.
        account.getEduStages().clear();
        // Closes the first run's dialogs so that the check on the second launch sees only its own.
        closeDialogs();
        MainActivity again = launchMain();
        waitForScreen(again, MainMenuFragment.class);
        // With no purchase owned, the menu on this launch shows the subscription dialog.
        waitUntil("subscription dialog", () -> dialogs().contains(again.getString(R.string.first_purshase_info)));
        assertTrue(screen(again) instanceof MainMenuFragment);
    }
}
