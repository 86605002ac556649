/*
 * Moves the map camera to a marker's position, asking the MapSupplier for the map on every call
 * instead of keeping one. moveTo pans without changing zoom. fitTo also zooms to zoomLevel over a
 * 1000 ms animation, and whether that animation finishes or is cancelled, it posts resetTask to
 * handler to run 5000 ms later. The enabled flag is only stored and read here.
 */
package com.pelrera.spytricks.new_game_egnine;

import android.os.Handler;

import com.androidmapsextensions.GoogleMap;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.pelrera.spytricks.new_game_egnine.game_ui.GameScreen;
import com.pelrera.spytricks.new_game_egnine.game_ui.MarkerOverlay;

public class CameraController {
    private int zoomLevel = 15;
    private int padding = 100;
    boolean enabled = true;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this controller, so
     * resetTask runs on that thread; building it on a thread without a Looper throws.
     */
    public Handler handler = new Handler();
    public Runnable resetTask = new Runnable() {
        @Override
        public void run() {

        }
    };
    private final GameScreen.MapSupplier mapProvider;

    public CameraController(GameScreen.MapSupplier mapProvider) {
        this.mapProvider = mapProvider;
    }

    public void moveTo(MarkerOverlay marker) {
        CameraUpdate update = CameraUpdateFactory.newLatLng(marker.getPosition());
        mapProvider.getMap().animateCamera(update);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void fitTo(MarkerOverlay marker) {
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(marker.getPosition(), zoomLevel);
        mapProvider.getMap().animateCamera(update, 1000, new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                handler.postDelayed(resetTask, 5000);
            }

            @Override
            public void onCancel() {
                handler.postDelayed(resetTask, 5000);
            }
        });
    }
}
