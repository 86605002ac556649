// Stand-in for Google Play services maps (not served by Maven Central): com.google.android.gms.maps.CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Builds updates without any maps setup here, whereas Play services throws until the maps are
 * initialized.
 */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomIn() {
        return zoomBy(1.0F);
    }

    public static CameraUpdate zoomOut() {
        return zoomBy(-1.0F);
    }

    public static CameraUpdate zoomBy(final float amount) {
        return new CameraUpdate((c, w, h, d) -> new CameraPosition(c.target, c.zoom + amount, c.tilt, c.bearing));
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate((c, w, h, d) -> new CameraPosition(c.target, zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newCameraPosition(final CameraPosition cameraPosition) {
        return new CameraUpdate((c, w, h, d) -> cameraPosition);
    }

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate((c, w, h, d) -> new CameraPosition(latLng, c.zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate((c, w, h, d) -> new CameraPosition(latLng, zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate((c, w, h, d) -> fit(bounds, w, h, padding, d));
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height,
                                               final int padding) {
        return new CameraUpdate((c, w, h, d) -> fit(bounds, width, height, padding, d));
    }

    private static CameraPosition fit(LatLngBounds bounds, int width, int height, int padding, float density) {
        double spanX = Projection.mercatorX(bounds.northeast.longitude) - Projection.mercatorX(bounds.southwest.longitude);
        if (spanX < 0.0D) {
            spanX += 1.0D;
        }
        double top = Projection.mercatorY(bounds.northeast.latitude);
        double bottom = Projection.mercatorY(bounds.southwest.latitude);
        double tile = Projection.worldSize(0.0F, density);
        double room = Math.min(Math.max(1, width - 2 * padding) / (spanX * tile),
                Math.max(1, height - 2 * padding) / ((bottom - top) * tile));
        float zoom = (float) (Math.log(room) / Math.log(2.0D));
        if (Float.isInfinite(zoom) || Float.isNaN(zoom)) {
            zoom = 21.0F;
        }
        LatLng middle = Projection.fromMercator(0.0D, (top + bottom) / 2.0D);
        return new CameraPosition(new LatLng(middle.latitude, bounds.getCenter().longitude), zoom, 0.0F, 0.0F);
    }
}
