/*
 * Reacts to game-end events that arrive as JSON objects and clears the screen state tied to the
 * ended game id. If the game was tracked, it queues a result dialog, then removes the game and its
 * markers. After that it either returns the shoot screen to firing or leaves mortar mode,
 * depending on whether this device still has games. All state lives on the owning screen, which
 * this observer reads and changes directly. An exception during handling is logged and shown as a
 * snackbar, and the game counters are refreshed either way.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.app.Dialog;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.enums.PlayerType;
import com.pelrera.spytricks.gui.SpyAlertDialog;
import com.pelrera.spytricks.helpers.AppUtils;

import java.util.Locale;

import org.json.JSONObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class GameEndSubscriber implements Observer {
    final GameUnmaskerScreen owner;

    GameEndSubscriber(GameUnmaskerScreen owner) {
        this.owner = owner;
    }

    /**
     * Each field here is read with getLong or getString, so a missing key throws JSONException.
     * The rest of the cleanup is then skipped and control jumps to the catch block.
     */
    public void handleGameEnd(JSONObject data) {
        try {
            long gameId = data.getLong("game_id");
            String winnerType = data.getString("winner_type");
            String winnerProfit = data.getString("winner_profit");
            String winnerDeviceId = data.getString("winner_device_id");
            String winnerName = data.getString("winner_name");
            String debugMessage = String.format("winner_type: %s\n winner_profit: %s\n winnerDeviceId: %s", winnerType, winnerProfit, winnerDeviceId);

            // The stored spy id is reset to -1 only when it matches the ended game.
            if (gameId == owner.userSession.getSpyId())
                owner.userSession.setSpyId(-1);
            // The timer's tag is cast to Long and unboxed before the comparison, so an untagged
            // timer throws here and control goes to the catch block.
            if ((Long) owner.timerView.getTag() == gameId) {
                owner.timerView.reset();
                owner.refreshMenu();
            }
            // Unlike the timer tag, the catch button's tag is null-checked before it is compared
            // with the game id.
            if (owner.catchButton.getVisibility() == View.VISIBLE) {
                Long id = (Long) owner.catchButton.getTag();
                if (id != null && id == gameId) owner.hideCatchButton();
            }
            if (owner.gameMenu.getVisibility() == View.VISIBLE) {
                owner.gameMenu.setVisibility(View.GONE);
            }
            // The result dialog is built only for games this screen tracks, and it is queued on
            // the owner rather than shown directly.
            if (owner.gameData.containsGame(gameId)) {
                Dialog dialog;
                String typeLabel = "";
                // A winner type that matches none of the three keys leaves the label empty in the
                // message.
                if (winnerType.equals(PlayerType.PLAYER_TYPE_UNMASKER.key)) {
                    typeLabel = owner.getStringRes(R.string.game_for_unmasker);
                } else if (winnerType.equals(PlayerType.PLAYER_TYPE_SPY.key)) {
                    typeLabel = owner.getStringRes(R.string.game_for_spy);
                } else if (winnerType.equals(PlayerType.PLAYER_TYPE_CIA.key))
                    typeLabel = owner.getStringRes(R.string.game_for_cia);
                String message;
                // The winner device id arrives as a string and is parsed here, so a non-numeric
                // value throws into the catch block. A match with this device gives the personal
                // message, which shows only the profit.
                if (Long.valueOf(winnerDeviceId) == owner.userSession.getDeviceId()) {
                    message = String.format(Locale.getDefault(), owner.getStringRes(R.string.game_end_winer_you_mask), winnerProfit);
                } else {
                    message = String.format(Locale.getDefault(), owner.getStringRes(R.string.game_end_winer_mask), winnerName, typeLabel, winnerProfit);
                }
                SpyAlertDialog alertDialog = new SpyAlertDialog(owner.activity);
                alertDialog.addTitle(owner.getStringRes(R.string.game_end), ContextCompat.getColor(owner.activity, R.color.app_dialog_alert));
                alertDialog.addText(message, Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, AppUtils.dpToPx(150, owner.activity));
                alertDialog.addPrimaryButton("\u041e\u043a", view -> {
                    owner.hideCatchButton();
                    alertDialog.dismiss();
                });
                dialog = alertDialog.getDialog();
                owner.enqueueDialog(dialog);
            }
            if (owner.gameData.findGame(gameId) != null && owner.gameData.findGame(gameId).findActiveTimer() != null)
                owner.gameData.findGame(gameId).findActiveTimer().resetIcon();
            // For each unique id of the game that has a map marker, the marker is updated, dropped
            // from spyMarkers, and the marker cache entry keyed by the game id is removed. The
            // game is removed only after this loop, because the loop reads the game's unique ids.
            if (owner.gameData.containsGame(gameId)) {
                if (!owner.gameData.findGame(gameId).getUniqueIds().isEmpty()) {
                    for (Long id : owner.gameData.findGame(gameId).getUniqueIds()) {
                        if (owner.spyMarkers.containsKey(id)) {
                            owner.spyMarkers.get(id).update();
                            owner.spyMarkers.remove(id);
                            owner.markerCache.remove(gameId);
                        }
                    }
                }
                owner.gameData.removeGame(gameId);
            }
            // While this device still has games, the shoot screen counters are set from all games
            // and user games and firing is re-enabled. Otherwise mortar mode ends, markers are
            // redrawn around the current location and the message badge is reset to zero.
            if (owner.gameData.hasGames(owner.userSession.getDeviceId())) {
                owner.shootScreen.setSpyCounter(owner.gameData.getAllGames().size(), owner.gameData.getUserGames().size());
                owner.shootScreen.setCanFire(true);
            } else {
                owner.endMortar();
                owner.updateMarkers(owner.getMyLocation());
                owner.messageBadge.setCountReadedMessage(0);
            }
            // Unmasking is ended only when no exception occurred above.
            owner.endUnmasking();
        } catch (Exception ex) {
            ex.printStackTrace();
            owner.showSnackbar(ex.getMessage());
        }
        // This sits outside the try, so the counters refresh even after a failure.
        owner.updateGameCounters();
    }
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object o) {
        // A payload that is not a JSONObject throws ClassCastException here, outside the handler's
        // try.
        handleGameEnd((JSONObject) o);
    }

    @Override
    public void onError(Throwable e) {
        // A stream error only shows a snackbar and clears none of the game state.
        owner.showSnackbar(e.getMessage());
    }

    @Override
    public void onComplete() {

    }
}
