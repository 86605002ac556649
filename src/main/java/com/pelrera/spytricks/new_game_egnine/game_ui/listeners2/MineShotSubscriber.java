/*
 * Handles the server's reply to a mine drop. An error status shows either a buy-or-cancel dialog,
 * when the message equals the out-of-mines string resource, or a plain info dialog with the
 * server's text. Both error paths hide loading and re-enable firing. A success drops the mine at
 * the current location, lowers the mine count by one, re-enables firing and refreshes the screen
 * data.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.content.DialogInterface;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.enums.ArtType;
import com.pelrera.spytricks.gui.SpyAlertDialog;

import org.json.JSONObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class MineShotSubscriber implements Observer {
    /**
     * Set on the first reply. onError checks it so that a stream error after a reply adds no
     * second error dialog.
     */
    private boolean received;
    final GameUnmaskerScreen owner;

    MineShotSubscriber(GameUnmaskerScreen owner) {
        this.owner = owner;
    }

    public void handleShotResult(JSONObject data) {
        received = true;
        String status = data.optString("status");
        if (status.equals("error")) {
            String message = data.optString("message");
            // The server message must equal the string resource text exactly for the shop dialog
            // to appear.
            if (message.equals(owner.getStringRes(R.string.mine_was_end))) {
                SpyAlertDialog alertDialog = new SpyAlertDialog(owner.activity);
                alertDialog.addHeader(owner.getStringRes(R.string.attention));
                alertDialog.addLeftText(owner.getStringRes(R.string.not_enough_mine));
                alertDialog.addButtonPair(owner.getStringRes(R.string.buy), owner.getStringRes(R.string.cancel), view -> {
                    owner.openShop();
                    alertDialog.dismiss();
                }, view -> alertDialog.dismiss());
                alertDialog.show();
            } else {
                owner.showInfoDialog(owner.activity.getString(R.string.attention), message, (DialogInterface.OnCancelListener) null);
            }
            owner.hideLoading();
            owner.shootScreen.setCanFire(true);
            // The return keeps the success steps below from running for an error reply.
            return;
        }
        owner.shootScreen.dropMine(owner.getMyLocation());
        // Passing -1 to incrementArtCount takes one mine away from the session's count.
        owner.userSession.incrementArtCount(ArtType.ART_TYPE_MINES.id, -1);
        owner.shootScreen.setCanFire(true);
        owner.onDataRefreshed();
    }
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object o) {
        handleShotResult((JSONObject) o);
    }

    @Override
    public void onError(Throwable e) {
        if (received) return;
        owner.hideLoading();
        owner.showDialogRes(R.string.error, R.string.error_shot, (DialogInterface.OnCancelListener) null);
    }

    @Override
    public void onComplete() {

    }
}
