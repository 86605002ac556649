// Stand-in for android-maps-extensions (not served by Maven Central): com.androidmapsextensions.Marker.
package com.androidmapsextensions;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public interface Marker {

    interface AnimationCallback {

        enum CancelReason {
            ANIMATE_POSITION,
            DRAG_START,
            REMOVE,
            SET_POSITION,
        }

        void onFinish(Marker marker);

        void onCancel(Marker marker, CancelReason reason);
    }

    void animatePosition(LatLng target, AnimationSettings settings, AnimationCallback callback);

    float getAlpha();

    int getClusterGroup();

    <T> T getData();

    List<Marker> getMarkers();

    LatLng getPosition();

    Object getTag();

    String getTitle();

    boolean isCluster();

    boolean isVisible();

    void remove();

    void setAlpha(float alpha);

    void setClusterGroup(int clusterGroup);

    void setData(Object data);

    void setIcon(BitmapDescriptor icon);

    void setPosition(LatLng position);

    void setTag(Object tag);

    void setTitle(String title);

    void setVisible(boolean visible);
}
