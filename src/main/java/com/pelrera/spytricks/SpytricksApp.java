/*
 * Application object that starts the third-party SDKs, builds the dependency component and keeps
 * process-wide state for location, compass heading and the game socket. It registers itself for
 * activity lifecycle callbacks. On resume it tracks the activity, registers sensors and reconnects
 * the socket. On pause it untracks the activity and, through releaseIdleResources, may stop
 * sensors, location updates and notifications once no tracked activity remains. Socket location
 * events update a cached location, saved preferences and the magnetic declination, which the
 * rotation listener adds to its azimuth to give the heading. checkSession creates the socket
 * manager and must run before getNetworkSession.
 */
package com.pelrera.spytricks;

import android.app.Activity;
import android.app.Application;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.maps.model.LatLng;
import com.pelrera.spytricks.account.UserPreferences;
import com.pelrera.spytricks.modules.ContextModule;
import com.pelrera.spytricks.modules.NetworkModule;
import com.pelrera.spytricks.modules.ProviderModule;
import com.pelrera.spytricks.helpers.AppConfig;
import com.pelrera.spytricks.helpers.AppStarter;
import com.pelrera.spytricks.helpers.AppUtils;
import com.pelrera.spytricks.helpers.DeviceChecker;
import com.pelrera.spytricks.helpers.NotificationHelper;
import com.pelrera.spytricks.helpers.PrefsHelper;
import com.pelrera.spytricks.helpers.ProgressOverlay;
import com.pelrera.spytricks.enums.PlayerType;
import com.pelrera.spytricks.network.GameSocketManager;
import com.twitter.sdk.android.core.Twitter;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SpytricksApp extends android.support.multidex.MultiDexApplication implements Application.ActivityLifecycleCallbacks {

    /**
     * Set in onCreate once the component is built, so getInstance returns null before then or after the root
     * check exits.
     */
    private static SpytricksApp instance;

    /**
     * Reused for every rotation event; getRotationMatrixFromVector and getOrientation both accept
     * a 16-element array as a 4x4 matrix.
     */
    private final float[] rotationMatrix = new float[16];
    /**
     * Set on any resume and cleared in releaseIdleResources unless paused is set, even while other
     * tracked activities remain.
     */
    public static boolean isForeground;

    private AppComponent component;

    /**
     * Volley queue, replaced each time initAndroidApi runs.
     */
    private RequestQueue androidApi;

    /**
     * Null until checkSession creates it, and null again after closeNetwork.
     */
    private GameSocketManager network;
    /**
     * Cache behind getLastLocation, filled by location events or restored from preferences.
     */
    private Location lastLocation;
    /**
     * While true, releaseIdleResources does nothing; set through setPaused and cleared on each
     * resume.
     */
    private boolean paused;
    /**
     * Prevents registering the sensor listener twice; reset when idle release unregisters it.
     */
    private boolean sensorsRegistered;
    private float heading;
    private Observer<Float> headingListener;
    private Observer<Location> locationListener;
    /**
     * Receives location updates from the socket manager once checkSession subscribes it.
     */
    private Observer<Location> locationCallback = new Observer<Location>() {

        @Override
        public void onNext(Location location) {
            if (locationListener != null)
                locationListener.onNext(location);
            lastLocation = location;
            saveLocation(lastLocation);
            // Declination depends on position and time, so it is recomputed for each fix. Android
            // gives it in degrees, east positive, the same unit as the azimuth it is later added
            // to.
            GeomagneticField geomagneticField = new GeomagneticField((float) location.getLatitude(),
                    (float) location.getLongitude(), (float) location.getAltitude(),
                    System.currentTimeMillis());
            declination = geomagneticField.getDeclination();
        }

        @Override
        public void onSubscribe(Disposable d) {

        }

        // Errors from the location stream are dropped, leaving lastLocation unchanged.
        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
    };
    private com.facebook.CallbackManager facebook;
    /**
     * Activities currently resumed; idle release proceeds only when this list is empty.
     */
    private List<Activity> activities;
    public float density;
    /**
     * Degrees; it stays 0 until the first location arrives, so early headings are the uncorrected
     * magnetic azimuth.
     */
    private double declination;
    private UserPreferences settings;

    public static synchronized SpytricksApp getInstance() {
        return instance;
    }

    private SensorEventListener sensorListener = new SensorEventListener() {


        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Accelerometer and magnetometer events also arrive here but fail this check, so only
            // the rotation vector drives the heading.
            if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
                SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
                float[] orientation = new float[3];
                SensorManager.getOrientation(rotationMatrix, orientation);
                // Azimuth corrected by the magnetic declination at the last known location
                float heading = (float) (Math.toDegrees(orientation[0]) + declination);
                // Example: an azimuth of 1.0 rad is about 57.3 degrees, and with a declination of
                // 5 this stores 62.3. Results span roughly -180 to 180 degrees, shifted by the
                // declination.
                SpytricksApp.this.heading = heading;
                if (headingListener != null)
                    headingListener.onNext(heading);
            }
        }
    };

    /**
     * Sets the flag first, then registers each sensor the device has and skips missing ones. The
     * rotation vector, the one that updates the heading, uses the faster SENSOR_DELAY_GAME rate.
     */
    private void registerSensors() {
        sensorsRegistered = true;
        SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor accelerometer = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = sm.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        Sensor rotation = sm.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (accelerometer != null) {
            sm.registerListener(sensorListener, accelerometer,
                    SensorManager.SENSOR_DELAY_UI);
        }
        if (magnetometer != null) {
            sm.registerListener(sensorListener, magnetometer,
                    SensorManager.SENSOR_DELAY_UI);
        }
        if (rotation != null) {
            sm.registerListener(sensorListener, rotation,
                    SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /**
     * Runs after a pausing activity is removed from the list. If the "battery" flag in the
     * "settings" preferences is true (the default) and paused is false, it stops notifications,
     * logs out guests, stops location updates and unregisters sensors, but only once no tracked
     * activity remains. If the flag is false, nothing is released.
     */
    private void releaseIdleResources() {
        if (!paused)
            isForeground = false;
        if (getApplicationContext().getSharedPreferences("settings", MODE_PRIVATE)
                .getBoolean("battery", true)) {
            if (!paused) {
                if (activities.size() > 0) {
                    return;
                }
                NotificationHelper.stopNotificationService(this.getApplicationContext());
                if (settings.isGuest()) {
                    settings.logout();
                }

                if (network != null)
                    network.stopLocationUpdates();
                ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(sensorListener);
                // Cleared so the next onActivityResumed registers sensors again.
                sensorsRegistered = false;
            }
        }
    }

    public AppComponent getComponent() {
        return component;
    }

    /**
     * Also updates the in-memory cache, so getLastLocation returns this value without reading
     * preferences.
     */
    public void saveLocation(Location location) {
        lastLocation = location;
        PrefsHelper.setFloatPref(this.getApplicationContext(), "pref_key_lat", location.getLatitude());
        PrefsHelper.setFloatPref(this.getApplicationContext(), "pref_key_lon", location.getLongitude());
    }

    /**
     * Reports true at once when the socket is already connected and false when the device has no
     * network. Otherwise it reports the result of the first connect event. Exceptions thrown by
     * the consumer are printed, not propagated.
     */
    public void checkSession(final Consumer<Boolean> consumer) throws URISyntaxException {
        // The first call builds the socket manager; later calls reuse it until closeNetwork.
        if (network == null)
            network = new GameSocketManager(getApplicationContext());
        if (network.getSocket().connected()) {
            network.buildApiClient();
            try {
                consumer.accept(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            boolean isNetworkAvailable = AppUtils.isNetworkAvailable(getApplicationContext());
            if (!isNetworkAvailable) {
                try {
                    consumer.accept(isNetworkAvailable);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Each transfer object pushed by the socket manager is routed to handleEvent.
            network.subscribeTransfer(new Observer<JSONObject>() {
                @Override
                public void onNext(JSONObject args) {
                    handleEvent(args);
                }

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
            // Routes socket-delivered locations into locationCallback, which updates the cache,
            // preferences and declination.
            network.subscribeLocationChange(locationCallback);
            network.connect(new Observer<Boolean>() {
                Disposable disposable;

                @Override
                public void onNext(Boolean args) {
                    try {
                        consumer.accept(args);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only the first connect result is delivered. Disposing here relies on
                    // onSubscribe having already stored the disposable, which the RxJava contract
                    // guarantees.
                    disposable.dispose();
                }

                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                }

                @Override
                public void onError(Throwable e) {
                    try {
                        // A connection error reaches the consumer as false.
                        consumer.accept(false);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    disposable.dispose();
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    public void setHeadingListener(Observer<Float> headingListener) {
        this.headingListener = headingListener;
    }

    /**
     * Receives every JSON object from the transfer subscription set up in checkSession.
     */
    public void handleEvent(JSONObject data) {

    }

    public void saveTransfer(JSONObject transfer) {
        // Stored as JSON text under "last_transfer"; nothing in this class reads it back.
        PrefsHelper.setStringPref(getApplicationContext(), "last_transfer", transfer.toString());
    }

    /**
     * Setting true stops releaseIdleResources from clearing isForeground or releasing anything
     * until the next resume resets the flag.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Degrees; 0 until the first rotation vector event.
     */
    public float getHeading() {
        return heading;
    }

    public void setLocationListener(Observer<Location> locationListener) {
        this.locationListener = locationListener;
    }

    public Location getLastLocation() {
        // On a cold start the saved coordinates are restored. If nothing was saved, both default
        // to 0, giving a location at latitude 0, longitude 0 with the "gps" provider.
        if (lastLocation == null) {
            double lat = PrefsHelper.getFloatPref(getApplicationContext(), "pref_key_lat", 0.0f);
            double lon = PrefsHelper.getFloatPref(getApplicationContext(), "pref_key_lon", 0.0f);
            lastLocation = new Location("gps");
            lastLocation.setLatitude(lat);
            lastLocation.setLongitude(lon);
        }
        return lastLocation;
    }

    public LatLng getLatLng() {
        // The first getLastLocation call fills the cache, so the second call returns the same
        // object.
        return new LatLng(getLastLocation().getLatitude(), getLastLocation().getLongitude());
    }

    public RequestQueue getAndroidApi() {
        return androidApi;
    }

    public void initAndroidApi() {
        // Stops the old queue's dispatchers before replacing it, so they do not keep running
        // beside the new queue.
        if (androidApi != null) {
            androidApi.stop();
        }
        androidApi = Volley.newRequestQueue(this);
    }

    public com.facebook.CallbackManager getFacebook() {
        return facebook;
    }

    /**
     * Requires checkSession to have created the socket manager; network is null before then and
     * after closeNetwork.
     */
    public io.socket.client.Socket getNetworkSession() {
        return network.getSocket();
    }

    public GameSocketManager getNetwork() {
        return network;
    }

    public void closeNetwork() {
        if (network == null) {
            return;
        }
        // Disconnects, releases, then drops the reference, so the next checkSession builds a new
        // manager.
        network.disconnect();
        network.release();
        network = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Tracks each activity once, clears the pause flag and restores sensors that were released
        // while idle.
        isForeground = true;
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
        paused = false;
        if (!sensorsRegistered)
            registerSensors();
        // The notification service starts whenever a socket manager exists and its player type is
        // not PLAYER_TYPE_ME.
        if (network != null && network.getPlayerType() != PlayerType.PLAYER_TYPE_ME)
            NotificationHelper.startNotificationService(this.getApplicationContext());
        // Reconnects only an existing, disconnected manager for authorized users; the observer
        // ignores the result and disposes on its first event.
        if (network != null && !network.getSocket().connected() && settings.isAuthorized()) {
            network.connect(new Observer<Boolean>() {
                private Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                }

                @Override
                public void onNext(Boolean args) {
                    disposable.dispose();
                }

                @Override
                public void onError(Throwable e) {
                    disposable.dispose();
                }

                @Override
                public void onComplete() {
                    disposable.dispose();
                }
            });
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
        // Runs after removal, so releaseIdleResources sees whether any activity is still tracked.
        releaseIdleResources();
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * The order matters. The root check runs before anything else starts, and the component must
     * exist before instance and settings are set. Lifecycle callbacks come last because
     * onActivityResumed and releaseIdleResources use activities and settings.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.init(this);
        // Refuse to run on rooted devices when the check is enabled
        if (AppConfig.getInstance().isRootCheckEnabled() && DeviceChecker.isRooted()) {
            System.exit(0);
            return;
        }
        activities = new ArrayList<>();
        com.vk.sdk.VKSdk.initialize(getApplicationContext());
        com.facebook.FacebookSdk.sdkInitialize(getApplicationContext());
        YandexMetrica.activate(this, YandexMetricaConfig
                .newConfigBuilder(getApplicationContext()
                        .getString(R.string.YANDEX_METRICA_API_KEY))
                .setLogEnabled()
                .build());
        YandexMetrica.enableActivityAutoTracking(this);
        facebook = com.facebook.CallbackManager.Factory.create();
        Twitter.initialize(this);
        com.google.firebase.FirebaseApp.initializeApp(this);
        component = DaggerAppComponent.builder()
                .contextHolder(new ContextHolder(getApplicationContext()))
                .providerModule(new ProviderModule())
                .networkModule(new NetworkModule())
                .contextModule(new ContextModule(getApplicationContext()))
                .build();
        instance = this;
        settings = component.getPreferences();

        io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());
        try {
            // Creates an empty applog.log in internal storage; createNewFile leaves an existing
            // file unchanged.
            new File(getFilesDir(), "applog.log").createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ProgressOverlay.init();
        AppStarter.start(this);
        initAndroidApi();
        // Registers at startup so the heading updates before any activity resumes; the flag set
        // inside keeps the first resume from registering again.
        registerSensors();
        // Screen density scale factor, for example 2.0 on an xhdpi display.
        density = getApplicationContext().getResources().getDisplayMetrics().density;
        this.registerActivityLifecycleCallbacks(this);
    }
}
