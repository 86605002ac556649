/*
 * Base for a map pin made of a live Marker and the MarkerOptions behind it, plus one distance
 * circle drawn as a GroundOverlay. Subclasses build options in createMarker and add them to the
 * map in attach, and the shared setters here write to both the marker and the options. placeRadius
 * stores radiusLevel, builds circleOptions and posts a CircleTask to the UI thread, while
 * drawCircle later shows or hides that circle as the camera moves. Marker icons can be swapped for
 * images loaded by Picasso, with this object as the load target.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.androidmapsextensions.Circle;
import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.GroundOverlay;
import com.androidmapsextensions.GroundOverlayOptions;
import com.androidmapsextensions.Marker;
import com.androidmapsextensions.MarkerOptions;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.pelrera.spytricks.AppConstants;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.SpytricksApp;
import com.pelrera.spytricks.images.BitmapTransform;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

@SuppressWarnings("ALL")
public abstract class MarkerOverlay implements Target {
    protected final float minAlpha = 0.0f;
    protected final float maxAlpha = 1.0f;
    protected Activity activity;
    /**
     * The marker on the map, null until a subclass attaches it; getPosition and getLocation need
     * it to be set.
     */
    public Marker marker;
    /**
     * setAlpha and setTitle write to these options as well as to marker, and getAlpha reads only
     * from them.
     */
    protected MarkerOptions pinMarker;
    protected Circle pinLayer;
    public List<Long> ids = new ArrayList<>();
    protected boolean visible = false;
    protected Object tag;
    private String imageUrl;
    /**
     * The one ground overlay this instance shows: placeRadius replaces it and removes the old one,
     * while drawCircle, hide and show only toggle its visibility.
     */
    protected GroundOverlay circle;
    protected GroundOverlayOptions circleOptions;
    /**
     * Last level given to placeRadius, kept even when it is 0; drawCircle sizes a circle it builds
     * itself at twice this value, so 500 gives 1000 by 1000.
     */
    protected int radiusLevel;

    public abstract MarkerOptions createMarker(LatLng point, String markerText);

    public abstract MarkerOverlay attach(Activity activity,
                                         MarkerOptions overlay,
                                         GoogleMap map);

    public abstract MarkerOverlay moveTo(final LatLng position, GoogleMap map);

    public abstract void update();

    /**
     * Applied to both objects so that getAlpha, which reads pinMarker, reports what the marker
     * shows.
     */
    public void setAlpha(float alpha) {
        if (marker != null) {
            marker.setAlpha(alpha);
        }
        if (pinMarker != null) {
            pinMarker.alpha(alpha);
        }
    }

    public void drawCircle(Activity activity, GoogleMap map) {
        // Options are built here only when placeRadius has not set them, centred on pinMarker's
        // position, or on marker's when pinMarker is null; with no position nothing is drawn.
        if (circleOptions == null) {
            LatLng position = null;
            if (pinMarker != null) {
                position = pinMarker.getPosition();
            } else {
                position = marker.getPosition();
            }
            if (position == null) {
                return;
            }
            circleOptions = new GroundOverlayOptions();
            circleOptions.anchor(0.5f, 0.5f);
            circleOptions.image(BitmapDescriptorFactory.fromResource(R.drawable.ic_distance_circle));
            circleOptions.position(position, radiusLevel * 2, radiusLevel * 2);

        }
        // Zoom is truncated first, so 14.9 counts as 14 and hides the circle.
        int zoom = (int) map.getCameraPosition().zoom;
        LatLngBounds latLngBounds = map.getProjection().getVisibleRegion().latLngBounds;
        boolean show = false;
        // Shown only when zoom is at least 15, a live marker exists and its position lies inside
        // the visible region.
        if (!((zoom < 15.0f) || marker == null)) {
            if (latLngBounds.contains(marker.getPosition())) {
                show = true;
            }
        }
        if (show) {
            // The overlay is added on the first show and only toggled afterwards, so later changes
            // to circleOptions do not reach a circle already on the map.
            if (circle == null) {
                circle = map.addGroundOverlay(circleOptions);
            } else {
                circle.setVisible(true);
            }
        } else {
            if (circle == null) {
                return;
            }
            circle.setVisible(false);
        }

    }

    public MarkerOverlay() {}


    public void drawRadius(Activity activity, GoogleMap map, int level) {
        placeRadius(activity, pinMarker, map, level);
    }

    /**
     * A null or empty url is ignored and leaves imageUrl unchanged; otherwise the result arrives
     * in onBitmapLoaded or onBitmapFailed on this object.
     */
    public void loadImage(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Picasso.with(context).load(url)
                .transform(new BitmapTransform()).into(this);
        imageUrl = url;
    }

    // circle size in density-independent units for the chosen distance step, scaled to pixels
    private Point radiusPixels(int level) {
        // A level matching none of the first three distanceSteps2 entries falls back to 1; for
        // example, the second step at density 2.0 gives 60 by 60.
        int zoom = 1;
        if (level == AppConstants.distanceSteps2[0]) {
            zoom = 12;
        } else if (level == AppConstants.distanceSteps2[1]) {
            zoom = 30;
        } else if (level == AppConstants.distanceSteps2[2]) {
            zoom = 60;
        }
        Point radius = new Point((int) (zoom * SpytricksApp.getInstance().density), (int) (zoom * SpytricksApp.getInstance().density));
        return radius;
    }


    public void setTag(Object tag) {
        // The tag is stored even when no marker exists yet; when one does, it is set both as the
        // marker's data and as its tag.
        this.tag = tag;
        if (marker != null) {
            marker.setData(tag);
            marker.setTag(tag);
        }
    }

    public void setTitle(String title) {
        if (marker != null) {
            marker.setTitle(title);
        }
        if (pinMarker != null) {
            pinMarker.title(title);
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        // Every loaded image is forced to 65 by 65 pixels without filtering, whatever its aspect
        // ratio.
        bitmap = Bitmap.createScaledBitmap(bitmap, 65, 65, false);

        // Only the live marker gets the new icon; pinMarker keeps its original one, and any error
        // while setting it is printed and dropped.
        try {
            if (marker != null) {
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBitmapFailed(Drawable drawable) {
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
    }

    /**
     * Static, so the circle image is decoded once and then shared by every overlay of every
     * subclass.
     */
    public static BitmapDescriptor circleIcon;
    public static LruCache<Integer, Bitmap> bitmapCache = new LruCache<>(30);

    protected void placeRadius(final Activity activity, final MarkerOptions marker, final GoogleMap map, int level) {
        // The level is stored before the zero check, so level 0 draws nothing but still replaces
        // radiusLevel.
        radiusLevel = level;
        if (level == 0) {
            return;
        }
        Point radius = radiusPixels(level);
        // Replaces any options drawCircle built and sizes them with radiusPixels, not radiusLevel;
        // the marker options passed in must be non-null because their position is read.
        circleOptions = new GroundOverlayOptions();
        circleOptions.anchor(0.5f, 0.5f);
        circleOptions.position(marker.getPosition(), radius.x,
                radius.y);
        Bitmap bitmap = null;
        if (circleIcon == null) {
            bitmap = bitmapCache.get(level);
            circleIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(),
                    R.drawable.ic_distance_circle));
        }
        circleOptions.image(circleIcon);

        // The circle is added only above zoom 14.5, but drawCircle hides it below a truncated 15,
        // so at zoom 14.7 a circle is added and then hidden by drawCircle.
        if (map.getCameraPosition().zoom > 14.5f) {
            activity.runOnUiThread(new CircleTask(map, circleOptions, new Consumer<GroundOverlay>() {
                @Override
                public void accept(GroundOverlay i) throws Exception {
                    // Each new circle replaces the previous one, so this path leaves this instance
                    // with at most one circle.
                    if (circle != null) {
                        circle.remove();
                    }
                    circle = i;
                }
            }));
        }
    }

    /**
     * Adds the options to the map when run and hands the new overlay to the consumer; placeRadius
     * posts it with runOnUiThread.
     */
    protected class CircleTask implements Runnable {
        private GoogleMap map;
        private GroundOverlayOptions circleOptions;
        private Consumer<GroundOverlay> consumer;

        public CircleTask(GoogleMap map, GroundOverlayOptions circleOptions, Consumer<GroundOverlay> consumer) {
            this.map = map;
            this.circleOptions = circleOptions;
            this.consumer = consumer;
        }

        @Override
        public void run() {
            if (map == null) {
                return;
            }

            GroundOverlay circle = null;
            circle = map.addGroundOverlay(circleOptions);
            // A failing consumer is printed and swallowed, so the overlay stays on the map even if
            // the consumer never stored it.
            try {
                consumer.accept(circle);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Same pattern as CircleTask, for markers: a null map adds nothing and the consumer is never
     * called.
     */
    public class MarkerTask implements Runnable {
        private GoogleMap map;
        private MarkerOptions markerOptions;
        private Consumer<Marker> consumer;

        public MarkerTask(GoogleMap map, MarkerOptions markerOptions, Consumer<Marker> consumer) {
            this.map = map;
            this.markerOptions = markerOptions;
            this.consumer = consumer;
        }

        @Override
        public void run() {
            if (map == null) {
                return;
            }

            Marker marker = null;
            marker = map.addMarker(markerOptions);
            try {
                consumer.accept(marker);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void hide() {
        if (marker != null) {
            marker.setVisible(false);
        }
        if (circle != null) {
            circle.setVisible(false);
        }
    }

    public void show() {
        if (marker != null) {
            marker.setVisible(true);
        }
        if (circle != null) {
            circle.setVisible(true);
        }
    }

    public LatLng getPosition() {
        return marker.getPosition();
    }

    public Location getLocation() {
        Location location = new Location("Location");
        location.setLatitude(getPosition().latitude);
        location.setLongitude(getPosition().longitude);
        return location;
    }

    public Marker getMarker() {
        return marker;
    }

    /**
     * Returns 0 when no options exist, even if a live marker is showing.
     */
    public float getAlpha() {
        if (pinMarker == null) {
            return 0;
        }
        return pinMarker.getAlpha();
    }

    public String getTitle() {
        // Prefers the live marker's title, then the options' title; an empty string comes back
        // when neither exists, and any exception is logged to Crashlytics first.
        try {
            if (marker != null) return marker.getTitle();
            if (pinMarker != null) return pinMarker.getTitle();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        return "";
    }

}
