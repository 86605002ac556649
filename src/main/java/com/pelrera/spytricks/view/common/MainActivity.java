/*
 * Hosts the app's single fragment container and serves as its navigator, loading overlay and
 * dialog host. On create it picks the first screen from stored user state and binds the in-app
 * billing service. On each resume it registers a notification receiver. For a user with an id, it
 * also resubscribes to the socket streams for game end, player errors, location, progress and
 * connection state, then refreshes the account and verifies purchases. Socket disposables are
 * collected in one list, cleared before every resubscribe and disposed on destroy, and the resumed
 * flag decides whether dialogs appear. Activity results are routed to VK, the social SDK object,
 * the purchase-confirm fragment and the profile photo flow, in that order.
 */
package com.pelrera.spytricks.view.common;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.vending.billing.IInAppBillingService;
import com.google.gson.JsonElement;
import com.pelrera.spytricks.AppConstants;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.SpytricksApp;
import com.pelrera.spytricks.account.AchievementProgress;
import com.pelrera.spytricks.account.UserPreferences;
import com.pelrera.spytricks.broadcast.NotificationReceiver;
import com.pelrera.spytricks.gui.SpyAlertDialog;
import com.pelrera.spytricks.helpers.AppConfig;
import com.pelrera.spytricks.helpers.AppUtils;
import com.pelrera.spytricks.helpers.BackPressListener;
import com.pelrera.spytricks.helpers.BillingServiceCallback;
import com.pelrera.spytricks.helpers.InAppPurchaseLoader;
import com.pelrera.spytricks.helpers.NotificationHelper;
import com.pelrera.spytricks.helpers.ProgressOverlay;
import com.pelrera.spytricks.helpers.SoundPlayer;
import com.pelrera.spytricks.network.ApiClient;
import com.pelrera.spytricks.network.GameSocketManager;
import com.pelrera.spytricks.new_game_egnine.GameActivity;
import com.pelrera.spytricks.auth.ResultHandler;
import com.pelrera.spytricks.enums.PlayerType;
import com.pelrera.spytricks.view.dialogs.ProgressCompleteDialog;
import com.pelrera.spytricks.view.main.AchievementsFragment;
import com.pelrera.spytricks.view.main.AuthFragment;
import com.pelrera.spytricks.view.main.ConfirmBuyArtFragment;
import com.pelrera.spytricks.view.main.CropPhotoActiviy;
import com.pelrera.spytricks.view.main.MainMenuFragment;
import com.pelrera.spytricks.view.main.ProfileFragment;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;
import com.vk.sdk.dialogs.VKShareDialog;
import com.vk.sdk.dialogs.VKShareDialogBuilder;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.net.URISyntaxException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends FragmentActivity implements ServiceConnection, Navigator, LoadingCallback {

    /**
     * Stays null until onServiceConnected runs, and checkPurchases does nothing while it is null.
     */
    private IInAppBillingService billingService;
    /**
     * Only one listener is kept. It is notified from setBillingListener if billing is already
     * connected, otherwise from onServiceConnected, so it may be set before or after binding.
     */
    private BillingServiceCallback billingListener;

    /**
     * Bound by ButterKnife.bind in onCreate, and the returned Unbinder releases it in onDestroy.
     */
    @BindView(R.id.main_close_tutorial)
    View closeTutorial;
    /**
     * Filled by the component injection in onCreate, like the other injected fields, so none of
     * them can be used before that call. It is handed to ProgressCompleteDialog.
     */
    @Inject
    protected SoundPlayer dataManager;
    /**
     * Supplies the user id, the tutorial, video and guest flags, and the account data that most
     * methods here branch on.
     */
    @Inject
    protected UserPreferences userSettings;
    @Inject
    protected ApiClient apiClient;

    /**
     * Set true in onResume and false in onPause. showOffer and showConfirmDialog return without
     * showing anything while it is false.
     */
    boolean resumed;

    /**
     * Holds the player-stream disposable from the latest subscribeToServer. It is disposed on a
     * player event, error or completion, and in onPause.
     */
    private Disposable lastSubscription;
    private NotificationReceiver notificationReceiver;
    private FrameLayout frameContainer;
    /**
     * Starts true and is false only while the intro video plays, which makes onBackPressed ignore
     * back presses during the video.
     */
    private boolean introFinished = true;
    private View loaderView;
    private ImageView loaderImage;
    /**
     * Optional per-screen handler that onBackPressed runs after backHandler on every back press.
     */
    private Callback screenBackHandler;
    private Unbinder unbinder;

    /**
     * Created in onCreate, and each socket observer adds its disposable here in onSubscribe.
     */
    List<Disposable> subscriptions;
    /**
     * Guards against starting a second reconnect loop: onConnectionError returns early while this
     * is true.
     */
    boolean connectionCheckRunning;
    /**
     * Non-null while the mock-location dialog is up, so repeated location events do not stack
     * dialogs.
     */
    SpyAlertDialog currentDialog;
    private InAppPurchaseLoader purchaseHelper;
    /**
     * Replaced by a new observer on every subscribeToServer call.
     */
    private Observer<JSONObject> gameEndObserver;
    /**
     * The fragment in the container gets the back press first if it implements BackPressListener.
     * Otherwise canGoBack pops one entry, and when only the root screen is left System.exit(0)
     * ends the process.
     */
    private Callback defaultBackHandler=new Callback() {

        @Override
        public void perform() {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
            if(fragment != null && fragment instanceof BackPressListener) {
                ((BackPressListener) fragment).onComplete();
            } else if(!canGoBack()) {
                System.exit(0);
            }
        }
    };
    private Callback backHandler=defaultBackHandler;
    // Reconnects to the server, retrying every 15 seconds until the connection succeeds
    private Runnable connectionRetryTask = () -> {
        // Set at the start of every run, so disconnect events that arrive during a retry do not
        // start another loop.
        connectionCheckRunning = true;
        // Without a stored user id the loop stops and clears the flag, so the retries end once the
        // user logs out.
        if(!userSettings.hasUserId()) {
            connectionCheckRunning = false;
            return;
        }
        try {
            SpytricksApp.getInstance().checkSession(connected -> {
                // Trace: checkSession reports false, the flag stays true and the task is posted
                // again after the delay; it reports true, the flag clears and no further run is
                // scheduled.
                connectionCheckRunning = !connected;
                if(!connected) {
                    new Handler(getMainLooper()).postDelayed(this.connectionRetryTask, 15000L);
                }
            });
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    };

    /**
     * Adapts the helper's observer to a single consumer. onNext passes the list and onError passes
     * null, so callers must treat null as a failed fetch. Exceptions thrown by the consumer are
     * printed and swallowed.
     */
    private void loadPurchases(final IInAppBillingService finalService, Consumer<List<InAppPurchaseLoader.Purchase>> consumer) {
        purchaseHelper.fetchPurchases(finalService, getPackageName(), new Observer<List<InAppPurchaseLoader.Purchase>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<InAppPurchaseLoader.Purchase> maps) {
                try {
                    consumer.accept(maps);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    consumer.accept(null);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }
    /**
     * Shows the progress-complete dialog for an achievement event, but only while the activity is
     * resumed. Events that arrive while paused are dropped, not queued.
     */
    private void showOffer(AchievementProgress data) {
        if(!resumed) {
            return;
        }
        final ProgressCompleteDialog dialog = new ProgressCompleteDialog(this, dataManager);
        dialog.bindState(data);
        dialog.setProfileClickListener(MainActivityClickListener.create(this));
        dialog.setCloseClickListener(ProgressClickListener.create(dialog));
        dialog.inflateDialog();
    }

    /**
     * Runs after a successful VK login and opens the VK share dialog with text built from the
     * nickname and current user id, using the platform fragment manager.
     */
    private void onVkLoggedIn (final VKAccessToken res) {
        String text = AppConfig.getInstance().getShareText(userSettings.getNickname(), userSettings.getCurrentUserId());
        new VKShareDialogBuilder()
                .setText(text)
                .show(getFragmentManager(), VKShareDialog.class.getCanonicalName());
    }

    /**
     * The dialog is requested before logout because showConfirmDialog returns early when
     * userSettings reports no user id. The network is then closed and the user logged out.
     */
    private void showErrorAndReset(final String message) {
        showConfirmDialog(getString(R.string.attention), message, MainClickListener.create(this));
        SpytricksApp.getInstance().closeNetwork();
        userSettings.logout();
    }

    /**
     * Only runs a session check with an empty callback. A URISyntaxException propagates to
     * onResume.
     */
    private void subscribeLocation() throws URISyntaxException {
        SpytricksApp.getInstance().checkSession(connected -> {
        });
    }

    /**
     * Returns the fragment in frame_container, or null when none is attached.
     */
    private Fragment currentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /**
     * Runs at most one recovery at a time. It stops the notification service, resets the socket
     * game state, posts the retry task right away and shows an attention dialog whose button does
     * nothing extra.
     */
    private void onConnectionError() {
        if(connectionCheckRunning) {
            return;
        }

        connectionCheckRunning = true;
        NotificationHelper.stopNotificationService(this);
        SpytricksApp.getInstance().getNetwork().resetGame();
        final Handler handler = new Handler(getMainLooper());
        handler.post(connectionRetryTask);
        // Like every showConfirmDialog call, this shows nothing if the activity is paused or no
        // user id is stored.
        showConfirmDialog(getString(R.string.attention), getString(R.string.server_error_connection), view -> {
        });
    }

    /**
     * Hides the fragment container and forces landscape while a raw video plays. On completion it
     * restores portrait, shows the container and records the video as seen, so onResume will not
     * play it again.
     */
    private void playIntro() {
        final ViewGroup mainContent = findViewById(R.id.frame_container);
        mainContent.setVisibility(View.GONE);
        introFinished = false;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        final ViewGroup videoLayout = findViewById(R.id.layout_video);
        videoLayout.setVisibility(View.VISIBLE);
        final int height = getResources().getDisplayMetrics().heightPixels;
        // Example: heightPixels 800 is at most 854, so intro_spy_tricks_bad is chosen; 1920
        // selects intro_spy_tricks.
        int id = (height <= 854) ? R.raw.intro_spy_tricks_bad : R.raw.intro_spy_tricks;
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + id);
        final VideoView videoView = findViewById(R.id.video_view);
        videoView.setVisibility(View.VISIBLE);
        // No media controller is attached, so the video cannot be skipped or sought, and back
        // presses are ignored until completion.
        videoView.setMediaController(null);
        videoView.setVideoURI(uri);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                introFinished = true;
                mainContent.setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                videoLayout.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                userSettings.setSeenVideo(true);
            }
        });
        videoView.start();
    }

    /**
     * Registers a new receiver for the "new_notification" action on each resume, paired with
     * unregisterNotifications in onPause. The broadcast must carry extras, whose "message" string
     * is shown in a dialog.
     */
    private void registerNotifications() {
        notificationReceiver  = new NotificationReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                final String message = intent.getExtras().getString("message");
                NotificationHelper.showMessageDialog(MainActivity.this, message);
            }
        };
        IntentFilter filter = new IntentFilter("new_notification");
        registerReceiver(notificationReceiver, filter);
    }

    /**
     * The null check covers onPause being reached before any receiver was registered.
     */
    private void unregisterNotifications() {
        if(notificationReceiver == null) {
            return;
        }
        unregisterReceiver(notificationReceiver);
    }

    /**
     * Resolves both string resource ids and shows them with the default start gravity.
     */
    public void showResMessage(int title, int message) {
        showMessage(getString(title), getString(message));
    }

    /**
     * Needs a bound billing service, otherwise the consumer is never called. Each purchase is
     * verified with the server, and the callback's index decides the outcome: the last position
     * reports true and -1 reports false. Example: with 3 purchases, a callback index of 2 sends
     * true. A null or empty list sends true at once.
     */
    public void checkPurchases(final Consumer<Boolean> consumer) {
        if(billingService == null) {
            return;
        }
        loadPurchases(billingService, purchases -> {
            if (purchases != null && purchases.size() != 0) {
                for (InAppPurchaseLoader.Purchase purchase : purchases) {
                    purchase.getSku();
                    String purchaseData = purchase.getPurchaseData();
                    purchase.getSignature();
                    JSONObject object = new JSONObject(purchaseData);
                    String purchaseToken = object.optString("purchaseToken");
                    String productId = object.optString("productId");
                    String packageName = object.optString("packageName");
                    String authToken = userSettings.getToken();
                    String payload = object.optString("developerPayload");
                    // purchases.indexOf(purchase) supplies the position that the callback uses to
                    // recognise the last verification.
                    apiClient.verifyPurchase(this, packageName, productId, purchaseToken, authToken, payload, purchases.indexOf(purchase), this, index -> {
                        if (index == purchases.size() - 1 && consumer != null) {
                            consumer.accept(true);
                        }
                        if (index == -1 && consumer != null) {
                            consumer.accept(false);
                        }
                    });
                }
                return;
            }
            // Reached both for an empty list and for null from a failed fetch, and both report
            // true.
            if (consumer != null) {
                consumer.accept(true);
            }
        });
    }

    /**
     * If billing is already connected, the listener is called immediately. Otherwise
     * onServiceConnected will call it later.
     */
    public void setBillingListener(BillingServiceCallback listener) {
        this.billingListener = listener;

        if(billingService != null) {
            billingListener.onServiceReady(billingService);
        }
    }

    /**
     * Passing null removes the per-screen handler, which leaves only backHandler.
     */
    public void setBackHandler(Callback screenBackHandler) {
        this.screenBackHandler = screenBackHandler;
    }

    /**
     * Opens a screen with no arguments in the main container.
     */
    @Override
    public void startScreen(Class<?> clazz, String name) {
        startScreenWithExtras(clazz, name, null);
    }

    @Override
    public void startScreenWithExtras(Class<?> clazz, String name, Bundle extras) {
        startScreenForResult(clazz, name, extras, R.id.frame_container);
    }

    /**
     * Hides the keyboard and instantiates the fragment by class name with extras as its arguments.
     * It then replaces the frame with slide animations and pushes a back-stack entry. The name is
     * both the tag and the back-stack name, which onActivityResult relies on when it looks up the
     * top fragment by entry name.
     */
    @Override
    public void startScreenForResult(Class<?> fragment, String name, Bundle extras, int frameId) {
        clearFrame();

        FragmentManager fm = getSupportFragmentManager();
        final Fragment newFragment = Fragment.instantiate(getBaseContext(), fragment.getName(), extras);
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        transaction.replace(frameId, newFragment, name);
        transaction.addToBackStack(name);
        transaction.commit();
    }

    /**
     * Defaults the text gravity to start.
     */
    public void showMessage(String title, String message) {
        showMessage(title, message, Gravity.START);
    }

    /**
     * Unlike showConfirmDialog, this shows the dialog regardless of the resumed flag or login
     * state. Its single button only dismisses it.
     */
    public void showMessage(String title, String message, int gravity) {
        final SpyAlertDialog dialog = new SpyAlertDialog(this);
        dialog.addHeader(title);
        dialog.addGravityText(message, gravity);
        dialog.addButton("ОК", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getDialog().show();
    }

    /**
     * Returns silently while paused or with no user id, in which case onConfirm never runs.
     * Otherwise the optional listener runs before the dialog is dismissed.
     */
    public void showConfirmDialog(String title, String msg, final View.OnClickListener onConfirm) {
        if(!resumed) {
            return;
        }
        if(!userSettings.hasUserId()) {
            return;
        }
        final SpyAlertDialog dialog = new SpyAlertDialog(this);
        dialog.addAlertHeader(title);
        dialog.addText(msg, Gravity.CENTER, AppUtils.dpToPx(200, this));
        dialog.addPrimaryButton("OK", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onConfirm != null) {
                    onConfirm.onClick(v);
                }
                dialog.dismiss();
            }
        });
        dialog.getDialog().show();
    }

    /**
     * Returns the dialog so the caller can change it further, as the mock-location flow does with
     * setCancelable. clickListener is called without a null check, so it must be non-null.
     */
    public SpyAlertDialog showDialogWithButton(String title, String content, final View.OnClickListener clickListener) {
        final SpyAlertDialog dialog = new SpyAlertDialog(this);
        dialog.addHeader(title);
        dialog.addLeftText(content);
        dialog.addButton("OK", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(v);
                dialog.dismiss();
            }
        });
        dialog.getDialog().show();
        return dialog;
    }

    /**
     * Can be called repeatedly: live disposables are disposed and the list cleared before five new
     * observers register. The optional consumer receives every connection-state value.
     */
    public void subscribeToServer(final Consumer<Boolean> consumer) {
        // Already-disposed entries are skipped and the whole list is cleared afterwards.
        for (Disposable subscription : subscriptions) {
            if (subscription.isDisposed()) {
                continue;
            }
            subscription.dispose();
        }
        subscriptions.clear();

        final GameSocketManager socketManager = SpytricksApp.getInstance().getNetwork();
        // The socket subjects are initialised before any of the subscribe calls below.
        socketManager.initSubjects();
        gameEndObserver = new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void onNext(JSONObject data) {
                // Fields are read with the opt methods, so a missing game_id gives 0 and missing
                // strings give "".
                long gameId = data.optLong("game_id");
                String winerType = data.optString("winner_type");
                String profit = data.optString("winner_profit");
                String winnerDeviceId = data.optString("winner_device_id");
                String winnerName = data.optString("winner_name");
                // An ended game matching the stored spy id resets that id to -1.
                if(gameId == userSettings.getSpyId()) {
                    userSettings.setSpyId(-1L);
                }
                // A dialog is shown only for game ids the socket manager tracks, and the long id
                // is cast to int for that lookup.
                if(socketManager.containsGameId((int)gameId)) {
                    String game = "";
                    // Maps the winner type to a label, and an unknown type leaves the label empty.
                    if (winerType.equals(PlayerType.PLAYER_TYPE_UNMASKER.key)) {
                        game = getString(R.string.game_for_unmasker);
                    } else if (winerType.equals(PlayerType.PLAYER_TYPE_SPY.key)) {
                        game = getString(R.string.game_for_spy);
                    } else if (winerType.equals(PlayerType.PLAYER_TYPE_CIA.key)) {
                        game = getString(R.string.game_for_cia);
                    }
                    String content;

                    // Long.valueOf throws NumberFormatException inside onNext if winner_device_id
                    // is empty or not numeric. Example: when it equals this device id, the "you"
                    // format receives only the profit; otherwise it receives the name, the label
                    // and the profit.
                    if (Long.valueOf(winnerDeviceId).longValue() == userSettings.getDeviceId()) {
                        content = String.format(Locale.getDefault(), getString(R.string.game_end_winer_you_mask), profit);
                    } else {
                        content = String.format(Locale.getDefault(), getString(R.string.game_end_winer_mask), winnerName, game, profit);
                    }
                    final SpyAlertDialog dialog = new SpyAlertDialog(MainActivity.this);
                    dialog.addTitle(getString(R.string.game_end), ContextCompat.getColor(MainActivity.this, R.color.app_dialog_alert));
                    dialog.addText(content, Gravity.CENTER, AppUtils.dpToPx(150, MainActivity.this));
                    dialog.addPrimaryButton("Ок", view -> dialog.dismiss());
                    // Shown when the activity is resumed or when the app flag says it is not in
                    // the foreground.
                    if (resumed || !SpytricksApp.isForeground) {
                        dialog.show();
                    }
                }
                // Removing the id and refreshing the account happen for every game-end event,
                // tracked or not.
                socketManager.removeGameId((int)gameId);
                requestGameStatus();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        socketManager.subscribeGameEnd(gameEndObserver);

        // Any event on the player stream is handled as a server rejection. Its message, or a
        // default text, is shown, the session is reset and the stream is disposed.
        socketManager.subscribePlayer(new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                lastSubscription = d;
                subscriptions.add(d);
            }

            @Override
            public void onNext(JSONObject data) {
                String message = data.optString("message", getString(R.string.server_access_error_try_later));
                showErrorAndReset(message);
                if(lastSubscription != null) {
                    lastSubscription.dispose();
                }
            }

            @Override
            public void onError(Throwable e) {
                if(lastSubscription != null) {
                    lastSubscription.dispose();
                }
            }

            @Override
            public void onComplete() {
                if(lastSubscription != null) {
                    lastSubscription.dispose();
                }
            }

        });

        // Mocked locations trigger a blocking dialog whose button verifies the session and, on
        // either result, logs out of the app and VK and returns to the auth screen. Real locations
        // are sent as a lat/lon update.
        socketManager.subscribeLocationChange(new Observer<Location>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void onNext(Location location) {
                final boolean isMockLocationAllowed = AppUtils.isLocationMocked(getApplicationContext(), location);

                // A mocked location with no user id produces neither a dialog nor a geo update.
                if (isMockLocationAllowed && userSettings.hasUserId()) {
                    if(currentDialog != null) {
                        return;
                    }
                    currentDialog = showDialogWithButton(getString(R.string.attention), getString(R.string.use_mock_location_deny), view -> {
                        apiClient.verifySession(MainActivity.this, MainActivity.this, result -> {
                            userSettings.logout();
                            VKSdk.logout();
                            replaceScreen(AuthFragment.class, AuthFragment.class.getName());
                        }, error -> {
                            userSettings.logout();
                            VKSdk.logout();
                            replaceScreen(AuthFragment.class, AuthFragment.class.getName());
                        });
                        // The field is cleared as soon as the button is pressed, before
                        // verifySession reports back.
                        currentDialog = null;
                    });
                    // Not cancelable, so the user has to press the button.
                    currentDialog.getDialog().setCancelable(false);
                }
                if (!isMockLocationAllowed) {
                    JSONObject down = new JSONObject();
                    try {
                        down.put("lat", location.getLatitude());
                        down.put("lon", location.getLongitude());
                        socketManager.sendGeoUpdate(down);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        // Each event is wrapped in an AchievementProgress and passed to showOffer, which drops it
        // while the activity is paused.
        socketManager.subscribeProgressComplete(new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void onNext(JSONObject data) {
                AchievementProgress achievement = new AchievementProgress(data);
                showOffer(achievement);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        // Each connection value goes to the optional consumer first, and false then starts the
        // reconnect handling.
        socketManager.subscribeConnectionState(new Observer<Boolean>() {

            @Override
            public void onSubscribe(Disposable d) {
                MainActivity.this.subscriptions.add(d);
            }

            @Override
            public void onNext(Boolean connected) {
                if(consumer != null) {
                    try {
                        consumer.accept(connected);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if(!connected) {
                    onConnectionError();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Same as replaceScreenWithExtras with no arguments.
     */
    @Override
    public void replaceScreen(Class<?> clazz, String tag) {
        replaceScreenWithExtras(clazz, tag, null);
    }

    /**
     * Pops the whole back stack, inclusive, and runs it synchronously so the new screen is pushed
     * onto an empty stack. The new screen ends up as the only entry, which makes canGoBack return
     * false from it.
     */
    @Override
    public void replaceScreenWithExtras(Class<?> fragment, String name, Bundle extras) {
        clearFrame();
        FragmentManager fm = getSupportFragmentManager();
        if(fm.getBackStackEntryCount() > 0) {
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fm.executePendingTransactions();
        }
        startScreenWithExtras(fragment, name, extras);
    }

    /**
     * Hides the overlay shown by showLoading.
     */
    @Override
    public void hideLoading() {
        ProgressOverlay.hide(loaderView, loaderImage);
    }

    /**
     * Needs a stored user id. The account is fetched with this activity as both context and
     * loading callback, and the result goes to MainActivityResultConsumer.
     */
    public void requestGameStatus() {
        if(!userSettings.hasUserId()) {
            return;
        }
        apiClient.fetchAccount(this, this, MainActivityResultConsumer.create(this), SingletonErrorConsumer.getInstance());
    }

    /**
     * Only hides the soft keyboard from the container and does not remove any fragment.
     */
    public void clearFrame() {
        AppUtils.hideKeyboard(frameContainer);
    }

    /**
     * Marks the tutorial done and resets the stack to the main menu with a user id, or to the auth
     * screen without one.
     */
    public void openStartScreen() {
        userSettings.setTutorialDone(true);
        Class<?> clazz = userSettings.hasUserId()? MainMenuFragment.class : AuthFragment.class;
        replaceScreen(clazz, clazz.getName());
    }

    /**
     * Example: with a stack of [Menu, Profile], Profile is popped and true is returned. With
     * [Menu] alone, false is returned and the default back handler exits.
     */
    @Override
    public boolean canGoBack() {
        FragmentManager fm = getSupportFragmentManager();
        if(fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
            return true;
        }
        return false;
    }

    @Override
    public void showLoading() {
        ProgressOverlay.show(this, loaderView, loaderImage);
    }

    /**
     * Results are processed in a fixed order. Result code 777 is checked first for any request,
     * then VK may consume the result. After that come the social SDK object, the purchase-confirm
     * fragment, super, and finally the photo request codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 777 from any child resets the stack to the main menu with a logout flag, and
        // processing still continues below.
        if(resultCode == 777) {
            Bundle params = new Bundle();
            params.putBoolean("logout", true);
            MainActivity.this.replaceScreenWithExtras(MainMenuFragment.class, MainMenuFragment.class.getCanonicalName(), params);
        }
        // When VKSdk reports the result as handled, the method returns and the later handlers are
        // skipped.
        if (VKSdk.onActivityResult(requestCode, resultCode, data, new VKCallback<VKAccessToken>() {
            @Override
            public void onResult(VKAccessToken res) {
                onVkLoggedIn(res);
            }
            @Override
            public void onError(VKError error) {
                showResMessage(R.string.error, R.string.error_auth_vk);
            }
        })) {
            return;
        }

        // Every result not consumed by VK is passed to the object returned by getFacebook().
        SpytricksApp.getInstance().getFacebook().onActivityResult(requestCode, resultCode, data);

        // Forwards the result to the purchase-confirm fragment when one with that tag is attached.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(ConfirmBuyArtFragment.class.getCanonicalName());
        if(fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
        // For 1021/1022, a data URI is passed to CropPhotoActiviy. Otherwise a bitmap in the
        // "data" extra is passed, and if there is none the profile fragment is told with RESULT_OK
        // and null, and the method stops.
        if(requestCode == 1021 || requestCode == 1022) {
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent(this, CropPhotoActiviy.class);
                Bitmap thumbnail = null;
                if(data.getData() != null) {
                    intent.putExtra("uri", data.getData());
                } else {
                    thumbnail = (Bitmap) data.getExtras().get("data");
                    if (thumbnail == null) {
                        FragmentManager fm = getSupportFragmentManager();
                        // The top back-stack entry's name is used as a tag, and the fragment found
                        // is cast to ProfileFragment. This requires a non-empty stack whose top
                        // screen is the profile screen.
                        final FragmentManager.BackStackEntry lastEntry = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1);
                        final Fragment fr = fm.findFragmentByTag(lastEntry.getName());
                        if (fr != null) {
                            ((ProfileFragment) fr).onActivityResult(Activity.RESULT_OK, null);
                        }
                        return;
                    }
                    intent.putExtra("data", thumbnail);
                }

                // The crop screen reports back under 1023, which the next branch handles.
                startActivityForResult(intent, 1023);
            } else {
                // A cancelled or failed pick notifies the profile fragment with RESULT_OK and
                // null, the same as a missing bitmap.
                FragmentManager fm = getSupportFragmentManager();
                final FragmentManager.BackStackEntry lastEntry = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1);
                final Fragment fr = fm.findFragmentByTag(lastEntry.getName());
                if (fr != null) {
                    ((ProfileFragment) fr).onActivityResult(Activity.RESULT_OK, null);
                }
            }
        } else if(requestCode == 1023) {
            // A successful crop passes the request code and data to the profile fragment, and any
            // other result sends RESULT_OK and null.
            FragmentManager fm = getSupportFragmentManager();
            final FragmentManager.BackStackEntry lastEntry = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1);
            final Fragment fr = fm.findFragmentByTag(lastEntry.getName());
            if (resultCode == Activity.RESULT_OK) {
                if (fr != null) {
                    ((ProfileFragment) fr).onActivityResult(requestCode, data);
                }
            } else if (fr != null) {
                ((ProfileFragment) fr).onActivityResult(Activity.RESULT_OK, null);
            }

        } else if(ResultHandler.getInstance() != null) {
            // Any other request code goes to the ResultHandler singleton when it exists.
            ResultHandler.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * super is never called. Back presses are ignored while the intro plays, and otherwise
     * backHandler and then screenBackHandler both run on the same press.
     */
    @Override
    public void onBackPressed() {
        if(!introFinished) {
            return;
        }
        backHandler.perform();
        if(screenBackHandler != null) {
            screenBackHandler.perform();
        }
    }

    /**
     * setContentView precedes injection and binding, and injection precedes every userSettings
     * read. subscriptions is created here because onResume's subscribeToServer iterates it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SpytricksApp.getInstance().getComponent().inject(this);
        unbinder=ButterKnife.bind(this);
        purchaseHelper = new InAppPurchaseLoader();
        subscriptions = new ArrayList<>();
        loaderView = findViewById(R.id.loader);
        loaderImage = findViewById(R.id.loader_view);
        frameContainer = findViewById(R.id.frame_container);
        Class<?> clazz;
        String tag;
        if(!userSettings.isTutorialEnabled()) {
            if(userSettings.hasUserId()) {
                clazz =MainMenuFragment.class;
                tag = MainMenuFragment.class.getCanonicalName();
            } else {
                clazz= AuthFragment.class;
                tag = AuthFragment.class.getName();
            }
        } else {
            if(userSettings.hasUserId()) {
                // These log calls only record the login state under the "VOLLEY" tag.
                Log.e("VOLLEY", "User authorized");
                clazz = MainMenuFragment.class;
                tag=MainMenuFragment.class.getName();
            } else {
                Log.e("VOLLEY", "User not authorized");
                clazz= AuthFragment.class;
                tag=AuthFragment.class.getName();
            }
        }
        // The first screen is pushed with startScreen, so it becomes the first back-stack entry.
        startScreen(clazz, tag);

        try {
            // Reads the package's signing certificates and logs a base64 SHA digest of each under
            // the KeyHash tag. Any failure is printed without stopping startup.
            final PackageInfo info = getPackageManager().getPackageInfo("com.pelrera.spytricks", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The bind is asynchronous, and the billing binder arrives later in onServiceConnected.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);
    }

    /**
     * Disposes every socket subscription, clears the list and releases the ButterKnife bindings
     * before the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        for (Disposable subscription : subscriptions) {
            subscription.dispose();
        }
        subscriptions.clear();
        if(unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * Clears the resumed flag, removes the notification receiver and disposes the player-stream
     * subscription.
     */
    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        unregisterNotifications();
        if(lastSubscription != null) {
            lastSubscription.dispose();
        }
    }

    /**
     * Permission results go to the current fragment through EasyPermissions, or to the activity
     * when no fragment is attached.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,  String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        final Fragment fragment = currentFragment();
        if(fragment != null) {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, fragment);
        } else {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, MainActivity.this);
        }
    }

    /**
     * resumed is set before anything that shows dialogs. A user with an id gets a session check,
     * socket subscriptions, an account refresh and a purchase check. The intro plays if not yet
     * seen. A guest with an id starts GameActivity under request code 2 as the unmasker type, and
     * a guest without one is sent to auth.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        registerNotifications();

        try {
            if(userSettings.hasUserId()) {
                // A URISyntaxException here skips the three calls that follow.
                subscribeLocation();
                subscribeToServer(null);
                requestGameStatus();
                checkPurchases(null);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        if(!userSettings.isSeenVideo()) {
            playIntro();
        }

        if(userSettings.isGuest()) {
            if(userSettings.hasUserId()) {
                Intent intent = new Intent(this, GameActivity.class);
                intent.putExtra("player_type_id", PlayerType.PLAYER_TYPE_UNMASKER.id);
                startActivityForResult(intent, 2);
            } else {
                replaceScreen(AuthFragment.class, AuthFragment.class.getCanonicalName());
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Because binding is asynchronous, the checkPurchases call in onResume may have returned
     * early. This one runs the check once the service exists, after notifying any waiting
     * listener.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        billingService = IInAppBillingService.Stub.asInterface(service);

        if(billingListener != null) {
            billingListener.onServiceReady(billingService);
        }
        if(userSettings.hasUserId()) {
            checkPurchases(null);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    static void handleBooleanResult(Boolean connected) {
    }

    static void handleError(Throwable error) {
    }

    static void onBackClick(View view) {
    }

    /**
     * Dismisses the progress dialog, and the clicked view is not used.
     */
    static void onProgressProfileClick(ProgressCompleteDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Resets the stack to the auth screen.
     */
    static void onMainClick(MainActivity activity, View view) {
        activity.replaceScreen(AuthFragment.class, AuthFragment.class.getName());
    }

    /**
     * Pushes the achievements screen on top of the stack with the user id, rating and a from-game
     * flag.
     */
    void onButtonClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putLong("bundle_key_user_id", userSettings.getUserId());
        bundle.putDouble("bundle_key_rating", userSettings.getRate());
        bundle.putBoolean(AppConstants.BundleKeys.isFromGame, true);
        startScreenWithExtras(AchievementsFragment.class, AchievementsFragment.class.getCanonicalName(), bundle);
    }

    /**
     * Applies the fetched account JSON together with the stored password, then logs it.
     */
    void handleResult(JsonElement account) {
        userSettings.applyUserResponse(account, userSettings.getPassword());
        Log.e("VOLLEY", account.toString());
    }

    /**
     * Same rule as the callback in checkPurchases. Example: with 4 purchases, index 3 sends true
     * and index -1 sends false.
     */
    static void handleIntegerResult(List purchases, Consumer consumer, Integer index) throws Exception {
        if (index == purchases.size() - 1 && consumer != null) {
            consumer.accept(true);
        }
        if (index == -1 && consumer != null) {
            consumer.accept(false);
        }
    }

    /**
     * Static form of the checkPurchases callback, building each verification callback with
     * IntegerConsumer.create. A null or empty list sends true at once.
     */
    static void loadPurchasesResult(MainActivity activity, Consumer consumer, List purchases) throws Exception {
        if (purchases != null && purchases.size() != 0) {
            for (Object item : purchases) {
                InAppPurchaseLoader.Purchase purchase = (InAppPurchaseLoader.Purchase) item;
                JSONObject object = new JSONObject(purchase.getPurchaseData());
                activity.apiClient.verifyPurchase(activity, object.optString("packageName"), object.optString("productId"),
                        object.optString("purchaseToken"), activity.userSettings.getToken(), object.optString("developerPayload"),
                        purchases.indexOf(purchase), activity, IntegerConsumer.create(purchases, consumer));
            }
            return;
        }
        if (consumer != null) {
            consumer.accept(true);
        }
    }
}
