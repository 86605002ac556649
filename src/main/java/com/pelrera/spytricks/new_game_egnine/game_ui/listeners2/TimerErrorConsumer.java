/*
 * An RxJava error consumer that hides the captured marker on any error, without reading the error,
 * so after a failure the marker is left hidden.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import io.reactivex.functions.Consumer;
import com.pelrera.spytricks.new_game_egnine.game_ui.MarkerOverlay;

final class TimerErrorConsumer implements Consumer {
    private final MarkerOverlay marker;

    private TimerErrorConsumer(MarkerOverlay marker) {
        this.marker = marker;
    }

    public static Consumer create(MarkerOverlay marker) {
        return new TimerErrorConsumer(marker);
    }

    @Override
    public void accept(Object err) throws Exception {
        marker.hide();
    }
}
