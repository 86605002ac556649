// Stand-in for android-maps-extensions (not served by Maven Central): com.androidmapsextensions.GroundOverlay.
package com.androidmapsextensions;

import com.google.android.gms.maps.model.LatLng;

public interface GroundOverlay {

    float getHeight();

    LatLng getPosition();

    float getWidth();

    boolean isVisible();

    void remove();

    void setPosition(LatLng latLng);

    void setVisible(boolean visible);
}
