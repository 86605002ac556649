/*
 * Shows a spy pin on a Google map with a radius placed around it. The pin, its optional pin layer
 * and its circle are moved together, either animated or at once. The pin icon can be swapped
 * between plain and shielded, or hidden, and the level is read back from the marker title.
 * attachWithLevel passes the options to a MarkerTask run on the UI thread, and MarkerAssigner
 * stores the resulting marker later. So marker can still be null right after that call, which the
 * null checks in the other methods allow for.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import android.app.Activity;

import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.MarkerOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.helpers.MarkerAnimator;
import com.pelrera.spytricks.new_game_egnine.game_ui.MarkerOverlay;

public class SpyMarkerOverlay
extends MarkerOverlay {
    private boolean shielded;

    @Override
    public MarkerOptions createMarker(LatLng latLng, String title) {
        // The 0.5, 0.5 anchor centres the icon on the point, and zIndex 2 draws it above pins
        // attached through attachWithLevel, which sets 1.
        this.pinMarker = new MarkerOptions().position(latLng).anchor(0.5f, 0.5f).title(title).draggable(false).zIndex(2.0f).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_spy));
        return this.pinMarker;
    }

    public MarkerOverlay attachWithLevel(Activity activity, MarkerOptions options, GoogleMap map, int level) {
        this.pinMarker = options;
        this.radiusLevel = level;
        // Cluster group -1 keeps this pin out of marker clustering.
        options.clusterGroup(-1);
        options.zIndex(1.0f);
        activity.runOnUiThread(new MarkerTask(map, options, MarkerAssigner.create(this)));
        // The radius is placed at once, without waiting for the UI-thread task to store the
        // marker.
        this.placeRadius(activity, options, map, level);
        return this;
    }

    @Override
    @Deprecated
    public MarkerOverlay attach(Activity activity, MarkerOptions options, GoogleMap map) {
        this.activity = activity;
        options.clusterGroup(-1);
        this.marker = map.addMarker(options);
        this.placeRadius(null, options, map, 0);
        return this;
    }

    @Override
    public MarkerOverlay moveTo(LatLng latLng, GoogleMap map) {
        // The circle options take the new centre at once and keep their width and height, while
        // the pin and the circle are animated.
        if (this.circleOptions != null) {
            this.circleOptions.position(latLng, this.circleOptions.getWidth(), this.circleOptions.getHeight());
        }
        if (this.pinLayer != null) {
            MarkerAnimator.animateMarker(map, this.marker, this.pinLayer, latLng);
        } else if (this.marker != null) {
            MarkerAnimator.animateMarker(map, this.marker, latLng);
        }
        if (this.circle != null) {
            MarkerAnimator.animateMarker(map, this.circle, latLng);
        }
        return this;
    }

    @Override
    public void update() {
        if (this.marker != null) {
            this.marker.remove();
        }
        if (this.circle != null) {
            this.circle.remove();
        }
        if (this.pinLayer != null) {
            this.pinLayer.remove();
        }
    }

    /**
     * Moves the same targets as moveTo, but at once and without animation.
     */
    public void setPosition(LatLng latLng) {
        if (this.circleOptions != null) {
            this.circleOptions.position(latLng, this.circleOptions.getWidth(), this.circleOptions.getHeight());
        }
        if (this.pinLayer != null) {
            this.pinLayer.setCenter(latLng);
        } else if (this.marker != null) {
            this.marker.setPosition(latLng);
        }
        if (this.circle != null) {
            this.circle.setPosition(latLng);
        }
    }

    /**
     * Only records the flag; the icon changes only when updateIcon is called.
     */
    public void setShielded(boolean shielded) {
        this.shielded = shielded;
    }

    public void updateIcon(boolean invisible, boolean withShield) {
        if (this.marker == null) {
            return;
        }
        if (invisible) {
            this.marker.setAlpha(0.0f);
            return;
        }
        // A hidden pin comes back fully opaque, while a partial alpha is kept: 0 becomes 1, and
        // 0.6 stays 0.6.
        float alpha = this.marker.getAlpha() > 0.0f ? this.marker.getAlpha() : 1.0f;
        this.marker.setAlpha(alpha);
        int iconRes = withShield ? R.drawable.ic_map_spy_shield : R.drawable.ic_map_spy;
        this.marker.setIcon(BitmapDescriptorFactory.fromResource(iconRes));
    }

    public void resetIcon() {
        this.updateIcon(false, false);
    }

    public int getLevel() {
        // A title of "spy:3" gives 3 and any other title gives 0; marker must already be set.
        String title = this.marker.getTitle();
        // Spy and unmasker titles carry the level after a colon.
        return Integer.parseInt(title.contains("unmasker") || title.contains("spy") ? title.split(":")[1] : "0");
    }

    public boolean isShielded() {
        return this.shielded;
    }
}
