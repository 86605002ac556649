// The unmasker's game screen: spies on the map, entering a spy's game and catching, mortar and mine, ghosts, game end.
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.location.Location;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.Marker;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.enums.ArtType;
import com.pelrera.spytricks.enums.AttackType;
import com.pelrera.spytricks.enums.PlayerType;
import com.pelrera.spytricks.gui.GameButton;
import com.pelrera.spytricks.gui.GameMenu;
import com.pelrera.spytricks.gui.ProgressBar;
import com.pelrera.spytricks.gui.ShootScreen;
import com.pelrera.spytricks.gui.SpyAlertDialog;
import com.pelrera.spytricks.gui.SpyTimer;
import com.pelrera.spytricks.new_game_egnine.GameActivity;
import com.pelrera.spytricks.new_game_egnine.game_ui.GameScreen;
import com.pelrera.spytricks.new_game_egnine.game_ui.MarkerOverlay;
import com.pelrera.spytricks.new_game_egnine.game_ui.listeners.SpyMarkerOverlay;
import com.pelrera.spytricks.tutorial.UnmaskerTutorialPagerAdapter;
import com.pelrera.spytricks.view.common.GameParametersView;
import com.pelrera.spytricks.view.main.BuyArtFragment;
import com.pelrera.spytricks.view.main.FlagSwitcherFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Unmasker-side game screen where server streams fill gameData and the map markers, and the catch,
 * mortar, ghost and spies buttons act on that data. catchButton's tag holds the game being hunted
 * and shootScreen hosts the mortar. A tutorial mode replaces some server calls with local steps.
 */
public class GameUnmaskerScreen extends GameScreen implements GameScreen.MapSupplier, View.OnClickListener {

    /**
     * Its tag holds the id of the entered game; startCatch sets it, hideCatchButton clears it, and
     * catchSpy sends it.
     */
    View catchButton;
    GameRegistry gameData;
    GameMenu gameMenu;
    ProgressBar ghostProgress;
    View ghostTargetView;
    boolean isDebugMode;
    /**
     * Set from the block and unblock events that name this device; see jsonObserver.
     */
    boolean isBlocked;
    GameButton messageBadge;
    SpyTimer timerView;
    MarkerOverlay tutorialGhostMarker;
    private GameButton spiesButton;
    private View mortarButton;
    private boolean tutorial;
    /**
     * Counts tutorial stages: continueTutorial moves it from 0 to 1, and showCatchTutorial sets it
     * to 2.
     */
    private int tutorialStep;
    /**
     * Every subscription collected here is disposed in release.
     */
    private List<Disposable> disposables = new ArrayList<>();

    /**
     * The shoot screen's four observers are wired before the map is attached, with fire and
     * dismiss sharing one observer type chosen by a flag. In tutorial mode a pager is shown, and a
     * click on it hides the pager and starts the next tutorial stage.
     */
    public GameUnmaskerScreen(GameActivity activity, boolean tutorial) {
        super(activity, false);
        this.tutorial = tutorial;
        gameData = new GameRegistry(userSession);
        catchButton = activity.findViewById(R.id.game_button_catch);
        catchButton.setOnClickListener(this);
        timerView = activity.findViewById(R.id.game_ui_timer);
        // -1 marks the timer as tied to no game; startCatch replaces it with a game id.
        timerView.setTag(-1L);
        gameMenu = activity.findViewById(R.id.game_menu);
        messageBadge = activity.findViewById(R.id.game_button_chat);
        messageBadge.setOnClickListener(this);
        spiesButton = activity.findViewById(R.id.game_button_spies);
        spiesButton.setOnClickListener(this);
        mortarButton = activity.findViewById(R.id.game_mortar);
        mortarButton.setOnClickListener(this);
        ghostTargetView = activity.findViewById(R.id.ghost_target);
        ghostProgress = activity.findViewById(R.id.ghost_progress);
        shootScreen = activity.findViewById(R.id.shoot_screen);
        shootScreen.setInTutorial(false, activity, gameController);
        shootScreen.setSpyObserver(new HitResultSubscriber(this));
        shootScreen.setRadiusObserver(new ShotResultSubscriber(this));
        shootScreen.setFireObserver(intObserver(false));
        shootScreen.setDismissObserver(intObserver(true));
        initObservers();
        attachMap();
        if (tutorial) {
            ViewPager pager = activity.findViewById(R.id.view_pager);
            UnmaskerTutorialPagerAdapter adapter = new UnmaskerTutorialPagerAdapter(activity);
            adapter.setClickListener(view -> {
                pager.setVisibility(View.GONE);
                continueTutorial();
            });
            pager.setAdapter(adapter);
            pager.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With dismiss set, any value closes the mortar; otherwise the value is the shot distance in
     * metres, passed to fire.
     */
    private Observer<Integer> intObserver(boolean dismiss) {
        return new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Integer value) {
                if (dismiss) {
                    endMortar();
                } else {
                    fire(value);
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
     * Builds an observer for one named event stream and registers its subscription for release.
     * Every event ends by refreshing the counters and hiding the loading view, even after an error
     * inside the handler.
     */
    private Observer<JSONObject> jsonObserver(String event) {
        return new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(JSONObject value) {
                try {
                    long deviceId = value.optLong("deviceID");
                    if (event.equals("status")) {
                        applyStatus(value);
                    } else if (event.equals("player")) {
                        addPlayer(value);
                    } else if (event.equals("remove") && spyMarkers.containsKey(deviceId)) {
                        spyMarkers.remove(deviceId).update();
                        gameData.unlink(deviceId);
                    } else if (deviceId == userSession.getDeviceId()) {
                        isBlocked = event.equals("block");
                    }
                    updateGameCounters();
                } catch (Exception e) {
                    e.printStackTrace();
                    showSnackbar(e.getMessage());
                }
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                showSnackbar(e.getMessage());
                hideLoading();
            }

            @Override
            public void onComplete() {
            }
        };
    }

    /**
     * Applies a full status in order: games, then players, then arts, then queued actions. Games
     * must come first, since addPlayer only links players to games already in gameData.
     */
    private void applyStatus(JSONObject status) throws JSONException {
        JSONArray games = status.optJSONArray("games");
        for (int i = 0; games != null && i < games.length(); i++) {
            JSONObject game = games.getJSONObject(i);
            JSONArray spyParams = game.getJSONArray("spy_params");
            // Known games are updated in place; unknown ids get a new GameItem.
            GameItem item = gameData.findGame(game.getLong("game_id"));
            if (item == null) {
                item = new GameItem();
                item.setId(game.getLong("game_id"));
                gameData.addGame(item);
            }
            // spy_params is read by index, with 0 for the radius, 2 for the unmask limit and 3 for
            // the bet, each mapped to its option string.
            item.setState(GameParametersView.radiusOptions[spyParams.getInt(0)]);
            item.setTitle(GameParametersView.unmaskOptions[spyParams.getInt(2)]);
            item.setSubtitle(GameParametersView.betOptions[spyParams.getInt(3)]);
            item.setValue(game.optString("ext_bet", "0"));
            gameData.updateFromJson(game);
        }
        JSONArray players = status.optJSONArray("players");
        for (int i = 0; players != null && i < players.length(); i++) {
            addPlayer(players.getJSONObject(i));
        }
        JSONArray arts = status.optJSONArray("arts");
        for (int i = 0; arts != null && i < arts.length(); i++) {
            addArt(arts.optJSONObject(i));
        }
        runPendingActions();
    }

    /**
     * Places the player's marker and links it to each game in games_ids. A spy overlay becomes
     * that game's current marker and child, and any other overlay is registered as an unmasker of
     * the game; game ids not in gameData are skipped.
     */
    private void addPlayer(JSONObject player) {
        MarkerOverlay overlay = placePlayer(player);
        if (overlay == null) {
            return;
        }
        int userId = player.optInt("userID");
        long deviceId = player.optLong("deviceID");
        JSONArray gameIds = player.optJSONArray("games_ids");
        for (int i = 0; gameIds != null && i < gameIds.length(); i++) {
            GameItem item = gameData.findGame(gameIds.optLong(i));
            if (item != null && overlay instanceof SpyMarkerOverlay) {
                item.setCurrent(overlay);
                item.putChild(deviceId, overlay);
                item.addUniqueId(deviceId);
            } else if (item != null) {
                gameData.addUnmasker(item.getId(), deviceId, userId, overlay);
            }
        }
    }

    /**
     * Joins the spy's game with a bet. On success this device is registered as the game's
     * unmasker, the game id goes into the catch button and timer tags, and the timer counts down
     * to the game's start time.
     */
    void startCatch(String bet, GameItem item) {
        JSONObject params = new JSONObject();
        try {
            params.put("game_id", item.getId());
            params.put("bet", bet);
        } catch (JSONException e) {
            showSnackbar(e.getMessage());
            return;
        }
        showLoading();
        disposables.add(apiClient.enterUnmasker(params, response -> {
            hideLoading();
            if ("error".equals(response.optString("status"))) {
                showInfoDialog(getStringRes(R.string.attention), response.optString("message"), null);
                return;
            }
            gameData.setCurrentGame(item);
            gameData.addUnmasker(item.getId(), userSession.getDeviceId(), userSession.getUserId(), spyMarkers.get(userSession.getDeviceId()));
            userSession.setSpyId(item.getId());
            apiClient.addGameId((int) item.getId());
            apiClient.setPlayerType(PlayerType.PLAYER_TYPE_UNMASKER);
            catchButton.setTag(item.getId());
            catchButton.setVisibility(View.VISIBLE);
            timerView.setTag(item.getId());
            // The start time is treated as epoch milliseconds, so a start 30 s from now gives a
            // 30,000 ms countdown.
            timerView.startWithDuration(item.getStartTime() - System.currentTimeMillis());
            gameMenu.setBetInLabel(bet);
            gameMenu.setRadiusLabel(item.getState());
            gameMenu.setVisibility(View.VISIBLE);
            setCurrentTime(item.getId());
            updateGameCounters();
        }, error -> {
            hideLoading();
            showSnackbar(error.getMessage());
        }));
    }

    /**
     * Sends the game id held in the catch button's tag; with a null tag, JSONObject.put drops the
     * key, so no game_id is sent. The server's result code goes to a new HitResultSubscriber.
     */
    private void catchSpy() {
        JSONObject params = new JSONObject();
        try {
            params.put("game_id", catchButton.getTag());
        } catch (JSONException e) {
            showSnackbar(e.getMessage());
            return;
        }
        HitResultSubscriber hitResult = new HitResultSubscriber(this);
        apiClient.catchPlayer(params, new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(JSONObject value) {
                if ("error".equals(value.optString("status"))) {
                    showInfoDialog(getStringRes(R.string.attention), value.optString("message"), null);
                    return;
                }
                hitResult.handleHitResult(value.optJSONObject("data").optInt("result"));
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
     * Opens the mortar view after giving the shoot screen the position and the counts of all games
     * and of the user's games. In the tutorial the view opens at once; otherwise it opens only
     * after the server accepts enterMortar, and the nearest spy is then marked.
     */
    private void startMortar() {
        shootScreen.setMyLocation(getMyLocation());
        shootScreen.setSpyCounter(gameData.getAllGames().size(), gameData.getUserGames().size());
        if (tutorial) {
            shootScreen.setVisibility(View.VISIBLE);
            return;
        }
        showLoading();
        // The body is built as text with Locale.US so the decimal separator is a dot: latitude
        // 52.5 prints as 52.500000.
        apiClient.enterMortar(String.format(Locale.US, "{lat: %f, lon: %f}", getMyLocation().getLatitude(), getMyLocation().getLongitude()), new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(JSONObject value) {
                hideLoading();
                shootScreen.setVisibility(View.VISIBLE);
                updateMarkers(getMyLocation());
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                showSnackbar(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Tutorial shots drop a mine locally. Real shots aim at the point that lies distance metres
     * from the device along the camera bearing, so bearing 90 with distance 200 aims 200 m east;
     * the result goes to MineShotSubscriber.
     */
    private void fire(int distance) {
        Location location = getMyLocation();
        if (tutorial) {
            shootScreen.dropMine(location);
            return;
        }
        LatLng target = SphericalUtil.computeOffset(new LatLng(location.getLatitude(), location.getLongitude()), distance, googleMap.getCameraPosition().bearing);
        showLoading();
        apiClient.shotMortar(String.format(Locale.US, "{lat: %f, lon: %f, distance: %d}", target.latitude, target.longitude, distance), new MineShotSubscriber(this));
    }

    /**
     * Returns at once while the shoot screen is hidden, so repeated dismiss and back calls end the
     * mortar only once. Outside the tutorial the server is told through exitMortar, and its reply
     * is ignored.
     */
    void endMortar() {
        if (shootScreen.getVisibility() != View.VISIBLE) {
            return;
        }
        shootScreen.setVisibility(View.GONE);
        shootScreen.stopSlider();
        if (!tutorial) {
            apiClient.exitMortar("{}", new Observer<JSONObject>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposables.add(d);
                }

                @Override
                public void onNext(JSONObject value) {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * Asks the server to start a ghost; on success one ghost art is subtracted from the local
     * count, and an "error" status shows the server message instead.
     */
    private void startGhost() {
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", mapMode);
        } catch (JSONException e) {
            showSnackbar(e.getMessage());
            return;
        }
        apiClient.startGhost(params, new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(JSONObject value) {
                if ("error".equals(value.optString("status"))) {
                    showInfoDialog(getStringRes(R.string.attention), value.optString("message"), null);
                    return;
                }
                userSession.incrementArtCount(ArtType.ART_TYPE_GHOST.id, -1);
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
     * Runs the action chosen in the player info dialog: ghost and mortar have their own paths, and
     * every other attack type tries a catch.
     */
    void handlePlayerInfoClick(SpyAlertDialog dialog, AttackType attackType, View view) {
        dialog.dismiss();
        if (attackType == AttackType.GHOST) {
            startGhost();
        } else if (attackType == AttackType.MORTAR) {
            startMortar();
        } else {
            catchSpy();
        }
    }

    /**
     * With animate, the camera is fitted to the points radius metres north and south, a span of
     * twice the radius, so radius 500 shows about 1 km; otherwise it only centres on position.
     */
    void displayFly(LatLng position, Integer radius, boolean animate) {
        LatLng north = SphericalUtil.computeOffset(position, radius, 0);
        LatLng south = SphericalUtil.computeOffset(position, radius, 180);
        if (animate) {
            zoomToBounds(north, south);
        } else {
            showLocation(position);
        }
    }

    /**
     * Ends a hit by closing the mortar and hiding the catch button. During tutorial stage 1 a
     * refresh runnable is posted to the main handler, so it runs after the current call.
     */
    void finishHit(boolean refresh) {
        endMortar();
        hideCatchButton();
        if (refresh) {
            updateGameCounters();
        }
        if (tutorial && tutorialStep == 1) {
            mainHandler.post(GameItemRefreshRunnable.create(this));
        }
    }

    void hideCatchButton() {
        catchButton.setVisibility(View.GONE);
        catchButton.setTag(null);
    }

    void hideChatHighlight() {
        messageBadge.setHighlight(false);
    }

    /**
     * Only when no current game remains does it hide the catch button, reset the timer and clear
     * the game ids in apiClient.
     */
    void endUnmasking() {
        if (gameData.hasCurrentGames()) {
            return;
        }
        hideCatchButton();
        timerView.reset();
        apiClient.clearGameIds();
    }

    void updateGameCounters() {
        spiesButton.setSpiesCounter(countSpyBars());
        showMenuItem(gameData.getUserGames().size());
        gameMenu.setUnmaskerCount(String.valueOf(gameData.getUserGames().size()));
    }

    /**
     * Finds the spy overlay with a marker that lies nearest to location, measured by
     * Location.distanceTo in metres, and hands it to the shoot screen for its shadow; nearest
     * stays null when no spy is shown.
     */
    void updateMarkers(Location location) {
        if (location == null) {
            return;
        }
        MarkerOverlay nearest = null;
        for (MarkerOverlay overlay : spyMarkers.values()) {
            if (overlay instanceof SpyMarkerOverlay && overlay.getMarker() != null
                    && (nearest == null || overlay.getLocation().distanceTo(location) < nearest.getLocation().distanceTo(location))) {
                nearest = overlay;
            }
        }
        shootScreen.setMyLocation(location);
        shootScreen.updateShadow(0, activity.getResources().getDisplayMetrics(), nearest);
    }

    Location getMyLocation() {
        return apiClient.getLocation();
    }

    public GameScreen.MapSupplier getMapSupplier() {
        return this;
    }

    /**
     * Both fragments are tagged with their class's canonical name but placed in different
     * containers.
     */
    void openFlagSelection() {
        openFragment(FlagSwitcherFragment.class, FlagSwitcherFragment.class.getCanonicalName(), null, R.id.fragment_container);
    }

    void openShop() {
        openFragment(BuyArtFragment.class, BuyArtFragment.class.getCanonicalName(), null, R.id.frame_container);
    }

    public void updateFlag(int userId, String code) {
        MarkerOverlay overlay = markerCache.get((long) userId);
        if (overlay != null) {
            overlay.loadImage(activity, code);
        }
    }

    /**
     * Hides both tooltips and returns false, so the touch still reaches other handlers.
     */
    boolean handleGameTouch(View view, MotionEvent event) {
        topTooltip.setVisibility(View.GONE);
        bottomTooltip.setVisibility(View.GONE);
        return false;
    }

    /**
     * Disposes every collected subscription not yet disposed and empties the list, so a later call
     * does nothing.
     */
    void disposeSubscriptions() {
        for (Disposable disposable : disposables) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        disposables.clear();
    }

    /**
     * Advances the tutorial: stage 1 shows the menu tutorial, whose completion opens the mortar
     * tutorial, and any later call marks the tutorial done and leaves the app.
     */
    void continueTutorial() {
        tutorialStep++;
        if (tutorialStep == 1) {
            gameMenu.setVisibility(View.VISIBLE);
            gameMenu.showTutorial(activity, rootLayout, new Observer<Integer>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Integer value) {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                    showMortarTutorial();
                }
            });
        } else {
            userSession.setTutorialDone(true);
            activity.exitApp();
        }
    }

    /**
     * Places a tutorial spy 300 m north of the device, switches the shoot screen to tutorial mode
     * and opens the mortar, which skips the server in the tutorial.
     */
    private void showMortarTutorial() {
        Location location = getMyLocation();
        LatLng position = SphericalUtil.computeOffset(new LatLng(location.getLatitude(), location.getLongitude()), 300, 0);
        tutorialGhostMarker = new SpyMarkerOverlay();
        ((SpyMarkerOverlay) tutorialGhostMarker).attachWithLevel(activity, tutorialGhostMarker.createMarker(position, "spy:0"), googleMap, 0);
        shootScreen.setTutorialSpy(tutorialGhostMarker);
        shootScreen.setInTutorial(true, activity, gameController);
        moveCamera(position, true);
        startMortar();
    }

    /**
     * Shows the ghost target at full progress and fades it out over 3000 ms, with
     * GhostAnimationListener receiving the animation events.
     */
    void showCatchTutorial() {
        tutorialStep = 2;
        ghostTargetView.setVisibility(View.VISIBLE);
        ghostProgress.setProgress(100);
        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(3000);
        animation.setAnimationListener(new GhostAnimationListener(this));
        ghostTargetView.startAnimation(animation);
    }

    /**
     * The spies button steps gameData to its next game and centres on that game's current spy
     * marker, if it has one.
     */
    @Override
    public void onClick(View v) {
        if (v == catchButton) {
            catchSpy();
        } else if (v == mortarButton) {
            startMortar();
        } else if (v == messageBadge) {
            messageBadge.setHighlight(true);
            showChatPopup(messageBadge, GameItemDismissListener.create(this));
        } else if (v == spiesButton) {
            gameData.advance();
            GameItem game = gameData.getCurrentGame();
            if (game != null && game.getCurrent() != null) {
                moveCamera(game.getCurrent().getPosition(), true);
            }
        }
    }

    /**
     * Status, player, remove, block and unblock events share jsonObserver with their event name,
     * while add-user and game-end events have their own subscribers.
     */
    @Override
    protected void bindSubscriptions() {
        super.bindSubscriptions();
        chatPanel.setNetworkClient(apiClient);
        apiClient.subscribeStatus(jsonObserver("status"));
        apiClient.subscribePlayerAdded(jsonObserver("player"));
        apiClient.subscribeAddUser(new SpyLocationSubscriber(this));
        apiClient.subscribeGeoChange(jsonObserver("player"));
        apiClient.subscribeRemoveUser(jsonObserver("remove"));
        apiClient.subscribeBlockUser(jsonObserver("block"));
        apiClient.subscribeUnblockUser(jsonObserver("unblock"));
        apiClient.subscribeGameEnd(new GameEndSubscriber(this));
        subscribeLocationUpdates();
    }

    @Override
    public boolean onMarkerSelected(Marker marker) {
        // Always consumes the tap, and keeps the owner info request's result in isDebugMode.
        isDebugMode = requestOwnerInfo(marker, new PlayerInfoSubscriber(this));
        return true;
    }

    @Override
    public GoogleMap getMap() {
        return googleMap;
    }

    @Override
    public void onMapInitialized(GoogleMap googleMap) {
        // The shoot screen is given the map before the streams start delivering events.
        shootScreen.setMap(googleMap);
        bindSubscriptions();
    }

    @Override
    public void onLocationUpdate(Location location) {
        // Spy distances are recomputed only while the mortar view is open.
        if (isShootScreenVisible()) {
            updateMarkers(location);
        }
    }

    @Override
    public void onDataRefreshed() {
        hideLoading();
        // The mine count shown is capped at 5, so eight owned mines show as 5.
        shootScreen.setCountMines(Math.min(userSession.getArtCount(ArtType.ART_TYPE_MINES.id), 5));
    }

    @Override
    public void refreshGame() {
        if (apiClient != null && apiClient.getGameState().getState() != null) {
            // Replays the cached state through a fresh status observer by calling onNext directly,
            // so nothing is added to disposables.
            jsonObserver("status").onNext(apiClient.getGameState().getState());
        }
    }

    @Override
    public void onResume() {
        chatPanel.onResume();
        updateGameCounters();
    }

    @Override
    public void release() {
        disposeSubscriptions();
        super.release();
    }

    @Override
    public void onGameClose() {
        // Back first closes an open mortar view; only a back press while it is closed leaves the
        // app.
        if (isShootScreenVisible()) {
            endMortar();
            return;
        }
        activity.exitApp();
    }

    @Override
    public void initGame() {
    }

    @Override
    public void onZoomChanged(float zoom) {
    }

    @Override
    public void onGameTimeChanged(long timeMillis) {
        // The received value is used as the markerCache key: a hit centres the camera on that
        // marker, and a miss shows a not-visible message.
        MarkerOverlay spy = markerCache.get(timeMillis);
        if (spy != null) {
            moveCamera(spy.getPosition(), true);
        } else {
            showSnackbar(getStringRes(R.string.spy_not_visable));
        }
    }

    @Override
    public void onCameraChanged(CameraPosition position) {
    }

    @Override
    public void onCameraIdle(CameraPosition position) {
    }

    @Override
    public void onPositionSelected(LatLng latLng) {
        // Tapping the map hides the game menu.
        gameMenu.setVisibility(View.GONE);
    }
}
