/*
 * Abstract base for a live or replayed game map screen. The constructor binds the activity's views
 * and top menu, builds the chat popup for live games, and loads the player's profile and art
 * counts; subclasses implement the abstract hooks and must also implement MapSupplier for the
 * camera helper. A subclass calls attachMap, and onMapReady then configures the map, routes clicks
 * and camera moves back into the hooks, and finally calls onMapInitialized. Server pushes arrive
 * through Rx observers that initObservers creates and bindSubscriptions hands to the socket
 * manager, so initObservers has to run first; every disposable they receive goes into one list
 * that release disposes. Player markers are indexed by device id, art markers by line id, and
 * dialogs given to enqueueDialog are shown one after another.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.support.design.widget.Snackbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import android.support.v4.app.FragmentManager;

import com.android.volley.VolleyError;
import com.androidmapsextensions.ClusteringSettings;
import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.MarkerOptions;
import com.androidmapsextensions.OnMapReadyCallback;
import com.androidmapsextensions.SupportMapFragment;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.pelrera.spytricks.AppConstants;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.SpytricksApp;
import com.pelrera.spytricks.account.AchievementProgress;
import com.pelrera.spytricks.account.UserPreferences;
import com.pelrera.spytricks.map.ClusterRenderer;
import com.pelrera.spytricks.gui.ChatController;
import com.pelrera.spytricks.gui.ShootScreen;
import com.pelrera.spytricks.gui.SpyAlertDialog;
import com.pelrera.spytricks.gui.TopMenu;
import com.pelrera.spytricks.helpers.AppConfig;
import com.pelrera.spytricks.helpers.AppUtils;
import com.pelrera.spytricks.helpers.Marker;
import com.pelrera.spytricks.helpers.MarkerEffects;
import com.pelrera.spytricks.helpers.NotificationHelper;
import com.pelrera.spytricks.helpers.PrefsHelper;
import com.pelrera.spytricks.helpers.SoundPlayer;
import com.pelrera.spytricks.listeners.TimeListener;
import com.pelrera.spytricks.enums.ArtType;
import com.pelrera.spytricks.enums.PlayerType;
import com.pelrera.spytricks.network.ApiClient;
import com.pelrera.spytricks.network.GameSocketManager;
import com.pelrera.spytricks.new_game_egnine.CameraController;
import com.pelrera.spytricks.new_game_egnine.GameActivity;
import com.pelrera.spytricks.new_game_egnine.game_ui.ghost.GhostMarker;
import com.pelrera.spytricks.new_game_egnine.game_ui.listeners.SpyMarkerOverlay;
import com.pelrera.spytricks.new_game_egnine.game_ui.listeners2.UnmaskerMapGame;
import com.pelrera.spytricks.view.common.Callback;
import com.pelrera.spytricks.view.common.LoadingCallback;
import com.pelrera.spytricks.view.dialogs.AbuseDialog;
import com.pelrera.spytricks.view.dialogs.ProgressCompleteDialog;
import com.pelrera.spytricks.view.main.AchievementsFragment;
import com.pelrera.spytricks.view.main.ProfileFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Declared abstract. The constructor casts the instance to MapSupplier, so every concrete subclass
 * must also implement that interface, or construction fails with a ClassCastException.
 */
public abstract class GameScreen implements GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener,
        OnMapReadyCallback, LoadingCallback {

    private static final String LOG_TAG = "com.pelrera.spytricks.new_game_egnine.game_ui.c";

    /**
     * Lets CameraController read the current map from the screen rather than hold its own
     * reference; the constructor passes this instance as the supplier.
     */
    public interface MapSupplier {
        GoogleMap getMap();
    }

    public UserPreferences userSession;
    public TextView topTooltip;
    public TextView bottomTooltip;
    public GameActivity activity;
    /**
     * The last marker the player tapped. It is set by onMarkerClick for selectable markers and by
     * requestOwnerInfo.
     */
    public com.androidmapsextensions.Marker selectedMarker;
    /**
     * Holds the numeric owner id parsed from the last marker for which requestOwnerInfo sent a
     * request.
     */
    public int mapMode;
    public ShootScreen shootScreen;
    public SoundPlayer gameController;
    public GameSocketManager apiClient;
    /**
     * Player overlays keyed by device id and filled by placePlayer. updateSpyRates, countSpyBars
     * and the flag observer look markers up here.
     */
    public Map<Long, MarkerOverlay> spyMarkers = new HashMap<>();
    /**
     * The same overlays as spyMarkers, keyed by user id widened to long, so a player can be found
     * without knowing the device.
     */
    public Map<Long, MarkerOverlay> markerCache = new HashMap<>();
    /**
     * Bound to the main looper, so runnables flushed from pendingRunnables run on the UI thread
     * whichever thread flushes them.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean summoningMode;
    public boolean sickLeaveMode;
    protected PopupWindow chatPopup;
    protected ChatController chatPanel;
    /**
     * Owner id string of the last marker for which requestOwnerInfo sent a request.
     */
    public String lastMessage;
    public boolean isGameOver;
    /**
     * Third segment of a ghost marker title, stored by requestOwnerInfo; for example, abc from
     * ghost:42:abc.
     */
    public String lastGameTag;
    protected ApiClient networkClient;
    protected Marker prefs;
    protected boolean isPaused = false;
    /**
     * Index 0 is the dialog currently on screen. The others wait their turn and are shown as each
     * head is dismissed.
     */
    protected List<Dialog> dialogQueue = new ArrayList<>();
    protected CameraController autoZoomHelper;
    /**
     * Art markers keyed by the server's line_id, so a repeated add replaces the marker and a
     * removal event can find it.
     */
    protected Map<Integer, GameMarkerView> artMarkers = new HashMap<>();
    protected Map<Long, MarkerEffects.PulsingMarker> artHolders = new HashMap<>();
    protected int zoomState = 0;
    /**
     * When set, receives the same map in onMapReady after clustering is configured and before
     * onMapInitialized runs.
     */
    private OnMapReadyCallback clusterManager;
    protected View fragmentContainer;
    protected boolean isLocked;
    protected ViewGroup bottomWrapper;
    private final SupportMapFragment mapFragment;
    /**
     * Cleared by the game status observer the first time an update arrives while the network is
     * available.
     */
    private boolean isFirstLoad = true;
    /**
     * Keyed so that queuing a second runnable under an existing key replaces the first instead of
     * running both.
     */
    private HashMap<String, Runnable> pendingRunnables;
    /**
     * Holds every disposable handed to this screen's observers, plus the connection subscription;
     * release disposes and clears them all.
     */
    private List<Disposable> subscriptions;
    /**
     * Callback of the most recently started countdown. Each startCountdown call replaces it, and
     * the timer reads it on every tick.
     */
    private TimeListener countdownCallback;
    /**
     * Last zoom level reported to onZoomChanged. Because it starts at zero, the first camera move
     * at any real zoom reports it.
     */
    private float lastZoom = 0f;
    private long currentTime;
    private SpyAlertDialog messageDialog;
    /**
     * Kept so that a new mocked fix dismisses the previous warning before showing another, leaving
     * at most one on screen.
     */
    private SpyAlertDialog mockLocationDialog;
    /**
     * The most recent dialog built by showInfoDialog. Each call replaces it, and showDialogRes and
     * onDialogCancelClick act on whatever it holds at that moment.
     */
    protected SpyAlertDialog errorDialog;
    /**
     * At most one timer runs, because startCountdown cancels the previous one before creating a
     * new one.
     */
    private CountDownTimer countdownTimer;
    /**
     * Null until onMapReady stores it. Methods that move the camera or add markers assume the map
     * has already arrived.
     */
    protected GoogleMap googleMap;

    /**
     * All observer fields stay null until initObservers assigns them.
     */
    protected Observer<String> messageObserver;
    protected Observer<Location> locationObserver;
    protected Observer<String> gameStatusObserver;
    protected Observer<JSONObject> eventObserver;
    protected Observer<JSONObject> lineRemovedObserver;
    protected Observer<JSONObject> eventDialogObserver;
    protected Consumer<Boolean> connectionObserver;
    protected Observer<JSONObject> artObserver;
    protected Observer<JSONArray> locationsObserver;
    protected Observer<JSONObject> flagObserver;
    protected Observer<JSONObject> logoutObserver;
    /**
     * Disposable of the stream subscribed through locationObserver, kept apart so it can be
     * reached on its own; it is also held in subscriptions.
     */
    protected Disposable locationDisposable;

    public boolean isReplay;
    protected Map<Long, MarkerOverlay> markersById = new HashMap<>();
    protected FrameLayout rootLayout;

    protected TopMenu topMenu;
    protected LinearLayout countdownBlock;
    protected TextView countdownTitle;
    protected TextView countdownValue;

    protected SparseArray<MarkerOverlay> deviceMarkers = new SparseArray<>();
    /**
     * Keyed by user id. placePlayer stores the numberName value of each spy it sees here,
     * including players whose marker only moves.
     */
    public SparseIntArray artCounts = new SparseIntArray();
    public SparseArray<PlayerType> artTypes = new SparseArray<>();
    public SparseArray<String> artNames = new SparseArray<>();

    /**
     * The order matters: injection first, then view lookups, then menu listeners that use topMenu,
     * then network calls.
     */
    public GameScreen(GameActivity activity, boolean isReplayer) {
        // Runs before anything else, because the next uses of userSession, starting with the
        // replay check, read a field this class never assigns itself.
        SpytricksApp.getInstance().getComponent().inject(this);

        this.activity = activity;

        // A replay is honoured only for signed-in users; a guest gets the live path even when a
        // replay was requested.
        isReplay = isReplayer && !userSession.isGuest();

        // Both collections exist before any request or subscription below could add to them.
        pendingRunnables = new HashMap<>();
        subscriptions = new ArrayList<>();

        rootLayout = activity.findViewById(R.id.game_root);
        mapFragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.game_map);
        // Subclasses supply the map by implementing MapSupplier
        autoZoomHelper = new CameraController((MapSupplier) this);

        countdownBlock = activity.findViewById(R.id.countdown_block);
        countdownTitle = activity.findViewById(R.id.countdown_title);
        countdownValue = activity.findViewById(R.id.countdown_value);
        topTooltip = activity.findViewById(R.id.game_ui_top_tooltip);
        bottomTooltip = activity.findViewById(R.id.game_ui_bottom_tooltip);
        fragmentContainer = activity.findViewById(R.id.fragment_container_layout);
        topMenu = activity.findViewById(R.id.top_menu);
        bottomWrapper = activity.findViewById(R.id.game_ui_bottom_wrapper);

        // Must follow the topMenu lookup, because every listener is set on that view.
        bindMenuListeners();

        // Replays get no chat, so chatPopup and chatPanel stay null. showChatPopup, setCurrentTime
        // and onPopupDismiss must not be called on a replay screen.
        if (!isReplayer) {
            setupChat();
        }

        // Starts the profile and art requests as soon as the screen exists; their results update
        // the top menu and call onDataRefreshed.
        loadUserData();

        // Pairs with openFragment: that method shows the container, and this listener hides it
        // again once the back stack is empty.
        activity.getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                Log.i(LOG_TAG, "back stack changed ");
                if (activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    if (fragmentContainer != null)
                        fragmentContainer.setVisibility(View.GONE);
                }
            }
        });

        // Read here and again in bindSubscriptions, so the field follows any network instance the
        // app replaces in between.
        apiClient = SpytricksApp.getInstance().getNetwork();
        // Activity close action: it dismisses an open chat popup first, so the popup does not
        // outlive the screen, then lets the subclass close the game.
        activity.setListener(new Callback() {
            @Override
            public void perform() {
                if (chatPopup != null && chatPopup.isShowing()) {
                    chatPopup.dismiss();
                }
                onGameClose();
            }
        });
    }

    /**
     * The chat popup is 350 dp tall and as wide as the screen minus 8 dp; at density 2 on a 1080
     * px wide screen that is 700 px by 1064 px. The popup is created focusable.
     */
    private void setupChat() {
        LayoutInflater layoutInflater
                = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.game_chat, (ViewGroup) activity.findViewById(R.id.game_chat));

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float height = 350 * metrics.density;
        float width = metrics.widthPixels - 8 * metrics.density;
        chatPopup = new PopupWindow(
                popupView, (int) width, (int) height, true);

        chatPanel = new ChatController(activity, popupView, this);
    }

    /**
     * Runs when the server pushes a logout event: clears the session, closes the shared network,
     * then exits the app.
     */
    private void resetSession() {
        userSession.logout();
        SpytricksApp.getInstance().closeNetwork();
        activity.exitApp();
    }

    /**
     * Skips disposables that are already disposed, then empties the list, so a second call does
     * nothing.
     */
    private void disposeSubscriptions() {
        for (Disposable subscription : subscriptions) {
            if (!subscription.isDisposed()) {
                subscription.dispose();
            }
        }

        subscriptions.clear();
    }

    /**
     * The profile button opens AchievementsFragment for the signed-in user with the rating and a
     * from-game flag. Routing it to frame_container also makes fragmentContainer visible.
     */
    private void bindMenuListeners() {
        topMenu.setOnClickBackListener(view -> onBackClicked());
        topMenu.setOnClickMenuListener(view -> onMenuClicked());
        topMenu.setOnClickProfileListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putLong("bundle_key_user_id", userSession.getUserId());
            bundle.putDouble("bundle_key_rating", userSession.getRate());
            bundle.putBoolean(AppConstants.BundleKeys.isFromGame, true);
            openFragment(AchievementsFragment.class, AchievementsFragment.class.getCanonicalName(), bundle,
                    R.id.frame_container);
        });
        topMenu.setOnClickTimerListener(view -> onTimerClicked());
        topMenu.setOnClickRateListener(view -> onRateClicked());
    }

    private void handleUserResponse(JsonElement response) {
        response.getAsJsonObject().getAsJsonObject("result").getAsJsonObject("User");

        // The stored password is read first and passed back to applyUserResponse together with the
        // fresh response.
        String password = userSession.getPassword();
        userSession.applyUserResponse(response, password);

        // Coin count and rating in the top menu are refreshed from the updated session before the
        // subclass hook runs, so onDataRefreshed sees the new values.
        setSpiteAmount(userSession.getCoins());
        updateRate(userSession.getRate());

        onDataRefreshed();
    }

    /**
     * Shown for each progress-complete push. Its profile button closes the game through
     * onGameClose, while its close button only dismisses the dialog.
     */
    private void showEventDialog(AchievementProgress state) {
        final ProgressCompleteDialog dialog = new ProgressCompleteDialog(activity, gameController);
        dialog.bindState(state);

        dialog.setProfileClickListener((view) -> onGameClose());

        dialog.setCloseClickListener((view) -> {
            dialog.dismiss();
        });

        dialog.inflateDialog();
    }

    /**
     * Does nothing for a normal fix. For a mocked fix it replaces any earlier warning with a
     * dialog that cannot be cancelled, so the only way out is OK, which sets the activity result
     * with a logout extra and exits the app.
     */
    private void checkMockLocation(Location location) {
        if (AppUtils.isLocationMocked(activity, location)) {
            if (mockLocationDialog != null) {
                mockLocationDialog.dismiss();
            }
            mockLocationDialog = showInfoDialog(
                    activity.getString(R.string.attention),
                    activity.getString(R.string.use_mock_location_deny),
                    dialogInterface -> {
                        Intent intent = new Intent();
                        intent.putExtra("logout", true);
                        activity.setResult(777, intent);
                        activity.exitApp();
                    }
            );
            mockLocationDialog.getDialog().setCancelable(false);
        }
    }

    /**
     * Expects result.Art to be an array of objects with art_id, count and max. Each count and max
     * is written to the session, and onDataRefreshed runs once after the whole list, not once per
     * entry.
     */
    private void handleArtResponse(JsonElement response) {
        JsonArray jsonArray = response.getAsJsonObject().get("result").getAsJsonObject().get("Art").getAsJsonArray();
        for (int x = 0; x < jsonArray.size(); x++) {
            JsonObject jo = jsonArray.get(x).getAsJsonObject();
            int art_id = jo.get("art_id").getAsInt();
            int count = jo.get("count").getAsInt();
            int max = jo.get("max").getAsInt();
            userSession.saveArtCount(art_id, count);
            userSession.setMaxArtCount(art_id, max);
        }

        onDataRefreshed();
    }

    /**
     * An unknown line id is ignored. A known one has update called on its view and is then removed
     * from artMarkers.
     */
    private void removeArt(int lineId) {
        if (artMarkers.containsKey(lineId)) {
            artMarkers.get(lineId).update();
            artMarkers.remove(lineId);
        }
    }

    /**
     * Returns the distance in whole metres via Location.distanceTo, and the int cast truncates, so
     * 152.9 m gives 152. If either point is null the result is 0, the same as for two equal
     * points.
     */
    public int distanceBetween(LatLng from, LatLng to) {
        if (from == null || to == null) {
            return 0;
        }

        Location locA = new Location("gps");
        locA.setLatitude(from.latitude);
        locA.setLongitude(from.longitude);
        Location locB = new Location("gps");
        locB.setLatitude(to.latitude);
        locB.setLongitude(to.longitude);
        return (int) locA.distanceTo(locB);
    }

    /**
     * Resolves both string resources and returns errorDialog, which showInfoDialog has just set to
     * the dialog it built.
     */
    public SpyAlertDialog showDialogRes(int title_r, int error_message_r, DialogInterface.OnCancelListener cancelListener) {
        showInfoDialog(
                activity.getString(title_r),
                activity.getString(error_message_r),
                cancelListener
        );
        return errorDialog;
    }

    /**
     * The cancel listener acts as the OK action: pressing OK calls it with the dialog, then
     * dismisses. The dialog is not shown while the activity is finishing, and a failure to show is
     * logged to Crashlytics; in both cases the unshown dialog is still returned.
     */
    public SpyAlertDialog showInfoDialog(String title, String text, DialogInterface.OnCancelListener cancelListener) {
        errorDialog = new SpyAlertDialog(activity);
        errorDialog.addHeader(title);
        errorDialog.addLeftText(text);

        errorDialog.addPrimaryButton("ОК", view -> {
            if (cancelListener != null) {
                cancelListener.onCancel(errorDialog.getDialog());
            }
            errorDialog.dismiss();
        });

        try {
            Dialog d = errorDialog.getDialog();
            if (!activity.isFinishing()) {
                d.show();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        return errorDialog;
    }

    /**
     * Draws the art described by a server event and indexes it by line_id; it returns null only
     * for a null event. Missing integer keys read as 0 and missing coordinates as NaN.
     */
    protected GameMarkerView addArt(JSONObject event) {
        if (event == null)
            return null;

        int artId = event.optInt("art_id");
        int lineId = event.optInt("line_id");
        event.optInt("user_id");
        double lat = event.optDouble("lat");
        double lon = event.optDouble("lon");
        int radius = event.optInt("radius");

        ArtType artType = ArtType.byId(artId);

        // If the line already has a marker, update is called on the old view, and the new view
        // then takes its place in artMarkers.
        GameMarkerView oldMarker = artMarkers.get(lineId);
        if (oldMarker != null) {
            oldMarker.update();
        }
        // The stroke colour depends on the art type: a default, one for last-place art and one for
        // spy-bar art. It is used only in the string given to createMarkerOptions, for example
        // art_5_#005863 for art id 5 of any other type.
        String strokeColor = "#005863";
        if (artType == ArtType.ART_TYPE_LAST_PLACE) {
            strokeColor = "#8C4040";
        }
        if (artType == ArtType.ART_TYPE_SPY_BAR) {
            strokeColor = "#35823B";
        }

        GameMarkerView markerView = new GameMarkerView();
        MarkerOptions options = GameMarkerView.createMarkerOptions(artType, new LatLng(lat, lon),
                "art_" + artId + "_" + strokeColor);
        // The event's radius is passed to showMarker together with the map, so this must run after
        // onMapReady.
        markerView.showMarker(activity, options, googleMap, radius);
        markerView.setIndex(lineId);
        artMarkers.put(lineId, markerView);

        return markerView;
    }

    public abstract void initGame();

    /**
     * Shows a timed top tooltip when a new spy appears within the user's chosen distance, and only
     * if the user has enabled that notification.
     */
    public void notifyNearbySpy(double lat, double lon, View.OnClickListener listener) {

        if (!userSession.isNotifySpyInRadius()) {
            return;
        }

        int spyDistance = userSession.getSpyDistance();

        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(lon);
        // Distance is measured from the socket manager's last known location to the spy and
        // truncated to whole metres. Anything beyond the chosen distance is dropped.
        int distance = (int) apiClient.getLocation().distanceTo(location);

        if (distance > spyDistance) {
            return;
        }

        String locationString = "";

        // Below 1000 m the metre mask is used. From 1000 m up, the kilometre format gets distance
        // / 1000 as a float, so 2500 m becomes 2.5 and exactly 1000 m becomes 1.0.
        if (distance < 1000) {
            locationString = String.format(Locale.getDefault(),
                    activity.getString(R.string.distance_min_mask), distance);
        } else {
            locationString = String.format(Locale.getDefault(),
                    activity.getString(R.string.radius_format), (float) distance / 1000);
        }
        String message = String.format(
                Locale.getDefault(),
                activity.getString(R.string.in_radius_has_new_spy), locationString);

        // Visible for 3 seconds; tapping it runs the caller's listener.
        showTopTooltipTimed(message, 3000, listener);
    }

    protected void updateRate(double newRate) {
        topMenu.setRate(newRate);
    }

    public abstract void onZoomChanged(float zoom);

    public void showMenuItem(int mid) {
        topMenu.setCounterState(mid, true);
    }

    public void setMenuItem(int mid, boolean state) {
        topMenu.setCounterState(mid, state);
    }

    public abstract void onGameTimeChanged(long timeMillis);

    protected void showCountdown(long time, String title) {
        startCountdown(time, title, null);
    }

    /**
     * time is an absolute wall-clock target in milliseconds, not a duration. The callback's
     * onStarted receives it before anything is shown, and any running timer is cancelled so only
     * the newest countdown drives the block.
     */
    protected void startCountdown(long time, String title, TimeListener callback) {
        countdownCallback = callback;
        if (countdownCallback != null) {
            countdownCallback.onStarted(time);
        }

        countdownTitle.setText(title);
        countdownBlock.setVisibility(View.VISIBLE);

        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        Date date = new Date();
        // Remaining time is the target minus now, clamped at zero. A target already in the past
        // gives a zero-length timer, which CountDownTimer finishes at once without ticking.
        long interval = time - date.getTime();

        if (interval < 0) {
            interval = 0;
        }

        // Ticks once a second. The final onFinish calls the callback's onRefresh, then hides the
        // block and clears the text.
        countdownTimer = new CountDownTimer(interval, 1000) {

            @Override
            public void onFinish() {
                if (countdownCallback != null) {
                    countdownCallback.onRefresh();
                }
                countdownBlock.setVisibility(View.GONE);
                countdownValue.setText("");
            }

            @Override
            public void onTick(long millisUntilFinished) {

                // Shows only minutes and seconds, and minutes wrap at 60, so 3,725,000 ms
                // remaining (62 min 5 s) displays as 02:05.
                long second = (millisUntilFinished / 1000) % 60;
                long minute = (millisUntilFinished / (1000 * 60)) % 60;

                countdownValue.setText(String.format("%02d:%02d", minute, second));

                // Each tick passes the remaining milliseconds to the callback's onFinished, not to
                // onRefresh.
                if (countdownCallback != null) {
                    countdownCallback.onFinished(millisUntilFinished);
                }
            }
        };
        countdownTimer.start();
    }

    /**
     * Opens ProfileFragment in frame_container for any user id, passing the caller's is_spy flag
     * along.
     */
    public void openProfile(long uid, boolean isSpy) {
        Bundle bundle = new Bundle();
        bundle.putLong("bundle_key_user_id", uid);
        bundle.putBoolean("is_spy", isSpy);

        openFragment(ProfileFragment.class, ProfileFragment.class.getCanonicalName(), bundle,
                R.id.frame_container);
    }

    /** Shows dialogs one at a time; the next one appears when the current one is dismissed. */
    public void enqueueDialog(Dialog dialog) {
        try {
            // Replaces any dismiss listener the dialog already had. On dismissal the head of the
            // queue is dropped and the next dialog shown, which assumes the dismissed dialog is
            // the head; with A showing and B queued, dismissing A removes it and shows B.
            dialog.setOnDismissListener(dialogInterface -> {
                if (dialogQueue.size() > 0) {
                    dialogQueue.remove(0);
                }
                if (dialogQueue.size() > 0) {
                    dialogQueue.get(0).show();
                }
            });
            dialogQueue.add(dialog);

            // Only a dialog that finds the queue empty is shown at once; any later one waits for
            // the dismissals ahead of it.
            if (dialogQueue.size() == 1)
                dialogQueue.get(0).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void onLocationUpdate(Location location);

    public void showChat(View view) {
        showChatPopup(view, null);
    }

    /**
     * Records the open time in preferences, turns on auto-scroll and marks messages read, then
     * shows the popup at the bottom, 75 dp up from the edge. Needs a live screen, because
     * chatPanel is null in replays.
     */
    public void showChatPopup(View view, PopupWindow.OnDismissListener listener) {
        PrefsHelper.setLongPref(activity, AppConstants.PrefKeys.lastTimeOpenChat,
                System.currentTimeMillis());
        chatPanel.setAutoScroll(true);
        chatPanel.markRead();
        chatPopup.showAtLocation(view, Gravity.BOTTOM, 0, AppUtils.dpToPx(75, activity));
        // The listener is set on every show, so the latest caller's listener is the one that runs,
        // and chatPanel.onResume always follows it.
        chatPopup.setOnDismissListener(() -> {
            if (listener != null) {
                listener.onDismiss();
            }
            chatPanel.onResume();
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored first, because the subclass hooks reached from the listeners below read this
        // field.
        this.googleMap = googleMap;

        UiSettings uiSettings = this.googleMap.getUiSettings();
        // The map's built-in location button, toolbar, zoom controls and compass are all turned
        // off.
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setMapToolbarEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setCompassEnabled(false);

        // Clicks and camera events are routed back into this class, which passes them on to the
        // abstract hooks.
        this.googleMap.setOnMarkerClickListener((GoogleMap.OnMarkerClickListener) this);
        this.googleMap.setOnMapClickListener((GoogleMap.OnMapClickListener) this);
        googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                GameScreen.this.onCameraIdle(googleMap.getCameraPosition());
            }
        });
        googleMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                onCameraChanged(googleMap.getCameraPosition());
                float newZoom = googleMap.getCameraPosition().zoom;
                // Zoom is reported only when it moves more than 0.1 from the last reported level.
                // From 15.0, a move to 15.05 is ignored, while a move to 15.2 calls
                // onZoomChanged(15.2) and makes 15.2 the new reference; onCameraChanged still runs
                // on every move.
                if (Math.abs(newZoom - lastZoom) > 0.1) {
                    lastZoom = newZoom;
                    onZoomChanged(newZoom);
                }
            }
        });

        // Clustering uses ClusterRenderer for cluster icons and adds markers dynamically. It is
        // set before the hooks below, so any marker they add takes part in clustering.
        ClusteringSettings clusterOptions = new ClusteringSettings()
                .clusterOptionsProvider(new ClusterRenderer(activity.getResources()));
        clusterOptions.addMarkersDynamically(true);
        clusterOptions.minMarkersCount(6);
        googleMap.setClustering(clusterOptions);

        if (clusterManager != null) {
            clusterManager.onMapReady(googleMap);
        }

        // Subclass setup runs last, after the listeners, clustering and clusterManager are in
        // place.
        onMapInitialized(googleMap);
    }

    public abstract void onCameraChanged(CameraPosition position);

    @Override
    public void onMapClick(LatLng latLng) {
        onPositionSelected(latLng);
    }

    public void moveCamera(LatLng latLng, boolean animate) {
        moveCamera(latLng, animate, null);
    }

    /**
     * Always uses zoom 16.
     */
    public void moveCamera(LatLng latLng, boolean animate, GoogleMap.CancelableCallback callback) {
        float DEFAULT_ZOOM = 16;
        animateCamera(latLng, animate, DEFAULT_ZOOM, callback);
    }

    /**
     * A null target is ignored. Without animation the camera jumps and the callback is never
     * called; with animation, onFinish or onCancel is forwarded to the callback when there is one.
     * The map must already be ready.
     */
    public void animateCamera(LatLng latLng, boolean animate, float zoom, GoogleMap.CancelableCallback callback) {
        if (latLng == null) {
            return;
        }
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoom);

        if (!animate) {
            googleMap.moveCamera(cameraUpdate);
        } else {
            googleMap.animateCamera(cameraUpdate, new GoogleMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    if (callback != null) {
                        callback.onFinish();
                    }
                }

                @Override
                public void onCancel() {
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            });
        }
    }

    /**
     * Opens the abuse dialog pre-filled with the app version text; if the package lookup fails,
     * the text stays empty.
     */
    public void sendComplaint(PlayerType playerType, long target_id, long gameId) {
        String versionString = "";

        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            versionString = String.format(activity.getString(R.string.name_version), versionName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        final AbuseDialog abuseDialog = new AbuseDialog(activity, this.gameController);
        abuseDialog.setText(versionString);
        abuseDialog.setSendListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Here inflateDialog returns the entered text. An empty text keeps the dialog open
                // and asks for a description.
                if (abuseDialog.inflateDialog().isEmpty()) {
                    showSnackbar(activity.getString(R.string.correct_fill_desc));
                    return;
                }
                abuseDialog.dismiss();
                Map<String, String> params;
                // If the request parameters cannot be built, the complaint is dropped with a
                // not-sent message; the dialog has already been dismissed by then.
                try {
                    params = networkClient.buildParams(AppConfig.getInstance().getAbusePath());
                } catch (Exception e) {
                    e.printStackTrace();
                    showSnackbar(activity.getString(R.string.complaint_not_send));
                    return;
                }
                String text = abuseDialog.inflateDialog();
                // The key for the target id is the player type's key plus _id, sent alongside the
                // message and game_id.
                params.put(playerType.key + "_id", String.valueOf(target_id));
                params.put("message", text);
                params.put("game_id", String.valueOf(gameId));

                // Method 1 is Volley's POST. Success and a server-side failure each show a
                // snackbar.
                networkClient.executeRequest(AppConfig.getInstance().getAbusePath(), 1, params, new ApiClient.ApiCallback() {
                    @Override
                    public void onError(VolleyError error) {

                    }

                    @Override
                    public void onSuccess(JsonElement resultJson) {
                        showSnackbar(activity.getString(R.string.complaint_send));
                    }

                    @Override
                    public void onFailure(JsonElement resultJson) {
                        showSnackbar(activity.getString(R.string.complaint_not_send));
                    }
                }, activity, GameScreen.this);
            }
        });
        abuseDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        abuseDialog.show();
    }

    /**
     * Only frame_container is tied to fragmentContainer: showing a screen there makes the
     * container visible, and the back-stack listener hides it once the stack is empty.
     */
    public void openFragment(Class<?> screen, String tag, Bundle params, int contianerId) {
        if (fragmentContainer != null && contianerId == R.id.frame_container) {
            fragmentContainer.setVisibility(View.VISIBLE);
        }
        activity.startScreenForResult(screen, tag, params, contianerId);
    }

    /**
     * Short snackbar anchored to the game root layout.
     */
    public void showSnackbar(String message) {
        Snackbar.make(rootLayout, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Nothing is shown while the shoot screen is visible. Otherwise the bottom tooltip is hidden,
     * and the top one gets the text and tap listener and is hidden again after time milliseconds.
     */
    protected void showTopTooltipTimed(String text, long time, View.OnClickListener listener) {
        if (isShootScreenVisible()) {
            return;
        }

        if (bottomTooltip != null) {
            bottomTooltip.setVisibility(View.GONE);
        }

        if (topTooltip != null) {
            topTooltip.setVisibility(View.VISIBLE);
            topTooltip.setText(text);
            topTooltip.setOnClickListener(listener);
        }

        if (topTooltip != null) {
            topTooltip.postDelayed(() -> topTooltip.setVisibility(View.GONE), time);
        }
    }

    /**
     * Same suppression and bottom-hiding as the timed version, but the tooltip stays until
     * something else hides it, and any earlier tap listener is cleared.
     */
    protected void showTopTooltip(String text, PopupWindow.OnDismissListener listener) {
        if (isShootScreenVisible()) {
            return;
        }

        if (bottomTooltip != null) {
            bottomTooltip.setVisibility(View.GONE);
        }

        if (topTooltip != null) {
            topTooltip.setVisibility(View.VISIBLE);
            topTooltip.setOnClickListener(null);
            topTooltip.setText(text);
        }
    }

    /**
     * Held until flushPendingRunnables or runPendingActions posts it to the main thread.
     */
    public void queueRunnable(String key, Runnable runnable) {
        pendingRunnables.put(key, runnable);
    }

    /**
     * Keeps one message dialog at a time by dismissing the previous one first. OK runs the
     * caller's listener and then dismisses; any exception while building or showing is printed and
     * swallowed.
     */
    public void showMessageDialog(String title, String message, View.OnClickListener listener) {
        try {
            if (messageDialog != null) {
                messageDialog.dismiss();
            }
            messageDialog = new SpyAlertDialog(activity);
            messageDialog.addAlertHeader(title);
            messageDialog.addText(message, Gravity.CENTER, AppUtils.dpToPx(200, activity));
            messageDialog.addPrimaryButton("OK", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                    messageDialog.dismiss();
                }
            });
            messageDialog.getDialog().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the autozoom setting is off (it defaults to on) or there is no helper.
     * Passing true removes every callback and message queued on the helper's handler; passing
     * false schedules the helper's reset task to run 5 seconds later.
     */
    public void setAutoZoom(boolean isZoom) {
        if (userSession.getSettingsPrefs().getBoolean("autozoom", true) && autoZoomHelper != null) {
            if (isZoom) {
                autoZoomHelper.handler.removeCallbacksAndMessages(null);

            } else {
                autoZoomHelper.handler.postDelayed(autoZoomHelper.resetTask, 5000);
            }
        }
    }

    /**
     * Returning true consumes the tap, so the map skips its default handling of centering and
     * showing an info window.
     */
    @Override
    public boolean onMarkerClick(com.androidmapsextensions.Marker marker) {
        try {
            // Once the game is over, every marker goes straight to the subclass, without the tag
            // checks and without updating selectedMarker.
            if (isGameOver) {
                return onMarkerSelected(marker);
            }

            // Markers that lack data or a tag are consumed and go no further.
            if (marker.getData() == null || marker.getTag() == null) {
                return true;
            }

            // Markers tagged -1 are not selectable
            if (((Integer) marker.getTag()) == -1) {
                return true;
            }

            // Only markers that pass both checks become the selection.
            selectedMarker = marker;

            return onMarkerSelected(marker);
        } catch (Exception e) {
            // Any failure, including a tag that is not an Integer, consumes the tap instead of
            // reaching the hook.
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Applies the alpha only to spy overlays; unmasker and ghost markers keep their own.
     */
    protected void updateSpyRates(float rate) {

        for (MarkerOverlay m : spyMarkers.values()) {
            if (m instanceof SpyMarkerOverlay) {
                m.setAlpha(rate);
            }
        }
    }

    protected void setSpiteAmount(int amount) {
        topMenu.setAmountSpite(amount);
    }

    protected void startTimer(long amount) {
        topMenu.startTimer(amount);
    }

    public abstract void onMapInitialized(GoogleMap googleMap);

    public abstract void onCameraIdle(CameraPosition position);

    public abstract void onPositionSelected(LatLng latLng);

    /**
     * Fits both points on screen with padding of 22% of the screen width; on a 1080 px wide screen
     * that is 237 px. The bounds update uses the full screen size, not the map view's own size.
     */
    public void zoomToBounds(LatLng top, LatLng bottom) {

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        builder.include(top);
        builder.include(bottom);

        LatLngBounds bounds = builder.build();

        int wWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int wHeight = activity.getResources().getDisplayMetrics().heightPixels;

        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds,
                wWidth, wHeight, (int) (wWidth * 0.22));
        googleMap.animateCamera(cu);
    }

    public void showTopTooltipDefault(String string) {
        showTopTooltip(string, null);
    }

    /**
     * Counterpart of showTopTooltip for the bottom slot: it hides the top tooltip and shows the
     * text below, with no timeout.
     */
    protected void showBottomTooltip(String text, PopupWindow.OnDismissListener listener) {

        if (topTooltip != null) {
            topTooltip.setVisibility(View.GONE);
        }

        if (bottomTooltip != null) {
            bottomTooltip.setVisibility(View.VISIBLE);
            bottomTooltip.setText(text);
        }
    }

    /**
     * The fullscreen state is passed directly to the activity as its back-enabled flag.
     */
    protected void setFullscreen(boolean isFullscreen) {
        activity.setBackEnabled(isFullscreen);
    }

    public abstract boolean onMarkerSelected(com.androidmapsextensions.Marker marker);

    // Puts a player of the status or of an update on the map under its marker tag ("spy:<id>", "unmasker:<id>",
    // "ghost:<id>:<owner>", "me" for the own device), or moves the marker it has; gives the new marker, else null
    // (the spy and unmasker screens).
    protected MarkerOverlay placePlayer(JSONObject player) {
        String type = player.optString("type");
        int userId = player.optInt("userID");
        long deviceId = player.optLong("deviceID");
        LatLng position = new LatLng(player.optDouble("lat"), player.optDouble("lon"));
        // The spy's numberName is recorded before the existing-marker check, so it is refreshed on
        // every update, not only when the marker is first created.
        if (type.equals(PlayerType.PLAYER_TYPE_SPY.key)) {
            artCounts.put(userId, player.optInt("numberName"));
        }
        // The own device id is stored before the lookup, so the comparison further down marks a
        // newly created own marker as me.
        if (userId == userSession.getUserId()) {
            userSession.setDeviceId(deviceId);
        }
        // A known device only moves, and null is returned. A null result therefore means either a
        // move or an unknown type, never a new marker.
        MarkerOverlay overlay = spyMarkers.get(deviceId);
        if (overlay != null) {
            overlay.moveTo(position, googleMap);
            return null;
        }
        if (type.equals(PlayerType.PLAYER_TYPE_SPY.key)) {
            // Spies are attached with level 0; unmaskers and ghosts use plain attach.
            overlay = new SpyMarkerOverlay();
            ((SpyMarkerOverlay) overlay).attachWithLevel(activity, overlay.createMarker(position, String.format(Locale.getDefault(), "%s:%d", type, userId)), googleMap, 0);
        } else if (type.equals(PlayerType.PLAYER_TYPE_UNMASKER.key)) {
            overlay = new UnmaskerMapGame();
            overlay.attach(activity, overlay.createMarker(position, String.format(Locale.getDefault(), "%s:%d", type, userId)), googleMap);
        } else if (type.equals(PlayerType.PLAYER_TYPE_GHOST.key)) {
            overlay = new GhostMarker();
            // Ghost titles carry a third segment, the owner_name value.
            overlay.attach(activity, overlay.createMarker(position, String.format(Locale.getDefault(), "%s:%d:%s", type, userId, player.optString("owner_name"))), googleMap);
        } else {
            // Any other type is ignored, and nothing is indexed.
            return null;
        }
        // The tag holds the device id narrowed to int, so only its low 32 bits are kept.
        // onMarkerClick and requestOwnerInfo read it back as an Integer, and a tag of -1 marks a
        // marker as not selectable.
        overlay.setTag((int) deviceId);
        if (deviceId == userSession.getDeviceId()) {
            overlay.setTitle("me");
        }
        // Indexed twice, by device id and by user id; a user appearing on a second device
        // overwrites the user-id entry.
        spyMarkers.put(deviceId, overlay);
        markerCache.put((long) userId, overlay);
        // The flag image is loaded when the marker is created; the flag observer reloads it when
        // an update arrives for the same device.
        overlay.loadImage(activity, player.optString("flag"));
        return overlay;
    }

    // A tapped player's marker ("spy:<id>", "unmasker:<id>", "ghost:<id>:<game>", "me") asks the server for its owner's
    // info, which the given observer shows; gives whether the marker is a ghost (the spy and unmasker screens).
    protected boolean requestOwnerInfo(com.androidmapsextensions.Marker marker, Observer<JSONObject> infoObserver) {
        selectedMarker = marker;
        String ownerId = null;
        boolean ghost = false;
        // Parsing is based on the marker title; a marker without a title yields false and sends no
        // request.
        String tag = marker.getTitle();
        if (tag == null) {
            return false;
        }
        // For spy and unmasker titles the owner id is the second segment, so spy:42 gives 42.
        if (tag.startsWith("unmasker:") || tag.startsWith("spy:")) {
            ownerId = tag.split(":")[1];
        } else if (tag.contains("ghost")) {
            // Any title containing ghost is split on colons: ghost:42:abc gives owner 42 and
            // stores abc in lastGameTag.
            ownerId = tag.split(":")[1];
            lastGameTag = tag.split(":")[2];
            ghost = true;
        } else if (tag.equals("me")) {
            // The own marker resolves to the signed-in user's id.
            ownerId = String.valueOf(userSession.getUserId());
        }
        // A request is sent only when an owner id was found and the marker carries a tag, which is
        // passed along as an int. The id must be numeric, or parseInt throws before the request is
        // sent.
        if (ownerId != null && marker.getTag() != null) {
            lastMessage = ownerId;
            mapMode = Integer.parseInt(ownerId);
            // The body is a small JSON-like string such as {user_id: 42}, and the reply goes to
            // infoObserver.
            apiClient.requestUserInfo(String.format("{user_id: %s}", ownerId), infoObserver, ((Integer) marker.getTag()).intValue());
        }
        return ghost;
    }

    public String getStringRes(int res_id) {
        return activity.getString(res_id);
    }

    /**
     * Forwarded only when the activity itself implements LoadingCallback; otherwise ignored.
     */
    @Override
    public void hideLoading() {
        if (activity instanceof LoadingCallback) {
            ((LoadingCallback) activity).hideLoading();
        }
    }

    protected void setTimerTag(long timer_tag) {
        topMenu.setTimerTag(timer_tag);
    }

    /**
     * Centres on a point at zoom 16, jumping in replays and animating in live games. A null point
     * is ignored, and any failure is logged to Crashlytics together with the point.
     */
    public void showLocation(LatLng location) {
        if (location == null) {
            return;
        }
        try {
            float DEFAULT_ZOOM = 16;

            CameraUpdate camera = CameraUpdateFactory.newLatLngZoom(location, DEFAULT_ZOOM);
            if (isReplay) {
                googleMap.moveCamera(camera);
            } else {
                googleMap.animateCamera(camera);
            }

        } catch (Exception e) {
            Crashlytics.setString("Show location value", location.toString());
            Crashlytics.logException(e);
        }
    }

    protected void showBottomMessage(String message) {
        showBottomTooltip(message, null);
    }

    public abstract void onGameClose();

    protected void showTopMessage(int resId) {
        showTopTooltip(activity.getString(resId), null);
    }

    /**
     * The same value is passed to the chat panel as its game id, so this needs the chat and cannot
     * be used in replays.
     */
    public void setCurrentTime(long time) {
        this.currentTime = time;
        chatPanel.setGameId(time);
    }

    /**
     * Adds an explosion icon centred on the point and animates it for 1000 ms with sound and
     * vibration, then fades it out over another 1000 ms and removes it.
     */
    protected void showExplosion(LatLng latLng) {
        final Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);

        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        options.anchor(0.5f, 0.5f);
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.explosion_3));
        com.androidmapsextensions.Marker explosion = googleMap.addMarker(options);

        Location location = new Location("gps");
        location.setLatitude(latLng.latitude);
        location.setLongitude(latLng.longitude);

        MarkerEffects.animateIcon(activity, explosion, R.drawable.explosion_3, 1000, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Sound and vibration start together with the animation, and the vibration lasts
                // as long as the animation.
                gameController.playExplosion();
                if (vibrator != null) {
                    vibrator.vibrate(animation.getDuration());
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Animator.AnimatorListener fadeListener = new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (explosion != null) {
                            explosion.remove();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                };
                // Fading starts only after the icon animation ends, and the marker is removed when
                // the fade ends.
                MarkerEffects.fadeOut(explosion, 1000, fadeListener);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public abstract void refreshGame();

    public abstract void onDataRefreshed();

    /**
     * Disposes every tracked subscription and detaches from the activity. Afterwards activity is
     * null and any method that uses it throws, so this has to be the last call.
     */
    public void release() {
        disposeSubscriptions();
        activity.setListener(null);
        activity = null;
    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void startGame() {

    }

    public void onSpiesUpdated() {

    }

    /**
     * Does what the OK button in showInfoDialog does, acting on whatever errorDialog holds at the
     * time.
     */
    void onDialogCancelClick(DialogInterface.OnCancelListener cancelListener, View view) {
        if (cancelListener != null) {
            cancelListener.onCancel(errorDialog.getDialog());
        }
        errorDialog.dismiss();
    }

    /**
     * Same exit path as the mocked-location warning: sets the activity result with a logout extra,
     * then exits.
     */
    void onDialogCancel(DialogInterface dialogInterface) {
        Intent intent = new Intent();
        intent.putExtra("logout", true);
        activity.setResult(777, intent);
        activity.exitApp();
    }

    /**
     * Same queue step as the dismiss listener set in enqueueDialog: drops the head and shows the
     * next dialog.
     */
    void onDialogDismiss(DialogInterface dialogInterface) {
        if (dialogQueue.size() > 0) {
            dialogQueue.remove(0);
        }
        if (dialogQueue.size() > 0) {
            dialogQueue.get(0).show();
        }
    }

    /**
     * Same as the chat popup's dismiss listener: runs the caller's listener first, then
     * chatPanel.onResume.
     */
    void onPopupDismiss(PopupWindow.OnDismissListener listener) {
        if (listener != null) {
            listener.onDismiss();
        }
        chatPanel.onResume();
    }

    /**
     * Posts each queued runnable to the main handler and removes it through the iterator, which
     * avoids a ConcurrentModificationException. HashMap order is unspecified, so runnables need
     * not run in the order they were queued.
     */
    protected void flushPendingRunnables() {
        Iterator<Map.Entry<String, Runnable>> iterator = pendingRunnables.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Runnable> entry = iterator.next();
            mainHandler.post(entry.getValue());
            iterator.remove();
        }
    }

    protected void onMenuClicked() {
    }

    protected void onTimerClicked() {
    }

    protected void onRateClicked() {
    }

    protected void onBackClicked() {
    }

    @Override
    public void showLoading() {
        if (activity instanceof LoadingCallback) {
            ((LoadingCallback) activity).showLoading();
        }
    }

    public void runPendingActions() {
        flushPendingRunnables();
    }

    /**
     * Only stops the top menu timer.
     */
    public void refreshMenu() {
        topMenu.stopTimer();
    }

    /**
     * The subclass must call this; onMapReady runs later, once the map is available.
     */
    protected void attachMap() {
        mapFragment.getExtendedMapAsync(this);
    }

    protected void startNotificationService() {
        NotificationHelper.startNotificationService(activity);
    }

    /**
     * Counts the spy overlays among the player markers; unmasker and ghost markers are not
     * counted.
     */
    public int countSpyBars() {
        int count = 0;
        for (MarkerOverlay marker : spyMarkers.values()) {
            if (marker instanceof SpyMarkerOverlay) {
                count++;
            }
        }

        return count;
    }

    /**
     * Sends two requests for the signed-in user: a POST to the profile path, whose success goes to
     * handleUserResponse, and fetchUser, whose result goes to handleArtResponse. If the profile
     * parameters cannot be built, the method returns before either request.
     */
    protected void loadUserData() {
        int userId = userSession.getUserId();
        String path = AppConfig.getInstance().getProfilePath();
        Map<String, String> params;
        try {

            params = networkClient.buildParams(path);
            params.put("user_id", String.valueOf(userId));

        } catch (Exception e) {
            return;
        }

        networkClient.executeRequest(path, 1, params, new ApiClient.ApiCallback() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(JsonElement resultJson) {
                handleUserResponse(resultJson);
            }

            @Override
            public void onFailure(JsonElement resultJson) {

            }
        }, activity, this);

        networkClient.fetchUser(activity, userId, this, new Observer<JsonElement>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(JsonElement response) {
                handleArtResponse(response);
            }

            @Override
            public void onError(Throwable throwable) {
                // A failed art fetch is reported in a snackbar with the error message.
                showSnackbar(throwable.getMessage());
            }
        });
    }

    /**
     * Requests the coin balance; the result is saved to the session, and then onDataRefreshed
     * runs.
     */
    public void subscribeGameEvents() {
        networkClient.loadCoinBalance(activity, this, coins -> {
            userSession.setCoins(coins);
            onDataRefreshed();
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    /**
     * Runs the timer's finish path directly, so the callback's onRefresh fires and the block is
     * hidden at once, then cancels the timer so no tick follows. A null timer is ignored.
     */
    protected void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.onFinish();
            countdownTimer.cancel();
        }
    }

    /**
     * False when there is no shoot screen.
     */
    protected boolean isShootScreenVisible() {
        return shootScreen != null && shootScreen.getVisibility() == View.VISIBLE;
    }

    /**
     * Each fix is first checked for mocking, which can raise the blocking warning, and then passed
     * to onLocationUpdate. The disposable is tracked so release can dispose it.
     */
    protected void subscribeLocationUpdates() {

        apiClient.subscribeLocationChange(new Observer<Location>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                subscriptions.add(disposable);
            }

            @Override
            public void onNext(Location value) {
                checkMockLocation(value);
                onLocationUpdate(value);
            }

            @Override
            public void onError(Throwable error) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Needs initObservers to have run, because the observer fields are passed as they are. The
     * connection stream returns its disposable directly and is tracked here; the other observers
     * track theirs in onSubscribe.
     */
    protected void bindSubscriptions() {

        apiClient = SpytricksApp.getInstance().getNetwork();

        if (apiClient != null) {
            subscriptions.add(apiClient.subscribeConnectionChanges(connectionObserver));
            apiClient.subscribeAddArt(eventObserver);
            apiClient.subscribeRemoveArt(lineRemovedObserver);
            apiClient.subscribeProgressComplete(eventDialogObserver);
            apiClient.subscribePlayer(logoutObserver);
            apiClient.subscribeMortarShots(locationsObserver);
            apiClient.subscribeUpdateUser(flagObserver);
        }
        else
        {
            // With no network instance, the connection observer is fed false directly, so the user
            // gets the connection error dialog.
            try{
                connectionObserver.accept(false);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the observers that bindSubscriptions hands to the network. Each one stores its
     * disposable in subscriptions so release can dispose it.
     */
    protected void initObservers() {
        messageObserver = new Observer<String>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                subscriptions.add(disposable);
            }

            @Override
            public void onNext(String value) {
                showSnackbar(value);
            }

            @Override
            public void onError(Throwable error) {
                showSnackbar(error.getMessage());
            }

            @Override
            public void onComplete() {
            }
        };

        // Reacts only to a lost connection, with a dialog whose OK stops the notification service
        // and then sends guests back to login and everyone else out of the app.
        connectionObserver = isConnected -> {
            if (!isConnected) {
                showMessageDialog(activity.getString(R.string.error),
                        activity.getString(R.string.server_error_connection),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                NotificationHelper.stopNotificationService(activity);
                                if (userSession.isGuest()) {
                                    activity.returnToLogin();
                                    return;
                                }
                                activity.exitApp();
                            }
                        });
            }
        };

        // Also stores its disposable in locationDisposable. Unlike subscribeLocationUpdates, fixes
        // arriving here skip the mocked-location check.
        locationObserver = new Observer<Location>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                locationDisposable = disposable;
                subscriptions.add(disposable);
            }

            @Override
            public void onNext(Location value) {
                onLocationUpdate(value);
            }

            @Override
            public void onError(Throwable error) {
                showSnackbar(error.getMessage());
            }

            @Override
            public void onComplete() {
            }
        };

        gameStatusObserver = new Observer<String>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                subscriptions.add(disposable);
            }

            @Override
            public void onNext(String value) {
                // Any status message triggers a full refreshGame. A failure shows its message
                // instead of ending the stream.
                try {
                    refreshGame();
                    boolean isNetworkAvailable = AppUtils.isNetworkAvailable(activity);
                    // isFirstLoad is cleared the first time this runs while the network is up;
                    // without a network it stays set.
                    if (isFirstLoad && isNetworkAvailable) {
                        isFirstLoad = false;
                    }
                } catch (Exception e) {
                    Log.d(LOG_TAG, e.getMessage());
                    showSnackbar(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable error) {
                showSnackbar(error.getMessage());
            }

            @Override
            public void onComplete() {
            }
        };

        eventObserver = new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                subscriptions.add(disposable);
            }

            // Each add-art push draws the art for its line, or redraws it if the line already has
            // a marker.
            @Override
            public void onNext(JSONObject value) {
                addArt(value);
            }

            @Override
            public void onError(Throwable error) {

            }

            @Override
            public void onComplete() {

            }
        };

        locationsObserver = new Observer<JSONArray>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                subscriptions.add(disposable);
            }

            @Override
            public void onNext(JSONArray value) {

                // An explosion is shown at the lat and lon of each entry in a mortar-shot push.
                for (int i = 0; i < value.length(); i++) {
                    JSONObject object = value.optJSONObject(i);
                    double lat = object.optDouble("lat");
                    double lon = object.optDouble("lon");
                    showExplosion(new LatLng(lat, lon));
                }
            }

            @Override
            public void onError(Throwable error) {

            }

            @Override
            public void onComplete() {

            }
        };

        flagObserver = new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                subscriptions.add(disposable);
            }

            @Override
            public void onNext(JSONObject value) {
                // Only a device that already has a marker gets the new flag; unknown devices are
                // skipped.
                long deviceId = value.optLong("deviceID");
                String flag = value.optString("flag");
                MarkerOverlay view = null;

                if (spyMarkers.containsKey(deviceId)) {
                    view = spyMarkers.get(deviceId);
                }

                if (view != null) {
                    view.loadImage(activity, flag);
                }
            }

            @Override
            public void onError(Throwable error) {

            }

            @Override
            public void onComplete() {

            }
        };

        lineRemovedObserver = new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                subscriptions.add(disposable);
            }

            @Override
            public void onNext(JSONObject value) {
                int lineId = value.optInt("line_id");
                removeArt(lineId);
            }

            @Override
            public void onError(Throwable error) {

            }

            @Override
            public void onComplete() {

            }
        };

        eventDialogObserver = new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                subscriptions.add(disposable);
            }

            @Override
            public void onNext(JSONObject value) {
                // Each progress-complete push becomes its own dialog.
                AchievementProgress state = new AchievementProgress(value);
                showEventDialog(state);
            }

            @Override
            public void onError(Throwable error) {

            }

            @Override
            public void onComplete() {

            }
        };

        logoutObserver = new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                subscriptions.add(disposable);
            }

            @Override
            public void onNext(JSONObject value) {
                // Any player event received here logs the user out and exits, whatever the
                // payload.
                resetSession();
            }

            @Override
            public void onError(Throwable error) {

            }

            @Override
            public void onComplete() {

            }
        };
    }
}
