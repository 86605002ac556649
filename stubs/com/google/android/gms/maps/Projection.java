// Stand-in for Google Play services maps (not served by Maven Central): com.google.android.gms.maps.Projection, Web Mercator from the camera.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final double worldSize;

    public Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.worldSize = worldSize(camera.zoom, density);
    }

    static double worldSize(float zoom, float density) {
        return 256.0D * density * Math.pow(2.0D, zoom);
    }

    static double mercatorX(double longitude) {
        return (longitude + 180.0D) / 360.0D;
    }

    static double mercatorY(double latitude) {
        double sin = Math.max(-0.9999D, Math.min(0.9999D, Math.sin(Math.toRadians(latitude))));
        return 0.5D - Math.log((1.0D + sin) / (1.0D - sin)) / (4.0D * Math.PI);
    }

    static LatLng fromMercator(double x, double y) {
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0D - 2.0D * y))));
        return new LatLng(lat, x * 360.0D - 180.0D);
    }

    /**
     * Camera tilt is ignored, so points map as if seen straight down; Play services draws a tilted
     * camera in perspective, where the far corners of the visible region spread wider.
     */
    public Point toScreenLocation(LatLng location) {
        double dx = (mercatorX(location.longitude) - mercatorX(camera.target.longitude)) * worldSize;
        if (dx > worldSize / 2.0D) {
            dx -= worldSize;
        } else if (dx < -worldSize / 2.0D) {
            dx += worldSize;
        }
        double dy = (mercatorY(location.latitude) - mercatorY(camera.target.latitude)) * worldSize;
        double b = Math.toRadians(camera.bearing);
        double sx = dx * Math.cos(b) + dy * Math.sin(b);
        double sy = -dx * Math.sin(b) + dy * Math.cos(b);
        return new Point((int) Math.round(width / 2.0D + sx), (int) Math.round(height / 2.0D + sy));
    }

    public LatLng fromScreenLocation(Point point) {
        double sx = point.x - width / 2.0D;
        double sy = point.y - height / 2.0D;
        double b = Math.toRadians(camera.bearing);
        double dx = sx * Math.cos(b) - sy * Math.sin(b);
        double dy = sx * Math.sin(b) + sy * Math.cos(b);
        double y = Math.max(0.0D, Math.min(1.0D, mercatorY(camera.target.latitude) + dy / worldSize));
        return fromMercator(mercatorX(camera.target.longitude) + dx / worldSize, y);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        LatLngBounds bounds = LatLngBounds.builder().include(nearLeft).include(nearRight).include(farLeft)
                .include(farRight).build();
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }
}
