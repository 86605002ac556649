/*
 * Seeds the test server with one ended spy game and one player, Ace, with played results, then
 * logs in to the main menu. The last-winners list is expected to show one row for that spy game.
 * Clicking it opens a profile that shows the spy by number, with the phone hidden. The top-players
 * list is expected to have two rows with Ace first, and Ace's profile leads to achievements
 * without the balance. The two helpers read the RecyclerViews directly: rows polls the adapter's
 * count, and row lays the list out to reach a bound row.
 */
package com.pelrera.spytricks.view.main;

import static com.pelrera.spytricks.AppRun.*;
import static com.pelrera.spytricks.view.main.MenuRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.JobsTest;
import com.pelrera.spytricks.server.State;
import com.pelrera.spytricks.view.common.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WinnersJobsTest extends JobsTest {
    /**
     * RecyclerView binds view holders only during layout, so the list is measured and laid out in
     * a 1000 by 2000 box first. A position with no bound holder gives null there, and reading its
     * itemView then throws.
     */
    private static View row(MainActivity activity, int recyclerId, int position) {
        RecyclerView list = activity.findViewById(recyclerId);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int rows(MainActivity activity, int recyclerId) {
        RecyclerView list = activity.findViewById(recyclerId);
        // Returns -1 while the list or its adapter is not there yet, so a wait for a count keeps
        // polling instead of throwing.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void lastWinnerOpensTheSpysProfileThenTopPlayersOpenTheirProfiles() {
        server.state().addAccount("9160000001", "secret2", "Shadow");
        // The returned game number is what the winner row is expected to show, as "Spy " plus that
        // number.
        int game = server.startSpyGame("9160000001", "{\"spy_params\":[1,0,2,0],\"lat\":55.751,\"lon\":37.618}");
        server.endGame(game);
        State.Account ace = server.state().addAccount("9160000002", "secret3", "Ace");
        server.state().played(ace, 0, 0, 12, 9, 4.5f);
        MainActivity activity = loginToMenu(server, true);
        // Closes any dialogs shown on the menu so they do not cover the clicks that follow.
        closeDialogs();

        click(activity, R.id.menu_last_winners_btn);
        waitForScreen(activity, LastWinnersFragment.class);
        // The single ended game gives exactly one winner row.
        waitUntil("winners", () -> rows(activity, R.id.last_winner_recycler_view) == 1);
        View winner = row(activity, R.id.last_winner_recycler_view, 0);
        assertTrue(textsOf(winner), textsOf(winner).contains("Spy " + game));
        winner.performClick();
        idle();
        waitForScreen(activity, ProfileFragment.class);
        // a spy is shown by number, never by name
        waitUntil("spy's name", () -> text(activity, R.id.profile_nickname).startsWith("Spy"));
        // Someone else's profile hides the phone behind the confidential text and hides the change
        // button.
        assertEquals(activity.getString(R.string.сonfidential), text(activity, R.id.profile_phone));
        assertEquals(View.GONE, activity.findViewById(R.id.profile_change).getVisibility());
        waitUntil("spy's games", () -> "1".equals(text(activity, R.id.profile_spy_games_count)));
        // Lets the profile's requests finish before the back stack is popped under them.
        waitForNetworkIdle();
        activity.getSupportFragmentManager().popBackStackImmediate();
        waitForScreen(activity, LastWinnersFragment.class);

        click(activity, R.id.last_winners_top_players);
        waitForScreen(activity, TopPlayersFragment.class);
        // Two rows are expected, and Ace's is first.
        waitUntil("top players", () -> rows(activity, R.id.top_players_recycler) == 2);
        View first = row(activity, R.id.top_players_recycler, 0);
        assertTrue(textsOf(first), textsOf(first).contains("Ace"));
        first.performClick();
        idle();
        waitForScreen(activity, ProfileFragment.class);
        waitUntil("ace's profile", () -> text(activity, R.id.profile_nickname).equals("Ace")
                && text(activity, R.id.profile_unmasker_win_count).equals("9"));
        waitForNetworkIdle();
        click(activity, R.id.profile_achivmients);
        waitForScreen(activity, AchievementsFragment.class);
        // On another player's achievements the balance layout is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.achieve_balance_layout).getVisibility());
    }
}
