package com.pelrera.spytricks.new_game_egnine.game_ui.ghost;

import android.app.Activity;

import com.androidmapsextensions.h;
import com.androidmapsextensions.m;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.b_2;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.helpers.AppUtils;
import com.pelrera.spytricks.helpers.MarkerAnimator;
import com.pelrera.spytricks.new_game_egnine.game_ui.MarkerOverlay;

/**
 * createMarker keeps its options as pinMarker; attach does not set pinMarker itself.
 */
@SuppressWarnings("ALL")
public class GhostMarker extends MarkerOverlay {
    public GhostMarker() {
    }

    @Override
    public m createMarker(LatLng point, String markerText) {
        this.pinMarker = new m()
                .a(point)
                .a(0.5f, 0.5f).a(markerText).a(false)
                .b(2.0f).a(b_2.a(R.drawable.ic_map_ghost_pin));

        return this.pinMarker;
    }

    @Override
    public MarkerOverlay attach(Activity activity, m overlay, h map) {
        this.activity = activity;
        // b gets 0.0f here, where UnmaskerMarker passes 1.0f.
        overlay.b(0.0f);
        overlay.a(-1);
        this.marker = map.a(overlay);
        return this;
    }

    @Override
    public MarkerOverlay moveTo(final LatLng position, final h map) {
        // Moves of 5 m or less are ignored, so a smaller shift leaves the marker where it is.
        if (AppUtils.distanceMeters(this.marker.d(), position) > 5) {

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
        this.marker.g();
        if (this.pinLayer != null) {
            this.pinLayer.b();
        }
    }
}
