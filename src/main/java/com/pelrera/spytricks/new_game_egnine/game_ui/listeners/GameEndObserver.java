package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import android.app.Dialog;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.SpytricksApp;
import com.pelrera.spytricks.gui.SpyAlertDialog;
import com.pelrera.spytricks.enums.PlayerType;
import com.pelrera.spytricks.helpers.AppUtils;
import com.pelrera.spytricks.helpers.NotificationHelper;

import java.util.Locale;

import org.json.JSONObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class GameEndObserver implements Observer {

    final SpyGameScreen screen;

    GameEndObserver(SpyGameScreen game) {
        this.screen = game;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object jsonObject) {
        this.handleResponse((JSONObject) jsonObject);
    }

    public void handleResponse(JSONObject response) {
        try {
            // Disposed first so no further updates reach the screen after the game has ended.
            if(this.screen.subscriptionDisposable != null) {
                this.screen.subscriptionDisposable.dispose();
            }
            String winerDeviceId = "";
            // The game id is later cast to int and used as the id of the notification to cancel.
            long playerId = response.optLong("game_id");

            this.screen.menuButton.setCounter(0);
            this.screen.setMenuItem(0, false);
            String winerName = "";
            String winnerType = "";
            String winnerProfit = "";
            // Each getString throws if its key is missing, which skips the dialog and refresh and
            // lands in the inner catch.
            try {
                winnerType = response.getString("winner_type");
                winnerProfit = response.getString("winner_profit");
                winerDeviceId = response.getString("winner_device_id");
                winerName = response.getString("winner_name");
                String.format("winner_type: %s\n winner_profit: %s\n winnerDeviceId: %s", winnerType, winnerProfit, winerDeviceId);
                // A message for another game skips the dialog and only refreshes the view.
                if (this.screen.game.getId() == playerId) {

                    this.screen.userSession.setSpyId(-1L);
                    // Passing null removes every pending callback and message on the handler,
                    // including the delayed camera moves and teleport completion posted by other
                    // classes in this package.
                    this.screen.mainHandler.removeCallbacksAndMessages(null);

                    String caption;
                    // The side caption names the winning side; an unknown type leaves it empty.
                    if (winnerType.equals(PlayerType.PLAYER_TYPE_UNMASKER.key)) {
                        caption = this.screen.activity.getString(R.string.game_for_unmasker);
                    } else if (winnerType.equals(PlayerType.PLAYER_TYPE_SPY.key)) {
                        caption = this.screen.activity.getString(R.string.game_for_spy);
                    } else if (winnerType.equals(PlayerType.PLAYER_TYPE_CIA.key)) {
                        caption = this.screen.activity.getString(R.string.game_for_cia);
                    } else {
                        caption = "";
                    }

                    // winner_device_id must parse as a long, otherwise Long.valueOf throws. On
                    // this device the caption reports the user's own win with the profit, using a
                    // separate text when the profit is the string "0"; otherwise the winner's name
                    // and side caption fill the mask.
                    if (Long.valueOf(winerDeviceId).longValue() == this.screen.userSession.getDeviceId()) {
                        caption = String.format(Locale.getDefault(), this.screen.getStringRes(R.string.game_end_winer_you_mask), winnerProfit);
                        if ("0".equals(winnerProfit)) {
                            caption = String.format(Locale.getDefault(), this.screen.getStringRes(R.string.game_end_winer_you_zero_mask), winnerProfit);
                        }
                    } else {
                        caption = String.format(Locale.getDefault(), this.screen.getStringRes(R.string.game_end_winer_without_sprite_mask), winerName, caption);
                    }

                    this.screen.alertDialog = new SpyAlertDialog(this.screen.activity);
                    this.screen.alertDialog.addTitle(this.screen.getStringRes(R.string.game_end), ContextCompat.getColor(this.screen.activity, R.color.app_dialog_alert));
                    this.screen.alertDialog.addText(caption, Gravity.CENTER, AppUtils.dpToPx(150, screen.activity));
                    this.screen.alertDialog.addPrimaryButton("\u041e\u043a", view -> {
                        // Cancels the notification keyed by the game id before leaving the screen.
                        NotificationHelper.cancelNotification(this.screen.activity, (int) playerId);
                        this.screen.activity.goBack();
                        this.screen.alertDialog.dismiss();
                    });
                    Dialog d = this.screen.alertDialog.getDialog();
                    // The dialog is queued with the screen; while a teleport is in progress it is
                    // queued but not shown here.
                    screen.enqueueDialog(d);
                    if (!screen.teleportStarted) {
                        this.screen.alertDialog.show();
                    }
                }
                this.screen.refreshView();
                return;
            }
            catch (Exception e) {
                e.printStackTrace();
                this.screen.showSnackbar(e.getMessage());
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            this.screen.showSnackbar(e.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        this.screen.showSnackbar(e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
