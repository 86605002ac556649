/*
 * Consumer that casts the emitted value to a maps-extensions Marker and stores it in the view's
 * marker field. When a tag is already set, it calls setTag again so the tag is applied now that
 * the marker exists.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui;

import io.reactivex.functions.Consumer;

final class MarkerFieldSetter implements Consumer {
    private final GameMarkerView markerView;

    private MarkerFieldSetter(GameMarkerView markerView) {
        this.markerView = markerView;
    }

    public static Consumer create(GameMarkerView markerView) {
        return new MarkerFieldSetter(markerView);
    }

    @Override
    public void accept(Object e) throws Exception {
        markerView.marker = (com.androidmapsextensions.Marker) e;
        if (markerView.tag != null) {
            markerView.setTag(markerView.tag);
        }
    }
}
