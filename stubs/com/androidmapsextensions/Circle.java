// Stand-in for android-maps-extensions (not served by Maven Central): com.androidmapsextensions.Circle.
package com.androidmapsextensions;

import com.google.android.gms.maps.model.LatLng;

public interface Circle {

    LatLng getCenter();

    void remove();

    void setCenter(LatLng center);
}
