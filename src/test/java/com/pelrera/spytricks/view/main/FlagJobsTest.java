/*
 * Tests that a player in a running game can open their own info from their map marker, pick a flag
 * and buy it. setUp creates two accounts: the second starts a game near the test location and the
 * first enters it, so the game screen has a game to show. The test walks from login into the game
 * and gets the in-memory map through its async callback. It then finds the marker titled "me",
 * opens its info and taps the flag image found by clickableImage. After buying the second flag it
 * checks the server account, the prefs and the own marker's overlay.
 */
package com.pelrera.spytricks.view.main;

import static com.pelrera.spytricks.AppRun.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.Marker;
import com.androidmapsextensions.SupportMapFragment;
import com.androidmapsextensions.impl.InMemoryGoogleMap;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.new_game_egnine.GameActivity;
import com.pelrera.spytricks.JobsTest;
import com.pelrera.spytricks.server.State;
import com.pelrera.spytricks.view.common.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlagJobsTest extends JobsTest {
    private State.Account player;

    @Before
    public void setUp() {
        player = server.state().addAccount("9161234567", "secret1", "Agent");
        server.state().addAccount("9167654321", "secret2", "Spy");
        // startGame's result is passed straight to enterGame, so the first account joins the game
        // the second account started at these coordinates.
        server.enterGame("9161234567", server.startGame("9167654321", 55.7501, 37.6101));
    }

    // The last tappable image (the flag comes after the avatar).
    static ImageView clickableImage(View root) {
        if (root instanceof ImageView && root.hasOnClickListeners()) return (ImageView) root;
        if (root instanceof ViewGroup) {
            for (int i = ((ViewGroup) root).getChildCount() - 1; i >= 0; i--) {
                ImageView found = clickableImage(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    // From the player's own info in the game (the flag image) to the flag list, one bought.
    @Test
    public void aFlagIsChosenFromOwnInfoInTheGameAndBought() {
        MainActivity main = login("9161234567", "secret1");
        click(main, R.id.menu_start_btn);
        waitForScreen(main, GameModeFragment.class);
        // The fix is fed before unmasker is pressed so the location checks pass and a game
        // activity starts.
        feedLocation(55.75, 37.61, false);
        click(main, R.id.choose_unmasker);
        // peekNextStartedActivity only looks at the started intent; startNext then creates the
        // GameActivity from it.
        waitUntil("game activity", () -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        GameActivity game = startNext(main, GameActivity.class);
        List<GoogleMap> maps = new ArrayList<>();
        ((SupportMapFragment) game.getSupportFragmentManager().findFragmentById(R.id.game_map)).getExtendedMapAsync(maps::add);
        waitUntil("map", () -> !maps.isEmpty());
        InMemoryGoogleMap map = (InMemoryGoogleMap) maps.get(0);
        // A one-element array lets the lambda below store the marker, since a lambda cannot assign
        // a local variable.
        Marker[] me = new Marker[1];
        waitUntil("own marker", () -> {
            for (Marker m : map.getMarkers()) if ("me".equals(m.getTitle())) me[0] = m;
            return me[0] != null;
        });
        map.clickMarker(me[0]);
        // Clicking the marker opens the player's info dialog. The test waits until it shows and
        // has a tappable image, the flag.
        waitUntil("own info", () -> shownDialog() != null && clickableImage(shownDialog().getWindow().getDecorView()) != null);
        clickableImage(shownDialog().getWindow().getDecorView()).performClick();
        idle();
        waitUntil("flag screen", () -> game.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FlagSwitcherFragment);
        GridView grid = game.findViewById(R.id.flag_grid_view);
        waitUntil("flags listed", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 8);
        // Picks position 1 (id 1) of the eight flags, then buys it and confirms with yes.
        grid.performItemClick(null, 1, 1);
        click(game, R.id.flag_buy);
        clickInDialog(R.string.yes);
        // The server account must change first; only then is the same URL expected in prefs.
        waitUntil("flag bought", () -> player.getFlag().endsWith("/ua.png"));
        waitUntil("flag kept", () -> player.getFlag().equals(prefs().getFlagUrl()));
        // the own marker loads the new flag's image (Picasso draws it when the image arrives)
        com.pelrera.spytricks.new_game_egnine.game_ui.MarkerOverlay own =
                ((com.pelrera.spytricks.new_game_egnine.game_ui.GameScreen) game.getGameUi()).markerCache.get((long) player.getId());
        assertEquals(player.getFlag(), field(own, "imageUrl"));
    }
}
