// Stand-in for android-maps-extensions (not served by Maven Central): com.androidmapsextensions.GroundOverlayOptions.
package com.androidmapsextensions;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;

public class GroundOverlayOptions {
    private LatLng location;
    private float width;
    private float height;
    private float anchorU = 0.5F;
    private float anchorV = 0.5F;
    private BitmapDescriptor image;
    private boolean visible = true;

    public GroundOverlayOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public GroundOverlayOptions image(BitmapDescriptor image) {
        this.image = image;
        return this;
    }

    public GroundOverlayOptions position(LatLng location, float width) {
        return position(location, width, -1.0F);
    }

    /**
     * The stub accepts any location, width and height without checks. The real options reject a
     * null location or a negative width.
     */
    public GroundOverlayOptions position(LatLng location, float width, float height) {
        this.location = location;
        this.width = width;
        this.height = height;
        return this;
    }

    public GroundOverlayOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public float getHeight() {
        return height;
    }

    public BitmapDescriptor getImage() {
        return image;
    }

    public LatLng getLocation() {
        return location;
    }

    public float getWidth() {
        return width;
    }

    public boolean isVisible() {
        return visible;
    }
}
