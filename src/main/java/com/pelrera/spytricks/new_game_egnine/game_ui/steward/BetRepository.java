/*
 * Keeps bets in memory, grouped by an integer key, and tells subscribers which bet id changed.
 * parseBets turns a JSON array into GameBet objects and stores each one through putBet under the
 * entry's "user_id". getGameBets, and every query built on it, reads the list stored under
 * gameStateSource.getUserId(). A cursor, index, points into the active-bet list; selectBet and
 * nextBet move it and getSelectedBet reads it. Every putBet and cursor move emits a bet id on
 * updates, and nextBet emits -1 when there is no active bet.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.steward;

import com.pelrera.spytricks.account.UserPreferences;
import com.pelrera.spytricks.new_game_egnine.game_ui.listeners2.GameItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

public class BetRepository {
    /**
     * As a BehaviorSubject it keeps the last emitted id and replays it to each new subscriber.
     */
    BehaviorSubject<Long> updates = BehaviorSubject.create();
    /**
     * This is a position in getActiveBets(), not a bet id. It can equal the list size, which
     * getSelectedBet treats as no selection.
     */
    private int index = 0;
    private UserPreferences gameStateSource;
    private HashMap<Integer, List<GameBet>> betsByGame = new HashMap<>();

    public BetRepository(UserPreferences gameStateSource) {
        this.gameStateSource = gameStateSource;
    }

    /**
     * Returns the position of the first bet with the id. It returns the list size when nothing
     * matches and 0 for a null list, so callers must compare the result with the size.
     */
    private int indexOfBet(List<GameBet> bets, long id) {
        int pos = 0;
        if (bets == null) {
            return pos;
        }
        for (GameBet bet : bets) {
            if (bet.getId() == id) {
                return pos;
            }
            pos++;
        }
        return pos;
    }

    private void publishUpdate(long id) {
        updates.onNext(id);
    }

    public GameBet findBet(long id) {
        for (GameBet bet : getGameBets()) {
            if (bet.getId() == id) {
                return bet;
            }
        }
        return null;
    }

    public List<GameBet> getActiveBets() {
        List<GameBet> bets = getGameBets();
        List<GameBet> value = new ArrayList<>();
        for (GameBet bet : bets) {
            if (bet.isActive()) {
                value.add(bet);
            }
        }
        return value;
    }

    /**
     * Returns the stored list itself, so a caller's changes affect the repository. An unknown key
     * yields a fresh empty list that is not stored.
     */
    public List<GameBet> getBetsForGame(int gameId) {
        if (!betsByGame.containsKey(gameId)) {
            return new ArrayList<>();
        } else {
            return betsByGame.get(gameId);
        }
    }

    /**
     * A bet whose id is already listed under the key is not added again, and the stored object
     * stays. The update is published in both cases.
     */
    public void putBet(int gameId, GameBet bet) {
        if (!betsByGame.containsKey(gameId)) {
            betsByGame.put(gameId, new ArrayList<>());
        }
        if (!containsBet(gameId, bet.getId())) {
            for (int i = 0; i < betsByGame.get(gameId).size(); i++) {
                if (betsByGame.get(gameId).get(i).getId() == bet.getId()) {
                    betsByGame.get(gameId).remove(i);
                }
            }
            betsByGame.get(gameId).add(bet);
        }
        publishUpdate(bet.getId());
    }

    /**
     * Removes only the first bet with the id. When nothing matches, the loop leaves index equal to
     * the size and the bound check skips the removal. No update is published.
     */
    public void removeBet(int gameId, Long betId) {
        if (!betsByGame.containsKey(gameId)) {
            return;
        }
        if (betsByGame.get(gameId).size() == 0) {
            return;
        }
        int index = 0;
        for (GameBet bet : betsByGame.get(gameId)) {
            if (bet.getId() == betId) {
                break;
            }
            index++;
        }
        if (index < betsByGame.get(gameId).size()) {
            betsByGame.get(gameId).remove(index);
        }
    }

    public void subscribeToUpdates(Observer<Long> observer) {
        // Subscription happens on the io scheduler, and the observer is called on the Android main
        // thread.
        updates.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * A null array is ignored. A missing "user_id" or "bet" throws JSONException and stops the
     * rest of the loop. A missing "agree" counts as an empty array.
     */
    public void parseBets(GameItem item, JSONArray bets) throws JSONException {
        if (bets == null) {
            return;
        }
        for (int i = 0; i < bets.length(); i++) {
            JSONObject betObject = bets.getJSONObject(i);
            int betGameId = betObject.getInt("user_id");
            int betValue = betObject.getInt("bet");
            // An earlier bet of this user on the game is updated in place
            GameBet bet = getBetInGame(betGameId, item.getId());
            if (bet == null) {
                bet = new GameBet(item);
            }
            bet.setOwnBet(betValue);
            JSONArray agrees = betObject.optJSONArray("agree");
            if (agrees == null) {
                agrees = new JSONArray();
            }
            for (int j = 0; j < agrees.length(); j++) {
                bet.addAgree(agrees.getJSONObject(j).getInt("user_id"));
            }
            bet.addFollower(betGameId);
            putBet(betGameId, bet);
        }
    }

    public boolean containsBet(int gameId, long id) {
        for (GameBet bet : getBetsForGame(gameId)) {
            if (bet.getId() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when at least one id in the array matches a bet under the current key. optInt
     * gives 0 for entries that are not numbers.
     */
    public boolean applyUserIds(JSONArray userIds) {
        boolean updated = false;
        for (int i = 0; i < userIds.length(); i++) {
            if (containsActiveBet(userIds.optInt(i)))
                updated = true;
        }
        return updated;
    }

    public GameBet getBetInGame(int gameId, long id) {
        for (GameBet bet : getBetsForGame(gameId)) {
            if (bet.getId() == id) {
                return bet;
            }
        }
        return null;
    }

    /**
     * Hides the ghost markers of every active bet, then shows the selected bet's again, so only
     * that bet's ghosts stay visible.
     */
    public void clearMarkers() {
        for (GameBet bet : getActiveBets()) {
            bet.hideMarkers();
        }
        if (getSelectedBet() != null) {
            getSelectedBet().showMarkers();
        }
    }

    /**
     * Checks every bet under the current key, whether active or not.
     */
    public boolean containsActiveBet(long id) {
        for (GameBet bet : getGameBets()) {
            if (bet.getId() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Advances the cursor with wrap-around: with 3 active bets and index 2, index becomes 3 % 3 =
     * 0. An empty list publishes -1 and returns null without moving the cursor.
     */
    public GameBet nextBet() {
        List<GameBet> betList = getActiveBets();
        if (betList.size() == 0) {
            publishUpdate(-1L);
            return null;
        }
        index++;
        index = index % betList.size();
        publishUpdate(betList.get(index).getId());
        return betList.get(index);
    }

    public boolean isBetListed(int gameId, long id) {
        if (betsByGame.containsKey(gameId)) {
            for (GameBet bet : betsByGame.get(gameId)) {
                if (bet.getId() == id) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * If the id is not among the active bets, the cursor becomes the list size, nothing is
     * published and getSelectedBet then returns null.
     */
    public void selectBet(long id) {
        List<GameBet> bets = getActiveBets();
        index = indexOfBet(bets, id);
        if (index < bets.size()) {
            publishUpdate(bets.get(index).getId());
        }
    }

    public List<GameBet> getGameBets() {
        // The current user id chooses which stored list is read.
        return getBetsForGame(gameStateSource.getUserId());
    }

    public boolean hasGameBets() {
        return getGameBets().size() > 0;
    }

    public GameBet getSelectedBet() {
        List<GameBet> betList = getActiveBets();
        if (betList.size() == 0 || betList.size() <= index) {
            return null;
        } else {
            return betList.get(index);
        }
    }

    public boolean hasActiveBets() {
        return getActiveBets().size() > 0;
    }

}
