package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

/* Stores the marker that was added to the map on the UI thread. */
final class MarkerAssigner
implements c.b.d.f_2 {
    private final SpyMarkerOverlay owner;

    private MarkerAssigner(SpyMarkerOverlay spyMarkerOverlay) {
        this.owner = spyMarkerOverlay;
    }

    public static c.b.d.f_2 create(SpyMarkerOverlay spyMarkerOverlay) {
        return new MarkerAssigner(spyMarkerOverlay);
    }

    @Override
    public void a(Object object) throws Exception {
        // Each delivery overwrites the stored marker; an object of any other type throws
        // ClassCastException here.
        this.owner.marker = (com.androidmapsextensions.l) object;
    }
}
