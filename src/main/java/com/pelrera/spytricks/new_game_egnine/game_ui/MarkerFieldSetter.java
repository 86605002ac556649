package com.pelrera.spytricks.new_game_egnine.game_ui;

/**
 * Stores whatever it receives as the view's marker. An object of any other type fails the cast.
 */
final class MarkerFieldSetter implements c.b.d.f_2 {
    private final GameMarkerView markerView;

    private MarkerFieldSetter(GameMarkerView markerView) {
        this.markerView = markerView;
    }

    public static c.b.d.f_2 create(GameMarkerView markerView) {
        return new MarkerFieldSetter(markerView);
    }

    @Override
    public void a(Object e) throws Exception {
        markerView.marker = (com.androidmapsextensions.l) e;
    }
}
