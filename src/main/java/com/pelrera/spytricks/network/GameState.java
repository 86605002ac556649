/*
 * Keeps the client's view of the game world in one JSONObject whose "games", "players" and "arts"
 * arrays are edited by the event handlers here. Games are matched by "game_id", players by
 * "deviceID" and arts by "line_id". Replacing an entry usually rebuilds the array without the old
 * element and then appends the new one, so a replaced entry moves to the end. Except for
 * updateGame, which lets JSONException through, the mutators catch every exception and log it to
 * Crashlytics, so bad input leaves the state partly or wholly unchanged.
 */
package com.pelrera.spytricks.network;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.crashlytics.android.Crashlytics;

public class GameState {
    /**
     * Starts empty rather than null, so the opt lookups below return null for missing arrays
     * instead of throwing.
     */
    private JSONObject state = new JSONObject();

    // Returns a copy of source without the element at index.
    private JSONArray removeAt(JSONArray source, int index) {
        JSONArray result = new JSONArray();

        for (int i = 0; i < source.length(); i++) {
            if (i != index) {
                result.put(source.optJSONObject(i));
            }
        }

        return result;
    }

    /**
     * Returns the live object, not a copy, so a caller's edits change this state directly.
     */
    public JSONObject getState() {
        return state;
    }

    public void setState(JSONObject state) {
        this.state = state;
    }

    /**
     * Looks up the game by the request's game_id, then copies lockTimeEnd, gameTimeEnd and beters
     * from the response's "data" object into it; a missing "data" or "beters" becomes empty, and
     * missing timers become 0.
     */
    public void updateGame(JSONObject request, JSONObject response) throws JSONException {
        JSONArray games = state.optJSONArray("games");
        if (games == null) games = new JSONArray();
        JSONObject data = response.optJSONObject("data");
        if (data == null) data = new JSONObject();

        long gameId = request.optLong("game_id");

        for (int i = 0; i < games.length(); i++) {
            JSONObject game = games.optJSONObject(i);
            if (game.optLong("game_id") != gameId) {
                continue;
            }

            JSONArray beters = data.optJSONArray("beters");
            if (beters == null) beters = new JSONArray();

            // getJSONArray throws JSONException when the game has no "spy_params", and updateGame
            // passes that exception on to its caller.
            JSONArray spyParams = game.getJSONArray("spy_params");
            if (spyParams == null) spyParams = new JSONArray();

            game.put("lockTimeEnd", data.optLong("lockTimeEnd"));
            game.put("gameTimeEnd", data.optLong("gameTimeEnd"));
            game.put("beters", beters);

            removeAt(games, i);
            // Writes the same game object back at index i, so its position in the array stays the
            // same.
            games.put(i, game);
            break;
        }

        // Runs even when no game matched, so a missing "games" key becomes an empty array.
        state.put("games", games);
    }

    /**
     * Discards all games, players and arts at once.
     */
    public void reset() {
        state = new JSONObject();
    }

    /**
     * Upserts by deviceID: with players [A(1), B(2)] and a new player whose deviceID is 1, the
     * result is [B, new player], because the old entry is dropped and the new one appended.
     */
    public void addPlayer(JSONObject player) {
        try {
            JSONArray players = state.optJSONArray("players");
            if (players == null) players = new JSONArray();

            for (int i = 0; i < players.length(); i++) {
                long playerId = players.optJSONObject(i).optLong("deviceID");
                if (player.optLong("deviceID") == playerId) {
                    players = removeAt(players, i);
                    break;
                }
            }

            players.put(player);
            state.put("players", players);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * getLong and getJSONArray throw when "deviceID" or "players" is missing, so nothing changes
     * and the exception is logged; otherwise every entry with that deviceID is dropped.
     */
    public void removePlayer(JSONObject player) {
        try {
            long deviceId = player.getLong("deviceID");
            JSONArray players_old = state.getJSONArray("players");
            JSONArray players_upd = new JSONArray();

            for (int i = 0; i < players_old.length(); i++) {
                if (deviceId != players_old.getJSONObject(i).getLong("deviceID")) {
                    players_upd.put(players_old.getJSONObject(i));
                }
            }


            state.put("players", players_upd);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public void onNoop(JSONObject params) {
	}

    /**
     * Deletes the first game with the same game_id, then appends obj, so an unknown game is simply
     * added.
     */
    public void replaceGame(JSONObject obj) {
        try {
            //DELETE
            JSONArray games = state.optJSONArray("games");
            if (games == null) games = new JSONArray();

            for (int i = 0; i < games.length(); i++) {
                JSONObject game = games.optJSONObject(i);

                if (game.optLong("game_id") == obj.optLong("game_id")) {
                    games = removeAt(games, i);
                    break;
                }
            }

            //ADD
            games.put(obj);
            state.put("games", games);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Appends params to the matching game's "bet_list", creating the list if needed, and moves
     * that game to the end; a missing game_id reads as 0 through optInt.
     */
    public void addBet(JSONObject params) {
		try {
			long game_id = params.optInt("game_id");
			JSONArray games = state.optJSONArray("games");
			if (games == null) games = new JSONArray();

            for (int i = 0; i < games.length(); i++) {
				JSONObject game = games.optJSONObject(i);

				if (game.optInt("game_id") != game_id) {
		            continue;
		        }

                games = removeAt(games, i);
				JSONArray bet_list = game.optJSONArray("bet_list");
				if (bet_list == null) bet_list = new JSONArray();

                bet_list.put(params);
				game.put("bet_list", bet_list);
		        games.put(game);
		        break;
			}

			state.put("games", games);
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
	}

    /**
     * Copies lockTimeEnd, gameTimeEnd and unmasker_count into each game with the given game_id,
     * with 0 for any missing field.
     */
    public void updateGameTimers(JSONObject params) {
        try {
            long game_id = params.optInt("game_id");
            JSONArray games = state.optJSONArray("games");
            if (games == null) {
                games = new JSONArray();
            }

            for (int i = 0; i < games.length(); i++) {
                JSONObject game = games.optJSONObject(i);

                if (game.optInt("game_id") != game_id) {
                    continue;
                }

                games = removeAt(games, i);
                game.put("lockTimeEnd", params.optLong("lockTimeEnd"));
                game.put("gameTimeEnd", params.optLong("gameTimeEnd"));
                game.put("unmasker_count", params.optLong("unmasker_count"));
                games.put(game);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Keeps every game whose game_id differs; a missing "game_id" in params throws before state is
     * touched.
     */
    public void removeGame(JSONObject params) {
        try {
            long gameId = params.getLong("game_id");
            JSONArray games_old = state.optJSONArray("games");

            if (games_old == null) {
                games_old = new JSONArray();
            }

            JSONArray games_upd = new JSONArray();

            for (int i = 0; i < games_old.length(); i++) {
                if (gameId != games_old.getJSONObject(i).optLong("game_id")) {
                    games_upd.put(games_old.getJSONObject(i));
                }
            }

            state.put("games", games_upd);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Updates lat and lon in place on every player with the given deviceID; all three fields are
     * required, and any missing one leaves players unchanged.
     */
    public void updatePlayerLocation(JSONObject params) {
        try {
            long deviceID = params.getLong("deviceID");
            double lat = params.getDouble("lat");
            double lon = params.getDouble("lon");
            JSONArray players = state.optJSONArray("players");

            if (players == null) {
                players = new JSONArray();
            }

            for (int i = 0; i < players.length(); i++) {
                JSONObject player = players.optJSONObject(i);

                // Players without "deviceID" read as 0 here, so they match only a request whose
                // deviceID is 0.
                if (player.optLong("deviceID", 0) == deviceID) {
                    player.put("lat", lat);
                    player.put("lon", lon);
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Marks every matching player as blocked and stores the request's lockTimeEnd as
     * blocked_time_end.
     */
    public void blockPlayer(JSONObject params) {
        try {
            long deviceID = params.getLong("deviceID");
            long timeLock = params.getLong("lockTimeEnd");
            JSONArray players = state.optJSONArray("players");

            if (players == null) {
                players = new JSONArray();
            }

            for (int i = 0; i < players.length(); i++) {
                JSONObject player = players.optJSONObject(i);

                if (player.optLong("deviceID", 0) == deviceID) {
                    player.put("blocked_time_end", timeLock);
                    player.put("blocked", true);
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }


    /**
     * Clears only the blocked flag and leaves blocked_time_end as it was.
     */
    public void unblockPlayer(JSONObject params) {
        try {
            long deviceID = params.getLong("deviceID");
            JSONArray players = state.optJSONArray("players");

            if (players == null) {
                players = new JSONArray();
            }

            for (int i = 0; i < players.length(); i++) {
                JSONObject player = players.optJSONObject(i);

                if (player.optLong("deviceID", 0) == deviceID) {
                    player.put("blocked", false);
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public void addArt(JSONObject params) {
        try {
            JSONArray arts = state.optJSONArray("arts");

            arts.put(params);
            state.put("arts", arts);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Compares line_id with optInt, so a missing line_id on either side reads as 0.
     */
    public void removeArt(JSONObject params) {
        try {
            int lineID = params.optInt("line_id");
            JSONArray arts = state.optJSONArray("arts");

            for (int i = 0; i < arts.length(); i++) {
                JSONObject art = arts.optJSONObject(i);

                if (art.optInt("line_id") == lineID) {
                    arts = removeAt(arts, i);
                }
            }

            state.put("arts", arts);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }
}
