/*
 * Runs the main menu screen, where each button is routed through onClick to another screen.
 * onResume chooses between the tutorial path, which asks the server for the player's level, and
 * the normal path, which checks the session and connects in-app billing. Once onServiceReady hands
 * over Google Play's IInAppBillingService, queryPurchases looks for the subscription. It then
 * hides the loading state, offers a first purchase, or shows an error dialog whose buttons retry
 * the purchase or the query. The daily bonus is fetched at most once a day, and logout closes the
 * network, calls the server and returns to AuthFragment.
 */
package com.pelrera.spytricks.view.main;

import com.pelrera.spytricks.account.BonusInfo;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.VideoView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.android.vending.billing.IInAppBillingService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelrera.spytricks.AppConstants;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.SpytricksApp;
import com.pelrera.spytricks.enums.PlayerType;
import com.pelrera.spytricks.enums.Shape;
import com.pelrera.spytricks.gui.AppButton;
import com.pelrera.spytricks.helpers.AppConfig;
import com.pelrera.spytricks.helpers.AppUtils;
import com.pelrera.spytricks.helpers.BillingServiceCallback;
import com.pelrera.spytricks.helpers.TutorialOverlay;
import com.pelrera.spytricks.network.ApiClient.ApiCallback;
import com.pelrera.spytricks.new_game_egnine.GameActivity;
import com.pelrera.spytricks.view.common.BaseFragment;
import com.pelrera.spytricks.view.common.MainActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class MainMenuFragment extends BaseFragment implements BillingServiceCallback {

    private VideoView videoView;
    private AppButton cashButton;
    private AppButton startButton;
    private Button exitButton;

    /**
     * Set by onServiceReady. queryPurchases and startPurchase both call through it, so the service
     * must have arrived before they run.
     */
    private IInAppBillingService mService;

    private AppButton profileButton;

    private AppButton spyRequestButton;

    private AppButton settingsButton;

    private AppButton lastWinnersButton;

    /**
     * Recomputed in each onResume. When true, the start button and level 0 both open
     * GameModeFragment with the is_tutorial flag.
     */
    private boolean tutorialMode;

    private TutorialOverlay tutorialPopup;

    @BindView(R.id.main_close_tutorial)
    View closeTutorial;

    /**
     * Handles the logout request. Success and failure both end the local session and replace the
     * screen with AuthFragment, and failure also shows an alert.
     */
    private ApiCallback responseCallback = new ApiCallback() {

        @Override
        public void onError(VolleyError error) {
            showVolleyError(error);
        }

        @Override
        public void onSuccess(JsonElement response) {
            session.logout();
            navigator.replaceScreen(AuthFragment.class, AuthFragment.class.getName());
        }

        @Override
        public void onFailure(JsonElement response) {
            session.logout();
            navigator.replaceScreen(AuthFragment.class, AuthFragment.class.getName());
            // Expects a JSON object with an integer code. Any code other than 10 shows the raw
            // response as the message.
            JsonObject json = response.getAsJsonObject();
            String title;
            String message;
            // code 10 carries the server's error summary
            if (json.get("code").getAsInt() == 10) {
                JsonObject errorJson = json.get("error").getAsJsonObject();
                message = errorJson.get("_summary").getAsString();
                title = getResources().getString(R.string.error);

            } else {
                title = getResources().getString(R.string.unknown_error);
                message = response.toString();
            }
            showAlert(title, message);
        }
    };

    void startGameSelection() {
        // Without a network, the dialog's button calls this method again, so each press repeats
        // the check.
        if (!AppUtils.isNetworkAvailable(getContext())) {
            showOkDialog(
                    getString(R.string.error),
                    getString(R.string.error_load_tutorial),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startGameSelection();
                        }
                    }
            );
            return;
        }
        // fetchLevel delivers the player's level through onNext, and handleSelection turns that
        // level into the next screen.
        networkClient.fetchLevel(getContext(), MainMenuFragment.this, new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer level) {
                handleSelection(level);
            }

            private void handleSelection(Integer level) {
                Intent intent = new Intent(getContext(), GameActivity.class);
                // Example: level 3 starts GameActivity as an unmasker with stage 3, while level 0
                // opens GameModeFragment and returns before any activity starts.
                switch (level) {
                    case 0:
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("is_tutorial", tutorialMode);
                        navigator.startScreenWithExtras(GameModeFragment.class, GameModeFragment.class.getName(), bundle);
                        return;
                    case 1:
                        intent.putExtra("player_type_id", PlayerType.PLAYER_TYPE_UNMASKER.id);
                        intent.putExtra("is_tutorial", tutorialMode);
                        break;
                    case 2:
                    case 3:
                    case 4:
                        intent.putExtra("player_type_id", PlayerType.PLAYER_TYPE_UNMASKER.id);
                        intent.putExtra("is_tutorial", tutorialMode);
                        intent.putExtra(AppConstants.BundleKeys.stage, level);
                        break;
                    // Level 5 marks the tutorial done and falls through to the default case, which
                    // shows the play popup instead of starting a game.
                    case 5:
                        session.setTutorialDone(true);
                    default:
                        showPlayPopup();
                        return;
                }
                // Request code 2. Only levels 1 to 4 reach this line, since the other cases return
                // earlier.
                startActivityForResult(intent, 2);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }
        });
    }

    void showPlayPopup() {
        // The overlay highlights startButton with a rounded rectangle, and dismissing it opens the
        // start screen through MainActivity.
        tutorialPopup = new TutorialOverlay(getMainActivity(), startButton, getString(R.string.play_for_start), true, Shape.SHAPE_ROUND_RECT);
        tutorialPopup.setDismissListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMainActivity().openStartScreen();
            }
        });
        // Posting defers show to a later turn of the UI thread instead of running it inside the
        // caller.
        settingsButton.post(new Runnable() {
            @Override
            public void run() {
                tutorialPopup.show(getActivity());
            }
        });
    }

    /**
     * The check runs only for a signed-in user when session.isTutorialEnabled() is true, which is
     * the state onResume treats as outside tutorial mode.
     */
    private void checkDailyBonus() {
        if (!session.isAuthorized()) {
            return;
        }
        if (!session.isTutorialEnabled()) {
            return;
        }
        // at most one check per day
        if (Math.abs(session.getLastNotificationTime() - System.currentTimeMillis()) < 86400000L) {
            return;
        }
        // The time is saved before the request is sent, so a failed fetch still waits a full day
        // before the next try.
        session.setLastNotificationTime(System.currentTimeMillis());
        networkClient.fetchBonus(getContext(), this, MainMenuResultConsumer.create(this), MainMenuErrorConsumer.getInstance());
    }

    private void logout() {
        SpytricksApp.getInstance().closeNetwork();
        Map<String, String> params = new HashMap<>();
        params.put("token", session.getToken());
        // If building the sign throws, the error is shown through responseCallback and the request
        // still goes out with only the token.
        try {
            params.put("sign", networkClient.buildSign(AppConfig.getInstance().getLogoutPath()));
        } catch (Exception e) {
            e.printStackTrace();
            responseCallback.onError(new VolleyError(e.getMessage()));
        }

        networkClient.executeRequest(AppConfig.getInstance().getLogoutPath(), 1, params, responseCallback, getActivity(), this);
    }

    private void queryPurchases(String type) throws Exception {
        String token = null;
        boolean result;
        // pages through the owned purchases via the continuation token
        while (true) {
            // Billing API version 3. A non-null token asks for the page that follows the one that
            // returned it.
            Bundle ownedItems =  mService.getPurchases(3, getActivity().getPackageName(), type, token);
            int response = ownedItems.getInt("RESPONSE_CODE", -1);
            if (response != 0) {
                throw new Exception("Invalid response code");
            }
            List<String> ownedSkus =  ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            // Stops at the first item handlePurchase accepts. Otherwise it follows the
            // continuation token and returns once no token is left.
            if (ownedSkus.size() > 0) {
                result = false;
                for (String purchaseData : ownedSkus) {
                    result = handlePurchase(purchaseData);
                    if (result) {
                        break;
                    }
                }
                token =  ownedItems.getString("INAPP_CONTINUATION_TOKEN");
                if (result) {
                    break;
                }
                if (token == null) {
                    return;
                }
            } else {
                // Any empty page, the first included, shows the first-purchase offer.
                showFirstPurchaseDialog();
                return;
            }
        }
    }

    /**
     * Returns true only for the subscription sku, in any state, which ends the query loop. State 0
     * (purchased) hides loading and any other state shows the error dialog. Other skus and
     * malformed data return false.
     */
    private boolean handlePurchase(String purchaseData) {
        try {
            JSONObject jo = new JSONObject(purchaseData);
            String orderId = jo.optString("orderId");
            // The getX calls throw when a field is missing, which lands in the catch and returns
            // false. The optString fields may be absent.
            String packageName = jo.getString("packageName");
            String sku = jo.getString("productId");
            long purchaseTime = jo.getLong("purchaseTime");
            int purchaseState = jo.getInt("purchaseState");
            String developerPayload = jo.optString("developerPayload");
            String purchaseToken = jo.getString("purchaseToken");
            if (sku.equals("com.pelrera.spytricks.sub")) {
                if (purchaseState != 0) {
                    showPurchaseErrorDialog();
                } else {
                    hideLoading();
                }
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        videoView = (VideoView) getMainActivity().findViewById(R.id.video_view);
        settingsButton = view.findViewById(R.id.menu_settings_btn);
        settingsButton.setOnClickListener(this);
        lastWinnersButton = view.findViewById(R.id.menu_last_winners_btn);
        lastWinnersButton.setOnClickListener(this);
        startButton = view.findViewById(R.id.menu_start_btn);
        startButton.setOnClickListener(this);
        exitButton = view.findViewById(R.id.exit);
        exitButton.setOnClickListener(this);
        profileButton = view.findViewById(R.id.menu_profile_btn);
        profileButton.setOnClickListener(this);
        cashButton = view.findViewById(R.id.menu_cash_btn);
        cashButton.setOnClickListener(this);
        spyRequestButton = view.findViewById(R.id.menu_spy_request_btn);
        spyRequestButton.setOnClickListener(this);
        // The welcome message shows only once, on the first launch the session records.
        if(session.isFirst()) {
            session.markNotFirst();
            showAttention(getString(R.string.welcome_text));
        }

        // A logout argument starts logout at once and skips the daily bonus check.
        if (getArguments() != null && getArguments().getBoolean("logout", false)) {
            logout();
            return view;
        }
        checkDailyBonus();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 13474 is the request code of the subscription purchase flow
        if (requestCode == 13474) {
            // Response code 0 means the purchase went through, and its data is passed to
            // handlePurchase. Any other code shows the error dialog.
            int responseCode = data.getIntExtra("RESPONSE_CODE", -1);
            if (responseCode == 0) {
                String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
                handlePurchase(purchaseData);

            } else {
                showPurchaseErrorDialog();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onServiceReady(IInAppBillingService billingService) {
        // Called once connectBilling has registered this fragment. Any failure of the subscription
        // query, a non-zero response code included, shows the purchase error dialog.
        mService = billingService;
        try {
            queryPurchases("subs");
        } catch (Exception e) {
            e.printStackTrace();
            showPurchaseErrorDialog();
        }
    }

    public void connectBilling() {
        // The loading shown here is hidden only when handlePurchase finds a purchased
        // subscription.
        if (mService == null) {
            showLoading();
            ((MainActivity)getActivity()).setBillingListener(this);
        }
    }

    public void showFirstPurchaseDialog() {
        // The first button starts the purchase flow, and any exception it throws is only logged.
        showNonCancelableDialog(
                getString(R.string.attention),
                getString(R.string.first_purshase_info),
                getString(R.string.start_one),
                getString(R.string.close_app),
                v -> {
                    try {
                        startPurchase();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                MainMenuDefaultClickListener.getInstance()
        );
    }

    public void showPurchaseErrorDialog() {
        // Offers a new purchase attempt or a fresh subscription query, and failures of either are
        // only logged.
        showNonCancelableDialog(
                getString(R.string.attention),
                getString(R.string.first_purshase_info_error),
                getString(R.string.try_one),
                getString(R.string.update_status),
                v -> {
                    try {
                        startPurchase();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                v -> {
                    try {
                        queryPurchases("subs");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        );
    }

    public void startPurchase() throws Exception {
        showLoading();
        // Asks billing API version 3 for a buy intent for the subscription sku. The flow's result
        // comes back to onActivityResult with request code 13474.
        Bundle buyIntentBundle =  mService.getBuyIntent(
                3,
                getActivity().getPackageName(),
                "com.pelrera.spytricks.sub",
                "subs",
                "99658"
        );
        PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
        startIntentSenderForResult(pendingIntent.getIntentSender(), 13474, new Intent(), 0, 0, 0, null);
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by identity against the fields set in onCreateView, and
        // super.onClick runs first for every click.
        super.onClick(v);
        if (v == settingsButton) {
            navigator.startScreen(SettingsAndRules.class, SettingsAndRules.class.getName());
            return;
        }
        if (v == lastWinnersButton) {
            navigator.startScreen(LastWinnersFragment.class, LastWinnersFragment.class.getName());
            return;
        }
        if (v == startButton) {
            // In tutorial mode the overlay is dismissed and GameModeFragment receives the
            // is_tutorial flag.
            if (tutorialMode) {
                if (tutorialPopup != null) {
                    tutorialPopup.dismiss();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_tutorial", tutorialMode);
                navigator.startScreenWithExtras(GameModeFragment.class, GameModeFragment.class.getName(), bundle);
                return;
            }
            navigator.startScreen(GameModeFragment.class, GameModeFragment.class.getName());
            return;
        }
        if (v == spyRequestButton) {
            navigator.startScreen(SpyListFragment.class, SpyListFragment.class.getName());
            return;
        }
        if (v == profileButton) {
            navigator.startScreen(ProfileFragment.class, ProfileFragment.class.getName());
            return;
        }
        if (v == exitButton) {
            // Exit asks for confirmation, and only the positive button logs out.
            showCustomDialog(getString(R.string.exit), getString(R.string.do_you_exit), getString(R.string.yes), getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logout();
                }
            });
            return;
        }
        if (v == cashButton) {
            navigator.startScreen(FinanceFragment.class, FinanceFragment.class.getName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // True when the session says the tutorial is not enabled. In that case the level-based
        // selection runs and the session check and billing are skipped.
        tutorialMode = !session.isTutorialEnabled();
        if (tutorialMode) {
            startGameSelection();
            return;
        }
        if (getArguments() != null) {
            // Otherwise an is_tutorial argument can turn tutorial mode back on and show the play
            // popup.
            tutorialMode = getArguments().getBoolean("is_tutorial");
            if (tutorialMode) {
                showPlayPopup();
            }
        }
        try {
            // The session check's result is dropped by this empty consumer.
            SpytricksApp.getInstance().checkSession(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {

                }
            });
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        connectBilling();
    }

    // The daily bonus answer of fetchBonus, shown as a dialog.
    void checkDailyBonus(BonusInfo bonus) {
        // Success formats amount and total into the bonus mask, and otherwise the remaining value
        // goes into the other mask. Both use the device's default locale.
        String message = bonus.isSuccess()
                ? String.format(Locale.getDefault(), getString(R.string.bonus_mask),
                bonus.getAmount(), bonus.getTotal())
                : String.format(Locale.getDefault(), getString(R.string.bonus_mask_false),
                bonus.getRemaining());
        showOkDialog(getString(R.string.attention), message, null);
    }

    // A failed daily bonus request is only logged; the menu stays usable.
    static void handleError(Throwable throwable) {
        throwable.printStackTrace();
    }

    // "Close app" of the subscription dialog.
    static void onDefaultClick(View v) {
        // Ends the whole process, not just this activity.
        System.exit(0);
    }
}
