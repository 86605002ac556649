/*
 * Tests the game-mode screen: which mode starts which game, and what stops a mode. openGameModes
 * logs in and opens the screen. startedGame waits for the next started activity, takes it, and
 * checks that it is GameActivity. Tests covering a started game feed a location fix first. The
 * refusal tests check the message in the shown dialog and that no activity was started.
 */
package com.pelrera.spytricks.view.main;

import static com.pelrera.spytricks.AppRun.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.enums.PlayerType;
import com.pelrera.spytricks.new_game_egnine.GameActivity;
import com.pelrera.spytricks.JobsTest;
import com.pelrera.spytricks.view.common.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class GameModeJobsTest extends JobsTest {
    private com.pelrera.spytricks.server.State.Account account;

    @Before
    public void setUp() {
        account = server.state().addAccount("9161234567", "secret1", "Agent");
    }

    /**
     * peek waits without taking the intent, then getNextStartedActivity takes it, so a later check
     * in the same test sees only newer starts.
     */
    private Intent startedGame(MainActivity activity) {
        waitUntil("game activity", () -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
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
        // Feeds a fix before the mode is pressed so the location checks pass.
        feedLocation(55.75, 37.61, false);
        click(activity, R.id.choose_make_bet);
        Intent intent = startedGame(activity);
        assertEquals(PlayerType.PLAYER_TYPE_BETTER.id, intent.getIntExtra("player_type_id", -1));
    }

    @Test
    public void spyModeAsksForAnArtThenOpensTheSpyGame() {
        MainActivity activity = openGameModes();
        feedLocation(55.75, 37.61, false);
        click(activity, R.id.choose_spy);
        waitUntil("arts dialog", () -> shownDialog() != null && shownDialog().findViewById(R.id.chooise_art_ok) != null);
        // The first OK is pressed with nothing picked, which must bring up the chooise_art
        // message. That dialog is dismissed and spy is pressed again.
        shownDialog().findViewById(R.id.chooise_art_ok).performClick();
        waitUntil("choose an art", () -> shownDialog() != null && texts(shownDialog().getWindow().getDecorView())
                .contains(activity.getString(R.string.chooise_art)));
        shownDialog().dismiss();
        click(activity, R.id.choose_spy);
        waitUntil("arts dialog", () -> shownDialog() != null && shownDialog().findViewById(R.id.chooise_art_ok) != null);
        android.app.Dialog arts = shownDialog();
        android.widget.GridView grid = arts.findViewById(R.id.chooise_arts_grid_view);
        // Clicks a view the adapter builds for position 0, not a child already laid out in the
        // grid, and then presses OK.
        grid.getAdapter().getView(0, null, grid).performClick();
        arts.findViewById(R.id.chooise_art_ok).performClick();
        idle();
        assertEquals(PlayerType.PLAYER_TYPE_SPY.id, startedGame(activity).getIntExtra("player_type_id", -1));
    }

    @Test
    public void spyModeNeedsAChanceOfAtLeastOneHalf() {
        // 0.4 is under the one half the test name calls for, so spy mode must show rate_error and
        // start no game.
        account.setRating(0.4f);
        MainActivity activity = openGameModes();
        feedLocation(55.75, 37.61, false);
        click(activity, R.id.choose_spy);
        waitUntil("rate error", () -> shownDialog() != null && texts(shownDialog().getWindow().getDecorView())
                .contains(activity.getString(R.string.rate_error)));
        assertEquals(null, Shadows.shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void theChecksComeBeforeAnyModeAndCiaShowsItsRules() {
        MainActivity activity = openGameModes();
        // CIA is pressed with no location fed, and it still shows its rules.
        click(activity, R.id.choose_cia_agent);
        waitUntil("cia rules", () -> shownDialog() != null && texts(shownDialog().getWindow().getDecorView())
                .contains(activity.getString(R.string.game_mode_cia_rules)));
        // Each message dialog is dismissed before the next click, so shownDialog() does not find
        // the previous message.
        shownDialog().dismiss();
        android.location.LocationManager lm = (android.location.LocationManager) activity.getSystemService(android.content.Context.LOCATION_SERVICE);
        // With both GPS and network providers off, the bet mode must report location_not_access.
        Shadows.shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        Shadows.shadowOf(lm).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, false);
        click(activity, R.id.choose_make_bet);
        waitUntil("location off", () -> shownDialog() != null && texts(shownDialog().getWindow().getDecorView())
                .contains(activity.getString(R.string.location_not_access)));
        shownDialog().dismiss();
        // GPS is back on but no fix has been fed, which must give location_not_access_try_again
        // instead.
        Shadows.shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        click(activity, R.id.choose_make_bet);
        waitUntil("no fix", () -> shownDialog() != null && texts(shownDialog().getWindow().getDecorView())
                .contains(activity.getString(R.string.location_not_access_try_again)));
        shownDialog().dismiss();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // No active network must give no_ethernet.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        click(activity, R.id.choose_make_bet);
        waitUntil("no network", () -> shownDialog() != null && texts(shownDialog().getWindow().getDecorView())
                .contains(activity.getString(R.string.no_ethernet)));
        // None of the refused attempts may have started an activity.
        assertEquals(null, Shadows.shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void theTutorialShowsItsPagerOverTheModes() {
        MainActivity activity = login("9161234567", "secret1");
        // is_tutorial is passed as an extra to the screen. With it set, the mode screen must show
        // its three-page pager.
        android.os.Bundle extras = new android.os.Bundle();
        extras.putBoolean("is_tutorial", true);
        activity.startScreenWithExtras(GameModeFragment.class, GameModeFragment.class.getName(), extras);
        waitForScreen(activity, GameModeFragment.class);
        android.support.v4.view.ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(android.view.View.VISIBLE, pager.getVisibility());
        assertEquals(3, pager.getAdapter().getCount());
    }
}
