/*
 * Robolectric tests drive MainActivity from login to the main menu against the server object
 * inherited from JobsTest, using the MenuRun helpers and the AppRun statics. They check four
 * things: the dialogs an unpaid player gets, the once-per-day bonus across repeated starts,
 * navigation from each menu button and back, and the intro video on the first run. Several starts
 * within one test share the same preferences and server state, so each later step depends on what
 * the earlier ones left behind.
 */
package com.pelrera.spytricks.view.main;

import static com.pelrera.spytricks.AppRun.*;
import static com.pelrera.spytricks.view.main.MenuRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.JobsTest;
import com.pelrera.spytricks.view.common.MainActivity;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainMenuJobsTest extends JobsTest {
    @Test
    public void unpaidPlayerGetsTheNonCancelableBuyOrExitDialogAndTheWelcome() {
        // Passing false means loginToMenu clears the billing purchases and adds none, so this
        // player holds no subscription.
        MainActivity activity = loginToMenu(server, false);
        waitUntil("subscription dialog", () -> dialogs().contains(activity.getString(R.string.first_purshase_info)));
        assertTrue(dialogs().contains(activity.getString(R.string.welcome_text)));
        assertTrue(dialogs().contains(activity.getString(R.string.close_app)));
        // The cancelable check is made on the latest shown dialog, so it assumes the buy-or-exit
        // dialog is the last one opened after the welcome.
        Dialog last = ShadowDialog.getLatestDialog();
        assertFalse(Shadows.shadowOf(last).isCancelable());
    }

    @Test
    public void dailyBonusComesOncePerDayOnTheNextStart() {
        loginToMenu(server, true);
        closeDialogs();
        // A fresh account starts with 100 coins, which the bonus step below raises to 110.
        assertEquals(100, server.state().coins("9161234567"));
        // 25 hours is 25 * 3600 * 1000 = 90,000,000 ms, more than a day, so the next start counts
        // as a new day; the L suffix keeps the product in long arithmetic.
        long dayAndHourAgo = System.currentTimeMillis() - 25 * 3600 * 1000L;
        prefs().setLastNotificationTime(dayAndHourAgo);
        MainActivity activity = startMain();
        waitForScreen(activity, MainMenuFragment.class);
        waitUntil("bonus", () -> dialogs().contains(activity.getString(R.string.bonus_mask, 10, 1)));
        assertEquals(110, server.state().coins("9161234567"));
        // A start that grants the bonus does not repeat the welcome text.
        assertFalse(dialogs().contains(activity.getString(R.string.welcome_text)));
        closeDialogs();

        // No time reset here, so this start shows no dialog text at all; dialogs() returns an
        // empty string when nothing with text is showing.
        MainActivity again = startMain();
        waitForScreen(again, MainMenuFragment.class);
        assertEquals("", dialogs());
        // Setting the local timestamp back again does not grant a second bonus: the refusal text
        // with 24 appears and the balance stays at 110.
        prefs().setLastNotificationTime(dayAndHourAgo);
        MainActivity early = startMain();
        waitForScreen(early, MainMenuFragment.class);
        waitUntil("no bonus yet", () -> dialogs().contains(early.getString(R.string.bonus_mask_false, 24)));
        assertEquals(110, server.state().coins("9161234567"));
    }

    @Test
    public void eachMenuButtonReachesItsScreen() {
        MainActivity activity = loginToMenu(server, true);
        closeDialogs();
        assertFalse(dialogs().contains(activity.getString(R.string.first_purshase_info)));
        // buttons and screens are parallel arrays: buttons[i] must lead to screens[i], so both
        // need the same length and order.
        int[] buttons = {R.id.menu_settings_btn, R.id.menu_last_winners_btn, R.id.menu_start_btn,
                R.id.menu_spy_request_btn, R.id.menu_profile_btn, R.id.menu_cash_btn};
        Class<?>[] screens = {SettingsAndRules.class, LastWinnersFragment.class, GameModeFragment.class,
                SpyListFragment.class, ProfileFragment.class, FinanceFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            click(activity, buttons[i]);
            Class<?> screen = screens[i];
            // A screen counts as reached if screen(activity) reports it or if it is the fragment
            // in frame_full_container, since some screens open in that full-size container.
            waitUntil(screen.getSimpleName(), () -> screen.isInstance(screen(activity))
                    || screen.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.frame_full_container)));
            // Waiting for the network before closing dialogs keeps a late response from opening a
            // dialog after they are closed.
            waitForNetworkIdle();
            closeDialogs();
            activity.getSupportFragmentManager().popBackStackImmediate();
            // Dialogs are closed a second time after the pop so that anything shown on the way
            // back does not cover the menu check.
            closeDialogs();
            waitForScreen(activity, MainMenuFragment.class);
        }
    }

    @Test
    public void introVideoPlaysOnTheFirstRunOnly() {
        // A fresh activity with no seen-video flag counts as the first run, so the intro shows in
        // landscape with the main frame hidden.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        VideoView video = activity.findViewById(R.id.video_view);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.frame_container).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(Shadows.shadowOf(video).getVideoURIString().startsWith("android.resource://"));
        // Calling the completion listener directly with a null player stands for the video playing
        // to its end.
        Shadows.shadowOf(video).getOnCompletionListener().onCompletion(null);
        idle();
        assertTrue(prefs().isSeenVideo());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frame_container).getVisibility());
        waitForScreen(activity, AuthFragment.class);

        // The second activity reads the seen-video flag stored above, so the video view stays
        // hidden.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(View.GONE, second.findViewById(R.id.video_view).getVisibility());
    }
}
