// Stand-in for android-maps-extensions (not served by Maven Central): com.androidmapsextensions.ClusteringSettings.
package com.androidmapsextensions;

public class ClusteringSettings {

    private boolean addMarkersDynamically = false;
    private ClusterOptionsProvider clusterOptionsProvider = null;
    private int minMarkersCount = 2;

    public ClusteringSettings addMarkersDynamically(boolean addMarkersDynamically) {
        this.addMarkersDynamically = addMarkersDynamically;
        return this;
    }

    public ClusteringSettings clusterOptionsProvider(ClusterOptionsProvider clusterOptionsProvider) {
        this.clusterOptionsProvider = clusterOptionsProvider;
        return this;
    }

    public ClusteringSettings minMarkersCount(int minMarkersCount) {
        this.minMarkersCount = minMarkersCount;
        return this;
    }

    public ClusterOptionsProvider getClusterOptionsProvider() {
        return clusterOptionsProvider;
    }

    public int getMinMarkersCount() {
        return minMarkersCount;
    }

    public boolean isAddMarkersDynamically() {
        return addMarkersDynamically;
    }

}
