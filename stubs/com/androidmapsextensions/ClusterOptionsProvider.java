// Stand-in for android-maps-extensions (not served by Maven Central): com.androidmapsextensions.ClusterOptionsProvider.
package com.androidmapsextensions;

import java.util.List;

public interface ClusterOptionsProvider {

    ClusterOptions getClusterOptions(List<Marker> markers);
}
