/*
 * Map overlay for one moving marker. createMarker builds pin options with the unmasker icon,
 * attach adds the given options as a marker on the UI thread, moveTo animates it to new positions,
 * and update removes it along with any pin layer. moveTo and update read the marker field, so they
 * rely on attach's UI-thread task having already delivered it.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.app.Activity;

import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.Marker;
import com.androidmapsextensions.MarkerOptions;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.new_game_egnine.game_ui.MarkerOverlay;
import com.pelrera.spytricks.helpers.AppUtils;
import com.pelrera.spytricks.helpers.MarkerAnimator;

import io.reactivex.functions.Consumer;

public class UnmaskerMapGame extends MarkerOverlay {
    @Override
    public MarkerOptions createMarker(LatLng pos, String text) {
        // The centered anchor and zIndex 2 draw the pin above the base marker, which attach places
        // at zIndex 1.
        pinMarker = new MarkerOptions().position(pos).anchor(0.5f, 0.5f).title(text).draggable(false).zIndex(2.0f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_unmasker_map));

        return pinMarker;
    }

    @Override
    public MarkerOverlay attach(Activity activity, MarkerOptions markerOptions, GoogleMap map) {
        this.activity = activity;

        // Cluster group -1 keeps this marker out of clustering.
        markerOptions.clusterGroup(-1);
        markerOptions.zIndex(1.0f);

        // The marker is added on the UI thread and stored once it has been created.
        this.activity.runOnUiThread(new MarkerTask(map, markerOptions, new Consumer<Marker>() {
            @Override
            public void accept(Marker marker) throws Exception {
                UnmaskerMapGame.this.marker = marker;
            }
        }));

        return this;
    }

    @Override
    public MarkerOverlay moveTo(final LatLng position, GoogleMap map) {
        // Moves of one meter or less are skipped, so small position jitter does not start an
        // animation.
        if (AppUtils.distanceMeters(marker.getPosition(), position) > 1) {
            // With a pin layer present, the animator overload that also takes that layer is used.
            if (pinLayer != null) {
                MarkerAnimator.animateMarker(map, marker, pinLayer, position);
            } else {
                MarkerAnimator.animateMarker(map, marker, position);
            }
        }

        return this;
    }

    @Override
    public void update() {
        marker.remove();
        if (pinLayer != null) pinLayer.remove();
    }
}
