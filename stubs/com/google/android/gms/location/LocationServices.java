// Stand-in for Google Play services location (not served by Maven Central): com.google.android.gms.location.LocationServices, handing on to android.location.LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class LocationServices {
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("LocationServices.API");
    public static final FusedLocationProviderApi FusedLocationApi = new LocationManagerFusedApi();

    private LocationServices() {
    }

    private static final class LocationManagerFusedApi implements FusedLocationProviderApi {
        private static final String TAG = "FusedLocationApi";
        private final Map<LocationListener, android.location.LocationListener> forwarders = new HashMap<>();

        private static LocationManager manager(GoogleApiClient client) {
            return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        }

        private static void checkConnected(GoogleApiClient client) {
            if (!client.isConnected()) {
                throw new IllegalStateException("GoogleApiClient is not connected yet.");
            }
        }

        @Override
        public Location getLastLocation(GoogleApiClient client) {
            checkConnected(client);
            LocationManager manager = manager(client);
            Location best = null;
            // Returns the newer of the GPS and network last fixes by time, not a fix from the
            // fused provider.
            for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                try {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                } catch (SecurityException | IllegalArgumentException e) {
                    Log.w(TAG, "no last location from " + provider + ": " + e.getMessage());
                }
            }
            return best;
        }

        @Override
        public synchronized void requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                                        final LocationListener listener) {
            checkConnected(client);
            removeLocationUpdates(client, listener);
            android.location.LocationListener forwarder = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationChanged(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            // Priority alone picks one provider, GPS for high accuracy and network otherwise; the
            // fastest interval is unused.
            String provider = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
            // A missing permission is only logged and no listener is kept, where Play services
            // throws SecurityException.
            try {
                manager(client).requestLocationUpdates(provider, request.getInterval(), 0.0F, forwarder, looper);
                forwarders.put(listener, forwarder);
            } catch (SecurityException | IllegalArgumentException e) {
                Log.w(TAG, "no location updates from " + provider + ": " + e.getMessage());
            }
        }

        @Override
        public synchronized void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            android.location.LocationListener forwarder = forwarders.remove(listener);
            if (forwarder != null) {
                manager(client).removeUpdates(forwarder);
            }
        }
    }
}
