/*
 * Moves map objects (markers, a marker with a circle, a ground overlay) from their current
 * position to a target by interpolating latitude and longitude linearly. Each frame runs on a
 * Handler created on the calling thread, so callers must be on a thread with a Looper. That thread
 * then runs every frame, which reposts itself every 16 ms. The fraction is computed from uptime
 * elapsed since the call, so late frames do not stretch the total duration. A started animation
 * has no way to be cancelled and runs until the fraction reaches 1.
 */
package com.pelrera.spytricks.helpers;

import android.graphics.Point;
import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.Marker;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;

public class MarkerAnimator {
    /**
     * Uses the default 1000 ms duration and no listener.
     */
    public static void animateMarker(
            final GoogleMap map,
            final Marker marker,
            final LatLng target
    ) {
        animateMarker(map, marker, target, null);
    }

    /**
     * The listener's onAnimationStart runs synchronously before the first frame, and
     * onAnimationEnd runs after the frame that reaches the target. Both receive null for the
     * Animation argument.
     */
    public static void animateMarker(
            final GoogleMap map,
            final Marker marker,
            final LatLng target,
            final long duration,
            final Animation.AnimationListener listener
    ) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        // The start position goes to a screen pixel and back, so it snaps to the coordinates of
        // the whole pixel under the marker.
        Projection projection = map.getProjection();
        final Point startPoint = projection.toScreenLocation(marker.getPosition());
        final LatLng startLatLng = projection.fromScreenLocation(startPoint);

        final Interpolator interpolator = new LinearInterpolator();
        if (listener != null) {
            listener.onAnimationStart(null);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // LinearInterpolator returns its input unchanged, so on the last frame t is held
                // at 1: 1016 ms elapsed out of 1000 ends exactly at the target.
                float t = Math.min(1f, interpolator.getInterpolation((float) elapsed / duration));
                // Example: at t=0.25, with a start longitude of 10 and a target of 20, the
                // longitude is 0.25*20 + 0.75*10 = 12.5.
                double lng = t * target.longitude + (1 - t) * startLatLng.longitude;
                double lat = t * target.latitude + (1 - t) * startLatLng.latitude;
                // A failure to set the position is printed and the loop carries on, so
                // onAnimationEnd is still called.
                try {
                    marker.setPosition(new LatLng(lat, lng));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (t < 1.0) {
                    // Post again 16ms later.
                    handler.postDelayed(this, 16);
                } else {
                    if (listener != null) {
                        listener.onAnimationEnd(null);
                    }
                }
            }
        });
    }

    /**
     * Uses a fixed 1000 ms duration.
     */
    public static void animateMarker(
            final GoogleMap map,
            final Marker marker,
            final LatLng target,
            final Animation.AnimationListener listener
    ) {
        animateMarker(map, marker, target, 1000, listener);
    }

    /**
     * Moves the circle given as listener to the same position as the marker on each frame, over a
     * fixed 1000 ms. It calls no start or end callbacks and catches no exceptions from
     * setPosition.
     */
    public static void animateMarker(final GoogleMap map, final Marker marker, final com.androidmapsextensions.Circle listener, final LatLng target) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection projection = map.getProjection();
        final Point startPoint = projection.toScreenLocation(marker.getPosition());
        final LatLng startLatLng = projection.fromScreenLocation(startPoint);

        final Interpolator interpolator = new LinearInterpolator();

        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = Math.min(1f, interpolator.getInterpolation((float) elapsed / 1000));
                double lng = t * target.longitude + (1 - t) * startLatLng.longitude;
                double lat = t * target.latitude + (1 - t) * startLatLng.latitude;
                LatLng position = new LatLng(lat, lng);
                marker.setPosition(position);
                listener.setCenter(position);
                if (t < 1.0) {
                    // Post again 16ms later.
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    /**
     * Moves the ground overlay over a fixed 5000 ms, so after 2500 ms it is halfway to the target.
     */
    public static void animateMarker(final GoogleMap map, final com.androidmapsextensions.GroundOverlay marker, final LatLng target) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection projection = map.getProjection();
        final Point startPoint = projection.toScreenLocation(marker.getPosition());
        final LatLng startLatLng = projection.fromScreenLocation(startPoint);

        final Interpolator interpolator = new LinearInterpolator();

        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = Math.min(1f, interpolator.getInterpolation((float) elapsed / 5000));
                double lng = t * target.longitude + (1 - t) * startLatLng.longitude;
                double lat = t * target.latitude + (1 - t) * startLatLng.latitude;

                marker.setPosition(new LatLng(lat, lng));

                if (t < 1.0) {
                    // Post again 16ms later.
                    handler.postDelayed(this, 16);
                }
            }
        });
    }
}
