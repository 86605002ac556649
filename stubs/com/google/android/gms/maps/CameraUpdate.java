// Stand-in for Google Play services maps (not served by Maven Central): com.google.android.gms.maps.CameraUpdate.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Change {
        CameraPosition apply(CameraPosition current, int width, int height, float density);
    }

    private final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }

    public CameraPosition applyTo(CameraPosition current, int width, int height, float density) {
        return change.apply(current, width, height, density);
    }
}
