package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import android.content.DialogInterface;
import android.util.Log;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.enums.ArtType;
import com.pelrera.spytricks.enums.PlayerType;
import com.pelrera.spytricks.new_game_egnine.game_ui.listeners2.GameItem;
import com.pelrera.spytricks.view.common.GameParametersView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class GameDataObserver implements Observer {

    final SpyGameScreen screen;

    GameDataObserver(SpyGameScreen game) {
        this.screen = game;
    }

    @Override
    public void onNext(Object jsonObject) {
        handleResponse((JSONObject) jsonObject);
    }

    public void handleResponse(JSONObject response) {
        try {
            response.optInt("user_id");
            JSONArray players;
            JSONObject game;
            JSONObject player;
            int userID;
            String type;

            players = response.optJSONArray("players");
            if (players == null)
                players = new JSONArray();

            // Reset before the scan so a spy id from an earlier response never carries over when
            // this one has no spy entry for the user.
            this.screen.userSession.setSpyId(-1L);

            for (int i = 0; i < players.length(); i++) {
                player = players.optJSONObject(i);
                userID = player.optInt("userID");
                type = player.optString("type");
                // Only the user's own entry, and only when its type is spy, sets the spy id.
                if (userID == this.screen.userSession.getUserId() && type.equals(PlayerType.PLAYER_TYPE_SPY.key)) {
                    int game_id;
                    JSONArray games_ids = player.optJSONArray("games_ids");
                    if (games_ids == null)
                        games_ids = new JSONArray();

                    // Each id overwrites the previous one, so the last wins: games_ids [12, 40]
                    // leaves spy id 40, and an empty array keeps -1.
                    for (int j = 0; j < games_ids.length(); j++) {
                        game_id = games_ids.optInt(j);
                        this.screen.userSession.setSpyId(game_id);
                    }
                }
            }

            // Without a games key, no game state is applied and no GameItem is added.
            if (response.has("games")) {
                JSONArray games = response.optJSONArray("games");

                for (int j = 0; j < games.length(); j++) {
                    game = games.optJSONObject(j);
                    final long game_id = (long) game.optInt("game_id");

                    if (game_id == this.screen.userSession.getSpyId()) {
                        // A JSONException from applying state is only logged here, so the rest of
                        // this game and the other games are still processed.
                        try {
                            SpyGameScreen.applyGameState(this.screen, game, false);
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    JSONObject jsonGame = games.getJSONObject(j);

                    JSONArray jsonSpyParams = jsonGame.getJSONArray("spy_params");

                    // spy_params is read by position: 0 indexes radiusOptions, 2 indexes
                    // unmaskOptions, 3 indexes betOptions. A missing key or an index past an
                    // array's end throws into the outer catch, which skips every step after it.
                    int radiusId = jsonSpyParams.getInt(0);
                    String spyRadius = GameParametersView.radiusOptions[radiusId];

                    int getAdditionalPermisonsId = jsonSpyParams.getInt(2);
                    String additionalPermison = GameParametersView.unmaskOptions[getAdditionalPermisonsId];

                    int bet = jsonSpyParams.getInt(3);
                    String spyBet = GameParametersView.betOptions[bet];
                    // Server times are in seconds and are multiplied by 1000 to give milliseconds,
                    // e.g. 1700 becomes 1700000; a missing gameTimeEnd gives 0.
                    long timeEnd = jsonGame.optLong("gameTimeEnd") * 1000L;

                    // The item's fields carry other data: radius text in state, unmask option in
                    // title, bet in subtitle, end time in startTime and lock end time, or 0, in
                    // endTime.
                    GameItem suggestedGame = new GameItem();
                    suggestedGame.setId(game_id);
                    suggestedGame.setState(spyRadius);
                    suggestedGame.setTitle(additionalPermison);
                    suggestedGame.setSubtitle(spyBet);
                    suggestedGame.setStartTime(timeEnd);
                    suggestedGame.setEndTime(jsonGame.has("lockTimeEnd") ? jsonGame.getLong("lockTimeEnd") * 1000L : 0L);
                    screen.gameStore.addGame(suggestedGame);
                }
            }

            // Runs after the game loop, once any matching game state has been applied;
            // getJSONObject throws if an entry is not an object.
            for (int i = 0; i < players.length(); i++) {
                player = players.getJSONObject(i);
                this.screen.onPlayerUpdate(player);
            }

            // Having no game counts as game over; the flag is set before loadPlayers runs.
            this.screen.isGameOver = this.screen.game == null;
            JSONArray arts = response.optJSONArray("arts");
            SpyGameScreen.loadPlayers(this.screen, arts);

            if (this.screen.game == null) {
                final int artId = this.screen.userSession.getArtSpyId();
                // An art id of -1 raises an error dialog whose cancel goes back, and the art
                // lookup and options screen still follow.
                if (artId == -1) {
                    this.screen.showInfoDialog(
                            this.screen.activity.getString(R.string.error),
                            this.screen.activity.getString(R.string.game_for_spy_not_access),
                            (DialogInterface dialogInterface) -> this.screen.activity.goBack());
                }

                this.screen.art = ArtType.byId(artId);
                this.screen.showGameOptions();
            }

            this.screen.refreshPlayers();
            this.screen.resetSession();
        }
        catch (Exception e) {
            // Any parse or lookup failure logs the raw response and shows its message; hideLoading
            // below still runs.
            Log.d(SpyGameScreen.logTag, response.toString());
            e.printStackTrace();
            this.screen.showSnackbar(e.getMessage());
        }

        this.screen.hideLoading();
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        this.screen.showSnackbar(e.getMessage());
        this.screen.hideLoading();
    }

    @Override
    public void onComplete() {
    }
}
