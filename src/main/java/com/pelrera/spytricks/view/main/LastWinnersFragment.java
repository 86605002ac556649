/*
 * Fetches the latest won games from the server, lists them, and opens a winner's profile when a
 * row is tapped. onCreateView binds the views and builds a WinnersAdapter over the fragment's own
 * winners list, then starts loadWinners. A successful answer goes through parseWinners into
 * showWinners, which refills that same list in place and notifies the adapter. The adapter keeps a
 * reference to the list, not a copy, so the list must never be replaced. Row taps go through the
 * item listener, which is built from this fragment.
 */
package com.pelrera.spytricks.view.main;

// Last winners screen: the latest won games from the server; a row opens the winner's profile.

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.adapter.ArtGridAdapter;
import com.pelrera.spytricks.enums.PlayerType;
import com.pelrera.spytricks.helpers.AppUtils;
import com.pelrera.spytricks.models.spy.SpyRecord;
import com.pelrera.spytricks.network.ApiClient;
import com.pelrera.spytricks.view.common.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LastWinnersFragment extends BaseFragment {

    /** Server path of the last wins, as SpytricksService names it. */
    static final String LAST_WINS_PATH = "/game/last-wins";

    @BindView(R.id.last_winner_recycler_view)
    RecyclerView recyclerView;

    /**
     * The adapter reads from this one instance, so it is final and is only cleared and refilled by
     * showWinners.
     */
    private final List<SpyRecord> winners = new ArrayList<>();
    /**
     * This stays null until onCreateView runs, which is why showWinners checks it.
     */
    private WinnersAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_last_winners, container, false);
        bindButterKnife(view);
        adapter = new WinnersAdapter(winners, LastWinnersItemListener.create(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // The request is started only after the adapter is attached, so an answer always has a
        // list and an adapter to fill.
        loadWinners();
        return view;
    }

    private void loadWinners() {
        Map<String, String> params;
        // If the parameters cannot be built, a generic error alert is shown and no request is
        // sent.
        try {
            params = networkClient.buildParams(LAST_WINS_PATH);
        } catch (Exception e) {
            e.printStackTrace();
            showAlert(R.string.error, R.string.unknown_error);
            return;
        }
        // Three outcomes are handled. A Volley error is shown through showVolleyError, a failure
        // answer gets the generic alert, and only a success is parsed.
        executeRequest(params, LAST_WINS_PATH, new ApiClient.ApiCallback() {
            @Override
            public void onError(VolleyError error) {
                showVolleyError(error);
            }

            @Override
            public void onSuccess(JsonElement response) {
                showWinners(parseWinners(response));
            }

            @Override
            public void onFailure(JsonElement response) {
                showAlert(R.string.error, R.string.unknown_error);
            }
        });
    }

    // result.Winners holds the records with SpyRecord's field names.
    static List<SpyRecord> parseWinners(JsonElement response) {
        // Missing data gives an empty list rather than an error: no result object, no Winners key,
        // or a Winners value that is not an array. showWinners then clears the screen.
        List<SpyRecord> records = new ArrayList<>();
        JsonObject result = response.getAsJsonObject().getAsJsonObject("result");
        if (result == null || !result.has("Winners") || !result.get("Winners").isJsonArray()) {
            return records;
        }
        JsonArray array = result.getAsJsonArray("Winners");
        Gson gson = new Gson();
        for (int i = 0; i < array.size(); i++) {
            // Gson fills each element by SpyRecord's field names, keeping the server's order. A
            // key with no matching field is left unset.
            records.add(gson.fromJson(array.get(i), SpyRecord.class));
        }
        return records;
    }

    void showWinners(List<SpyRecord> records) {
        // The list is cleared and refilled in place, because the adapter holds this same list.
        winners.clear();
        winners.addAll(records);
        // Before onCreateView there is no adapter yet, so only the list is updated. The rows
        // appear once the adapter is built over it.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    // Tap on a winner: opens that player's profile; a spy is shown by number.
    void onWinnerClick(SpyRecord record, int position) {
        // A record without a user id cannot open a profile, so the tap is ignored. The check must
        // come first: putLong takes a primitive long, and unboxing a null Long would throw a
        // NullPointerException.
        if (record.getUserId() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("bundle_key_user_id", record.getUserId());
        // The flag is true only when the record's type equals the spy key exactly. A null type
        // gives false.
        bundle.putBoolean("is_spy", PlayerType.PLAYER_TYPE_SPY.key.equals(record.getType()));
        navigator.startScreenWithExtras(ProfileFragment.class, ProfileFragment.class.getCanonicalName(), bundle);
    }

    @OnClick(R.id.last_winners_top_players)
    void onClickTopPlayers() {
        dialog.playButtonClick();
        // The screen is opened under its canonical class name as its tag, in the same way as the
        // profile screen.
        navigator.startScreen(TopPlayersFragment.class, TopPlayersFragment.class.getCanonicalName());
    }

    // One text row per winner: date and time, the winner's name (spy number for spies) and the rate.
    static class WinnersAdapter extends RecyclerView.Adapter<WinnersAdapter.Row> {
        private final List<SpyRecord> records;
        private final ArtGridAdapter.ItemClickListener listener;

        /**
         * The list is kept by reference, so changes made by showWinners show up after
         * notifyDataSetChanged.
         */
        WinnersAdapter(List<SpyRecord> records, ArtGridAdapter.ItemClickListener listener) {
            this.records = records;
            this.listener = listener;
        }

        static String describe(SpyRecord record) {
            boolean spy = PlayerType.PLAYER_TYPE_SPY.key.equals(record.getType());
            // The spy name is used only for a spy that has one; otherwise the plain name is used.
            // For example, a spy with a null spy name, no date and no rate is shown by its plain
            // name alone. A record with everything null gives "".
            String name = spy && record.getSpyName() != null ? record.getSpyName() : record.getName();
            StringBuilder text = new StringBuilder();
            if (record.getDate() != null) {
                text.append(record.getDate()).append("  ");
            }
            text.append(name == null ? "" : name);
            if (record.getRate() != null) {
                text.append("  ").append(record.getRate());
            }
            return text.toString();
        }

        @Override
        public Row onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are built in code rather than inflated: a TextView with 12 dp padding,
            // converted to pixels, and full width so the whole row takes the tap.
            TextView text = new TextView(parent.getContext());
            int padding = AppUtils.dpToPx(12, parent.getContext());
            text.setPadding(padding, padding, padding, padding);
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new Row(text);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(Row holder, int position) {
            final SpyRecord record = records.get(position);
            ((TextView) holder.itemView).setText(describe(record));
            // The position is read when the tap happens rather than when the row is bound, so it
            // follows later changes to the list.
            holder.itemView.setOnClickListener(v -> listener.onItemClick(record, holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return records.size();
        }

        /**
         * A plain holder. The item view is the TextView itself, which onBindViewHolder casts.
         */
        static class Row extends RecyclerView.ViewHolder {
            Row(View itemView) {
                super(itemView);
            }
        }
    }
}
