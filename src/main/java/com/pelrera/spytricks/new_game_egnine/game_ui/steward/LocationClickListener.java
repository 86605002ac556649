/*
 * Forwards a click to StewardGameUI.onLocationClick with the owner UI and a latitude and longitude
 * fixed at creation. Each map location on screen therefore needs its own listener instance.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.steward;

import android.view.View;

final class LocationClickListener implements View.OnClickListener {
    private final StewardGameUI owner;
    private final double latitude;
    private final double longitude;

    /**
     * The first double is stored as latitude and the second as longitude, in the order create
     * passes them.
     */
    private LocationClickListener(StewardGameUI stewardGameUI, double d, double d2) {
        this.owner = stewardGameUI;
        this.latitude = d;
        this.longitude = d2;
    }

    public static View.OnClickListener create(StewardGameUI owner, double latitude, double longitude) {
        return new LocationClickListener(owner, latitude, longitude);
    }

    @Override
    public void onClick(View view) {
        StewardGameUI.onLocationClick(this.owner, this.latitude, this.longitude, view);
    }
}
