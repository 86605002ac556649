/*
 * Click handler that moves the map camera of the subscriber's owner to a point fixed when the
 * listener is built.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;
import com.google.android.gms.maps.model.LatLng;

final class GameFragmentLocationClickListener implements View.OnClickListener {
    private final SpyLocationSubscriber subscriber;
    /**
     * Latitude and longitude are stored as raw doubles and turned into a LatLng only on click.
     */
    private final double latitude;
    private final double longitude;

    private GameFragmentLocationClickListener(SpyLocationSubscriber spyLocationSubscriber, double latitude, double longitude) {
        this.subscriber = spyLocationSubscriber;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public static View.OnClickListener create(SpyLocationSubscriber spyLocationSubscriber, double latitude, double longitude) {
        return new GameFragmentLocationClickListener(spyLocationSubscriber, latitude, longitude);
    }

    @Override
    public void onClick(View view) {
        // LatLng clamps latitude to [-90, 90] and wraps longitude into [-180, 180), e.g. 190
        // becomes -170; true is passed as the second moveCamera argument.
        subscriber.owner.moveCamera(new LatLng(latitude, longitude), true);
    }
}
