/*
 * Receives another player's position as JSON. Only when the type equals the spy key does it tell
 * the screen about the nearby spy, passing an action that moves the camera to that point. Other
 * types, errors and completion are ignored.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import com.google.android.gms.maps.model.LatLng;
import com.pelrera.spytricks.enums.PlayerType;

import org.json.JSONObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class SpyLocationSubscriber implements Observer {
    final GameUnmaskerScreen owner;

    SpyLocationSubscriber(GameUnmaskerScreen owner) {
        this.owner = owner;
    }

    public void handleSpyInfo(JSONObject data) {
        String type = data.optString("type");
        // optDouble returns NaN when lat or lon is missing, and that value is passed through
        // unchanged.
        double lat = data.optDouble("lat");
        double lon = data.optDouble("lon");
        if (type.equals(PlayerType.PLAYER_TYPE_SPY.key)) {
            // The click action builds the LatLng from the same values given to the notification,
            // so the camera lands on the reported point.
            owner.notifyNearbySpy(lat, lon, view -> owner.moveCamera(new LatLng(lat, lon), true));
        }
    }
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object o) {
        handleSpyInfo((JSONObject) o);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
