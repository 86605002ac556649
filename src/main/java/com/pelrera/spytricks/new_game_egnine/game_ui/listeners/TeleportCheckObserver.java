package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import android.content.DialogInterface;

import com.pelrera.spytricks.R;

import org.json.JSONObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class TeleportCheckObserver implements Observer {  //check teleport for spy

    final SpyGameScreen screen;

    private Disposable subscription;

    TeleportCheckObserver(SpyGameScreen game) {
        this.screen = game;
    }

    @Override
    public void onSubscribe(Disposable d) {
        subscription = d;
    }

    @Override
    public void onNext(Object jsonObject) {
        handleResponse((JSONObject) jsonObject);
    }

    @Override
    public void onError(Throwable throwable) {
        screen.hideLoading();
        if (screen.teleportStarted) {
            screen.showInfoDialog(screen.getStringRes(R.string.error_attention), screen.getStringRes(R.string.teleport_not_alloved), (DialogInterface.OnCancelListener) null);
        }
        subscription.dispose();
    }

    @Override
    public void onComplete() {
        subscription.dispose();
    }

    public void handleResponse(JSONObject response) {
        screen.hideLoading();
        if (screen.teleportStarted) {
            // 15000 ms on the main handler; a game-end message clears pending handler work, which
            // also drops this completion.
            screen.mainHandler.postDelayed(() -> screen.completeTeleport(), 15000);
        }
        subscription.dispose();
    }
}
