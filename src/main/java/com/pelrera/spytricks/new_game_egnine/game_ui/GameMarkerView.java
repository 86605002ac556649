/*
 * Draws one game marker on a maps-extensions clustering map, using the marker, circle, pinLayer,
 * circleOptions, radiusLevel and tag fields it inherits from MarkerOverlay. A marker is added
 * either directly through attach or on the UI thread through showMarker, which passes a
 * MarkerFieldSetter that stores the added marker. Both paths put the marker in cluster group 1,
 * and setMarkerVisible switches it between groups 1 and -1. moveTo and moveMarkerAnimated animate
 * the marker, pin layer and circle to a new position, and update removes all three from the map.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui;

import android.app.Activity;
import android.util.LruCache;
import android.view.animation.Animation;

import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.MarkerOptions;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.enums.ArtType;

public class GameMarkerView extends MarkerOverlay {

    // Marker icons cached per art type
    private static LruCache<Integer, BitmapDescriptor> markerIconCache = new LruCache<>(ArtType.listAvailable(true).size());

    /**
     * Each art type's icon is decoded once and then reused from the cache under type.id. When more
     * distinct ids are used than the cache size, the least recently used icon is dropped and
     * decoded again later. The anchor (.5, .5) centres the icon on latLng.
     */
    public static MarkerOptions createMarkerOptions(ArtType type, LatLng latLng, String title) {
        int typeId = type.id;
        BitmapDescriptor icon = markerIconCache.get(typeId);
        if(icon == null) {
            icon = BitmapDescriptorFactory.fromResource(type.markerIconRes);
            markerIconCache.put(typeId, icon);
        }

        return new MarkerOptions()
                .position(latLng)
                .anchor(.5f, .5f)
                .title(title)
                .draggable(false)
                .icon(icon);
    }

  
    
    
    private MarkerOptions markerOptions;

    

    /**
     * Uses the same options as createMarkerOptions, but always with the ic_map_spy icon, which is
     * decoded on every call and not cached.
     */
    @Override
    public MarkerOptions createMarker(LatLng latLng, String title) {
        return new MarkerOptions()
                .position(latLng)
                .anchor(.5f, .5f)
                .title(title)
                .draggable(false)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_spy));
    }

    /**
     * addMarker runs directly here, so the caller must be on the map's thread. The passed options
     * object itself is put in cluster group 1 and kept for getPin.
     */
    @Override
    public MarkerOverlay attach(Activity activity, MarkerOptions opt, GoogleMap clusteringSettings) {
        this.markerOptions = opt;
        this.markerOptions.clusterGroup(1);
        this.marker = clusteringSettings.addMarker(opt);
        placeRadius(null, opt, clusteringSettings, 0);

        return this;
    }

    /**
     * zIndex is stored as radiusLevel, which getIndex returns, while the marker itself gets
     * z-index 0. runOnUiThread runs the add at once on the UI thread; from any other thread it
     * queues the add, so marker may still be null when placeRadius runs.
     */
    public MarkerOverlay showMarker(Activity activity, MarkerOptions opt, GoogleMap clusteringSettings, int zIndex) {
        this.markerOptions = opt;

        this.radiusLevel = zIndex;

        opt.clusterGroup(1);
        opt.zIndex(0.0F);
        activity.runOnUiThread(new MarkerOverlay.MarkerTask(clusteringSettings, opt, MarkerFieldSetter.create(this)));

        placeRadius(activity, opt, clusteringSettings, zIndex);

        return this;
    }


    /**
     * The circle's stored options move to the new centre with their current width and height, then
     * the marker (with pinLayer when present) and the circle are animated.
     */
    @Override
    public MarkerOverlay moveTo(LatLng latLng, GoogleMap clusteringSettings) {
        if(circleOptions != null) {
            circleOptions.position(latLng, circleOptions.getWidth(), circleOptions.getHeight());
        }
        if(pinLayer != null) {
            com.pelrera.spytricks.helpers.MarkerAnimator.animateMarker(clusteringSettings, marker, pinLayer, latLng);
        } else {
            com.pelrera.spytricks.helpers.MarkerAnimator.animateMarker(clusteringSettings, marker, latLng);
        }
        if(circle != null) {
            com.pelrera.spytricks.helpers.MarkerAnimator.animateMarker(clusteringSettings, circle, latLng);
        }

        return this;
    }

    /**
     * Follows the same steps as moveTo, but listener reaches the animator only when there is no
     * pinLayer.
     */
    public MarkerOverlay moveMarkerAnimated(LatLng latLng, GoogleMap clusterer, Animation.AnimationListener listener) {
        if(circleOptions != null) {
            circleOptions.position(latLng, circleOptions.getWidth(), circleOptions.getHeight());
        }
        if(pinLayer != null) {
            com.pelrera.spytricks.helpers.MarkerAnimator.animateMarker(clusterer, marker, pinLayer, latLng);
        } else {
            com.pelrera.spytricks.helpers.MarkerAnimator.animateMarker(clusterer, marker, latLng, listener);
        }
        if(circle != null) {
            com.pelrera.spytricks.helpers.MarkerAnimator.animateMarker(clusterer, circle, latLng);
        }
        return this;
    }

    @Override
    public void update() {
        if(marker != null) {
            marker.remove();
        }
        if(circle != null) {
            circle.remove();
        }
        if(pinLayer != null) {
            pinLayer.remove();
        }
    }

    /**
     * Puts the marker in cluster group 1 when shouldBeVisible is true and in group -1 otherwise;
     * marker must already be set.
     */
    public void setMarkerVisible(GoogleMap clusteringSettings, boolean shouldBeVisible) {
        (shouldBeVisible ? marker : marker).setClusterGroup(shouldBeVisible ? 1 : -1);
    }

    public int getIndex() {
        return radiusLevel;
    }

    public MarkerOptions getPin() {
        return markerOptions;
    }

    public void setIndex(int index) {
        if (markerOptions != null) {
            markerOptions.data(index);
        }
        setTag(index);
    }
}
