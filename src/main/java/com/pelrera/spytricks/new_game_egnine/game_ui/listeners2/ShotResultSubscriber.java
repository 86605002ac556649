/*
 * Takes the Integer result code of a shot and shows the fly animation at the device's current
 * location with that code. A stream error shows an important-message info dialog with the error's
 * text and a listener that does nothing.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import com.google.android.gms.maps.model.LatLng;
import com.pelrera.spytricks.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class ShotResultSubscriber implements Observer {
    final GameUnmaskerScreen owner;

    ShotResultSubscriber(GameUnmaskerScreen owner) {
        this.owner = owner;
    }

    public void handleResult(Integer code) {
        // The position is built from the owner's current location, read once for latitude and once
        // for longitude.
        LatLng position = new LatLng(owner.getMyLocation().getLatitude(), owner.getMyLocation().getLongitude());
        owner.displayFly(position, code, true);
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object o) {
        handleResult((Integer) o);
    }

    @Override
    public void onError(Throwable e) {
        owner.showInfoDialog(owner.getStringRes(R.string.message_inpotant), e.getMessage(), dialog -> {
        });
    }

    @Override
    public void onComplete() {

    }
}
