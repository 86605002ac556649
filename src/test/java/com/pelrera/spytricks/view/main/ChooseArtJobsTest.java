/*
 * Tests the art chooser shown when spy mode is picked from the game-mode screen. openArtChooser
 * makes sure the location checks pass: it turns on GPS and feeds a fix before pressing spy, then
 * returns the chooser's grid. chooser() finds the dialog again whenever a test needs it. One test
 * picks teleport and checks the stored art and the game started. The other presses OK with nothing
 * picked and checks that no activity starts.
 */
package com.pelrera.spytricks.view.main;

import static com.pelrera.spytricks.AppRun.*;
import static com.pelrera.spytricks.view.main.ShopJobsTest.dialogs;
import static com.pelrera.spytricks.view.main.ShopJobsTest.loginToMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.GridView;
import android.widget.TextView;

import com.android.vending.billing.StandInBilling;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.enums.ArtType;
import com.pelrera.spytricks.enums.PlayerType;
import com.pelrera.spytricks.new_game_egnine.GameActivity;
import com.pelrera.spytricks.JobsTest;
import com.pelrera.spytricks.view.common.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChooseArtJobsTest extends JobsTest {
    /**
     * Runs after every test in this class, even one that failed.
     */
    @After
    public void tearDown() {
        StandInBilling.clearPurchases();
    }

    // The spy mode from the main menu, with GPS on and a fix: the art chooser opens.
    private GridView openArtChooser(MainActivity activity) {
        // The GPS provider is enabled and given a fix before spy is pressed, because the mode
        // checks refuse to go on without location. GameModeJobsTest shows the messages they show
        // instead.
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(55.75);
        fix.setLongitude(37.61);
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf(manager).simulateLocation(fix);
        click(activity, R.id.menu_start_btn);
        waitForScreen(activity, GameModeFragment.class);
        click(activity, R.id.choose_spy);
        waitUntil("art chooser", () -> chooser() != null);
        return (GridView) chooser().findViewById(R.id.chooise_arts_grid_view);
    }

    /**
     * Searches every dialog shown so far and returns the first one still showing that holds the
     * art grid. It returns null while there is none, so waitUntil can poll it.
     */
    private static Dialog chooser() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.chooise_arts_grid_view) != null) return d;
        }
        return null;
    }

    @Test
    public void chooseAnArtAndStartTheSpyGame() {
        MainActivity activity = loginToMenu(server);
        GridView grid = openArtChooser(activity);
        // the grid of available arts: ghost, mines, safe mine, invisible, teleport, question
        assertEquals(6, grid.getChildCount());
        // Child 4 is teleport in the order listed above. Picking it should switch the description
        // text to teleport's.
        grid.getChildAt(4).performClick();
        idle();
        assertEquals(activity.getString(R.string.description_art_teleport),
                ((TextView) chooser().findViewById(R.id.chooise_art_description)).getText().toString());
        chooser().findViewById(R.id.chooise_art_ok).performClick();
        idle();
        // Pressing OK stores the chosen art in prefs and starts the game. The intent's
        // player_type_id must be spy; the -1 default makes a missing extra fail the assertion.
        assertEquals(ArtType.ART_TYPE_TELEPORT.id, prefs().getArtSpyId());
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(PlayerType.PLAYER_TYPE_SPY.id, intent.getIntExtra("player_type_id", -1));
    }

    @Test
    public void noArtChosenStartsNothing() {
        MainActivity activity = loginToMenu(server);
        openArtChooser(activity);
        // OK is pressed with no art picked. The chooser must ask for an art (chooise_art) and
        // start no activity.
        chooser().findViewById(R.id.chooise_art_ok).performClick();
        idle();
        assertTrue(dialogs().contains(activity.getString(R.string.chooise_art)));
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
