/*
 * Runs the steward's map screen: it wires the buttons, the bet menu and the map, then reacts to
 * server events by adding and moving player markers, registering games and bets, and showing lock
 * countdowns and end-of-game dialogs. The constructor calls setupChat, which ends in
 * initObservers; that builds every observer, and bindSubscriptions later hands them to apiClient
 * once onMapInitialized fires. A status payload goes through gamesListener, which first fills
 * gameManager and stewardBets from its games and then calls addPlayer for each player, so that
 * player markers can find their games. Later events update or remove those markers through shared
 * maps: spyMarkers keyed by device id, userMarkers and markerCache keyed by user id, and
 * deviceMarkers keyed by game id.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.steward;

import android.app.Dialog;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import android.support.v4.content.ContextCompat;

import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.MarkerOptions;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.pelrera.spytricks.AppConstants;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.SpytricksApp;
import com.pelrera.spytricks.enums.ArtType;
import com.pelrera.spytricks.enums.PlayerType;
import com.pelrera.spytricks.gui.BetGameMenu;
import com.pelrera.spytricks.gui.GameButton;
import com.pelrera.spytricks.gui.SpyAlertDialog;
import com.pelrera.spytricks.gui.SpyTimer;
import com.pelrera.spytricks.helpers.AppUtils;
import com.pelrera.spytricks.helpers.MarkerEffects;
import com.pelrera.spytricks.helpers.RequestFactory;
import com.pelrera.spytricks.new_game_egnine.GameActivity;
import com.pelrera.spytricks.new_game_egnine.game_ui.GameMarkerView;
import com.pelrera.spytricks.new_game_egnine.game_ui.GameScreen;
import com.pelrera.spytricks.new_game_egnine.game_ui.MarkerOverlay;
import com.pelrera.spytricks.new_game_egnine.game_ui.ghost.GhostMarker;
import com.pelrera.spytricks.new_game_egnine.game_ui.listeners.SpyMarkerOverlay;
import com.pelrera.spytricks.new_game_egnine.game_ui.listeners2.GameItem;
import com.pelrera.spytricks.new_game_egnine.game_ui.listeners2.GameRegistry;
import com.pelrera.spytricks.new_game_egnine.game_ui.listeners2.UnmaskerMapGame;
import com.pelrera.spytricks.view.common.GameParametersView;
import com.pelrera.spytricks.view.common.LoadingCallback;
import com.pelrera.spytricks.view.dialogs.ArtPickupDialog;
import com.pelrera.spytricks.view.main.SpyListFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.InvalidPropertiesFormatException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class StewardGameUI extends GameScreen implements View.OnClickListener, GameScreen.MapSupplier, LoadingCallback {

    /**
     * Game registry with a current game chosen through selectGame. gamesListener,
     * gameStartListener and spyInfoListener add to it, and gameEndListener removes from it.
     * addPlayer and locationListener link unmasker overlays to its games.
     */
    GameRegistry gameManager;
    /**
     * This user's bets, stored and looked up by user id and game id, plus one selected bet that
     * drives the timers and camera fitting. Its update stream is observed in initObservers.
     */
    BetRepository stewardBets;
    private GameButton backButton;
    private GameButton spiesButton;
    private GameButton chatButton;
    private RelativeLayout progressBlock;
    private ProgressBar progressBar;

    GameButton changeSpyButton;
    GameButton menuButton;
    BetGameMenu betMenu;
    SpyTimer timer;
    /**
     * Cleared by the first checkMockLocation call, so the camera jumps to the device position only
     * once per screen.
     */
    private boolean needsInitialCamera = true;
    /**
     * Set by onGameTimeChanged and cleared by any touch on the click-outside stub. While it is
     * true, fitBetBounds returns early, so the delayed auto-fit cannot undo a jump to a chosen
     * marker.
     */
    boolean isLocationMocked;
    /**
     * Reset on every marker tap and set only for a marker whose title contains "ghost".
     * spyInfoListener reads it to choose the ghost dialog over the spy and unmasker dialogs.
     */
    boolean isDebugMode;
    /**
     * Keyed by user id ("userID"), unlike spyMarkers, which is keyed by device id. addPlayer keeps
     * both maps pointing at the same overlay.
     */
    Map<Long, MarkerOverlay> userMarkers = new HashMap<>();
    /**
     * Posted three seconds after each camera idle and removed on any camera change, so the
     * auto-fit to the selected bet runs only once the camera has rested that long.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            fitBetBounds(true);
        }
    };
    /**
     * Posted on each camera idle. It updates lock state, marker visibility and circles for the
     * current zoom level.
     */
    private Runnable zoomRunnable = new Runnable() {
        @Override
        public void run() {
            boolean bFarDistance;
            float zoom;
            zoom = getMap().getCameraPosition().zoom;
            // zoom state flips around the 16x threshold
            if (zoomState == 1) {
                // Worked cases: from state 1, zoom 17 gives isLocked true and state 0, while zoom
                // 15 keeps isLocked false and state 1. From state 0, zoom 15 gives isLocked true
                // and state 1, while zoom 17 gives isLocked false and state 0.
                isLocked = zoom >= 16.0f;
                zoomState = !isLocked ? 1 : 0;
            } else if (zoomState == 0) {
                isLocked = zoom < 16.0f;
                zoomState = isLocked ? 1 : 0;
            }
            // This reads the same camera zoom as above, so bFarDistance is true below 16. Between
            // 15 and 16 the circle loop runs with markers set to far mode; at 16 and above it runs
            // with near mode.
            bFarDistance = getMap().getCameraPosition().zoom < 16.0f;
            // Below zoom 15, no circles are drawn and no visibility is set in this block; only the
            // loop after it touches art markers.
            if (zoom >= 15.0f) {
                for (GameMarkerView marker : artMarkers.values()) {
                    marker.setMarkerVisible(getMap(), bFarDistance);
                    marker.drawCircle(activity, googleMap);
                }
                for (MarkerOverlay overlay : spyMarkers.values()) {
                    if (overlay instanceof SpyMarkerOverlay)
                        overlay.drawCircle(activity, googleMap);
                }
            }
            // This loop ends the whole run at the first marker with no pin, at a cluster-group 1
            // marker when far, or at a cluster-group -1 marker when near. Markers reached later in
            // map iteration order keep their earlier visibility.
            for (GameMarkerView marker : artMarkers.values()) {
                if (marker.getPin() == null) {
                    return;
                }
                if (marker.getPin().getClusterGroup() == 1 && bFarDistance) {
                    break;
                }
                if (marker.getPin().getClusterGroup() == -1 && !bFarDistance) {
                    return;
                }
                marker.setMarkerVisible(getMap(), bFarDistance);
            }
        }
    };
    View mapView;

    /**
     * These fields stay null until initObservers assigns them. bindSubscriptions passes them to
     * apiClient, so it has to run after the constructor.
     */
    private Observer<JSONObject> gamesListener;
    private Observer<JSONObject> gameStartListener;
    private Observer<JSONObject> gameEndListener;
    private Observer<String> messageListener;
    private Observer<JSONObject> locationListener;
    private Observer<JSONObject> playerListener;
    private Observer<JSONObject> playerLeaveListener;
    private Observer<JSONObject> betAcceptedListener;
    private Observer<JSONObject> betCanceledListener;
    private Observer<JSONObject> lockListener;
    private Observer<JSONObject> unlockListener;
    private Observer<JSONObject> spyInfoListener;

    /**
     * The base constructor runs first, because setupChat relies on activity, userSession and other
     * members reached through GameScreen.
     */
    public StewardGameUI(GameActivity activity) {
        super(activity, false);
        setupChat();
    }

    /**
     * The two registries are built before the map is attached and before initObservers, because
     * the observers subscribe to their streams and the click handlers read them.
     */
    private void setupChat() {
        gameManager = new GameRegistry(userSession);
        stewardBets = new BetRepository(userSession);
        attachMap();
        backButton = activity.findViewById(R.id.game_button_back_button);
        backButton.setOnClickListener(this);
        changeSpyButton = activity.findViewById(R.id.game_button_change_spy);
        changeSpyButton.setOnClickListener(this);
        changeSpyButton.setHighlight(true);
        spiesButton = activity.findViewById(R.id.game_button_spies);
        spiesButton.setOnClickListener(this);
        spiesButton.applyHighlight(false, false);
        chatButton = activity.findViewById(R.id.game_button_chat);
        chatButton.setOnClickListener(this);
        chatButton.setHighlight(false);
        timer = activity.findViewById(R.id.game_ui_timer);
        timer.setOnClickListener(this);

        menuButton = activity.findViewById(R.id.menu_open);
        menuButton.setOnClickListener(this);

        betMenu = activity.findViewById(R.id.steward_game_menu);
        // A finished bet is ignored. Otherwise the steps match handleBetResult: center on the
        // bet's main marker, hide the markers of the bet selected so far, then select the same id
        // in both registries and start its timer.
        betMenu.setOnItemClick(bet -> {
            if (bet.isFinished()) {
                return;
            }
            MarkerOverlay mainMarker = bet.getMainMarker();
            if (mainMarker != null) {
                centerMapOn(mainMarker.getPosition());
            }
            // This must come before selectBet, because stopCurrentBet acts on whichever bet is
            // selected at the moment it runs.
            stopCurrentBet();
            gameManager.selectGame(bet.getId());
            stewardBets.selectBet(bet.getId());
            setCurrentTime(bet.getId());
        });
        mapView = activity.findViewById(R.id.game_map);

        topTooltip = activity.findViewById(R.id.game_ui_top_tooltip);
        progressBlock = activity.findViewById(R.id.progress_block);
        progressBar = activity.findViewById(R.id.progress_view);

        ImageView clickOutsideStub = activity.findViewById(R.id.click_outside_stub);
        clickOutsideStub.setTag("Stub");
        // Any touch on the stub clears isLocationMocked so auto-fit resumes, and hides both
        // tooltips. Returning false leaves the touch unconsumed, so the views beneath still get
        // it.
        clickOutsideStub.setOnTouchListener((v, event) -> {
            isLocationMocked = false;
            if (topTooltip.getVisibility() == View.VISIBLE) {
                topTooltip.setVisibility(View.GONE);
            }
            if (bottomTooltip.getVisibility() == View.VISIBLE) {
                bottomTooltip.setVisibility(View.GONE);
            }
            return false;
        });

        initObservers();
    }

    /**
     * Runs when the bet stream emits -1: counters are recomputed from the active bets and the chat
     * badge is cleared.
     */
    private void resetSession() {
        updateCounters();
        chatButton.setCounter(0);
    }

    /**
     * Does nothing when no bet is active. Otherwise it dims spies to half, hides ghosts, and then
     * restores each active bet's main marker to full. The restore comes last because a main marker
     * can be one of the overlays just dimmed.
     */
    private void disposeSubscriptions() {
        if (!stewardBets.hasActiveBets()) {
            return;
        }
        for (MarkerOverlay overlay1 : spyMarkers.values()) {
            if (overlay1 instanceof SpyMarkerOverlay)
                overlay1.setAlpha(0.5f);
            if (overlay1 instanceof GhostMarker)
                overlay1.setAlpha(0f);
        }
        // Each active bet's main marker is set back to opaque, so only the markers of bets the
        // user holds stand out.
        for (GameBet bet : stewardBets.getActiveBets()) {
            if (bet.getMainMarker() != null) {
                bet.getMainMarker().setAlpha(1.0f);
            }
        }
        stewardBets.clearMarkers();
        activity.hideKeyboard();
    }

    /**
     * Called after a game ends. With no active bets left, it first undoes the dimming from
     * disposeSubscriptions, then clears the chat count, re-subscribes to game events, reloads the
     * history and rebuilds the menu.
     */
    final void bindMenuListeners() {
        if (!stewardBets.hasActiveBets()) {
            for (MarkerOverlay overlay : spyMarkers.values()) {
                if (overlay instanceof SpyMarkerOverlay ||
                        overlay instanceof GhostMarker)
                    overlay.setAlpha(1.0f);
            }
        }
        stewardBets.clearMarkers();
        if (!stewardBets.hasActiveBets()) {
            chatButton.setCountReadedMessage(0);
        }
        // The history reload comes after subscribing, so bets that arrive are stored into
        // stewardBets before updateMenu rebuilds the list.
        subscribeGameEvents();
        loadBetHistory();
        updateMenu(false);
    }

    /**
     * The menu badge, menu item and spies badge all show the active bet count. The change-spy
     * badge shows countSpyBars instead.
     */
    final void updateCounters() {
        menuButton.setCounter(stewardBets.getActiveBets().size());
        showMenuItem(stewardBets.getActiveBets().size());
        spiesButton.setSpiesCounter(stewardBets.getActiveBets().size());
        changeSpyButton.setCounter(countSpyBars());
    }

    /**
     * Restarts the timer for the selected bet after a status load. It does nothing when no bet is
     * active or none is selected.
     */
    private void focusCurrentBet() {
        if (!stewardBets.hasActiveBets()) {
            return;
        }
        GameBet bet = stewardBets.getSelectedBet();
        if (bet != null) {
            setCurrentTime(bet.getId());
        }
    }

    final void stopCurrentBet() {
        if (stewardBets.getSelectedBet() != null) {
            stewardBets.getSelectedBet().hideMarkers();
        }
    }

    /**
     * The old bet's markers are hidden before nextBet moves the selection. fitBetBounds(false)
     * fits the camera even when auto-zoom is off in the session.
     */
    private void switchToNextBet() {
        stopCurrentBet();
        GameBet bet = stewardBets.nextBet();
        if (bet != null) {
            setCurrentTime(bet.getId());
            if (bet.getMainMarker() != null) {
                fitBetBounds(false);
            }
        }
    }

    /**
     * The page size is at least 15, or the number of history games the menu already lists when
     * that is larger. For example, 40 listed games give a limit of 40, so a reload covers every
     * row already shown. The offset is sent as the string "0".
     */
    private void loadBetHistory() {
        int limit = 15;
        if (betMenu.getCountHistoryGames() >= 15) {
            limit = betMenu.getCountHistoryGames();
        }
        JSONObject object = new JSONObject();
        try {
            object.put("limit", limit);
            object.put("offset", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The loading block shown here is hidden in handle and in onError, but onComplete leaves
        // it alone.
        showLoading();
        apiClient.subscribeBetHistory(object, new Observer() {
            public void handle(JSONObject o) {
                hideLoading();
                JSONArray bets = o.optJSONObject("data").optJSONArray("bet");
                if (bets == null) {
                    return;
                }
                for (int i = 0; i < bets.length(); i++) {
                    JSONObject bet = bets.optJSONObject(i);
                    if (bet == null) {
                        continue;
                    }
                    GameBet gameBet = new GameBet(bet);
                    // Each received bet is stored under the current user id. Bets sharing an id
                    // with stored ones go through putBet, which decides whether they replace them.
                    stewardBets.putBet(userSession.getUserId(), gameBet);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
            }

            @Override
            public void onNext(Object value) {
                handle((JSONObject) value);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });

    }

    /**
     * This works only while no bet is active; with active bets a tap does nothing. The visible top
     * tooltip is hidden, otherwise the time hint is shown as a bottom message.
     */
    private void toggleTimerTooltip() {
        if (!stewardBets.hasActiveBets()) {
            if (topTooltip.getVisibility() == View.VISIBLE) {
                topTooltip.setVisibility(View.GONE);
            } else {
                showBottomMessage(activity.getString(R.string.steward_time_tooltip));
            }
        }
    }

    /**
     * Opening first cancels every pending auto-zoom message and then posts a single reset. With no
     * active bets, the hint message shows before updateMenu(true) picks between the list and the
     * message.
     */
    private void toggleMenu() {
        if (betMenu.getVisibility() == View.VISIBLE) {
            betMenu.setVisibility(View.GONE);
        } else {
            showLoading();
            autoZoomHelper.handler.removeCallbacksAndMessages(null);
            autoZoomHelper.handler.post(autoZoomHelper.resetTask);
            if (!stewardBets.hasActiveBets()) {
                hideLoading();
                betMenu.setVisibility(View.VISIBLE);
                betMenu.showMessage(activity.getString(R.string.spy_menu_tooltip));
            }
            updateMenu(true);
        }

    }

    private void clearHighlights() {
        chatButton.setHighlight(false);
        changeSpyButton.setHighlight(false);
        spiesButton.applyHighlight(false, false);
    }

    /**
     * Undoes showLockCountdown: fullscreen returns and the lock layer is hidden. It runs from the
     * countdown's onFinish.
     */
    private void hideLockLayer() {
        setFullscreen(true);
        ViewGroup lockUI = activity.findViewById(R.id.lock_ui_layout);
        lockUI.setVisibility(View.GONE);
    }

    /**
     * type selects the ArtType whose resources fill the dialog, and index is the key into
     * artMarkers. An unknown index shows a snackbar and returns before any location is read.
     */
    private void showArtDialog(final int type, int index) {
        ArtType artType = ArtType.byId(type);
        final int descriptionRes = artType.descriptionRes;

        final GameMarkerView overlay = artMarkers.get(index);
        if (!artMarkers.containsKey(index)) {
            showSnackbar(getStringRes(R.string.failed_get_art_info));
            return;
        }
        Location markerLocation = overlay.getLocation();
        Location dl = SpytricksApp.getInstance().getLastLocation();
        // This is the distance in meters from the art marker to the app's last known location, cut
        // to an int; for example, 12.9 m becomes 12.
        int distance = (int) markerLocation.distanceTo(dl);

        ArtPickupDialog dialog = new ArtPickupDialog(activity, gameController);
        dialog.setTitle(artType.nameRes);
        dialog.setIcon(artType.chooseIconRes);
        dialog.setDescription(descriptionRes);
        dialog.updateApproachButton(overlay.getIndex(), distance);
        dialog.setConfirmText(getStringRes(R.string.pick_up_only_spy));
        dialog.setCancelText(getStringRes(R.string.cancel_lovercase));
        dialog.setConfirmBackground(R.drawable.button_hor_normal_square);
        dialog.setCancelBackground(R.drawable.button_hor_red_square);
        dialog.setCancelListener(v -> dialog.hide());
        dialog.inflateDialog();
    }

    /**
     * Only durations greater than 0 and up to 120000 ms (two minutes) show the layer; anything
     * else returns without change. The touch listener below consumes every touch while the layer
     * is up.
     */
    private void showLockCountdown(long duration, Observer<Integer> callback) {
        if (duration > 120000) {
            return;
        }
        if (duration <= 0) {
            return;
        }
        setFullscreen(false);
        ViewGroup lockUI = activity.findViewById(R.id.lock_ui_layout);
        lockUI.setVisibility(View.VISIBLE);
        // swallow touches while the lock layer is shown
        lockUI.setOnTouchListener((v, event) -> true);
        TextView title = lockUI.findViewById(R.id.lock_ui_title);
        title.setText(getStringRes(R.string.before_game_start));

        final TextView timer = lockUI.findViewById(R.id.lock_ui_timer);
        final TextView description = lockUI.findViewById(R.id.lock_ui_description);
        ViewGroup invisibleLayout = lockUI.findViewById(R.id.lock_ui_invisible_layout);
        invisibleLayout.setVisibility(View.GONE);
        // The mm:ss pattern fits because the duration is capped at two minutes: 120000 ms prints
        // 02:00, and the one-second ticks count down from there.
        final SimpleDateFormat formatter = new SimpleDateFormat("mm:ss", Locale.getDefault());
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining milliseconds are formatted as the minutes:seconds of a Date in UTC.
                // For example, 65000 ms prints 01:05.
                Date date = new Date(millisUntilFinished);
                timer.setText(formatter.format(date));
            }

            @Override
            public void onFinish() {
                // The callback gets 0 before the layer is hidden. placeBet passes null, so there
                // nothing but the hide happens.
                if (callback != null)
                    callback.onNext(0);
                hideLockLayer();
            }
        }.start();
    }

    /**
     * A null array is ignored. Each entry goes to addArt as returned by optJSONObject, so a
     * non-object entry arrives as null.
     */
    private void handleArts(JSONArray arts) {
        if (arts == null) {
            return;
        }
        for (int i = 0; i < arts.length(); i++) {
            final JSONObject o = arts.optJSONObject(i);
            addArt(o);
        }
    }

    /**
     * The request and the bet stored locally both carry distanceSteps[betIndex + 1], so betIndex
     * must be at most the array length minus 2. If
     * build() fails, object stays null and only a toast is shown. If a later put fails, the
     * request is still sent without that field.
     */
    private void placeBet(final long gameId, final int betIndex) {
        int bet = AppConstants.distanceSteps[betIndex + 1];
        JSONObject object = null;
        try {
            object = RequestFactory.newScoreRequest().setGameId(gameId).setSumm(bet).build();
            object.put("bet", bet);
            object.put("user_id", userSession.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final JSONObject request = object;
        if (request == null) {
            Toast.makeText(activity, R.string.bet_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // handle runs at most once per request because of the handled flag. An error that comes
        // after a handled response clears the flag and shows no snackbar; an error before any
        // response shows its message.
        apiClient.placeBet(request.toString(), new Observer() {
            private boolean handled = false;

            public void handle(JSONObject response) {
                if (handled) {
                    return;
                }
                handled = true;
                apiClient.getGameState().addBet(request);
                apiClient.addGameId((int) gameId);
                apiClient.setPlayerType(PlayerType.PLAYER_TYPE_BETTER);
                GameItem game = gameManager.findGame(gameId);
                // lastMessage holds the owner id that onMarkerSelected stored for the last tapped
                // marker, so the new bet is labeled with that player's name from artNames and
                // number from artCounts.
                int userId = Integer.parseInt(lastMessage);
                String spyName = artNames.get(userId);
                int spyNumber = artCounts.get(userId);
                GameBet gameBet;
                // For a known game, the bet copies the game and takes the spy number as its
                // status. For an unknown game, a bare bet with only the id is stored.
                if (game != null) {
                    gameBet = new GameBet(game);
                    gameBet.setStatus(String.valueOf(spyNumber));
                    gameBet.setSpyName(spyName);
                } else {
                    gameBet = new GameBet();
                    gameBet.setId(gameId);
                }
                // This uses the same distanceSteps offset as the request, so the stored amount
                // matches what was sent.
                gameBet.setBetAmount(AppConstants.distanceSteps[betIndex + 1]);
                stewardBets.putBet(userSession.getUserId(), gameBet);
                updateCounters();
                updateMenu(false);
                // Once the bet is stored, the counters and menu refresh, other players' markers
                // are dimmed around the new bet, and a ten-second lock layer is shown with no
                // callback.
                disposeSubscriptions();
                showLockCountdown(10000L, (Observer) null);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                if (handled) {
                    handled = false;
                    return;
                }
                showSnackbar(e.getLocalizedMessage());
            }

            @Override
            public void onNext(Object value) {
                handle((JSONObject) value);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * Only the first location after the screen opens moves the camera, to that point at zoom 15;
     * later locations are ignored here.
     */
    private void checkMockLocation(Location location) {
        if (needsInitialCamera) {
            CameraPosition position = new CameraPosition.Builder()
                    .target(new LatLng(location.getLatitude(), location.getLongitude())).zoom(15.0F).build();
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(position));
            needsInitialCamera = false;
        }
    }

    private void updateUnmaskers(JSONArray array) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            updateUnmaskerGames(array.getJSONObject(i));
        }
    }

    /**
     * Moves only when game_id belongs to an active bet. A missing lat or lon reads as 0, and
     * camera errors are logged to Crashlytics instead of being thrown.
     */
    private void moveToSpyLocation(JSONObject object) {
        int betId = object.optInt("game_id");
        double lat = object.optDouble("lat", 0);
        double lon = object.optDouble("lon", 0);
        if (!stewardBets.containsActiveBet(betId)) {
            return;
        }
        try {
            LatLng spyPosition = new LatLng(lat, lon);
            moveCamera(spyPosition, true);
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Handles only players whose type is the unmasker key and who have a games_ids array. For each
     * listed game, the known game counts the player and this user's bet in that game records the
     * player.
     */
    private void updateUnmaskerGames(JSONObject object) {
        int fromId = object.optInt("userID");
        String type = object.optString("type");
        if (type == null) {
            return;
        }
        if (!type.equals(PlayerType.PLAYER_TYPE_UNMASKER.key)) {
            return;
        }
        JSONArray betIds = object.optJSONArray("games_ids");
        if (betIds == null) {
            return;
        }
        for (int i = 0; i < betIds.length(); i++) {
            int gameId = betIds.optInt(i);
            GameItem myGame = gameManager.findGame(gameId);
            if (myGame != null) {
                myGame.addCount(fromId);
            }
            GameBet targetBet = stewardBets.getBetInGame(userSession.getUserId(), gameId);
            if (targetBet != null)
                targetBet.addSpy(fromId);
        }
    }

    /**
     * Returns early when no bet is selected, when the selected bet has no main marker, when this
     * is an auto-zoom call with auto-zoom off, or while isLocationMocked is set.
     */
    private void fitBetBounds(boolean isZoom) {
        GameBet selectedBet = stewardBets.getSelectedBet();
        if (selectedBet == null) {
            return;
        }
        if (selectedBet.getMainMarker() == null) {
            return;
        }
        if (isZoom && !userSession.isAutoZoom()) {
            return;
        }
        if (isLocationMocked) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(selectedBet.getMainMarker().getPosition());
        if (selectedBet.findNearestSpy() != null) {
            builder.include(selectedBet.findNearestSpy().getPosition());
            LatLngBounds bounds = builder.build();
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            int height = activity.getResources().getDisplayMetrics().heightPixels;
            // The padding is 22% of the screen width; for example, 1080 px gives 237 px (237.6 cut
            // to an int), kept clear on each side of the bounds.
            int padding = (int) (width * 0.22);
            CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
            googleMap.animateCamera(update);
        } else {
            // With no nearest spy, the bounds would hold a single point, so the camera simply
            // shows the main marker.
            showLocation(selectedBet.getMainMarker().getPosition());
        }
    }

    /**
     * Requests a history page of five bets starting at the given offset. The menu calls this
     * through setOnLoadData when it needs more rows.
     */
    private void removeArt(int artId) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("offset", artId);
        object.put("limit", 5);
        // onSubscribe stores d before any event arrives. handle, onComplete and onError each
        // dispose it, so only the first page updates the menu.
        final Observer artCallback = new Observer() {
            Disposable d;

            public void handle(JSONObject o) {
                hideLoading();
                JSONArray bets = o.optJSONObject("data").optJSONArray("bet");
                if (bets == null) {
                    return;
                }
                List<GameBet> betsList = new ArrayList<>();
                for (int i = 0; i < bets.length(); i++) {
                    JSONObject bet = bets.optJSONObject(i);
                    if (bet == null) {
                        continue;
                    }
                    GameBet gameBet = new GameBet(bet);
                    betsList.add(gameBet);
                    stewardBets.putBet(userSession.getUserId(), gameBet);
                }
                // The page is added to the menu as a batch, and each bet is also stored, so later
                // lookups by game id find it.
                betMenu.addGames(betsList);
                d.dispose();
            }

            @Override
            public void onComplete() {
                d.dispose();
            }

            @Override
            public void onError(Throwable e) {
                d.dispose();
            }

            @Override
            public void onNext(Object value) {
                handle((JSONObject) value);
            }

            @Override
            public void onSubscribe(Disposable d) {
                this.d = d;

            }
        };
        apiClient.subscribeBetHistory(object, artCallback);
    }

    private void centerMapOn(LatLng position) {
        showLocation(position);
    }

    /**
     * Marks this user's bet in the game as lost; unknown games are ignored. gameEndListener calls
     * this when an unmasker wins.
     */
    private void refreshBet(long betId) {
        GameBet bet = stewardBets.getBetInGame(userSession.getUserId(), betId);
        if (bet == null) {
            return;
        }
        bet.markLost();
    }

    /**
     * Marks this user's bet in the game as won; unknown games are ignored. gameEndListener calls
     * this when a better wins.
     */
    final void finishBet(long betId) {
        GameBet bet = stewardBets.getBetInGame(userSession.getUserId(), betId);
        if (bet == null) {
            return;
        }
        bet.markWon();
    }

    @Override
    public void onSpiesUpdated() {

    }

    @Override
    public void initGame() {

    }

    /**
     * The static helpers below repeat the lambdas used in this class, taking the screen as an
     * explicit argument.
     */
    static void onBetClick(StewardGameUI gui, SpyAlertDialog alertDialog, long betId, int pos, View v) {
        alertDialog.getDialog().dismiss();
        gui.placeBet(betId, pos);
    }

    /**
     * The same selection steps as the menu item click: ignore finished bets, center on the main
     * marker, hide the old bet, select the id in both registries, and restart the timer.
     */
    static void handleBetResult(StewardGameUI gui, GameBet bet) {
        if (bet.isFinished()) {
            return;
        }
        MarkerOverlay mainMarker = bet.getMainMarker();
        if (mainMarker != null) {
            gui.centerMapOn(mainMarker.getPosition());
        }
        gui.stopCurrentBet();
        gui.gameManager.selectGame(bet.getId());
        gui.stewardBets.selectBet(bet.getId());
        gui.setCurrentTime(bet.getId());
    }

    static void onAlertClick(SpyAlertDialog alertDialog, View v) {
        alertDialog.getDialog().dismiss();
    }

    static void onSpyInfoClick(SpyAlertDialog dialog, View v) {
        dialog.dismiss();
    }

    static void onLocationClick(StewardGameUI gui, double lat, double lng, View v) {
        gui.moveCamera(new LatLng(lat, lng), true);
    }

    static void onIndexSelected(StewardGameUI gui, int offset) {
        try {
            gui.removeArt(offset);
        } catch (JSONException e) {
            Crashlytics.logException(e);
        }
    }

    static void onSpyClick(ArtPickupDialog dialog, View v) {
        dialog.hide();
    }

    /**
     * Consumes every touch, as the lock layer's listener does.
     */
    static boolean onStaticTouch(View v, MotionEvent event) {
        return true;
    }

    static void onArenaClick(SpyAlertDialog dialog, View v) {
        dialog.dismiss();
    }

    static void onDialogClick(SpyAlertDialog dialog, View v) {
        dialog.dismiss();
    }

    static void onDialogOnlyClick(SpyAlertDialog dialog, View v) {
        dialog.getDialog().hide();
    }

    static void onSimpleDialogClick(SpyAlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Opens StewardPlaceBet with the game id in the bundle under AppConstants.BundleKeys.gameId,
     * then dismisses the dialog.
     */
    void onAmountClick(SpyAlertDialog dialog, long gameId, View v) {
        Bundle bundle = new Bundle();
        bundle.putLong(AppConstants.BundleKeys.gameId, gameId);
        openFragment(StewardPlaceBet.class, StewardPlaceBet.class.getCanonicalName(), bundle, R.id.fragment_container);
        dialog.dismiss();
    }

    /**
     * mapMode holds the user id parsed in onMarkerSelected, so the complaint names the last tapped
     * player.
     */
    void onLongNamedClick(long gameId, SpyAlertDialog dialog, View v) {
        dialog.dismiss();
        sendComplaint(PlayerType.PLAYER_TYPE_SPY, mapMode, gameId);
    }

    /**
     * Opens the profile of the user id stored in lastMessage. The second argument is true only
     * when type equals the spy key.
     */
    void onNamedClick(SpyAlertDialog dialog, String type, View v) {
        dialog.dismiss();
        openProfile(Long.parseLong(lastMessage), type.equals(PlayerType.PLAYER_TYPE_SPY.key));
    }

    void onTextClick(SpyAlertDialog dialog, String type, View v) {
        dialog.dismiss();
        openProfile(Long.parseLong(lastMessage), type.equals(PlayerType.PLAYER_TYPE_SPY.key));
    }

    void onTimedClick(SpyAlertDialog dialog, long gameId, View v) {
        dialog.dismiss();
        sendComplaint(PlayerType.PLAYER_TYPE_UNMASKER, mapMode, gameId);
    }

    /**
     * Same effect as the stub's touch listener: clears isLocationMocked, hides both tooltips and
     * leaves the touch unconsumed.
     */
    static boolean handleTouch(StewardGameUI gui, View v, MotionEvent event) {
        gui.isLocationMocked = false;
        if (gui.topTooltip.getVisibility() == View.VISIBLE) {
            gui.topTooltip.setVisibility(View.GONE);
        }
        if (gui.bottomTooltip.getVisibility() == View.VISIBLE) {
            gui.bottomTooltip.setVisibility(View.GONE);
        }
        return false;
    }

    static void updateMarker(StewardGameUI gui, MarkerOverlay overlay) {
        overlay.update();
    }

    @Override
    public void onZoomChanged(float zoom) {

    }

    /**
     * Sets isLocationMocked first, so no pending auto-fit can move the camera away from the marker
     * chosen here.
     */
    @Override
    public void onGameTimeChanged(long time) {

        isLocationMocked = true;
        // time is used as a key into markerCache, which addPlayer fills by user id. The marker is
        // resolved now, before the delay.
        final MarkerOverlay spyMarker = markerCache.containsKey(time) ? markerCache.get(time) : null;
        openProfile(userSession.getCurrentUserId(), false);
        // After 900 ms, which follows the profile opening, the map centers on the cached marker,
        // or a not-visible snackbar appears when none was found.
        mainHandler.postDelayed(() -> {
            if (spyMarker != null) {
                centerMapOn(spyMarker.getPosition());
            } else {
                showSnackbar(getStringRes(R.string.spy_not_visable));
            }
        }, 900);
    }

    /**
     * pos + 1 indexes distanceSteps, the same offset placeBet uses, so the amount shown equals the
     * amount sent. The dialog goes into the queue through enqueueDialog instead of being shown
     * here.
     */
    public void showBetDialog(final long betId, final int pos) {

        final String infoText = String.format(Locale.getDefault(), getStringRes(R.string.bet_on_spy_mask), AppConstants.distanceSteps[pos + 1]);
        final SpyAlertDialog alertDialog = new SpyAlertDialog(activity);
        alertDialog.addHeader(activity.getString(R.string.attention));
        alertDialog.addText(infoText, Gravity.CENTER, AppUtils.dpToPx(200, activity));
        alertDialog.addButtonPair(activity.getString(R.string.yes), activity.getString(R.string.cancel), v -> {
            alertDialog.getDialog().dismiss();
            placeBet(betId, pos);
        }, v -> alertDialog.getDialog().dismiss());
        Dialog dialog = alertDialog.getDialog();
        // "Yes" dismisses the dialog and calls placeBet with the same game id and position.
        enqueueDialog(dialog);
    }

    @Override
    public void onLocationUpdate(Location location) {
        checkMockLocation(location);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        super.onMapReady(googleMap);
    }

    /**
     * Any camera movement cancels the pending auto-fit; onCameraIdle schedules it again.
     */
    @Override
    public void onCameraChanged(CameraPosition cameraPosition) {
        mainHandler.removeCallbacks(refreshRunnable);
    }

    /**
     * Network subscriptions start only after the map is ready, so handlers that add or move
     * markers have a map to draw on.
     */
    @Override
    public void onMapInitialized(GoogleMap googleMap) {
        bindSubscriptions();
    }

    /**
     * Tag formats come from addPlayer: "spy:<userId>", "unmasker:<userId>" and
     * "ghost:<userId>:<owner>". The spy and unmasker check comes first, so a tag starting with either
     * word never reaches the later branches. Art tags take the part after the first "_" as the art
     * type, and f() must hold an Integer.
     */
    @Override
    public boolean onMarkerSelected(com.androidmapsextensions.Marker marker) {
        betMenu.setVisibility(View.GONE);

        String ownerId = null;
        // Cleared on every tap, so only a ghost tap leaves it set for spyInfoListener.
        isDebugMode = false;

        try {
            String tag = marker.getTitle();
            if (tag.startsWith("unmasker:") || tag.startsWith("spy:")) {
                // For example, the title "spy:42" gives owner id "42".
                ownerId = tag.split(":")[1];
            } else if (tag.equals("me")) {
                ownerId = String.valueOf(userSession.getUserId());
            } else if (tag.startsWith("art_")) {
                String artType = tag.split("_")[1];
                int artTypeInt = Integer.valueOf(artType);
                String spyType = marker.getTag().toString();
                int spyTypeInt = Integer.valueOf(spyType);
                showArtDialog(artTypeInt, spyTypeInt);
            } else if (tag.contains("ghost")) {
                // Ghost titles have three parts, "ghost:<userId>:<owner>"; the third becomes
                // lastGameTag, which the ghost dialog shows as the owner.
                ownerId = tag.split(":")[1];
                lastGameTag = tag.split(":")[2];
                isDebugMode = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            showSnackbar("Internal error");
        } finally {
            // The info request goes out only when an owner id was found and the marker has a tag,
            // which must be an Integer. Art taps leave ownerId null, so they open only the art
            // dialog.
            if (ownerId != null && marker.getTag() != null) {
                lastMessage = ownerId;
                // For owner "42", the message is "{user_id: 42}", and mapMode and lastMessage both
                // take that id for the dialogs and complaints that follow.
                String message = String.format("{user_id: %s}", ownerId);
                int id = Integer.parseInt(ownerId);
                mapMode = id;
                apiClient.requestUserInfo(message, spyInfoListener, ((Integer) marker.getTag()).intValue());
            }
        }
        return true;
    }

    /**
     * The auto-fit waits three seconds from this idle, while the zoom check runs at once. Removing
     * each runnable first keeps at most one of each pending.
     */
    @Override
    public void onCameraIdle(CameraPosition cameraPosition) {
        mainHandler.removeCallbacks(refreshRunnable);
        // Three seconds in milliseconds; onCameraChanged cancels this post if the camera moves
        // again before it runs.
        mainHandler.postDelayed(refreshRunnable, 3000);
        mainHandler.removeCallbacks(zoomRunnable);
        mainHandler.post(zoomRunnable);
    }

    @Override
    public void onPositionSelected(LatLng latLng) {
        betMenu.setVisibility(View.GONE);
    }

    /**
     * Adds or replaces the map marker for one player JSON, records its name, type and spy number,
     * and links the overlay to the player's games and to this user's bets in them.
     */
    public void addPlayer(JSONObject player) throws JSONException, InvalidPropertiesFormatException {

        MarkerOverlay overlay;
        String info = player.optString("name", "");
        String type = player.getString("type");
        int from = player.getInt("userID");

        // Name and type are recorded for every type, including "bet" and unknown types, before any
        // marker work happens.
        artNames.put(from, info);
        artTypes.append(from, PlayerType.fromKey(type));
        // A steward has no marker but learns its own device id here too (game end names the winner by it).
        if (userSession.getUserId() == from) userSession.setDeviceId(player.optLong("deviceID"));
        // A bet player gets no marker, so nothing below runs for it.
        if (type.equals("bet")) {
            return;
        }
        int id = player.getInt("deviceID");
        double lat = player.getDouble("lat");
        double lon = player.getDouble("lon");
        // A missing games_ids is treated as an empty array, so the loops over it below do nothing.
        JSONArray childIndexArray = player.optJSONArray("games_ids");
        if (childIndexArray == null) {
            childIndexArray = new JSONArray();
        }
        int spyNumber = player.optInt("numberName");
        if (type.equals(PlayerType.PLAYER_TYPE_SPY.key)) {
            artCounts.append(from, spyNumber);
        }

        // level becomes the parsed state of the last listed game that is known and has a state.
        // For example, games [5, 9] with game 5 at state "2" and game 9 unknown give level 2.
        int level = 0;
        for (int i = 0; i < childIndexArray.length(); i++) {
            int gameId = childIndexArray.optInt(i);
            GameItem game = gameManager.findGame(gameId);
            level = game != null && gameManager.findGame(gameId).getState() != null
                    ? Integer.parseInt(gameManager.findGame(gameId).getState()) : level;

            // For spies, this user's bet in each listed game takes the spy's number as its status
            // and the spy's name.
            if (stewardBets.findBet(gameId) != null && type.equals(PlayerType.PLAYER_TYPE_SPY.key)) {
                stewardBets.findBet(gameId).setStatus(String.valueOf(spyNumber));
                stewardBets.findBet(gameId).setSpyName(String.valueOf(info));
            }
        }

        String flag = player.optString("flag");
        String owner = player.optString("owner_name");
        // The device id is taken again here from deviceID read as an int, the same field the
        // earlier line reads as a long.
        if (userSession.getUserId() == from) {
            userSession.setDeviceId((long) id);
        }
        long me = userSession.getDeviceId();
        LatLng pt = new LatLng(lat, lon);
        if (type.equals(PlayerType.PLAYER_TYPE_SPY.key)) {
            // Spy markers are titled "spy:<userId>", the format onMarkerSelected splits on ":".
            overlay = new SpyMarkerOverlay();
            MarkerOptions options = overlay.createMarker(new LatLng(lat, lon), String.format(Locale.getDefault(), "%s:%d", type, from));
            ((SpyMarkerOverlay) overlay).attachWithLevel(activity, options, googleMap, level);
            // While the user holds active bets, a spy is dimmed to half unless applyUserIds
            // accepts its game list; otherwise it is fully opaque.
            if (stewardBets.hasActiveBets() && !stewardBets.applyUserIds(childIndexArray)) {
                overlay.setAlpha(0.5f);
            } else {
                overlay.setAlpha(1.0f);
            }
            // Each listed game that is known takes this spy overlay as its current marker.
            for (int i = 0; i < childIndexArray.length(); i++) {
                GameItem spyGame = gameManager.findGame(childIndexArray.optInt(i));
                if (spyGame != null)
                    spyGame.setCurrent(overlay);
            }

        } else if (type.equals(PlayerType.PLAYER_TYPE_UNMASKER.key)) {
            overlay = new UnmaskerMapGame();
            MarkerOptions options = overlay.createMarker(new LatLng(lat, lon), String.format("%s:%s", type, from));
            overlay.attach(activity, options, googleMap);

        } else if (type.equals(PlayerType.PLAYER_TYPE_GHOST.key)) {
            overlay = new GhostMarker();
            MarkerOptions options = overlay.createMarker(new LatLng(lat, lon), String.format(Locale.getDefault(), "%s:%d:%s", type, from, owner));
            overlay.attach(activity, options, googleMap);
            // A ghost uses the same test as a spy but is hidden entirely (alpha 0) instead of half
            // dimmed.
            overlay.setAlpha(stewardBets.hasActiveBets() && !stewardBets.applyUserIds(childIndexArray) ? 0.0f : 1.0f);

        } else {
            // An unknown type throws after the name and type were already recorded, and the
            // caller's catch shows the message.
            throw new InvalidPropertiesFormatException("type: " + type + ", doesn't exist");
        }

        // The overlay keeps each game id once, however often it is listed.
        if (player.has("games_ids")) {
            JSONArray gamesIds = player.getJSONArray("games_ids");
            if (gamesIds.length() > 0) {
                for (int i = 0; i < gamesIds.length(); i++) {
                    long gameId = gamesIds.getLong(i);
                    if (!overlay.ids.contains(gameId)) {
                        overlay.ids.add(gameId);
                    }
                }
            }
        }
        overlay.setTag(id);
        // When this device already has a marker, the old overlay is updated and dropped from
        // spyMarkers, and the userMarkers entry for this user id is removed, before the new
        // overlay is stored under both keys.
        if (spyMarkers.containsKey((long) id)) {
            spyMarkers.get((long) id).update();
            spyMarkers.remove((long) id);
            userMarkers.remove((long) from);
        }
        // The user's own marker is retitled "me", which onMarkerSelected maps to the session user
        // id and the index observer keeps visible.
        if ((long) id == userSession.getDeviceId()) {
            overlay.getMarker().setTitle("me");
        }
        spyMarkers.put((long) id, overlay);
        userMarkers.put((long) from, overlay);
        markerCache.put((long) from, overlay);
        overlay.loadImage(activity, flag);

        // This runs only when the registry has games. Each listed game that the registry holds
        // gets this overlay registered as an unmasker, with the player's device id and user id.
        if (gameManager.hasAnyGame() && player.has("games_ids")) {
            JSONArray gameIds = player.getJSONArray("games_ids");
            for (int i = 0; i < gameIds.length(); i++) {
                long gameId = gameIds.getInt(i);
                if (gameManager.containsGame(gameId)) {
                    long unmaskerDeviceId = player.getLong("deviceID");
                    long unmaskerId = player.getLong("userID");
                    gameManager.addUnmasker(gameId, unmaskerDeviceId, unmaskerId, overlay);
                }

                // This user's bet in that game records the overlay under the player's device id,
                // whether or not the registry holds the game.
                GameBet bet = stewardBets.getBetInGame(userSession.getUserId(), gameId);
                if (bet != null) {
                    bet.putMarker(player.getLong("deviceID"), overlay);
                }
            }
        }
        // Only spy overlays are indexed by game id in deviceMarkers; gameStartListener reads that
        // index when a game starts.
        if (!(overlay instanceof SpyMarkerOverlay)) {
            return;
        }
        for (int i = 0; i < childIndexArray.length(); i++) {
            int child = childIndexArray.optInt(i);
            deviceMarkers.put(child, overlay);
        }
    }

    @Override
    public void hideLoading() {
        if (progressBlock != null)
            progressBlock.setVisibility(View.GONE);
        if (progressBar != null)
            progressBar.setIndeterminate(false);
    }

    /**
     * Re-registers the menu's paging callback, refills its games from this user's bets, and logs
     * refill errors to Crashlytics. With isActionClick set, the menu also becomes visible.
     */
    public void updateMenu(boolean isActionClick) {
        hideLoading();
        betMenu.setOnLoadData(offset -> {
            try {
                removeArt(offset);
            } catch (JSONException e) {
                Crashlytics.logException(e);
            }
        });
        try {
            betMenu.setGames(stewardBets.getBetsForGame(userSession.getUserId()));
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        // Cases when isActionClick is set: visible with bets shows the list; hidden with bets
        // shows the list and opens the menu; without game bets the menu opens with the hint
        // message.
        if (!isActionClick) {
            return;
        }
        if (betMenu.getVisibility() == View.VISIBLE && stewardBets.hasGameBets()) {
            betMenu.showList();
        }
        else if (betMenu.getVisibility() != View.VISIBLE && stewardBets.hasGameBets()) {
            betMenu.showList();
            betMenu.setVisibility(View.VISIBLE);
        } else {

            betMenu.setVisibility(View.VISIBLE);
            betMenu.showMessage(activity.getString(R.string.spy_menu_tooltip));

        }
    }

    /**
     * In onClick this handler is reached from spiesButton. With active bets it moves to the next
     * bet; otherwise it shows the tracking hint.
     */
    @OnClick
    void changeSpyClick() {
        if (stewardBets.hasActiveBets()) {
            switchToNextBet();
        } else {
            showBottomMessage(getStringRes(R.string.track_spy_hint));
        }
    }

    /**
     * The chat opens only while a bet is active; otherwise a hint is shown.
     */
    @OnClick
    void chatClick() {
        if (stewardBets.hasActiveBets()) {
            showChat(chatButton);
        } else {
            showBottomMessage(getStringRes(R.string.chat_hint));
        }
    }

    /**
     * performClick routes into onClick's back branch, which calls gameController.onBack and then
     * exits the app.
     */
    @Override
    public void onGameClose() {
        backButton.performClick();
    }

    @Override
    public void refreshGame() {

    }

    @Override
    public void onDataRefreshed() {

    }

    @Override
    protected void onMenuClicked() {
        super.onMenuClicked();
        toggleMenu();
    }

    @Override
    protected void onTimerClicked() {
        super.onTimerClicked();
        toggleTimerTooltip();

    }

    @Override
    protected void onRateClicked() {
        super.onRateClicked();
        openProfile((long) userSession.getUserId(), false);
    }

    @Override
    protected void onBackClicked() {
        super.onBackClicked();
        toggleTimerTooltip();
    }

    @Override
    public void showLoading() {
        if (progressBlock != null) {
            progressBlock.setVisibility(View.VISIBLE);
        }
        if (progressBar != null) {
            progressBar.setIndeterminate(true);
        }
    }

    @Override
    public GoogleMap getMap() {
        return googleMap;
    }

    /**
     * Each of the three bottom buttons first clears every highlight and then highlights itself, so
     * only one of them is lit at a time.
     */
    @Override
    public void onClick(View v) {
        if (v == chatButton) {
            if (betMenu.getVisibility() == View.VISIBLE) {
                betMenu.setVisibility(View.GONE);
            }
            clearHighlights();
            chatButton.setHighlight(true);
            chatClick();
        } else if (v == changeSpyButton) {
            clearHighlights();
            changeSpyButton.setHighlight(true);
            showSpiesClick();
        } else if (v == spiesButton) {
            clearHighlights();
            spiesButton.applyHighlight(true, false);
            changeSpyClick();
        } else if (v == timer) {
            toggleTimerTooltip();
        } else if (v == menuButton) {
            // The controller hears about the menu press before toggleMenu shows or hides the bet
            // menu.
            gameController.onMenu();
            toggleMenu();
        } else if (v == backButton) {
            gameController.onBack();
            activity.exitApp();
        }
    }

    @OnClick
    void showSpiesClick() {
        openFragment(SpyListFragment.class, SpyListFragment.class.getCanonicalName(), null, R.id.frame_container);
    }

    /**
     * apiClient is fetched here, right before the subscriptions, so the listener fields built in
     * initObservers must already exist.
     */
    @Override
    protected void bindSubscriptions() {
        super.bindSubscriptions();
        apiClient = SpytricksApp.getInstance().getNetwork();
        chatPanel.setNetworkClient(apiClient);
        apiClient.subscribeErrorMessage(messageObserver);
        apiClient.subscribeTransferStatus(gameStatusObserver);
        apiClient.subscribeStatus(gamesListener);
        apiClient.subscribeAddGame(gameStartListener);
        apiClient.subscribeGameEnd(gameEndListener);
        apiClient.subscribeGeoChange(locationListener);
        apiClient.subscribeError(messageListener);
        apiClient.subscribeAddUser(playerListener);
        apiClient.subscribeRemoveUser(playerLeaveListener);
        apiClient.subscribeAcceptedBet(betAcceptedListener);
        apiClient.subscribeBlockUser(lockListener);
        apiClient.subscribeUnblockUser(unlockListener);
        apiClient.subscribeStartRun(artObserver);
        subscribeLocationUpdates();
    }

    /**
     * The base observers come first; then come the observers on the bet and game streams and the
     * fields that bindSubscriptions hands to apiClient.
     */
    @Override
    protected void initObservers() {
        super.initObservers();
        stewardBets.subscribeToUpdates(new Observer() {
            public void handle(Long betId) {
                // -1 signals that the bet set was reset, so only the counters and chat badge are
                // refreshed.
                if (betId == -1L) {
                    resetSession();
                    return;
                }
                GameBet bet = stewardBets.getSelectedBet();
                if (bet == null) {
                    return;
                }
                stewardBets.clearMarkers();
                setCurrentTime(bet.getId());
                // The deadline is an absolute time in ms; both timers get the time left. For
                // example, a deadline 90000 ms ahead starts them at 90 seconds, and the timer tag
                // is the bet id that gameEndListener compares.
                long duration = bet.getDeadline();
                setTimerTag(bet.getId());
                startTimer(duration - System.currentTimeMillis());
                timer.setTag(bet.getId());
                timer.startWithDuration(duration - System.currentTimeMillis());
                MarkerOverlay main = bet.getMainMarker();
                if (main != null && spyMarkers.containsKey(userSession.getDeviceId())) {
                    LatLng me = spyMarkers.get(userSession.getDeviceId()).getPosition();
                    Location my = new Location("my");
                    my.setLongitude(me.longitude);
                    my.setLatitude(me.latitude);


                    LatLng target = main.getPosition();
                    Location loc = new Location("spy");
                    loc.setLongitude(target.longitude);
                    loc.setLatitude(target.latitude);

                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                showSnackbar(throwable.getMessage());
            }

            @Override
            public void onNext(Object object) {
                handle((Long) object);
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }
        });
        // Each game-id event refreshes the rows of the registry's current game.
        gameManager.subscribeGameIds(new Observer() {
            public void handle(Long id) {
                GameItem game = gameManager.getCurrentGame();
                if (game != null) {
                    game.updateRows();
                    MarkerOverlay main = game.findActiveTimer();
                    if (main != null && spyMarkers.containsKey(userSession.getDeviceId())) {
                        LatLng me = spyMarkers.get(userSession.getDeviceId()).getPosition();
                        Location my = new Location("my");
                        my.setLongitude(me.longitude);
                        my.setLatitude(me.latitude);


                        LatLng target = main.getPosition();
                        Location loc = new Location("spy");
                        loc.setLongitude(target.longitude);
                        loc.setLatitude(target.latitude);

                    }
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                showSnackbar(throwable.getMessage());
            }

            @Override
            public void onNext(Object o) {
                handle((Long) o);
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }
        });
        // With a current game, a marker keeps 1.0f if its device-id key is among the game's child
        // ids or its tag is a spy's or "me", and the others get 0.0f. With no game at all,
        // every marker gets 1.0f.
        gameManager.subscribeIndexChanges(new Observer() {
            // Errors while setting alpha are caught here and shown as a snackbar, so one bad
            // marker does not end the stream.
            public void handle(Long aLong) {
                try {
                    if (gameManager.hasAnyGame()) {
                        GameItem game = gameManager.getCurrentGame();
                        if (game != null) {
                            List<Long> children = game.getChildIds();
                            for (Long id : spyMarkers.keySet()) {
                                MarkerOverlay overlay = spyMarkers.get(id);
                                com.androidmapsextensions.Marker marker = overlay.getMarker();

                                // The test reads the marker title, so spies ("spy:" prefix) and
                                // the user's own "me" marker stay visible whatever the game's
                                // child ids hold.
                                if (!(children.contains(id) || marker.getTitle().startsWith("spy:") || marker.getTitle().equals("me"))) {
                                    marker.setAlpha(0.0f);
                                } else {
                                    marker.setAlpha(1.0f);
                                }
                            }
                        }
                    } else {
                        for (Long id : spyMarkers.keySet()) {
                            MarkerOverlay overlay = spyMarkers.get(id);
                            com.androidmapsextensions.Marker marker = overlay.getMarker();
                            marker.setAlpha(1.0f);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showSnackbar(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                showSnackbar(throwable.getMessage());
            }

            @Override
            public void onNext(Object o) {
                handle((Long) o);
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }
        });

        // Handles a full status payload: games first, then players, arts, unmasker counts, bet
        // focus, counters and history. Any exception skips the remaining steps with a snackbar,
        // and loading is hidden in every case.
        gamesListener = new Observer() {
            public void handle(JSONObject o) {
                try {
                    // The last-location stream is subscribed only when no location subscription
                    // exists yet.
                    if (locationDisposable == null) {
                        apiClient.subscribeLastLocation(locationObserver);
                    }
                    if (o.has("games")) {
                        JSONArray games = o.optJSONArray("games");
                        if (games == null) {
                            games = new JSONArray();
                        }
                        if (games.length() > 0) {
                            for (int i = 0; i < games.length(); i++) {
                                JSONObject game = games.getJSONObject(i);
                                long id = game.getLong("game_id");
                                JSONArray spyParams = game.getJSONArray("spy_params");
                                // spy_params holds indexes into the option tables: element 0 picks
                                // the radius text, 2 the unmask text and 3 the bet text.
                                int uncoverIndex = spyParams.getInt(0);
                                String state = GameParametersView.radiusOptions[uncoverIndex];
                                int unmaskerIndex = spyParams.getInt(2);
                                String un = GameParametersView.unmaskOptions[unmaskerIndex];
                                int bet = spyParams.getInt(3);
                                String value = GameParametersView.betOptions[bet];
                                long endTime = game.optLong("gameTimeEnd");
                                JSONArray betList = game.optJSONArray("bet_list");
                                if (betList == null)
                                    betList = new JSONArray();
                                // The game's value is the sum of the bets in bet_list; for
                                // example, bets of 100 and 50 give "150".
                                int betSum = 0;
                                for (int j = 0; j < betList.length(); j++) {
                                    JSONObject bet_item = betList.optJSONObject(j);
                                    betSum += bet_item.optInt("bet");
                                }
                                GameItem gameItem = new GameItem();
                                gameItem.setId(id);
                                gameItem.setState(state);
                                gameItem.setTitle(un);
                                gameItem.setSubtitle(value);
                                gameItem.setValue(String.valueOf(betSum));
                                // Server times are in seconds and are turned into milliseconds.
                                // gameTimeEnd becomes the start time, and a missing lockTimeEnd
                                // gives an end time of 0.
                                gameItem.setStartTime(endTime * 1000l);
                                gameItem.setEndTime(game.has("lockTimeEnd") ? game.getLong("lockTimeEnd") * 1000l : 0);
                                gameManager.addGame(gameItem);
                                stewardBets.parseBets(gameItem, betList);
                            }
                        }
                    }

                    // Players are added only after every game is registered, so addPlayer can find
                    // the games they list. A payload without "players" throws here and skips the
                    // rest.
                    JSONArray players = o.getJSONArray("players");
                    for (int i = 0; i < players.length(); i++) {
                        JSONObject player = players.getJSONObject(i);
                        addPlayer(player);
                    }
                    // Arts are handled after players, and unmasker counts are taken from the same
                    // players array once every marker exists.
                    final JSONArray artArray = o.optJSONArray("arts");
                    handleArts(artArray);
                    updateUnmaskers(players);
                    focusCurrentBet();
                    updateCounters();
                    loadBetHistory();
                    disposeSubscriptions();
                    runPendingActions();
                } catch (Exception e) {
                    e.printStackTrace();
                    showSnackbar(e.getMessage());
                }
                hideLoading();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable throwable) {
                showSnackbar(throwable.getMessage());
                hideLoading();
            }

            @Override
            public void onNext(Object o) {
                handle((JSONObject) o);
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }
        };
        // Shows the result dialog only for the selected bet's game, settles the bet by winner
        // type, removes the bet and the game, advances the registry and re-binds the menu.
        gameEndListener = new Observer() {
            public void handle(JSONObject o) {
                try {
                    long gameId = o.getLong("game_id");
                    String winnerType = o.getString("winner_type");
                    String winnerProfit = o.getString("winner_profit");
                    String winnerDeviceId = o.getString("winner_device_id");
                    String winnerName = o.getString("winner_name");
                    String msg = String.format("winner_type: %s\n winner_profit: %s\n winnerDeviceId: %s", winnerType, winnerProfit, winnerDeviceId);
                    // The dialog appears only when at least one game bet exists and the selected
                    // bet belongs to the ended game.
                    if (!(stewardBets.getGameBets().size() <= 0) && stewardBets.getSelectedBet() != null && stewardBets.getSelectedBet().getId() == gameId) {
                        String message;
                        String winnerTypeText = "";
                        if (winnerType.equals(PlayerType.PLAYER_TYPE_UNMASKER.key))
                            winnerTypeText = getStringRes(R.string.game_for_unmasker);
                        else if (winnerType.equals(PlayerType.PLAYER_TYPE_SPY.key))
                            winnerTypeText = getStringRes(R.string.game_for_spy);
                        else if (winnerType.equals(PlayerType.PLAYER_TYPE_CIA.key))
                            winnerTypeText = getStringRes(R.string.game_for_cia);

                        // The winner's device id is compared with the device id that addPlayer
                        // stored for this user; a match uses the "you won" text with the profit.
                        if (Long.valueOf(winnerDeviceId) == userSession.getDeviceId()) {

                            message = String.format(Locale.getDefault(), getStringRes(R.string.game_end_winer_you_mask), winnerProfit);
                        } else
                            message = String.format(Locale.getDefault(), getStringRes(R.string.game_end_winer_mask), winnerName, winnerTypeText, winnerProfit);
                        final SpyAlertDialog alertDialog = new SpyAlertDialog(activity);
                        alertDialog.addTitle(getStringRes(R.string.game_end), ContextCompat.getColor(activity, R.color.app_dialog_alert));
                        alertDialog.addText(message, Gravity.CENTER, AppUtils.dpToPx(150, activity));
                        alertDialog.addPrimaryButton("\u041e\u043a", v -> alertDialog.dismiss());
                        Dialog dialog = alertDialog.getDialog();
                        enqueueDialog(dialog);
                        dialog.show();
                    }
                    // Matches only when the timer's tag is a Long equal to this id, which is the
                    // tag the bet observer sets; then the menu refreshes and the timer stops.
                    if (Long.valueOf(gameId).equals(timer.getTag())) {
                        refreshMenu();
                        timer.reset();

                    }
                    // A better win marks this user's bet won, an unmasker win marks it lost, and
                    // any other winner type leaves it as it is; each settled case moves to the
                    // next bet.
                    if (winnerType.equals(PlayerType.PLAYER_TYPE_BETTER.key)) {
                        finishBet(gameId);
                        stewardBets.nextBet();

                    } else if (winnerType.equals(PlayerType.PLAYER_TYPE_UNMASKER.key)) {
                        refreshBet(gameId);
                        stewardBets.nextBet();
                    }
                    // nextBet is called again here, so after a settled game the selection can
                    // advance twice.
                    if (stewardBets.containsBet(userSession.getUserId(), gameId)) {
                        stewardBets.removeBet(userSession.getUserId(), Long.valueOf(gameId));
                        menuButton.setCounter(stewardBets.getActiveBets().size());
                        showMenuItem(stewardBets.getActiveBets().size());
                        stewardBets.nextBet();
                    }
                    // The game leaves the registry before advance picks a new current game, then
                    // the counters and menu are rebuilt.
                    if (gameManager.containsGame(gameId)) {
                        gameManager.removeGame(gameId);
                    }
                    gameManager.advance();
                    updateCounters();
                    bindMenuListeners();
                } catch (Exception e) {
                    e.printStackTrace();
                    showSnackbar(e.getMessage());
                }

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable throwable) {
                showSnackbar(throwable.getMessage());
            }

            @Override
            public void onNext(Object o) {
                handle((JSONObject) o);
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }
        };
        // Moves the marker of a known device to the new point; unknown devices are ignored.
        locationListener = new Observer() {
            public void handle(JSONObject o) {
                try {
                    long id = o.getLong("deviceID");
                    double lat = o.getDouble("lat");
                    double lon = o.getDouble("lon");
                    LatLng pt = new LatLng(lat, lon);
                    if (spyMarkers.containsKey(id)) {
                        MarkerOverlay overlay = spyMarkers.get(id);
                        overlay.moveTo(pt, getMap());
                        // A device linked to games is registered again as an unmasker in each of
                        // them, with user id -1, and a marker dimmed to exactly 0.5 is restored to
                        // full.
                        if (gameManager.hasAnyGame() && gameManager.isLinked(id)) {
                            for (Long gameId : gameManager.getGameIdsFor(id)) {
                                gameManager.addUnmasker(gameId, id, -1L, overlay);
                            }
                            if (overlay.getMarker().getAlpha() == 0.5f) {
                                overlay.getMarker().setAlpha(1.0f);
                            }
                        }

                    }
                } catch (Exception e) {
                    showSnackbar(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable throwable) {
                showSnackbar(throwable.getMessage());
            }

            @Override
            public void onNext(Object o) {
                handle((JSONObject) o);
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }
        };
        messageListener = new Observer() {
            public void handle(String message) {
                showSnackbar(message);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable throwable) {
                showSnackbar(throwable.getMessage());
            }

            @Override
            public void onNext(Object o) {
                handle((String) o);
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }
        };
        // Adds the marker first, then updates unmasker counts, so an exception from addPlayer for
        // an unknown type skips every later step.
        playerListener = new Observer() {
            public void handle(JSONObject o) {
                try {
                    addPlayer(o);
                    updateUnmaskerGames(o);
                    String type = o.optString("type");
                    final double lat = o.optDouble("lat");
                    final double lng = o.optDouble("lon");
                    if (type.equals(PlayerType.PLAYER_TYPE_SPY.key)) {
                        // Arriving spies trigger a nearby notice whose tap moves the camera to the
                        // spy's reported point.
                        notifyNearbySpy(lat, lng, v -> moveCamera(new LatLng(lat, lng), true));
                    }
                    updateMenu(false);
                    changeSpyButton.setCounter(countSpyBars());
                    stewardBets.clearMarkers();
                } catch (Exception e) {
                    e.printStackTrace();
                    showSnackbar(e.getMessage());
                }

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable throwable) {
                showSnackbar(throwable.getMessage());
            }

            @Override
            public void onNext(Object o) {
                handle((JSONObject) o);
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }
        };
        // Removes the departing device's marker unless it is the user's own. gameManager.unlink
        // runs in every case.
        playerLeaveListener = new Observer() {
            public void handle(JSONObject o) {
                try {
                    long id = o.getLong("deviceID");
                    long me = userSession.getDeviceId();
                    if (spyMarkers.containsKey(id)) {
                        if (id != me) {
                            spyMarkers.get(id).update();
                            spyMarkers.remove(id);
                        }
                    }
                    changeSpyButton.setCounter(countSpyBars());
                    gameManager.unlink(id);
                } catch (Exception e) {
                    showSnackbar(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable throwable) {
                showSnackbar(throwable.getMessage());
            }

            @Override
            public void onNext(Object o) {
                handle((JSONObject) o);
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }
        };
        // Builds the dialog for the marker tapped in onMarkerSelected: unmasker, spy, or the ghost
        // dialog when isDebugMode is set. The subscription is disposed after one response, whether
        // it succeeds or fails.
        spyInfoListener = new Observer() {
            Disposable disposable;

            public void handle(final JSONObject object) {
                try {
                    long ownerId = object.optLong("deviceID");
                    JSONObject data = object.optJSONObject("data");
                    if (data == null) {
                        data = new JSONObject();
                    }

                    final String type = data.optString("type");
                    double rating = object.optDouble("rating");
                    String name = data.optString("name");
                    // The spy number is looked up by the user id in lastMessage, which
                    // onMarkerSelected stored for this request.
                    int spyNumber = artCounts.get(Integer.parseInt(lastMessage));
                    JSONObject lastGame = data.optJSONObject("current_game");
                    if (lastGame == null)
                        lastGame = new JSONObject();
                    final long gameId = lastGame.optLong("game_id");
                    // Types other than unmasker and spy produce no dialog on this path.
                    if (!isDebugMode) {

                        if (type.equals("unmasker")) {
                            final SpyAlertDialog dialog = new SpyAlertDialog(activity);
                            dialog.addHeader(activity.getResources().getString(R.string.unmasker));
                            dialog.showPlayerInfo(data, PlayerType.PLAYER_TYPE_UNMASKER, 0, name, v -> {
                                dialog.dismiss();
                                openProfile(Long.parseLong(lastMessage), type.equals(PlayerType.PLAYER_TYPE_SPY.key));
                            });
                            dialog.setCancelable(true);

                            // The flag image is added only when the tapped player's device id is
                            // this user's own.
                            if (ownerId == userSession.getDeviceId()) {
                                dialog.addImage(R.drawable.ic_flag, v -> dialog.dismiss());
                            }

                            dialog.addPrimaryButton(activity.getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            dialog.addTransparentButton(activity.getString(R.string.complain_button_label), v -> {
                                dialog.dismiss();
                                sendComplaint(PlayerType.PLAYER_TYPE_UNMASKER, mapMode, gameId);
                            });
                            Dialog d = dialog.getDialog();
                            enqueueDialog(d);
                            return;
                        }
                        // A spy's current game is merged into the registry and the stored game
                        // state before the dialog is built; a game missing from the registry is
                        // created.
                        if (type.equals("spy")) {
                            gameManager.updateFromJson(lastGame);
                            apiClient.getGameState().replaceGame(lastGame);
                            long gameEndTime = lastGame.optLong("gameTimeEnd");
                            // The seconds are turned into milliseconds, and the value is stored as
                            // the game's start time, as gamesListener does.
                            gameEndTime *= 1000;
                            // Element 0 picks the radius text, element 2 the unmask text and
                            // element 3 the bet text, matching gamesListener.
                            JSONArray spyParams = lastGame.getJSONArray("spy_params");
                            int unmaskIndex = spyParams.getInt(0);
                            int stateIndex = spyParams.getInt(1);
                            int levelIndex = spyParams.getInt(2);
                            int betIndex = spyParams.getInt(3);
                            String levelText = GameParametersView.radiusOptions[unmaskIndex];
                            String unmaskerText = GameParametersView.unmaskOptions[levelIndex];
                            String betText = GameParametersView.betOptions[betIndex];

                            GameItem gameItem = gameManager.findGame(gameId);
                            if (gameItem == null) {
                                gameItem = new GameItem();
                                gameManager.addGame(gameItem);
                            }
                            gameItem.setId(gameId);
                            gameItem.setState(levelText);
                            gameItem.setTitle(unmaskerText);
                            gameItem.setSubtitle(betText);
                            gameItem.setStartTime(gameEndTime);

                            // When this user already bet on the game, the primary button is a
                            // plain OK; otherwise it opens the bet screen and counts down the
                            // game's remaining time.
                            boolean bet = stewardBets.isBetListed(userSession.getUserId(), gameId);
                            Button complainButton = new Button(activity);
                            complainButton.setText(activity.getString(R.string.complain_button_label));
                            Location myLoc = new Location("gps");
                            myLoc.setLatitude(selectedMarker.getPosition().latitude);
                            myLoc.setLongitude(selectedMarker.getPosition().longitude);
                            // This is the distance in meters from selectedMarker to the app's last
                            // known location, cut to an int.
                            int distance = (int) myLoc.distanceTo(SpytricksApp.getInstance().getLastLocation());
                            final SpyAlertDialog dialog = new SpyAlertDialog(activity);
                            dialog.addHeader(activity.getResources().getString(R.string.spy));
                            dialog.showPlayerInfo(data, PlayerType.PLAYER_TYPE_SPY, distance, "Spy " + String.valueOf(spyNumber), v -> {
                                dialog.dismiss();
                                openProfile(Long.parseLong(lastMessage), type.equals(PlayerType.PLAYER_TYPE_SPY.key));
                            });
                            if (bet) {
                                dialog.addPrimaryButton(activity.getString(R.string.ok), v -> dialog.dismiss());
                            } else {
                                dialog.addPrimaryButton(activity.getString(R.string.place_bet), v -> {
                                    Bundle bundle = new Bundle();
                                    bundle.putLong(AppConstants.BundleKeys.gameId, gameId);
                                    openFragment(StewardPlaceBet.class, StewardPlaceBet.class.getCanonicalName(), bundle, R.id.fragment_container);
                                    dialog.dismiss();
                                });
                                dialog.startButtonCountdown(gameItem.getRemainingTime());
                            }

                            dialog.addDarkButton(activity.getString(R.string.cancel), v -> dialog.dismiss());

                            // The complaint button appears only while this user holds an active
                            // bet in the game.
                            if (stewardBets.containsActiveBet(gameId)) {
                                dialog.addTransparentButton(activity.getString(R.string.complain_button_label), v -> {
                                    dialog.dismiss();
                                    sendComplaint(PlayerType.PLAYER_TYPE_SPY, mapMode, gameId);
                                });
                            }
                            dialog.setCancelable(true);
                            Dialog d = dialog.getDialog();
                            enqueueDialog(d);
                        }
                        return;
                    }
                    // The ghost dialog shows the owner text from the tapped title and the
                    // response's rating, and it is shown directly instead of queued.
                    final SpyAlertDialog dialog = new SpyAlertDialog(activity);
                    dialog.addHeader(getStringRes(R.string.ghosts));
                    dialog.addRow(getStringRes(R.string.owner), lastGameTag);
                    dialog.addAvatar(rating);
                    dialog.addPrimaryButton(activity.getString(R.string.ok), v -> dialog.dismiss());
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                    showSnackbar(object.optString("message", e.getLocalizedMessage()));
                } finally {
                    // Disposing here ends the subscription after this single response, and loading
                    // is hidden whether the dialog was built or not.
                    disposable.dispose();
                    hideLoading();
                }

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable throwable) {
                disposable.dispose();
                throwable.printStackTrace();
                showSnackbar(throwable.getMessage());
                hideLoading();
            }

            @Override
            public void onNext(Object o) {
                handle((JSONObject) o);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                this.disposable = disposable;
            }
        };
        // Finds the better's bets for the game, records the accepting unmasker, stores the extra
        // bet as the value and shows a notice. The menu is rebuilt even when no bet matches.
        betAcceptedListener = new Observer() {
            public void handle(JSONObject o) {
                int gameId = o.optInt("game_id");
                int gameExtraBet = o.optInt("game_extBet");
                int unmaskerId = o.optInt("unmasker_user_id");
                int beter = o.optInt("beter_user_id");
                int bet = o.optInt("summ");
                // The loop covers the bets stored under beter_user_id, which can be another user's
                // id.
                for (GameBet ab : stewardBets.getBetsForGame(beter)) {
                    if (ab.getId() == gameId) {
                        ab.addAgree(unmaskerId);
                        ab.setBetValue(String.valueOf(gameExtraBet));
                        String msg = String.format(getStringRes(R.string.accept_bet_spy), ab.getStatus());
                        if (errorDialog != null) {
                            errorDialog.dismiss();
                        }
                        showInfoDialog(getStringRes(R.string.attention), msg, (DialogInterface.OnCancelListener) null);
                    }
                }
                // The menu refresh runs outside the loop, once per event.
                updateMenu(false);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onNext(Object o) {
                handle((JSONObject) o);
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }
        };
        // Registers a newly started game, reading option texts from spy_params the same way
        // gamesListener does, and counts it in the badges.
        gameStartListener = new Observer() {
            public void handle(JSONObject o) {
                int gameId = o.optInt("game_id");
                JSONArray spyParams = o.optJSONArray("spy_params");
                int uncoverIndex = spyParams.optInt(0);
                String state = GameParametersView.radiusOptions[uncoverIndex];
                int unmaskerIndex = spyParams.optInt(2);
                String un = GameParametersView.unmaskOptions[unmaskerIndex];
                int bet = spyParams.optInt(3);
                String value = GameParametersView.betOptions[bet];

                // The current marker comes from deviceMarkers, which addPlayer fills only for
                // spies listing this game, so it can be null.
                MarkerOverlay overlay = deviceMarkers.get(gameId);
                GameItem gameItem = new GameItem();
                gameItem.setId((long) gameId);
                gameItem.setState(state);
                gameItem.setTitle(un);
                gameItem.setSubtitle(value);
                gameItem.setCurrent(overlay);

                gameManager.addGame(gameItem);
                updateCounters();

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(Object o) {
                handle((JSONObject) o);
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }
        };
        // Marks this user's bet in the game inactive; unknown games are ignored.
        betCanceledListener = new Observer() {
            public void handle(JSONObject o) {
                long gameId = o.optInt("game_id");

                GameBet bet = stewardBets.getBetInGame(userSession.getUserId(), gameId);
                if (bet == null) {
                    return;
                }
                bet.setActive(false);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable throwable) {
                showSnackbar(throwable.getMessage());
            }

            @Override
            public void onNext(Object o) {
                handle((JSONObject) o);
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }
        };

        // A start-run event moves the camera to the reported position when the game is one of this
        // user's active bets.
        artObserver = new Observer() {
            public void handle(JSONObject array) {
                hideLoading();
                moveToSpyLocation(array);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable throwable) {
                hideLoading();
                showInfoDialog(activity.getString(R.string.error), throwable.getMessage(), (DialogInterface.OnCancelListener) null);
            }

            @Override
            public void onNext(Object o) {
                handle((JSONObject) o);
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }
        };

        // Starts a pulsing effect on a locked spy's marker and keeps its holder under the device
        // id so unlockListener can stop it.
        lockListener = new Observer() {
            public void handle(JSONObject o) {
                try {
                    long deviceId = o.getLong("deviceID");
                    long blockEnd = o.getLong("lockTimeEnd");

                    if (spyMarkers.containsKey(deviceId)) {
                        MarkerOverlay overlay = spyMarkers.get(deviceId);
                        // Non-spy overlays, such as unmaskers and ghosts, do not pulse.
                        if (!(overlay instanceof SpyMarkerOverlay)) {
                            return;
                        }
                        MarkerEffects.PulsingMarker holder = MarkerEffects.startPulse(overlay.getMarker());
                        artHolders.put(deviceId, holder);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showSnackbar(e.getMessage());
                }

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable throwable) {
                showSnackbar(throwable.getMessage());
            }

            @Override
            public void onNext(Object o) {
                handle((JSONObject) o);
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }
        };
        // When the unlocked device is the user's own, the countdown is cancelled; any pulse for
        // the device is stopped and its holder removed.
        unlockListener = new Observer() {
            public void handle(JSONObject o) {
                try {
                    long deviceId = o.getLong("deviceID");

                    if (deviceId == userSession.getDeviceId()) {
                        cancelCountdown();
                    }
                    if (artHolders.containsKey(deviceId)) {
                        MarkerEffects.PulsingMarker holder = artHolders.get(deviceId);
                        holder.stop();
                        artHolders.remove(deviceId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showSnackbar(e.getMessage());
                }

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable throwable) {
                showSnackbar(throwable.getMessage());
            }

            @Override
            public void onNext(Object o) {
                handle((JSONObject) o);
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }
        };
    }


}
