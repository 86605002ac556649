/*
 * Player pin whose icon is chosen by PlayerType; it is added to the map with clusterGroup -1,
 * animated toward new positions, and removed by update.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui;

import android.app.Activity;

import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.MarkerOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.helpers.AppUtils;
import com.pelrera.spytricks.helpers.MarkerAnimator;
import com.pelrera.spytricks.enums.PlayerType;

public class UnmaskerMarker extends MarkerOverlay {

    public UnmaskerMarker() {
    }

    @Override
    public MarkerOptions createMarker(LatLng point, String markerText) {
        MarkerOptions overlay = new MarkerOptions()
                .position(point).anchor(0.5f, 0.5f).title(markerText).draggable(false)
                .zIndex(2.0f).alpha(1.0f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_me_unmasker));

        return overlay;
    }

    public MarkerOptions createMarkerForType(LatLng point, String markerText, PlayerType playerType) {
        // A spy player gets the spy icon, and any other PlayerType gets the unmasker icon.
        int drawableRes = playerType == PlayerType.PLAYER_TYPE_SPY ? R.drawable.marker_me_spy : R.drawable.marker_me_unmasker;
        this.pinMarker = new MarkerOptions()
                .position(point).anchor(0.5f, 0.5f).title(markerText).draggable(false)
                .zIndex(2.0f).alpha(1.0f)
                .icon(BitmapDescriptorFactory.fromResource(drawableRes));
        return this.pinMarker;
    }

    @Override
    public MarkerOverlay attach(Activity activity, MarkerOptions overlay, GoogleMap map) {
        this.pinMarker = overlay;
        // The passed options object itself is changed, so pinMarker also sees zIndex 1, which
        // overrides the 2 set when the options were built.
        overlay.clusterGroup(-1);
        overlay.zIndex(1.0f);

        this.marker = map.addMarker(overlay);
        return this;
    }

    @Override
    public MarkerOverlay moveTo(final LatLng position, final GoogleMap map) {
        // Moves of 1 or less by AppUtils.distanceMeters are ignored; larger ones are animated,
        // together with pinLayer when it exists.
        if (AppUtils.distanceMeters(this.marker.getPosition(), position) > 1) {

            if (this.pinLayer != null) {
                MarkerAnimator.animateMarker(map, this.marker, pinLayer, position);
            } else {
                MarkerAnimator.animateMarker(map, this.marker, position);
            }
        }
        return this;

    }

    @Override
    public void update() {
        // Removes the map objects rather than refreshing them; attach must have run first so that
        // marker is set.
        this.marker.remove();
        if (this.pinLayer != null) {
            this.pinLayer.remove();
        }
    }
}
