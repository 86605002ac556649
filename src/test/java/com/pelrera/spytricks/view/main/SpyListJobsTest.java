/*
 * Robolectric tests of the spy list: listing a running spy game, filtering it out and resetting
 * the filter, opening the game from a row, the filter help screen, and the filter's input checks.
 * setUp creates a second account running a spy game near a fixed point. openSpyList saves the
 * player's location close to that point before opening the list. The filter is checked in three
 * places: the list rows, the filter stored on the server account and the local prefs.
 */
package com.pelrera.spytricks.view.main;

import static com.pelrera.spytricks.AppRun.*;
import static com.pelrera.spytricks.view.main.MenuRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.SpytricksApp;
import com.pelrera.spytricks.new_game_egnine.GameActivity;
import com.pelrera.spytricks.JobsTest;
import com.pelrera.spytricks.server.GameServer;
import com.pelrera.spytricks.server.State;
import com.pelrera.spytricks.view.common.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SpyListJobsTest extends JobsTest {
    private State.Account spy;

    @Before
    public void setUp() {
        // A second account runs the spy game; it is the only row the list can show.
        spy = server.state().addAccount("9160000001", "secret2", "Shadow");
        // radius 50 m, 15 minutes, no unmasker limit, bet 20
        server.startSpyGame("9160000001", "{\"spy_params\":[1,0,2,0],\"lat\":55.751,\"lon\":37.618}");
    }

    private MainActivity openSpyList() {
        MainActivity activity = loginToMenu(server, true);
        closeDialogs();
        // The player's location is saved before the list opens, and it lies close to the spot
        // where the spy game was started.
        Location here = new Location("gps");
        here.setLatitude(55.75);
        here.setLongitude(37.617);
        SpytricksApp.getInstance().saveLocation(here);
        click(activity, R.id.menu_spy_request_btn);
        waitForScreen(activity, SpyListFragment.class);
        return activity;
    }

    private static int rows(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.spy_list_recycler_view);
        // Gives -1 while the list or its adapter is missing, so the waits keep failing instead of
        // throwing.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void filterHidesASpyResetShowsItAgainAndATapOpensTheGameOnIt() {
        MainActivity activity = openSpyList();
        waitUntil("spy listed", () -> rows(activity) == 1);

        click(activity, R.id.spy_list_filter_button);
        waitForScreen(activity, SpyFilterFragment.class);
        click(activity, R.id.filter_radius_from_input);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) picker.findViewById(R.id.settings_distance_picker)).setValue(3);
        picker.findViewById(R.id.settings_distance_picker_confirm).performClick();
        assertEquals("100", text(activity, R.id.filter_radius_from_input));
        click(activity, R.id.save);
        waitForScreen(activity, SpyListFragment.class);
        assertEquals("100", spy(server, "9161234567").getFilter().get("radius_from"));
        assertEquals("100", prefs().getRadiusFrom());
        // The count text reads 0 shown of 1, so the spy is hidden by the filter and not missing
        // from the server.
        waitUntil("spy filtered out", () -> rows(activity) == 0
                && text(activity, R.id.spy_list_count_info).equals(activity.getString(R.string.spy_filter_mask, 0, 1)));

        click(activity, R.id.spy_list_reset_filters);
        // A reset clears the radius on the server and in prefs, and the spy row comes back.
        waitUntil("filter reset", () -> !"100".equals(spy(server, "9161234567").getFilter().get("radius_from")));
        waitUntil("spy back", () -> rows(activity) == 1);
        assertNull(prefs().getRadiusFrom());

        RecyclerView list = activity.findViewById(R.id.spy_list_recycler_view);
        // Measuring and laying out the list by hand makes it bind its rows, without which
        // findViewHolderForAdapterPosition would return nothing.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.spy_list_item_spy_button).performClick();
        Intent game = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("action_show_spy", game.getAction());
        // The game is opened with action_show_spy and the spy's id, so GameActivity shows that
        // spy.
        assertEquals(spy.getId(), game.getIntExtra("spy_id", -1));
    }

    @Test
    public void filterHelpExplainsEachSetting() {
        MainActivity activity = openSpyList();
        click(activity, R.id.spy_list_filter_button);
        waitForScreen(activity, SpyFilterFragment.class);
        click(activity, R.id.filter_ref_button);
        waitForScreen(activity, ReferenceFragment.class);
        click(activity, R.id.ref_distance);
        assertTrue(dialogs().contains(activity.getString(R.string.distance_description)));
        closeDialogs();
        // On the reference screen, profile_achivmients is the view that leads back to the filter
        // screen.
        click(activity, R.id.profile_achivmients);
        waitForScreen(activity, SpyFilterFragment.class);
    }

    /**
     * Opens the picker dialog for a field, sets the given index, confirms it in that dialog and
     * runs idle() so the field updates.
     */
    private static void pick(MainActivity activity, int field, int index) {
        click(activity, field);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) picker.findViewById(R.id.settings_distance_picker)).setValue(index);
        picker.findViewById(R.id.settings_distance_picker_confirm).performClick();
        idle();
    }

    @Test
    public void filterUpperBoundStaysAboveTheLowerAndARefusedValueIsNotSaved() {
        MainActivity activity = openSpyList();
        click(activity, R.id.spy_list_filter_button);
        waitForScreen(activity, SpyFilterFragment.class);
        // Index 1 gives an upper bound of 20; a lower bound of 50 (index 2) then lifts the upper
        // bound to 100, and the upper picker offered afterwards has a maximum index of 1.
        pick(activity, R.id.filter_radius_to_input, 1);
        assertEquals("20", text(activity, R.id.filter_radius_to_input));
        pick(activity, R.id.filter_radius_from_input, 2);
        assertEquals("50", text(activity, R.id.filter_radius_from_input));
        assertEquals("100", text(activity, R.id.filter_radius_to_input));
        click(activity, R.id.filter_radius_to_input);
        NumberPicker offered = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.settings_distance_picker);
        assertEquals(1, offered.getMaxValue());
        closeDialogs();

        // "12a" is not a number, so saving is refused; after OK the list opens with nothing
        // stored, either locally or on the server.
        type(activity, R.id.filter_distance_from_input, "12a");
        click(activity, R.id.save);
        waitUntil("refused", () -> dialogs().contains("Filter values must be numbers"));
        tapInDialog("OK");
        waitForScreen(activity, SpyListFragment.class);
        assertNull(prefs().getDistanceFrom());
        assertNull(prefs().getRadiusFrom());
        assertTrue(spy(server, "9161234567").getFilter().isEmpty());
    }

    /**
     * Returns the server's account for the phone; the tests use it to read the player's stored
     * filter.
     */
    private static State.Account spy(GameServer server, String phone) {
        return server.state().account(phone);
    }
}
