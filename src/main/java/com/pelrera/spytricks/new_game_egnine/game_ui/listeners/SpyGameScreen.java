// The spy's game screen: game options and start, the game area, players, teleport and game end.
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import android.content.DialogInterface;
import android.location.Location;
import android.view.View;

import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.GroundOverlay;
import com.androidmapsextensions.GroundOverlayOptions;
import com.androidmapsextensions.Marker;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.enums.ArtType;
import com.pelrera.spytricks.enums.PlayerType;
import com.pelrera.spytricks.gui.GameButton;
import com.pelrera.spytricks.gui.GameMenu;
import com.pelrera.spytricks.gui.SpyAlertDialog;
import com.pelrera.spytricks.new_game_egnine.GameActivity;
import com.pelrera.spytricks.new_game_egnine.game_ui.GameMarkerView;
import com.pelrera.spytricks.new_game_egnine.game_ui.GameScreen;
import com.pelrera.spytricks.new_game_egnine.game_ui.MarkerOverlay;
import com.pelrera.spytricks.new_game_egnine.game_ui.listeners2.GameRegistry;
import com.pelrera.spytricks.new_game_egnine.game_ui.listeners2.UnmaskerMapGame;
import com.pelrera.spytricks.view.common.GameParametersView;
import com.pelrera.spytricks.view.dialogs.ArtPickupDialog;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Spy-side game screen where map callbacks, button clicks and server streams all update one shared
 * state: game, gameCenter, gameArea, the art markers and the unmasker tracker. The menu button's
 * action depends on that state.
 */
public class SpyGameScreen extends GameScreen implements GameScreen.MapSupplier, View.OnClickListener {

    static final String logTag = "SpyGameScreen";

    /**
     * Snapshot of the running game built by applyGameState; timeEnd is in seconds and is
     * multiplied by 1000 wherever a countdown starts.
     */
    public static class SpyGame {
        public long ownerId;
        private long id;
        private double score;
        private double radius;
        private long timeEnd;

        public long getId() {
            return id;
        }

        public double getScore() {
            return score;
        }

        public double getRadius() {
            return radius;
        }
    }

    SpyAlertDialog alertDialog;
    ArtType art;
    boolean debugMode;
    /**
     * Null while no game runs, so that onClick opens the options dialog instead of teleporting or
     * centring; refreshView sets it back to null.
     */
    SpyGame game;
    LatLng gameCenter;
    GameRegistry gameStore;
    GameButton menuButton;
    Marker spyMarker;
    Disposable subscriptionDisposable;
    /**
     * Set when a teleport request is sent and cleared in completeTeleport, so a second menu tap in
     * between only centres the map.
     */
    boolean teleportStarted;
    private GameButton chatButton;
    private GameParametersView gameParameters;
    private SpyAlertDialog optionsDialog;
    private GroundOverlay gameArea;
    private GameDataObserver statusObserver;
    private GameMenu gameMenu;
    /**
     * Unmasker positions keyed by device id, fed by player events and used for the
     * nearest-distance label.
     */
    private PlayerTracker unmaskers = new PlayerTracker();
    private ArtPickupDialog artDialog;
    /**
     * Line id of the art whose dialog is open; pickupArt sends it, and updateArtDialog finds the
     * art's marker by it.
     */
    private int artLine;

    /**
     * The status observer is created before attachMap because bindSubscriptions, run from
     * onMapInitialized, hands it to apiClient.
     */
    public SpyGameScreen(GameActivity activity) {
        super(activity, false);
        gameStore = new GameRegistry(userSession);
        menuButton = activity.findViewById(R.id.menu_open);
        menuButton.setOnClickListener(this);
        chatButton = activity.findViewById(R.id.game_button_chat);
        chatButton.setOnClickListener(this);
        gameMenu = activity.findViewById(R.id.game_menu);
        statusObserver = new GameDataObserver(this);
        initObservers();
        attachMap();
    }

    /**
     * Turns one game object from the server into screen state. spy_params is read by index, with 0
     * picking the radius option and 2 the unmask option, the same positions that startGame writes.
     */
    static void applyGameState(SpyGameScreen screen, JSONObject game, boolean animate) throws JSONException {
        SpyGame spyGame = new SpyGame();
        spyGame.id = game.getLong("game_id");
        spyGame.ownerId = spyGame.id;
        spyGame.score = game.optDouble("ext_bet", 0);
        // The option string is parsed as metres: an option "250" gives radius 250.0 and, in
        // showGameArea, an area 500 m wide.
        spyGame.radius = Double.parseDouble(GameParametersView.radiusOptions[game.getJSONArray("spy_params").getInt(0)]);
        spyGame.timeEnd = game.optLong("gameTimeEnd");
        screen.game = spyGame;
        screen.unmaskers.setTeam(GameParametersView.unmaskOptions[game.getJSONArray("spy_params").getInt(2)]);
        screen.gameMenu.setRadiusLabel(GameParametersView.radiusOptions[game.getJSONArray("spy_params").getInt(0)]);
        screen.isGameOver = false;
        if (game.has("art_id")) {
            screen.art = ArtType.byId(game.optInt("art_id"));
        }
        // When the game has no lat, the area is centred on the device's current position.
        screen.gameCenter = game.has("lat") ? new LatLng(game.getDouble("lat"), game.getDouble("lon")) : screen.apiClient.getLatLng();
        screen.setTimerTag(spyGame.id);
        // Remaining time in milliseconds: a game ending 90 s from now gives 90,000, and an end
        // already past gives a negative value.
        screen.startTimer(game.optLong("gameTimeEnd") * 1000L - System.currentTimeMillis());
        screen.setCurrentTime(spyGame.id);
        // With animate, the camera moves first and DelayedMapCallback is handed the end of that
        // move; otherwise showGameArea draws the area and moves the camera itself.
        if (animate) {
            screen.moveCamera(screen.gameCenter, true, new DelayedMapCallback(screen, null));
        } else {
            showGameArea(screen, screen.gameCenter, (int) spyGame.radius, null);
        }
    }

    /**
     * Adds each entry of arts as an art marker through addArt; a null array adds nothing.
     */
    static void loadPlayers(SpyGameScreen screen, JSONArray arts) {
        if (arts == null) {
            return;
        }
        for (int i = 0; i < arts.length(); i++) {
            screen.addArt(arts.optJSONObject(i));
        }
    }

    /**
     * Draws the game circle as a ground overlay and centres the camera on it, returning without a
     * change until both a center and a map exist.
     */
    static void showGameArea(SpyGameScreen screen, LatLng center, int radius, GoogleMap.CancelableCallback callback) {
        if (center == null || screen.googleMap == null) {
            return;
        }
        // Only one area is kept, so the previous overlay is removed before the new one is added.
        if (screen.gameArea != null) {
            screen.gameArea.remove();
        }
        // Width and height are in metres, so radius 300 gives a 600 by 600 m image anchored at its
        // middle on center.
        screen.gameArea = screen.googleMap.addGroundOverlay(new GroundOverlayOptions().anchor(0.5f, 0.5f)
                .image(BitmapDescriptorFactory.fromResource(R.drawable.ic_distance_circle))
                .position(center, radius * 2, radius * 2));
        screen.moveCamera(center, true, callback);
    }

    /**
     * Confirm handler of the art dialog: hides the dialog, then sends the pick-up request for
     * artLine.
     */
    static void handleRefreshableClick(SpyGameScreen screen, ArtPickupDialog dialog, View v) {
        dialog.hide();
        screen.pickupArt();
    }

    /**
     * Cancel handler of the art dialog: only hides it.
     */
    static void handleRefreshableItemClick(SpyGameScreen screen, ArtPickupDialog dialog, View v) {
        dialog.hide();
    }

    // One pick-up dialog for the game, its countdown (restarted on every show) running to the game's end; it shows the tapped art of lineId.
    void showArtDialog(ArtType type, int lineId) {
        if (artDialog == null) {
            artDialog = new ArtPickupDialog(activity, gameController);
            artDialog.setConfirmListener(RefreshableClickListener.create(this, artDialog));
            artDialog.setCancelListener(RefreshableItemClickListener.create(this, artDialog));
        }
        artDialog.startTimer(game.timeEnd * 1000L - System.currentTimeMillis(), 1000, RefreshableRunnable.create(artDialog));
        // artLine must be set before updateArtDialog, which reads it to find the marker.
        artLine = lineId;
        artDialog.setTitle(type.nameRes);
        artDialog.setIcon(type.chooseIconRes);
        artDialog.setDescription(type.descriptionRes);
        updateArtDialog(apiClient.getLatLng());
        artDialog.inflateDialog();
    }

    // The art's marker carries its pick-up radius (getIndex), as in the steward's art dialog.
    private void updateArtDialog(LatLng at) {
        GameMarkerView art = artMarkers.get(artLine);
        // Also runs on every location update, when no dialog may exist yet or the art may already
        // be gone.
        if (artDialog != null && art != null) {
            artDialog.updateApproachButton(art.getIndex(), distanceBetween(art.getPosition(), at));
        }
    }

    /**
     * Sends the art's line id with the current position. On success the art count is saved, and
     * the marker is removed from artMarkers and updated; an "error" status shows the server
     * message instead.
     */
    private void pickupArt() {
        Location location = apiClient.getLocation();
        JSONObject params = new JSONObject();
        try {
            params.put("line_id", artLine);
            params.put("lat", location.getLatitude());
            params.put("lon", location.getLongitude());
        } catch (JSONException e) {
            showSnackbar(e.getMessage());
            return;
        }
        apiClient.pickupArt(params.toString(), new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(JSONObject response) {
                if ("error".equals(response.optString("status"))) {
                    showInfoDialog(getStringRes(R.string.error), response.optString("message"), (DialogInterface.OnCancelListener) null);
                    return;
                }
                JSONObject picked = response.optJSONObject("data");
                userSession.saveArtCount(picked.optInt("art_id"), picked.optInt("count"));
                GameMarkerView art = artMarkers.remove(picked.optInt("line_id"));
                if (art != null) {
                    art.update();
                }
            }

            @Override
            public void onError(Throwable e) {
                showSnackbar(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Handles an add or move event: unmasker positions go to the tracker, every player gets a
     * marker through placePlayer, and the overlay for this device becomes spyMarker, which
     * onLocationUpdate then moves.
     */
    void onPlayerUpdate(JSONObject player) {
        long deviceId = player.optLong("deviceID");
        if (player.optString("type").equals(PlayerType.PLAYER_TYPE_UNMASKER.key)) {
            unmaskers.putPosition(deviceId, new LatLng(player.optDouble("lat"), player.optDouble("lon")));
        }
        MarkerOverlay overlay = placePlayer(player);
        if (overlay != null && deviceId == userSession.getDeviceId()) {
            spyMarker = overlay.getMarker();
        }
    }

    /**
     * Refreshes the menu: the badge counts the UnmaskerMapGame overlays among spyMarkers, and the
     * label shows the distance to the nearest tracked unmasker, or "-" when none is known.
     */
    void refreshPlayers() {
        // This local count shadows the field, which is therefore addressed as this.unmaskers
        // below.
        int unmaskers = 0;
        for (MarkerOverlay overlay : spyMarkers.values()) {
            if (overlay instanceof UnmaskerMapGame) {
                unmaskers++;
            }
        }
        menuButton.setCounter(unmaskers);
        gameMenu.setGameInfo(this.unmaskers);
        LatLng nearest = this.unmaskers.nearestPosition(apiClient.getLocation());
        gameMenu.setDistanceLabel(nearest == null ? "-" : String.valueOf(distanceBetween(nearest, apiClient.getLatLng())));
    }

    void resetSession() {
        runPendingActions();
    }

    /**
     * Opens the options dialog unless it is already showing. Each call builds a new
     * GameParametersView, which startGame reads; OK starts the game and Cancel leaves the screen.
     */
    void showGameOptions() {
        if (optionsDialog != null && optionsDialog.getDialog().isShowing()) {
            return;
        }
        gameParameters = new GameParametersView(activity);
        SpyAlertDialog dialog = new SpyAlertDialog(activity);
        optionsDialog = dialog;
        dialog.addHeader(getStringRes(R.string.spy));
        dialog.addRow(gameParameters);
        dialog.addButtonPair(getStringRes(R.string.ok), getStringRes(R.string.cancel), view -> {
            dialog.dismiss();
            startGame();
        }, view -> {
            dialog.dismiss();
            activity.goBack();
        });
        // The dialog is queued rather than shown, so it waits behind earlier dialogs;
        // completeTeleport shows the first dialog in the queue.
        enqueueDialog(dialog.getDialog());
    }

    /**
     * Clears a finished game: a null game restores the options action on the menu button, and a
     * null artDialog makes the next art tap build a new dialog.
     */
    void refreshView() {
        game = null;
        artDialog = null;
        isGameOver = true;
        if (gameArea != null) {
            gameArea.remove();
            gameArea = null;
        }
        refreshMenu();
    }

    /**
     * Runs when a teleport ends: it re-enables teleport, reloads the cached game state and shows
     * the first queued dialog, if there is one.
     */
    void completeTeleport() {
        teleportStarted = false;
        hideLoading();
        refreshGame();
        if (dialogQueue.size() > 0) {
            dialogQueue.get(0).show();
        }
    }

    public void updateFlag(int userId, String code) {
        // markerCache is keyed by long, so the int user id is widened for the lookup.
        MarkerOverlay overlay = markerCache.get((long) userId);
        if (overlay != null) {
            overlay.loadImage(activity, code);
        }
    }

    /**
     * Needs gameParameters, so the first call only opens the options dialog, whose OK calls back
     * here. The request carries the art, the chosen parameters and the position, and a successful
     * reply holds the game under data.game.
     */
    @Override
    public void startGame() {
        if (gameParameters == null) {
            showGameOptions();
            return;
        }
        Location location = apiClient.getLocation();
        JSONObject params = new JSONObject();
        try {
            // Uses the art from an earlier game state when one is set, otherwise the spy art
            // stored in userSession.
            params.put("art_id", art != null ? art.id : userSession.getArtSpyId());
            // The order matters, because applyGameState reads index 0 as the radius option and
            // index 2 as the unmask option.
            params.put("spy_params", new JSONArray().put(gameParameters.getRadius()).put(gameParameters.getTimeIndex())
                    .put(gameParameters.getUnmaskLimit()).put(gameParameters.getBet()));
            params.put("distance", gameParameters.getDistancePlaceArt());
            // Game time is sent in seconds: 1,800,000 ms becomes 1800.
            params.put("time", gameParameters.getTimeGame() / 1000L);
            params.put("lat", location.getLatitude());
            params.put("lon", location.getLongitude());
        } catch (JSONException e) {
            showSnackbar(e.getMessage());
            return;
        }
        showLoading();
        subscriptionDisposable = apiClient.startGame(params, response -> {
            hideLoading();
            if ("error".equals(response.optString("status"))) {
                // Closing the error dialog reopens the options, so the spy can adjust them and
                // retry.
                showInfoDialog(getStringRes(R.string.error), response.optString("message"), dialogInterface -> showGameOptions());
                return;
            }
            JSONObject started = response.optJSONObject("data") != null ? response.optJSONObject("data").optJSONObject("game") : null;
            if (started != null) {
                // The new game id is stored and registered with apiClient, and the player type is
                // set, before the state is applied.
                userSession.setSpyId(started.optLong("game_id"));
                apiClient.addGameId(started.optInt("game_id"));
                apiClient.setPlayerType(PlayerType.PLAYER_TYPE_SPY);
                applyGameState(this, started, true);
            }
        }, error -> {
            hideLoading();
            showSnackbar(error.getMessage());
        });
    }

    /**
     * Sets teleportStarted and shows the loading view before sending the game id; completeTeleport
     * clears both.
     */
    private void startTeleport() {
        teleportStarted = true;
        showLoading();
        JSONObject params = new JSONObject();
        try {
            params.put("game_id", game.getId());
        } catch (JSONException e) {
            showSnackbar(e.getMessage());
        }
        apiClient.startTeleport(params, new TeleportCheckObserver(this));
    }

    /**
     * The menu button has three actions: with no game it opens the options, with an unused
     * teleport art it starts a teleport, and otherwise it centres the map on the game.
     */
    @Override
    public void onClick(View v) {
        if (v == chatButton) {
            showChat(chatButton);
        } else if (v == menuButton) {
            if (game == null) {
                showGameOptions();
            } else if (art == ArtType.ART_TYPE_TELEPORT && !teleportStarted) {
                startTeleport();
            } else {
                showLocation(gameCenter);
            }
        }
    }

    /**
     * Add and geo-change events share the updating observer, and remove events use the removing
     * one.
     */
    @Override
    protected void bindSubscriptions() {
        super.bindSubscriptions();
        chatPanel.setNetworkClient(apiClient);
        apiClient.subscribeStatus(statusObserver);
        apiClient.subscribeGameEnd(new GameEndObserver(this));
        apiClient.subscribeAddUser(playerObserver(false));
        apiClient.subscribeGeoChange(playerObserver(false));
        apiClient.subscribeRemoveUser(playerObserver(true));
        subscribeLocationUpdates();
    }

    /**
     * Returns an observer that places or moves players, or, with remove set, drops known players
     * from the tracker and the map. Unknown device ids are ignored on removal, and both paths
     * refresh the menu counters.
     */
    private Observer<JSONObject> playerObserver(boolean remove) {
        return new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(JSONObject player) {
                long deviceId = player.optLong("deviceID");
                if (!remove) {
                    onPlayerUpdate(player);
                    refreshPlayers();
                } else if (spyMarkers.containsKey(deviceId)) {
                    unmaskers.removePosition(deviceId);
                    spyMarkers.remove(deviceId).update();
                    refreshPlayers();
                }
            }

            @Override
            public void onError(Throwable e) {
                showSnackbar(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        };
    }

    /**
     * Always consumes the tap. Art markers carry the title "art_<type id>" and their line id as
     * tag, so "art_3" opens the dialog for type 3, but only while a game runs; other markers ask
     * for owner info.
     */
    @Override
    public boolean onMarkerSelected(Marker marker) {
        if (game != null && marker.getTitle() != null && marker.getTitle().startsWith("art_")) {
            showArtDialog(ArtType.byId(Integer.parseInt(marker.getTitle().split("_")[1])), (Integer) marker.getTag());
            return true;
        }
        debugMode = requestOwnerInfo(marker, new PlayerInfoObserver(this));
        return true;
    }

    @Override
    public GoogleMap getMap() {
        return googleMap;
    }

    @Override
    public void onMapInitialized(GoogleMap googleMap) {
        // Streams are subscribed here, once the map exists, because their handlers draw on it.
        bindSubscriptions();
    }

    @Override
    public void onLocationUpdate(Location location) {
        // Keeps this device's own marker and the art dialog's distance in step with each location
        // fix.
        if (spyMarker != null) {
            spyMarker.setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
        }
        updateArtDialog(new LatLng(location.getLatitude(), location.getLongitude()));
    }

    @Override
    public void refreshGame() {
        // Replays the last game state held by apiClient through the status observer, and does
        // nothing when no state is held.
        if (apiClient != null && apiClient.getGameState().getState() != null) {
            statusObserver.handleResponse(apiClient.getGameState().getState());
        }
    }

    @Override
    public void onGameClose() {
        activity.exitApp();
    }

    /**
     * These callbacks do nothing on the spy screen.
     */
    @Override
    public void initGame() {
    }

    @Override
    public void onZoomChanged(float zoom) {
    }

    @Override
    public void onGameTimeChanged(long timeMillis) {
    }

    @Override
    public void onCameraChanged(CameraPosition position) {
    }

    @Override
    public void onCameraIdle(CameraPosition position) {
    }

    @Override
    public void onPositionSelected(LatLng latLng) {
    }

    @Override
    public void onDataRefreshed() {
    }
}
