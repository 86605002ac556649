/*
 * Runs the steward's side of spy games against the test server. setUp creates a steward, a spy and
 * the spy's running game. Each test logs in, goes from the game-mode screen to GameActivity
 * through the make-bet choice, and works with the map taken from the game's SupportMapFragment.
 * Spy markers are found by title prefix and latitude, and arts by the art_ prefix. Server events
 * are pushed by name with JSON bodies, and passTime or waitUntil poll until the UI follows. The
 * tests cover moving and removing spies, placing and refusing bets, the UI lock after a bet,
 * tracking, chat loading and unread counts, arts, accepted-bet reports, block pulses and
 * complaints.
 */
package com.pelrera.spytricks.new_game_egnine;

import static com.pelrera.spytricks.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.Marker;
import com.androidmapsextensions.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.JobsTest;
import com.pelrera.spytricks.server.State;
import com.pelrera.spytricks.view.common.MainActivity;
import com.pelrera.spytricks.view.main.GameModeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StewardGameJobsTest extends JobsTest {
    /**
     * These accounts are made afresh in setUp; their ids and device ids fill the pushed JSON and
     * the server lookups.
     */
    private State.Account steward, spy;
    /**
     * The id of the spy's game that setUp starts at 55.7501, 37.6101, close to the fix fed before
     * the game screen opens.
     */
    private int gameId;

    @Before
    public void setUp() {
        steward = server.state().addAccount("9161234567", "secret1", "Steward");
        spy = server.state().addAccount("9167654321", "secret2", "Spy");
        gameId = server.startGame("9167654321", 55.7501, 37.6101);
    }

    private GameActivity openStewardGame() {
        MainActivity main = login("9161234567", "secret1");
        click(main, R.id.menu_start_btn);
        waitForScreen(main, GameModeFragment.class);
        // The fix is fed while the game-mode screen is showing, before the make-bet choice starts
        // GameActivity.
        feedLocation(55.75, 37.61, false);
        click(main, R.id.choose_make_bet);
        // Waits until the main activity has asked to start another activity; startNext then takes
        // it as GameActivity.
        waitUntil("game activity", () -> org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null);
        return startNext(main, GameActivity.class);
    }

    /**
     * The extended map arrives through a callback, possibly later, so the list collects it and
     * waitUntil polls until it is there.
     */
    static GoogleMap map(GameActivity activity) {
        List<GoogleMap> maps = new ArrayList<>();
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.game_map)).getExtendedMapAsync(maps::add);
        waitUntil("map", () -> !maps.isEmpty());
        return maps.get(0);
    }

    // The visible spy marker near this latitude (moves end within a few metres: the start is taken in screen pixels).
    static Marker markerAt(GoogleMap map, double lat) {
        for (Marker m : map.getMarkers()) {
            // 5e-4 degrees of latitude is about 55 m. That is wide enough to absorb the few metres
            // by which a move ends off, yet it still tells 55.7501 from 55.7511, which are 0.001
            // degrees or about 111 m apart. Hidden markers are skipped, so a marker that has been
            // moved away no longer matches.
            if (m.getTitle().startsWith("spy") && Math.abs(m.getPosition().latitude - lat) < 5e-4 && m.isVisible()) return m;
        }
        return null;
    }

    @Test
    public void playersOfTheGamesAreShownMovedAndRemovedOnTheMap() {
        GameActivity game = openStewardGame();
        GoogleMap map = map(game);
        waitUntil("spy marker", () -> markerAt(map, 55.7501) != null);
        server.state().addAccount("9160000001", "secret3", "Second");
        int second = server.startGame("9160000001", 55.7601, 37.6201);
        waitUntil("second spy marker", () -> markerAt(map, 55.7601) != null);
        // geo_change names the spy by device and user id. Because the marker moves in steps, each
        // poll advances passTime by 500 ms until the new latitude has a marker and the old one has
        // none.
        server.push("9161234567", "geo_change", "{\"deviceID\": " + spy.getDeviceId() + ", \"userID\": " + spy.getId()
                + ", \"type\": \"spy\", \"lat\": 55.7511, \"lon\": 37.6111}");
        waitUntil("spy moved", () -> {
            passTime(500);
            return markerAt(map, 55.7511) != null && markerAt(map, 55.7501) == null;
        });
        // One more second of time lets the move settle; the position must then equal the pushed
        // coordinates exactly.
        passTime(1000);
        assertEquals(new LatLng(55.7511, 37.6111), markerAt(map, 55.7511).getPosition());
        server.endGame(second);
        waitUntil("second spy removed", () -> markerAt(map, 55.7601) == null);
    }

    // Tap the spy near this latitude, "Place a bet", the sum at this place of the list, Place, Yes.
    private static void betOn(GameActivity game, GoogleMap map, double lat, int sum) {
        ((com.androidmapsextensions.impl.InMemoryGoogleMap) map).clickMarker(markerAt(map, lat));
        // The tapped spy's dialog offers place_bet; the place-bet fragment must then fill the
        // fragment container.
        clickInDialog(R.string.place_bet);
        waitUntil("place bet screen", () -> game.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof com.pelrera.spytricks.new_game_egnine.game_ui.steward.StewardPlaceBet);
        android.support.v7.widget.RecyclerView list = game.findViewById(R.id.place_bet_recycler_view);
        // A RecyclerView has no child views until it is measured and laid out. 1000 by 2000 gives
        // room for the rows the tests index.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // sum is a row index, not an amount: index 0 gives the 20-spite bet asserted later, and
        // index 3 gives a bet the steward cannot pay.
        list.getChildAt(sum).performClick();
        click(game, R.id.place_bet);
        clickInDialog(R.string.yes);
    }

    @Test
    public void aBetOnATappedSpyOpensItsChatTracksItAndWins() {
        server.state().addAccount("9160000001", "secret3", "Second");
        int second = server.startGame("9160000001", 55.7601, 37.6201);
        // Placed in the spy's game before the app opens, so the chat loads exactly one message.
        chatMessage(1001, "hello");
        GameActivity game = openStewardGame();
        GoogleMap map = map(game);
        waitUntil("spy markers", () -> markerAt(map, 55.7501) != null && markerAt(map, 55.7601) != null);
        ((com.androidmapsextensions.impl.InMemoryGoogleMap) map).clickMarker(markerAt(map, 55.7501));
        // Cancel closes the spy's dialog without a bet, after which no place_bet button may be
        // showing.
        clickInDialog(R.string.cancel);
        assertEquals(null, dialogButton(R.string.place_bet));
        betOn(game, map, 55.7501, 0);
        // Real time for the server to answer. The server then holds a 20-spite bet from the
        // steward, and the lock layer is visible.
        GameRun.pause(4000);
        assertEquals(20, server.state().game(gameId).getBets().get(steward.getId()).getSum());
        assertEquals(android.view.View.VISIBLE, game.findViewById(R.id.lock_ui_layout).getVisibility());
        // 11 seconds of passTime must hide the lock layer again.
        passTime(11000);
        assertEquals(android.view.View.GONE, game.findViewById(R.id.lock_ui_layout).getVisibility());
        click(game, R.id.game_button_chat);
        // The popup is read by name from the game UI's chatPopup field, so renaming that field
        // breaks this test.
        android.widget.PopupWindow popup = (android.widget.PopupWindow) field(game.getGameUi(), "chatPopup");
        assertTrue(popup.isShowing());
        android.widget.ListView list = popup.getContentView().findViewById(R.id.chat_list_view);
        waitUntil("messages loaded", () -> list.getAdapter().getCount() == 1);
        popup.dismiss();
        newMessageCountsAlone(game);
        click(game, R.id.game_button_spies);
        waitUntil("camera on the spy", () -> Math.abs(map.getCameraPosition().target.latitude - 55.7501) < 1e-6);
        server.endGame(gameId);
        waitUntil("game end dialog", () -> dialogButton(R.string.game_end) != null);
        // The win text is built from the app's own format string and the default locale, so the
        // check follows the resources. "20" is the bet sum.
        String won = String.format(java.util.Locale.getDefault(), game.getString(R.string.game_end_winer_you_mask), "20");
        assertTrue(texts(shownDialog().getWindow().getDecorView()), texts(shownDialog().getWindow().getDecorView()).contains(won));
        shownDialog().dismiss();
        // A bet on the second spy at row 3 is refused with the snackbar, and no bet is stored. Row
        // 0 on the same spy is then accepted, and the UI locks again.
        betOn(game, map, 55.7601, 3);
        waitUntil("the refusal", () -> snackbarText(game).equals("Not enough spites"));
        assertTrue(server.state().game(second).getBets().isEmpty());
        betOn(game, map, 55.7601, 0);
        GameRun.pause(4000);
        assertEquals(android.view.View.VISIBLE, game.findViewById(R.id.lock_ui_layout).getVisibility());
    }

    @Test
    public void theBetMenuListsTheBetAndTheGameEndSettlesIt() {
        server.bet("9161234567", gameId, 50);
        GameActivity game = openStewardGame();
        waitUntil("spy marker", () -> markerAt(map(game), 55.7501) != null);
        click(game, R.id.menu_open);
        android.support.v7.widget.RecyclerView list = game.findViewById(R.id.steward_game_menu).findViewById(R.id.recycler_view);
        waitUntil("bet listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        click(game, R.id.game_button_spies);
        server.endGame(gameId);
        waitUntil("game end dialog", () -> dialogButton(R.string.game_end) != null);
        String won = String.format(java.util.Locale.getDefault(), game.getString(R.string.game_end_winer_you_mask), "50");
        assertTrue(texts(shownDialog().getWindow().getDecorView()), texts(shownDialog().getWindow().getDecorView()).contains(won));
        // Reads as a start of 100 spites, less the 50 staked, plus 100 back from the win.
        assertEquals(100 - 50 + 100, server.state().coins("9161234567"));
    }

    @Test
    public void trackingFollowsTheSpyOfTheNextBet() {
        GameActivity game = openStewardGame();
        GoogleMap map = map(game);
        waitUntil("spy marker", () -> markerAt(map, 55.7501) != null);
        click(game, R.id.game_button_spies);
        // With no bet placed, the spies button shows only the tracking hint.
        assertEquals(game.getString(R.string.track_spy_hint), text(game, R.id.game_ui_bottom_tooltip));
        server.bet("9161234567", gameId, 20);
        // The status push tells the app about the bet that was placed on the server. The click is
        // repeated inside the wait until the camera centres within 1e-4 degrees of the spy.
        server.push("9161234567", "status", server.state().statusJson("9161234567"));
        waitUntil("camera on the spy", () -> {
            click(game, R.id.game_button_spies);
            return Math.abs(map.getCameraPosition().target.latitude - 55.7501) < 1e-4;
        });
    }

    @Test
    public void anAcceptedBetIsReportedAndALockedSpyPulses() {
        server.bet("9161234567", gameId, 50);
        GameActivity game = openStewardGame();
        GoogleMap map = map(game);
        waitUntil("spy marker", () -> markerAt(map, 55.7501) != null);
        // accepted_bet names the steward as the better. The wait matches only the first 10
        // characters of the accept_bet_spy text.
        server.push("9161234567", "accepted_bet", "{\"game_id\": " + gameId + ", \"game_extBet\": 50, \"unmasker_user_id\": 99, "
                + "\"beter_user_id\": " + steward.getId() + ", \"summ\": 50}");
        waitUntil("accepted dialog", () -> shownDialog() != null && texts(shownDialog().getWindow().getDecorView()).contains(
                game.getString(R.string.accept_bet_spy).substring(0, 10)));
        Marker marker = markerAt(map, 55.7501);
        // block_user with lockTimeEnd 0 must make the spy's marker pulse, seen as alpha below 1 on
        // some poll 300 ms apart.
        server.push("9161234567", "block_user", "{\"deviceID\": " + spy.getDeviceId() + ", \"lockTimeEnd\": 0}");
        waitUntil("pulse", () -> {
            passTime(300);
            return marker.getAlpha() < 1f;
        });
        // After unblock_user, alpha must come back to exactly 1f as time passes in one-second
        // steps.
        server.push("9161234567", "unblock_user", "{\"deviceID\": " + spy.getDeviceId() + "}");
        waitUntil("pulse stopped", () -> {
            passTime(1000);
            return marker.getAlpha() == 1f;
        });
    }

    private void chatMessage(int msgId, String text) {
        com.google.gson.JsonObject m = new com.google.gson.JsonObject();
        m.addProperty("msg_id", msgId);
        m.addProperty("msg", text);
        // send_date is a string of Unix seconds, 100 s in the past, so the message pushed later by
        // newMessageCountsAlone is the newer one.
        m.addProperty("send_date", String.valueOf(System.currentTimeMillis() / 1000L - 100));
        m.addProperty("name", "Spy");
        m.addProperty("user_id", spy.getId());
        m.addProperty("sender_type", "spy");
        m.addProperty("photo_url", "");
        m.addProperty("game_id", gameId);
        // Holds the state object's monitor while changing the chat list, so code synchronized on
        // that state never sees a half-made change.
        synchronized (server.state()) {
            server.state().game(gameId).getChat().add(m);
        }
    }

    // A newer message of the spy, pushed once the chat was read and closed, is the only one on the badge.
    private void newMessageCountsAlone(GameActivity game) {
        // send_date is set one second ahead of now, later than every message already loaded.
        server.push("9161234567", "chat_message", "{\"msg_id\": 1003, \"msg\": \"new\", \"send_date\": \""
                + (System.currentTimeMillis() / 1000L + 1) + "\", \"name\": \"Spy\", \"user_id\": " + spy.getId()
                + ", \"sender_type\": \"spy\", \"photo_url\": \"\", \"game_id\": " + gameId + "}");
        // The chat button's joined texts must read exactly 1|, counting only this message.
        waitUntil("unread badge", () -> texts(game.findViewById(R.id.game_button_chat)).equals("1|"));
    }

    @Test
    public void theChatOfTheTrackedGameLoadsSendsPollsAndCountsNewMessages() {
        server.bet("9161234567", gameId, 20);
        chatMessage(1001, "hello");
        GameActivity game = openStewardGame();
        waitUntil("spy marker", () -> markerAt(map(game), 55.7501) != null);
        click(game, R.id.game_button_chat);
        android.widget.PopupWindow popup = (android.widget.PopupWindow) field(game.getGameUi(), "chatPopup");
        assertTrue(popup.isShowing());
        android.widget.ListView list = popup.getContentView().findViewById(R.id.chat_list_view);
        waitUntil("messages loaded", () -> list.getAdapter().getCount() == 1);
        ((android.widget.TextView) popup.getContentView().findViewById(R.id.chat_input)).setText("hi there");
        // Sending must reach the server and show in the list: two messages in each.
        popup.getContentView().findViewById(R.id.chat_send_btn).performClick();
        waitUntil("sent", () -> server.state().game(gameId).getChat().size() == 2 && list.getAdapter().getCount() == 2);
        // A message added only on the server must show after 5 seconds of passTime, which proves
        // the open chat polls.
        chatMessage(1002, "polled");
        passTime(5000);
        waitUntil("polled", () -> list.getAdapter().getCount() == 3);
        popup.dismiss();
        newMessageCountsAlone(game);
    }

    static List<Marker> arts(GoogleMap map) {
        List<Marker> arts = new ArrayList<>();
        for (Marker m : map.getMarkers()) {
            if (m.getTitle() != null && m.getTitle().startsWith("art_")) arts.add(m);
        }
        return arts;
    }

    @Test
    public void artsAreShownAddedRemovedAndDescribedOnTap() {
        GameActivity game = openStewardGame();
        GoogleMap map = map(game);
        // setUp's game has three arts on the map, and tapping one must open the art dialog.
        waitUntil("the game's three arts", () -> arts(map).size() == 3);
        Marker art = arts(map).get(0);
        ((com.androidmapsextensions.impl.InMemoryGoogleMap) map).clickMarker(art);
        waitUntil("art dialog", () -> shownDialog() != null && shownDialog().findViewById(R.id.pickup_art_title) != null);
        // The marker's tag holds the line id that remove_art names.
        int line = (Integer) art.getTag();
        server.push("9161234567", "remove_art", "{\"line_id\": " + line + "}");
        waitUntil("art removed", () -> arts(map).size() == 2 && !arts(map).contains(art));
        // add_art with the new line id 77 for this game brings the count back to three.
        server.push("9161234567", "add_art", "{\"line_id\": 77, \"art_id\": 2, \"lat\": 55.7505, \"lon\": 37.6105, "
                + "\"radius\": 50, \"game_id\": " + gameId + ", \"user_id\": " + spy.getId() + "}");
        waitUntil("art added", () -> arts(map).size() == 3);
    }

    @Test
    public void aComplaintAboutTheSpyOfABetReachesTheServer() {
        server.bet("9161234567", gameId, 20);
        GameActivity game = openStewardGame();
        GoogleMap map = map(game);
        waitUntil("spy marker", () -> markerAt(map, 55.7501) != null);
        ((com.androidmapsextensions.impl.InMemoryGoogleMap) map).clickMarker(markerAt(map, 55.7501));
        clickInDialog(R.string.complain_button_label);
        waitUntil("abuse dialog", () -> shownDialog() != null && shownDialog().findViewById(R.id.abuse_edit) != null);
        android.app.Dialog abuse = shownDialog();
        ((android.widget.TextView) abuse.findViewById(R.id.abuse_edit)).setText("");
        // An empty complaint is not sent: after idling, the dialog is still open.
        abuse.findViewById(R.id.abuse_send).performClick();
        idle();
        assertTrue(abuse.isShowing());
        ((android.widget.TextView) abuse.findViewById(R.id.abuse_edit)).setText("He cheats");
        // With text entered, one report must reach the server, holding the message, the spy's id
        // and the game id.
        abuse.findViewById(R.id.abuse_send).performClick();
        waitUntil("complaint on the server", () -> server.state().abuseReports().size() == 1);
        com.google.gson.JsonObject report = server.state().abuseReports().get(0);
        assertEquals("He cheats", report.get("message").getAsString());
        assertEquals(spy.getId(), report.get("spy_id").getAsInt());
        assertEquals(gameId, report.get("game_id").getAsInt());
    }
}
