// Stand-in for android-maps-extensions (not served by Maven Central): com.androidmapsextensions.OnMapReadyCallback.
package com.androidmapsextensions;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
