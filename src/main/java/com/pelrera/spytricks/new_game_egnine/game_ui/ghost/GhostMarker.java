/*
 * Pin with the ghost icon, added to the map at zIndex 0 with clusterGroup -1 and animated only on
 * moves larger than 5.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.ghost;

import android.app.Activity;

import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.MarkerOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.helpers.AppUtils;
import com.pelrera.spytricks.helpers.MarkerAnimator;
import com.pelrera.spytricks.new_game_egnine.game_ui.MarkerOverlay;

@SuppressWarnings("ALL")
public class GhostMarker extends MarkerOverlay {
    public GhostMarker() {
    }

    @Override
    public MarkerOptions createMarker(LatLng point, String markerText) {
        // Stored in pinMarker so that setAlpha and setTitle also write to these options; no alpha
        // is set here.
        this.pinMarker = new MarkerOptions()
                .position(point)
                .anchor(0.5f, 0.5f).title(markerText).draggable(false)
                .zIndex(2.0f).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_ghost_pin));

        return this.pinMarker;
    }

    @Override
    public MarkerOverlay attach(Activity activity, MarkerOptions overlay, GoogleMap map) {
        // Keeps the activity and sets zIndex 0 on the passed options, below the 2 from
        // createMarker; pinMarker is not replaced by them.
        this.activity = activity;
        overlay.zIndex(0.0f);
        overlay.clusterGroup(-1);
        this.marker = map.addMarker(overlay);
        return this;
    }

    @Override
    public MarkerOverlay moveTo(final LatLng position, final GoogleMap map) {
        // Moves of 5 or less by AppUtils.distanceMeters are skipped, a wider margin than
        // UnmaskerMarker's 1.
        if (AppUtils.distanceMeters(this.marker.getPosition(), position) > 5) {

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
        // attach must have run so that marker is set; pinLayer is removed only when present.
        this.marker.remove();
        if (this.pinLayer != null) {
            this.pinLayer.remove();
        }
    }
}
