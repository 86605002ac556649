// Stand-in for android-maps-extensions (not served by Maven Central): the map behind GoogleMap, markers, overlays, camera and listeners held in memory.
package com.androidmapsextensions.impl;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;

import com.androidmapsextensions.AnimationSettings;
import com.androidmapsextensions.ClusteringSettings;
import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.GroundOverlay;
import com.androidmapsextensions.GroundOverlayOptions;
import com.androidmapsextensions.Marker;
import com.androidmapsextensions.MarkerOptions;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class InMemoryGoogleMap implements GoogleMap {
    private static final float MIN_ZOOM = 2.0F;
    private static final float MAX_ZOOM = 21.0F;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<MarkerOptions> added = new ArrayList<>();
    private final List<GroundOverlay> groundOverlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0.0D, 0.0D), MIN_ZOOM, 0.0F, 0.0F);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private ClusteringSettings clusteringSettings;
    private View view;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapClickListener onMapClickListener;
    private OnCameraIdleListener onCameraIdleListener;
    private OnCameraMoveListener onCameraMoveListener;
    private CancelableCallback pendingCallback;
    private Runnable pendingFinish;

    public void setView(View view) {
        this.view = view;
    }

    private DisplayMetrics metrics() {
        return view != null ? view.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    private int viewWidth() {
        return view != null && view.getWidth() > 0 ? view.getWidth() : metrics().widthPixels;
    }

    private int viewHeight() {
        return view != null && view.getHeight() > 0 ? view.getHeight() : metrics().heightPixels;
    }

    @Override
    public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        InMemoryGroundOverlay overlay = new InMemoryGroundOverlay(this, options);
        groundOverlays.add(overlay);
        return overlay;
    }

    @Override
    public Marker addMarker(MarkerOptions options) {
        InMemoryMarker marker = new InMemoryMarker(this, options);
        markers.add(marker);
        added.add(options);
        return marker;
    }

    /**
     * Without a duration the camera does not animate here: the stub sets the new position at once
     * and reports finish and idle on the next main-thread turn, while the real map animates over a
     * default duration.
     */
    @Override
    public void animateCamera(CameraUpdate cameraUpdate, CancelableCallback cancelableCallback) {
        changeCamera(cameraUpdate, 0, cancelableCallback);
    }

    @Override
    public void animateCamera(CameraUpdate cameraUpdate, int time, CancelableCallback cancelableCallback) {
        if (time <= 0) {
            throw new IllegalArgumentException("durationMs must be positive");
        }
        changeCamera(cameraUpdate, time, cancelableCallback);
    }

    @Override
    public void animateCamera(CameraUpdate cameraUpdate) {
        changeCamera(cameraUpdate, 0, null);
    }

    @Override
    public void moveCamera(CameraUpdate cameraUpdate) {
        changeCamera(cameraUpdate, 0, null);
    }

    private void changeCamera(CameraUpdate update, long delayMs, CancelableCallback callback) {
        cancelPendingCamera();
        CameraPosition next = update.applyTo(camera, viewWidth(), viewHeight(), metrics().density);
        // The new position is applied at once even when a duration is given, and onCameraMove
        // fires a single time. Only the finish callback and the idle listener wait for the delay.
        // The real map moves the camera gradually and reports moves all the way.
        camera = new CameraPosition(next.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom)), next.tilt, next.bearing);
        if (onCameraMoveListener != null) {
            onCameraMoveListener.onCameraMove();
        }
        pendingCallback = callback;
        pendingFinish = new Runnable() {
            @Override
            public void run() {
                pendingFinish = null;
                CancelableCallback finished = pendingCallback;
                pendingCallback = null;
                if (finished != null) {
                    finished.onFinish();
                }
                if (onCameraIdleListener != null) {
                    onCameraIdleListener.onCameraIdle();
                }
            }
        };
        handler.postDelayed(pendingFinish, delayMs);
    }

    private void cancelPendingCamera() {
        if (pendingFinish == null) {
            return;
        }
        handler.removeCallbacks(pendingFinish);
        pendingFinish = null;
        CancelableCallback cancelled = pendingCallback;
        pendingCallback = null;
        if (cancelled != null) {
            cancelled.onCancel();
        }
    }

    @Override
    public CameraPosition getCameraPosition() {
        return camera;
    }

    @Override
    public List<GroundOverlay> getGroundOverlays() {
        return new ArrayList<>(groundOverlays);
    }

    // The options of every marker ever added, the removed ones too (for tests: short-lived markers such as explosions).
    public List<MarkerOptions> getAddedMarkers() {
        return new ArrayList<>(added);
    }

    @Override
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    @Override
    public int getMapType() {
        return mapType;
    }

    @Override
    public Projection getProjection() {
        return new Projection(camera, viewWidth(), viewHeight(), metrics().density);
    }

    @Override
    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public ClusteringSettings getClustering() {
        return clusteringSettings;
    }

    @Override
    public void setClustering(ClusteringSettings clusteringSettings) {
        // The settings are only stored for tests to read back. This stub never groups markers,
        // unlike the real map, which replaces markers that lie close together with cluster markers
        // when clustering is on.
        this.clusteringSettings = clusteringSettings;
    }

    @Override
    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    @Override
    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    @Override
    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    @Override
    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        this.onCameraIdleListener = listener;
    }

    @Override
    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        this.onCameraMoveListener = listener;
    }

    @Override
    public void setOnMapClickListener(OnMapClickListener onMapClickListener) {
        this.onMapClickListener = onMapClickListener;
    }

    @Override
    public void setOnMarkerClickListener(OnMarkerClickListener onMarkerClickListener) {
        this.onMarkerClickListener = onMarkerClickListener;
    }

    /**
     * A tap on a marker: the click listener first; when it does not consume the tap, the camera
     * centres on the marker as the real map does.
     */
    public boolean clickMarker(Marker marker) {
        boolean consumed = onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
        if (!consumed) {
            animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        }
        return consumed;
    }

    /**
     * A tap on the map away from any marker.
     */
    public void clickMap(LatLng position) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(position);
        }
    }

    public static class InMemoryMarker implements Marker {
        private final InMemoryGoogleMap map;
        private LatLng position;
        private BitmapDescriptor icon;
        private float alpha;
        private float zIndex;
        private int clusterGroup;
        private String title;
        private boolean visible;
        private Object data;
        private Object tag;
        private Runnable animation;
        private AnimationCallback animationCallback;

        /**
         * The draggable flag and the anchor are not copied, and nothing drags markers here, so
         * DRAG_START is never passed as a cancel reason.
         */
        InMemoryMarker(InMemoryGoogleMap map, MarkerOptions options) {
            this.map = map;
            this.position = options.getPosition();
            this.icon = options.getIcon();
            this.alpha = options.getAlpha();
            this.zIndex = options.getZIndex();
            this.clusterGroup = options.getClusterGroup();
            this.title = options.getTitle();
            this.data = options.getData();
            this.visible = true;
        }

        @Override
        public void animatePosition(final LatLng target, AnimationSettings settings, AnimationCallback callback) {
            cancelAnimation(AnimationCallback.CancelReason.ANIMATE_POSITION);
            final LatLng from = position;
            final long start = SystemClock.uptimeMillis();
            final long duration = settings.getDuration();
            final android.view.animation.Interpolator interpolator = settings.getInterpolator();
            animationCallback = callback;
            animation = new Runnable() {
                @Override
                public void run() {
                    float t = Math.min(1.0F, (SystemClock.uptimeMillis() - start) / (float) duration);
                    float f = interpolator.getInterpolation(t);
                    position = new LatLng(from.latitude + (target.latitude - from.latitude) * f,
                            from.longitude + (target.longitude - from.longitude) * f);
                    if (t < 1.0F) {
                        map.handler.postDelayed(this, 16);
                    } else {
                        animation = null;
                        AnimationCallback finished = animationCallback;
                        animationCallback = null;
                        if (finished != null) {
                            finished.onFinish(InMemoryMarker.this);
                        }
                    }
                }
            };
            map.handler.post(animation);
        }

        private void cancelAnimation(AnimationCallback.CancelReason reason) {
            if (animation == null) {
                return;
            }
            map.handler.removeCallbacks(animation);
            animation = null;
            AnimationCallback cancelled = animationCallback;
            animationCallback = null;
            if (cancelled != null) {
                cancelled.onCancel(this, reason);
            }
        }

        @Override
        public float getAlpha() {
            return alpha;
        }

        @Override
        public int getClusterGroup() {
            return clusterGroup;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T> T getData() {
            return (T) data;
        }

        public BitmapDescriptor getIcon() {
            return icon;
        }

        @Override
        public List<Marker> getMarkers() {
            return null;
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public Object getTag() {
            return tag;
        }

        @Override
        public String getTitle() {
            return title;
        }

        public float getZIndex() {
            return zIndex;
        }

        /**
         * With no clustering in this stub, every marker is a single marker: isCluster is always
         * false, and getMarkers above returns null.
         */
        @Override
        public boolean isCluster() {
            return false;
        }

        @Override
        public boolean isVisible() {
            return visible;
        }

        @Override
        public void remove() {
            cancelAnimation(AnimationCallback.CancelReason.REMOVE);
            map.markers.remove(this);
        }

        @Override
        public void setAlpha(float alpha) {
            this.alpha = alpha;
        }

        @Override
        public void setClusterGroup(int clusterGroup) {
            this.clusterGroup = clusterGroup;
        }

        @Override
        public void setData(Object data) {
            this.data = data;
        }

        @Override
        public void setIcon(BitmapDescriptor icon) {
            this.icon = icon;
        }

        @Override
        public void setPosition(LatLng position) {
            cancelAnimation(AnimationCallback.CancelReason.SET_POSITION);
            this.position = position;
        }

        @Override
        public void setTag(Object tag) {
            this.tag = tag;
        }

        @Override
        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        @Override
        public String toString() {
            return "Marker{title=" + title + ", position=" + position + ", visible=" + visible + "}";
        }
    }

    public static class InMemoryGroundOverlay implements GroundOverlay {
        private final InMemoryGoogleMap map;
        private final float width;
        private final float height;
        private final BitmapDescriptor image;
        private LatLng position;
        private boolean visible;

        InMemoryGroundOverlay(InMemoryGoogleMap map, GroundOverlayOptions options) {
            this.map = map;
            this.position = options.getLocation();
            this.width = options.getWidth();
            // A height of -1, as left by the width-only position call, is kept as it is here. The
            // real overlay works the height out from the image's aspect ratio.
            this.height = options.getHeight();
            this.image = options.getImage();
            this.visible = options.isVisible();
        }

        @Override
        public float getHeight() {
            return height;
        }

        public BitmapDescriptor getImage() {
            return image;
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public float getWidth() {
            return width;
        }

        @Override
        public boolean isVisible() {
            return visible;
        }

        @Override
        public void remove() {
            map.groundOverlays.remove(this);
        }

        @Override
        public void setPosition(LatLng latLng) {
            this.position = latLng;
        }

        @Override
        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }
}
