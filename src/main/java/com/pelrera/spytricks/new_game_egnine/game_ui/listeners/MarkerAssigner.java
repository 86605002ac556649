package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import com.androidmapsextensions.Marker;

import io.reactivex.functions.Consumer;

/* Stores the marker that was added to the map on the UI thread. */
final class MarkerAssigner
implements Consumer {
    private final SpyMarkerOverlay owner;

    private MarkerAssigner(SpyMarkerOverlay spyMarkerOverlay) {
        this.owner = spyMarkerOverlay;
    }

    public static Consumer create(SpyMarkerOverlay spyMarkerOverlay) {
        return new MarkerAssigner(spyMarkerOverlay);
    }

    @Override
    public void accept(Object object) throws Exception {
        // Each delivery overwrites the stored marker; an object of any other type throws
        // ClassCastException here.
        this.owner.marker = (Marker) object;
    }
}
