/*
 * Drives the unmasker tutorial from start to finish: it dismisses the intro pager, reads the
 * tap-target prompts off the window one after another, and catches the tutorial spy with a ghost.
 * prompts collects the texts of each MaterialShowcaseView attached directly to the window's decor
 * view, so each assertion compares the showcase views present at that moment.
 */
package com.pelrera.spytricks.new_game_egnine;

import static com.pelrera.spytricks.AppRun.*;
import static com.pelrera.spytricks.new_game_egnine.GameRun.*;
import static org.junit.Assert.*;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.enums.PlayerType;
import com.pelrera.spytricks.JobsTest;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialJobsTest extends JobsTest {
    // The texts of the tap-target prompts on the window.
    private static String prompts(GameActivity game) {
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < decor.getChildCount(); i++) {
            // Only direct children of the decor view are checked, so a showcase view nested deeper
            // would not be counted.
            if (decor.getChildAt(i) instanceof MaterialShowcaseView) b.append(texts(decor.getChildAt(i)));
        }
        return b.toString();
    }

    @Test
    public void unmaskerTutorialRunsFromThePagesToTheGhostCatch() {
        login(server, "9161234567", "Hunter");
        GameActivity game = startGame(PlayerType.PLAYER_TYPE_UNMASKER, true);
        ViewPager pager = (ViewPager) game.findViewById(R.id.view_pager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        // The first child of the pager is taken as the visible page. The click on a LinearLayout
        // inside its canvas view is expected to hide the pager, as the GONE check confirms.
        ViewGroup page = (ViewGroup) ((ViewGroup) pager.getChildAt(0)).findViewById(R.id.canvas_view);
        find(page, LinearLayout.class, null).performClick();
        idle();
        assertEquals(View.GONE, pager.getVisibility());

        // Bars frame the expected string. If any other showcase text is on the window at the same
        // time, the check fails.
        assertEquals("|" + game.getString(R.string.distance_to_spy) + "|", prompts(game));
        later(7);
        assertEquals("|" + game.getString(R.string.show_radius) + "|", prompts(game));
        later(9);

        // The tutorial's spy marker is keyed with 0, not with a spy account's id as the real spies
        // in the game tests are.
        waitUntil("the tutorial's spy", () -> marker(game, "spy:0") != null);
        assertEquals(View.VISIBLE, game.findViewById(R.id.shoot_screen).getVisibility());
        waitUntil("the mortar's prompt", () -> texts(game.getWindow().getDecorView()).contains(game.getString(R.string.rotate_device_for_fire)));

        click(game, R.id.shoot_screen_spy_area);
        later(4);
        // Continuing the ghost-catch dialog ends the tutorial: the ghost target must be hidden and
        // the activity must be finishing.
        tap(waitForDialog(game.getString(R.string.you_catch_spy_with_ghost)), game.getString(R.string.continue_one));
        assertEquals(View.GONE, game.findViewById(R.id.ghost_target).getVisibility());
        assertTrue(game.isFinishing());
    }
}
