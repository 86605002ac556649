/*
 * Handles the Integer outcome of a hit request. A value of 1 counts as a success; any other value
 * finishes the hit at once. Stream errors and completion are ignored.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.SpytricksApp;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class HitResultSubscriber implements Observer {
    final GameUnmaskerScreen owner;

    HitResultSubscriber(GameUnmaskerScreen owner) {
        this.owner = owner;
    }

    public void handleHitResult(Integer result) {
        // The result is unboxed for the comparison, so a null result would throw. On success, the
        // dialog's listener finishes the hit, markers are redrawn around the last known location
        // and the map's my-location layer is turned off.
        if (result == 1) {
            owner.showInfoDialog(owner.getStringRes(R.string.hit_success), owner.getStringRes(R.string.hit_success_spy), dialog -> owner.finishHit(true));
            owner.updateMarkers(SpytricksApp.getInstance().getLastLocation());
            owner.getMapSupplier().getMap().setMyLocationEnabled(false);
        } else {
            owner.finishHit(true);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object o) {
        Integer result = (Integer) o;
        handleHitResult(result);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
