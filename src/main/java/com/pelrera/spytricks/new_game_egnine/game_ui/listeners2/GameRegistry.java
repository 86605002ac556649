/*
 * Stores games keyed by id, maps unmasker ids to their game, and tracks which of the current
 * user's games is selected. A game is the user's when its child ids contain the device id from
 * UserPreferences. Every index counts positions in that filtered list, in gamesById insertion
 * order. Changes are pushed through two RxJava subjects: indexChanges carries new indexes and
 * gameIdChanges carries the ids of touched games. Both reach observers on the Android main thread.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import com.pelrera.spytricks.account.PlayerInfo;
import com.pelrera.spytricks.account.UserPreferences;
import com.pelrera.spytricks.new_game_egnine.game_ui.MarkerOverlay;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

public class GameRegistry {
    /**
     * Only setCurrentIndex emits here, so selectGame and setCurrentGame change the index silently;
     * a PublishSubject gives late subscribers nothing earlier.
     */
    PublishSubject<Long> indexChanges = PublishSubject.create();
    /**
     * A BehaviorSubject, so each new subscriber first gets the last id sent.
     */
    BehaviorSubject<Long> gameIdChanges = BehaviorSubject.create();
    /**
     * Insertion order fixes the order of the user's games and so what currentIndex points at;
     * re-putting an existing id keeps its old slot.
     */
    LinkedHashMap<Long, GameItem> gamesById = new LinkedHashMap<>();
    /**
     * Position within getUserGames(), not within gamesById; set to -1 once the last game is
     * removed.
     */
    int currentIndex = 0;
    /**
     * Unmasker id to game id; keys are unique, so an unmasker maps to at most one game.
     */
    LinkedHashMap<Long, Long> unmaskerToGame = new LinkedHashMap<>();
    long currentGameId;
    private UserPreferences userProfile;

    public GameRegistry(UserPreferences userProfile) {
        this.userProfile = userProfile;
    }

    private void setCurrentIndex(int index) {
        currentIndex = index;
        indexChanges.onNext((long) index);
    }

    /**
     * Counts positions over the user's games, as currentIndex does. A null or absent item yields
     * their count, one past the end.
     */
    private int indexOf(GameItem item) {
        int i = 0;
        for (Object value : getUserGames()) {
            if (value == item)
                return i;

            i++;
        }

        return i;
    }

    private void notifyGameChanged(long id) {
        gameIdChanges.onNext(id);
    }

    /**
     * Searches the user's games in order and returns the first row findRowContaining gives, or
     * null.
     */
    public PlayerInfo findUnmasker(int key) {
        for (GameItem item : getUserGames()) {
            PlayerInfo row = item.findRowContaining(key);
            if (row != null)
                return row;
        }

        return null;
    }

    public GameItem getCurrentGame() {
        List<GameItem> games = getGamesForUser(userProfile.getDeviceId());
        if (games.size() > 0) {
            // Stores back a wrapped index, e.g. index 4 with 3 games becomes 1.
            currentIndex = currentIndex % games.size();
            return games.get(currentIndex);
        } else {
            return null;
        }
    }

    public void selectGame(long id) {
        currentGameId = id;
        currentIndex = indexOf(gamesById.get(id));
        notifyGameChanged(id);
    }
    /**
     * The time is set only for stored ids, but the id is published either way.
     */
    public void setGameTime(long id, long time) {
        if (containsGame(id)) {
            gamesById.get(id).setStartTime(time);
        }
        notifyGameChanged(id);
    }

    /**
     * Links the unmasker and its timer to the game and adds challengeId to the game's child ids
     * unless it is -1 or already present; for an unknown game nothing is linked, yet the id is
     * still published.
     */
    public void addUnmasker(long gameId, long unmaskerId, long challengeId, MarkerOverlay timer) {
        if (gamesById.containsKey(gameId)) {
            unmaskerToGame.put(unmaskerId, gameId);
            gamesById.get(gameId).putChild(unmaskerId, timer);
            if (challengeId != -1)
                if (!gamesById.get(gameId).getChildIds().contains(challengeId))
                    gamesById.get(gameId).getChildIds().add(challengeId);
        }
        notifyGameChanged(gameId);
    }

    public void subscribeGameIds(Observer<Long> observer) {
        gameIdChanges.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Adds the player as a row to every stored game among its game ids, searching all games and
     * not just the user's; ids with no game are skipped.
     */
    public void updatePlayer(PlayerInfo player) {
        for (int id : player.getGameIds()) {
            GameItem item = findGame(id);
            if (item != null) {
                item.addRow(player);
            }
        }
    }

    /**
     * An existing id is replaced in place; the selection then steps forward once through advance.
     */
    public void addGame(GameItem wrapper) {
        gamesById.put(wrapper.id, wrapper);
        advance();
    }

    /**
     * Missing keys read as 0, so an absent game_id looks up game 0. Both times are multiplied by
     * 1000, e.g. 1700 becomes 1700000.
     */
    public void updateFromJson(JSONObject json) {
        long gameId = json.optLong("game_id");
        int level = json.optInt("unmasker_count");
        long endTime = json.optLong("lockTimeEnd") * 1000L;
        long startTime = json.optLong("gameTimeEnd") * 1000L;

        GameItem info = findGame(gameId);
        if (info == null)
            return;

        info.setLevel(level);
        info.setEndTime(endTime);
        info.setStartTime(startTime);
    }

    /**
     * Only the user's games are affected: true refreshes their rows, false resets them.
     */
    public void setAllActive(boolean isActive) {
        for (GameItem item : getUserGames()) {
            if (isActive) {
                item.updateRows();
            } else {
                item.resetRows();
            }
        }
    }

    public boolean hasGames(Long id) {
        return getGamesForUser(id).size() > 0;
    }

    // True when any id in the array is the current game.
    public boolean checkIds(JSONArray result) {
        // The loop runs to the end even after a match; optInt reads a non-numeric entry as 0.
        boolean success = false;
        for (int i = 0; i < result.length(); i++) {
            if (isCurrentGame(result.optInt(i)))
                success = true;
        }

        return success;
    }

    /**
     * One-based for display, e.g. index 0 shows as 1; shows 0 when the user has no games.
     */
    public int getDisplayPosition() {
        return getUserGames().size() > 0 ? (currentIndex + 1) : 0;
    }

    public GameItem findGame(long gameId) {
        for (GameItem item : getAllGames()) {
            if (item.getId() == gameId)
                return item;
        }

        return null;
    }

    // Filtering always uses the current user's device id; the argument is not consulted.
    public List<GameItem> getGamesForUser(Long deviceId) {
        List<GameItem> games = new ArrayList<>();
        for (Long id : gamesById.keySet()) {
            GameItem item = gamesById.get(id);
            if (isOwnedByCurrentUser(item.id))
                games.add(item);
        }

        return games;
    }

    public void subscribeIndexChanges(Observer<Long> observer) {
        indexChanges.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Adds the item only if its id is not stored yet; for a stored id nothing changes and nothing
     * is published. If the new item is not the user's, its index is the user-game count.
     */
    public void setCurrentGame(GameItem item) {
        if (gamesById.containsKey(item.getId()))
            return;

        gamesById.put(item.id, item);
        currentGameId = item.id;
        currentIndex = indexOf(item);
        notifyGameChanged(currentGameId);
    }

    public List<GameItem> getAllGames() {
        List<GameItem> games = new ArrayList<>();
        for (GameItem item : gamesById.values()) {
            games.add(item);
        }

        return games;
    }

    /**
     * Calls onReset on the removed item and drops one unmasker mapping that pointed at it. The
     * index becomes 0, or -1 when the map is empty, and is published; the id is published even
     * when it was not found.
     */
    public void removeGame(long id) {
        if (gamesById.containsKey(id)) {
            gamesById.remove(id).onReset();
            unmaskerToGame.values().remove(id);
            setCurrentIndex(gamesById.size() == 0 ? -1 : 0);
        }
        notifyGameChanged(id);
    }

    /**
     * Unknown games are not owned; otherwise ownership means the device id is in the game's child
     * ids.
     */
    public boolean isOwnedByCurrentUser(Long id) {
        Long deviceId = userProfile.getDeviceId();
        if (!gamesById.containsKey(id))
            return false;

        if (gamesById.get(id).getChildIds().contains(deviceId))
            return true;

        return false;
    }

    public boolean hasAnyGame() {
        return gamesById.size() > 0;
    }

    public boolean hasUnmasker(long id) {
        return unmaskerToGame.values().contains(id);
    }

    public List<Long> getGameIdsFor(long playerId) {
        List<Long> games = new ArrayList<>();
        for (Long otherId : unmaskerToGame.keySet()) {
            if (playerId == otherId)
                games.add(unmaskerToGame.get(otherId));
        }

        return games;
    }

    /**
     * Steps cyclically through the user's games, e.g. with 3 games index 2 goes to 0 and index -1
     * goes to 0; does nothing when the user has none.
     */
    public void advance() {
        int count = getGamesForUser(userProfile.getDeviceId()).size();
        if (count == 0)
            return;
        int nextIndex = (count > 0) ? (currentIndex == (count - 1)? 0 : (currentIndex + 1)) : -1;
        setCurrentIndex(nextIndex);
        // An index already past the end moves further out, e.g. 5 with 3 games becomes 6, and then
        // no game id is published.
        if (count > currentIndex)
            notifyGameChanged(getGamesForUser(userProfile.getDeviceId()).get(currentIndex).id);
    }

    public List<Long> getUnmaskersOf(long id) {
        List<Long> ids = new ArrayList<>();
        for (Long key : unmaskerToGame.keySet()) {
            if (unmaskerToGame.get(key) == id) {
                if (!ids.contains(key))
                    ids.add(key);
            }
        }

        return ids;
    }

    public boolean hasCurrentGames() {
        return getGamesForUser(userProfile.getDeviceId()).size() > 0;
    }

    public List<GameItem> getUserGames() {
        return getGamesForUser(userProfile.getDeviceId());
    }

    public boolean containsGame(long id) {
        return gamesById.containsKey(id);
    }

    /**
     * Gathers the active timer of each user game that has one and skips games without.
     */
    public List<MarkerOverlay> getStates() {
        List<GameItem> games = getUserGames();
        List<MarkerOverlay> states = new ArrayList<>();
        for (GameItem item : games) {
            if (item.findActiveTimer() != null) {
                states.add(item.findActiveTimer());
            }
        }

        return states;
    }

    public boolean isLinked(long id) {
        return unmaskerToGame.containsKey(id);
    }

    /**
     * Unknown unmaskers are ignored without an event; otherwise the child is removed from its game
     * if that game is still stored, the mapping is dropped and the game id is published.
     */
    public void unlink(long id) {
        if (!unmaskerToGame.containsKey(id))
            return;

        long gameId = unmaskerToGame.get(id);
        if (gamesById.containsKey(gameId))
            gamesById.get(gameId).removeChild(id);
        unmaskerToGame.remove(id);
        notifyGameChanged(gameId);
    }

    // Only the current one of the user's games is compared.
    public boolean isCurrentGame(long id) {
        GameItem item = getCurrentGame();
        if (item != null) {
            return (item.getId() == id);
        }

        return false;
    }
}
