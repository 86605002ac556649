// Stand-in for android-maps-extensions (not served by Maven Central): com.androidmapsextensions.GoogleMap, the extended map interface.
package com.androidmapsextensions;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public interface GoogleMap {

    int MAP_TYPE_NONE = 0;
    int MAP_TYPE_NORMAL = 1;
    int MAP_TYPE_SATELLITE = 2;
    int MAP_TYPE_TERRAIN = 3;
    int MAP_TYPE_HYBRID = 4;

    GroundOverlay addGroundOverlay(GroundOverlayOptions groundOverlayOptions);

    Marker addMarker(MarkerOptions markerOptions);

    void animateCamera(CameraUpdate cameraUpdate, CancelableCallback cancelableCallback);

    void animateCamera(CameraUpdate cameraUpdate, int time, CancelableCallback cancelableCallback);

    void animateCamera(CameraUpdate cameraUpdate);

    CameraPosition getCameraPosition();

    List<GroundOverlay> getGroundOverlays();

    List<Marker> getMarkers();

    int getMapType();

    Projection getProjection();

    UiSettings getUiSettings();

    void moveCamera(CameraUpdate cameraUpdate);

    void setClustering(ClusteringSettings clusteringSettings);

    void setMapType(int mapType);

    boolean isMyLocationEnabled();

    void setMyLocationEnabled(boolean enabled);

    void setOnCameraIdleListener(OnCameraIdleListener listener);

    void setOnCameraMoveListener(OnCameraMoveListener listener);

    void setOnMapClickListener(OnMapClickListener onMapClickListener);

    void setOnMarkerClickListener(OnMarkerClickListener onMarkerClickListener);

    interface CancelableCallback {

        void onCancel();

        void onFinish();
    }

    interface OnCameraIdleListener {

        void onCameraIdle();
    }

    interface OnCameraMoveListener {

        void onCameraMove();
    }

    interface OnMapClickListener {

        void onMapClick(LatLng position);
    }

    interface OnMarkerClickListener {

        boolean onMarkerClick(Marker marker);
    }
}
