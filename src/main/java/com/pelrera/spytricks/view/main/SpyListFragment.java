/*
 * Fetches the list of open spy games from the server every five minutes while the screen is
 * visible. Each game is paired with its owning player and turned into a PlayerStats row, the rows
 * are sorted by distance from the device, and they are shown in a RecyclerView. loadSpies sends
 * the request, spiesCallback parses the reply with findPlayer's help, and the rows then go to
 * showSpies and showCount. Tapping a row runs the location gates in checkLocation, then either
 * hands the spy id to the running game screen or launches GameActivity, depending on the host
 * activity. selectedSpyId and fromMainScreen remember that tap so onPermissionsGranted can replay
 * it after a permission prompt.
 */
package com.pelrera.spytricks.view.main;

import com.crashlytics.android.Crashlytics;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelrera.spytricks.AppConstants;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.SpytricksApp;
import com.pelrera.spytricks.account.PlayerInfo;
import com.pelrera.spytricks.account.PlayerStats;
import com.pelrera.spytricks.helpers.AppConfig;
import com.pelrera.spytricks.helpers.AppUtils;
import com.pelrera.spytricks.enums.PlayerType;
import com.pelrera.spytricks.network.ApiClient;
import com.pelrera.spytricks.new_game_egnine.GameActivity;
import com.pelrera.spytricks.new_game_egnine.game_ui.GameScreen;
import com.pelrera.spytricks.new_game_egnine.game_ui.listeners2.GameUnmaskerScreen;
import com.pelrera.spytricks.new_game_egnine.game_ui.steward.StewardGameUI;
import com.pelrera.spytricks.view.common.BaseFragment;
import com.pelrera.spytricks.view.common.GameParametersView;
import com.pelrera.spytricks.view.common.MainActivity;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/*
 * Shows the list of spy games and lets the player join one of them.
 * */
public class SpyListFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {
    /**
     * Created in onCreateView; each successful load in spiesCallback replaces its list through
     * showSpies.
     */
    private SpyAdapter adapter;

    @BindView(R.id.spy_list_count_info)
    TextView countView;

    private RecyclerView recyclerView;

    private Button filterButton;
    private Button achievementsButton;

    /**
     * True when the pending tap went through openGameActivity (MainActivity host) and false for
     * startSpyGame; onPermissionsGranted reads it to replay the right path.
     */
    private boolean fromMainScreen;

    /**
     * Self-rescheduling reload: each run loads the list and reposts itself 5 * 60 * 1000 = 300000
     * ms later. onResume starts the chain and onPause removes it, so one chain runs per visible
     * period.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            loadSpies();
            handler.postDelayed(this, 5 * 60 * 1000);
        }
    };

    /**
     * Linear scan that returns the first player whose game ids include this game's game_id, or
     * null when none does, in which case the caller drops the game. Every call parses all players
     * again, so the cost grows with games times players.
     */
    private PlayerInfo findPlayer(JsonObject gameObject, JsonArray spies) {
        for (int i = 0; i < spies.size(); i++) {
            PlayerInfo spy = PlayerInfo.fromGsonObject(spies.get(i).getAsJsonObject());
            if (spy.containsGameId(gameObject.get("game_id").getAsInt())) {
                return spy;
            }
        }
        return null;
    }

    /**
     * Sorts in place, ascending by rank, which onSuccess fills with metres from the device. With
     * no fix every rank is 0, and because Collections.sort is stable the server order is kept; the
     * whole list is then redrawn.
     */
    private void showSpies(List<PlayerStats> spiesList) {
        // nearest spies first
        Collections.sort(spiesList, (first, second) -> Integer.valueOf(first.getRank()).compareTo(second.getRank()));
        this.adapter.spies = spiesList;
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Callback for the spies-list request; every path hides the loader first. onError and
     * onFailure show the message and call navigator.canGoBack() when OK is pressed, or right away
     * if building the dialog throws.
     */
    ApiClient.ApiCallback spiesCallback = new ApiClient.ApiCallback() {
        @Override
        public void onError(VolleyError volleyError) {
            hideLoading();
            try {
                showOkDialog(getString(R.string.error), volleyError.getMessage(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        navigator.canGoBack();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                navigator.canGoBack();
            }
        }

        @Override
        public void onSuccess(JsonElement jsonObject) {
            try {
                hideLoading();

                // Expected reply shape: result.countAll is the server's total, result.games the
                // games and result.players their owners; a missing key throws into the catch
                // below.
                JsonObject jsonResult = jsonObject.getAsJsonObject().get("result").getAsJsonObject();
                int countAll = jsonResult.get("countAll").getAsInt();
                JsonArray gamesJson = jsonResult.get("games").getAsJsonArray();
                JsonArray playersArray = jsonResult.get("players").getAsJsonArray();

                Iterator<JsonElement> gameIter = gamesJson.iterator();
                List<PlayerStats> spiesList = new ArrayList<>();
                while (gameIter.hasNext()) {
                    JsonObject gameObject = gameIter.next().getAsJsonObject();
                    PlayerInfo spy = findPlayer(gameObject, playersArray);
                    if(spy == null) {continue;}

                    // spy_params holds four indexes, in the order radius, time, unmaskers and
                    // price, into the GameParametersView option arrays. An index out of range, or
                    // a radius or price option that Integer.parseInt rejects, throws; the catch
                    // then shows unknown_error and the list is left as it was.
                    JsonArray spyParams = gameObject.getAsJsonArray("spy_params");
                    int radius = spyParams.get(0).getAsInt();
                    int time = spyParams.get(1).getAsInt();
                    int unmaskers = spyParams.get(2).getAsInt();
                    int price = spyParams.get(3).getAsInt();

                    String srtRadius = GameParametersView.radiusOptions[radius];
                    String strTime = GameParametersView.timeOptions[time];
                    String strUnmaskers = GameParametersView.unmaskOptions[unmaskers];
                    String strPrice = GameParametersView.betOptions[price];

                    Location myLocation = SpytricksApp.getInstance().getLastLocation();

                    // PlayerStats fields are reused as row slots: level holds the spy's user id
                    // (later the tap id), rank the distance in metres, losses the price, wins
                    // ext_bet, coins the radius, draws unmaskers_count and avatar the unmasker
                    // limit text. SpyViewHolder.bind reads them back in these same roles.
                    PlayerStats statsItem = new PlayerStats();
                    statsItem.setLevel(spy.getUserId());
                    statsItem.setName(spy.getNumberName());
                    statsItem.setLosses(Integer.parseInt(strPrice));
                    statsItem.setWins(gameObject.get("ext_bet").getAsInt());
                    if(myLocation == null)  {
                        statsItem.setRank(0);
                    } else  {
                        // distanceTo returns metres as a float, and the cast truncates it, so
                        // 1234.9 becomes 1234.
                        statsItem.setRank((int)myLocation.distanceTo(spy.toLocation()));
                    }
                    statsItem.setCoins(Integer.parseInt(srtRadius));
                    statsItem.setRate(spy.getRating());
                    statsItem.setDraws(gameObject.get("unmaskers_count").getAsInt());
                    // Any unmasker option text containing "unlimited" is replaced by the localized
                    // no_limit string.
                    if(strUnmaskers.contains("unlimited")) {strUnmaskers = getString(R.string.no_limit);}
                    statsItem.setAvatar(strUnmaskers);
                    statsItem.setScore(0);

                    spiesList.add(statsItem);
                }

                showSpies(spiesList);
                // The list can be shorter than countAll because games without a matching player
                // are skipped, which is what showCount reports.
                showCount(countAll, spiesList.size());
            } catch (Exception e) {
                showAttention(getString(R.string.unknown_error));
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(JsonElement jsonObject) {
            hideLoading();
            try {
                JsonObject jsonResult = jsonObject.getAsJsonObject().get("error").getAsJsonObject();
                String message = jsonResult.get("_summary").getAsString();
                showOkDialog(getString(R.string.error), message, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        navigator.canGoBack();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                navigator.canGoBack();
            }
        }
    };

    /**
     * Sends the spies-list request with method code 1 and parameters from buildParams; the reply
     * arrives in spiesCallback. An exception while building or sending hides the loader and shows
     * unknown_error.
     */
    private void loadSpies() {
        showLoading();
        try {
            Map<String, String> params = networkClient.buildParams(AppConfig.getInstance().getSpiesListFormatPath());
            networkClient.executeRequest(AppConfig.getInstance().getSpiesListFormatPath(), 1, params, spiesCallback, getActivity(), this);
        } catch (Exception e) {
            e.printStackTrace();
            hideLoading();
            showAttention(getString(R.string.unknown_error));
        }
    }

    /**
     * -1 means no row has been tapped yet, so a permission grant only reloads the list.
     */
    private int selectedSpyId = -1;
    /**
     * Returns true only when three gates pass in order: location permission granted, location
     * services on, and a last fix that is non-null with non-zero coordinates. Each failing gate
     * opens its own prompt and returns false, and callers simply stop. Permission results return
     * through onRequestPermissionsResult to onPermissionsGranted or onPermissionsDenied, with
     * request code 10001.
     */
    private boolean checkLocation() {
        if (getContext() == null)  {return false;}
        if (!EasyPermissions.hasPermissions(getContext(), AppConstants.locationPermissions)) {
            // Request one permission
            EasyPermissions.requestPermissions(this,
                    getString(R.string.about_location_permissions),
                    10001,
                    AppConstants.locationPermissions);
            return false;
        } else if(!AppUtils.isLocationEnabled(getContext())) {
            showCustomConfirmDialog(getString(R.string.attention),
                    getString(R.string.location_not_access),
                    getString(R.string.settings),
                    getString(R.string.cancel_lovercase),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            //noinspection ConstantConditions
                            getActivity().startActivity(intent);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
            return false;
        } else {
            Location location = SpytricksApp.getInstance().getLastLocation();
            // A fix at exactly 0.0 latitude or longitude counts as no fix. Choosing retry stops
            // location updates and goes through requestLocation, which runs these gates again.
            if(location == null || location.getLatitude() == .0 || location.getLongitude() == .0) {
                showConfirmDialog(getString(R.string.attention), getString(R.string.location_not_access_try_again), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SpytricksApp.getInstance().getNetwork().stopLocationUpdates();
                        requestLocation();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                return false;
            }
        }

        return true;
    }

    /**
     * Needs network and a passing checkLocation, then asks SpytricksApp for a session check. The
     * callback hides the loader and reports server_error_connection when the check fails; no
     * location is read here.
     */
    private void requestLocation() {
        if(!AppUtils.isNetworkAvailable(getContext())) {showAlert(R.string.error, R.string.no_ethernet); return;}
        if(!checkLocation()) {return;}

        showLoading();
        try {
            SpytricksApp.getInstance().checkSession(success -> {
                hideLoading();
                if (!success) {
                    try {
                        showOkDialog(getString(R.string.error), getString(R.string.server_error_connection), null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * For example, 12 rows out of 30 shows the spy_filter_mask text with 12 and 30; when both
     * numbers match the view is hidden, though its text is still set.
     */
    private void showCount(int countAll, int filtered) {
        if(countAll == filtered) {
            countView.setVisibility(View.GONE);
        } else  {
            countView.setVisibility(View.VISIBLE);
        }

        String messages = String.format(
                Locale.getDefault(),
                getString(R.string.spy_filter_mask),
                filtered,
                countAll
        );

        countView.setText(messages);
    }

    /**
     * Used when hosted by GameActivity. The tap is recorded first so a permission grant can replay
     * it. After a passing location check, the spy id goes to the current game screen through
     * onGameTimeChanged, but only for a StewardGameUI or GameUnmaskerScreen, and then
     * navigator.canGoBack() is called. The cast relies on SpyViewHolder.onClick having checked the
     * host type.
     */
    private void startSpyGame(int spyId) {
        this.selectedSpyId = spyId;
        this.fromMainScreen = false;

        if(!checkLocation()) {return;}
        GameActivity gameActivity = (GameActivity) getActivity();
        GameScreen gameUi = gameActivity.getGameUi();
        if(gameUi instanceof StewardGameUI || gameUi instanceof GameUnmaskerScreen)  {
            gameUi.onGameTimeChanged((long) spyId);
        }
        navigator.canGoBack();
    }

    /**
     * Used when hosted by MainActivity. The network check runs before the location gates,
     * PLAYER_TYPE_ME is treated as unmasker, and a current spy is refused with
     * game_for_spy_active. Otherwise GameActivity starts with action action_show_spy and the
     * extras player_type_id and spy_id.
     */
    private void openGameActivity(int spyId) {
        this.selectedSpyId = spyId;
        this.fromMainScreen = true;

        if(!AppUtils.isNetworkAvailable(getContext())) {
            showOkDialog(getString(R.string.attention), getString(R.string.no_ethernet), null);
            return;
        }

        PlayerType type = SpytricksApp.getInstance().getNetwork().getPlayerType();
        if(type == PlayerType.PLAYER_TYPE_ME) {type = PlayerType.PLAYER_TYPE_UNMASKER;}

        if(!checkLocation()) {return;}
        if(type == PlayerType.PLAYER_TYPE_SPY) {
            showOkDialog(getString(R.string.attention), getString(R.string.game_for_spy_active), null);
            return;
        } else  {
            Intent intent = new Intent(getContext(), GameActivity.class);
            intent.putExtra("player_type_id", type.id);
            intent.putExtra("spy_id", spyId);
            intent.setAction("action_show_spy");
            startActivity(intent);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The res_id_layout argument swaps the layout, but it must still contain every id looked
        // up below and in SpyListFragment_ViewBinding.
        int idLayout = R.layout.fragment_spy_list;
        if (getArguments() != null) {
            idLayout = getArguments().getInt("res_id_layout", R.layout.fragment_spy_list);
        }

        View root = inflater.inflate(idLayout, container, false);
        bindButterKnife(root);

        this.recyclerView = root.findViewById(R.id.spy_list_recycler_view);
        this.filterButton = root.findViewById(R.id.spy_list_filter_button);
        this.achievementsButton = root.findViewById(R.id.profile_achivmients);
        this.filterButton.setOnClickListener(this);
        this.achievementsButton.setOnClickListener(this);

        this.adapter = new SpyAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(this.adapter);

        // Runs the location gates at once while selectedSpyId is still -1, so a permission grant
        // leads to loadSpies. The result is ignored because onResume loads the list anyway.
        this.checkLocation();
        return root;
    }

    @Override
    public void onPermissionsGranted(int i, List<String> list) {
        // -1 means the prompt came from onCreateView; otherwise the recorded tap is replayed
        // through the same method that started it.
        if(selectedSpyId == -1) {
            loadSpies();
        } else if(fromMainScreen) {
            this.openGameActivity(selectedSpyId);
        } else {
            this.startSpyGame(selectedSpyId);
        }
    }

    @Override
    public void onPermissionsDenied(int i, List<String> list) {
        // (Optional) Check whether the user denied permissions and checked NEVER ASK AGAIN.
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(R.string.common_permission_grant)
                    .setRationale(R.string.about_location_permissions)
                    .setPositiveButton(R.string.settings)
                    .setNegativeButton(R.string.cancel)
                    .build()
                    .show();
        }
    }

    /**
     * Receives clicks from the filter and achievements buttons registered in onCreateView. Filter
     * opens SpyFilterFragment tagged with this class's name; achievements closes the screen.
     */
    @Override
    public void onClick(View view) {
        if(view == this.filterButton) {
            this.dialog.onScreenOpen();
            navigator.startScreen(SpyFilterFragment.class, SpyListFragment.class.getName());
        } else if(view == this.achievementsButton) {
            this.dialog.onScreenClose();
            navigator.canGoBack();
        }
    }

    /**
     * Row adapter over the list set by showSpies. A null list gives zero rows, which covers the
     * time before the first load.
     */
    public class SpyAdapter extends RecyclerView.Adapter {
        public List<PlayerStats> spies;

        public SpyAdapter() {
            setHasStableIds(true);
        }

        public SpyViewHolder createHolder(ViewGroup parent, int viewType) {
            final Context context = parent.getContext();
            View v = LayoutInflater.from(context).inflate(R.layout.spy_list_item, parent, false);

            return new SpyViewHolder(v, context);
        }

        public void bindHolder(SpyViewHolder holder, int i) {
            PlayerStats spy = spies.get(i);
            holder.bind(spy);
        }

        @Override
        public int getItemCount() {
            return this.spies != null ? this.spies.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            this.bindHolder((SpyViewHolder) viewHolder, i);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
            return this.createHolder(viewGroup, viewType);
        }

        public class SpyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private View rootView;
            private final Context context;
            public int spyId;

            public SpyViewHolder(View itemView, Context context) {
                super(itemView);
                // RecyclerView will not reuse this holder for another position, so each row keeps
                // its own views.
                setIsRecyclable(false);
                this.rootView = itemView;
                this.context = context;
            }

            /**
             * Ranks over 1000 m are shown in kilometres with radius_format, so 2500 becomes 2.5;
             * 1000 and below stay in metres with radius_format_meter, so 800 stays 800. Both the
             * spy button and the whole row send taps to onClick.
             */
            public void bind(final PlayerStats player) {
                prepareStats(player);
                this.spyId = player.getLevel();
                float distance = player.getRank() > 1000 ? player.getRank() / 1000f : player.getRank();
                String strDistance = player.getRank() > 1000 ? String.format(Locale.getDefault(), getString(R.string.radius_format), distance) : String.format(Locale.getDefault(), getString(R.string.radius_format_meter), distance);
                Button spyButton = rootView.findViewById(R.id.spy_list_item_spy_button);
                spyButton.setText("Spy\n" + player.getName());
                TextView passedAwayTextView = rootView.findViewById(R.id.spy_list_item_passed_away);
                passedAwayTextView.setText(strDistance);
                TextView rateTextView = rootView.findViewById(R.id.spy_list_item_fav);
                rateTextView.setText(String.format(Locale.getDefault(), "%.1f", player.getRate()));
                TextView unmaskedTextView = rootView.findViewById(R.id.spy_list_item_unmasked);
                unmaskedTextView.setText(player.getAvatar());
                TextView unmaskedFailTextView = rootView.findViewById(R.id.spy_list_item_unmasked_fail);
                unmaskedFailTextView.setText(String.valueOf(player.getDraws()));
                TextView moneyInTextView = rootView.findViewById(R.id.spy_list_item_money_in);
                moneyInTextView.setText(String.valueOf(player.getLosses()));
                TextView moneyOutTextView = rootView.findViewById(R.id.spy_list_item_money_out);
                moneyOutTextView.setText(String.valueOf(player.getWins()));
                TextView distanceTextView = rootView.findViewById(R.id.spy_list_item_distance);
                distanceTextView.setText(String.valueOf(player.getCoins()) + " м");

                rootView.findViewById(R.id.spy_list_item_spy_button).setOnClickListener(this);
                rootView.setOnClickListener(this);
            }

            private void prepareStats(PlayerStats stats) {
            }

            /**
             * The action is chosen by the host activity; any other host ignores the tap.
             */
            @Override
            public void onClick(View view) {
                FragmentActivity activity = SpyListFragment.this.getActivity();
                if(activity instanceof GameActivity) {
                    SpyListFragment.this.startSpyGame(spyId);
                } else if(activity instanceof MainActivity) {
                    SpyListFragment.this.openGameActivity(spyId);
                }
            }
        }
    }

    /**
     * Bound to the main looper, so refreshTask and the UI work it starts run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    @Override
    public void onResume() {
        super.onResume();
        showLoading();
        // Posting without a delay gives an immediate load on every resume, and the task then keeps
        // itself scheduled.
        this.handler.post(this.refreshTask);
    }

    @Override
    public void onPause() {
        this.handler.removeCallbacks(this.refreshTask);
        super.onPause();
    }

    /**
     * Sends all fourteen filter bounds to the user filter path with empty values. The matching
     * session fields are cleared only after the server confirms with code 0 in resetCallback.
     */
    @OnClick
    protected void onClickResetFilters() {
        try {
            Map<String, String> params = networkClient.buildParams(AppConfig.getInstance().getUserFilterPath());
            params.put("distance_from", "");
            params.put("distance_to", "");
            params.put("radius_from", "");
            params.put("radius_to", "");
            params.put("rating_from", "");
            params.put("rating_to", "");
            params.put("rate_from", "");
            params.put("rate_to", "");
            params.put("sided_rate_from", "");
            params.put("sided_rate_to", "");
            params.put("max_unmaskers_count_from", "");
            params.put("max_unmaskers_count_to", "");
            params.put("unmaskers_count_from", "");
            params.put("unmaskers_count_to", "");


            networkClient.executeRequest(AppConfig.getInstance().getUserFilterPath(), 1, params, resetCallback, getActivity(), this);
        } catch (Exception e) {
            // A failure while building or sending is logged to Crashlytics and reported with
            // failed_reset_filters.
            Crashlytics.logException(e);
            showOkDialog(getString(R.string.error), getString(R.string.failed_reset_filters), new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }

    /**
     * Unlike spiesCallback, none of these paths touches the loader. onSuccess has no try block, so
     * a reply without "code" throws, and a non-zero code does nothing.
     */
    ApiClient.ApiCallback resetCallback = new ApiClient.ApiCallback() {
        @Override
        public void onError(VolleyError volleyError) {
            try {
                showOkDialog(getString(R.string.error), volleyError.getMessage(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSuccess(JsonElement jsonObject) {
            int code = jsonObject.getAsJsonObject().get("code").getAsInt();
            if(code == 0) {
                Toast.makeText(getContext(), getString(R.string.filter_reset_success), Toast.LENGTH_SHORT).show();
                // Each bound cleared here mirrors a key emptied in onClickResetFilters; the list
                // is reloaded afterwards so it reflects the removed filters.
                session.setDistanceFrom(null);
                session.setDistanceTo(null);
                session.setRadiusFrom(null);
                session.setRadiusTo(null);

                session.setRatingFrom(null);
                session.setRatingTo(null);
                session.setRateFrom(null);
                session.setRateTo(null);
                session.setSidedRateFrom(null);
                session.setSidedRateTo(null);

                session.setMaxUnmaskerCountFrom(null);
                session.setMaxUnmaskerCountTo(null);
                session.setUnmaskerCountFrom(null);
                session.setUnmaskerCountTo(null);

                loadSpies();
            }
        }

        @Override
        public void onFailure(JsonElement jsonObject) {
            try {
                String message = jsonObject.getAsJsonObject().get("error").getAsJsonObject().get("_summary").getAsString();
                showOkDialog(getString(R.string.error), message, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The request started in checkLocation only reaches onPermissionsGranted or
        // onPermissionsDenied through this forwarding.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    // Result of the session check in requestLocation.
    void onLocationChecked(Boolean success) {
        hideLoading();
        if (!success) {
            showOkDialog(getString(R.string.error), getString(R.string.server_error_connection), null);
        }
    }

    // Nearest spies first: rank holds the distance in metres.
    static int compareByRank(PlayerStats first, PlayerStats second) {
        return Integer.valueOf(first.getRank()).compareTo(second.getRank());
    }
}
