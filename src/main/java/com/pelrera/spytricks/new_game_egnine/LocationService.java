/*
 * Runs as a bound Android service that streams the device location through RxJava subjects.
 * onCreate starts a background HandlerThread and connects a GoogleApiClient with the fused
 * location API. Once that client connects, onConnected requests a fix every second if a location
 * permission is held, and onLocationChanged stores each fix and pushes it to locationSubject.
 * onUnbind closes the socket if one was set, completes every subject field and creates fresh ones,
 * so a later binding starts with open streams. onDestroy stops updates, disconnects the client and
 * quits the background looper.
 */
package com.pelrera.spytricks.new_game_egnine;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.socket.client.Socket;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LocationService extends Service implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {
    

    public interface ServiceListener {
        
    }

    private static final String TAG = "com.pelrera.spytricks.new_game_egnine.f";
    // Server error codes mapped to their message resources
    private static final Map<Integer, Integer> ERROR_MESSAGES;
    ServiceListener listener;
    /**
     * A single binder instance is created with the service and handed to every client by onBind.
     */
    private LocalBinder binder = new LocalBinder();
    /**
     * handler and looper both belong to the HandlerThread started in onCreate, so they stay null
     * until then; onDestroy quits this looper, which ends that thread.
     */
    Handler handler;
    Looper looper;

    /**
     * Seeded by getLastLocation in onConnected, which may give null when no fix is known yet, then
     * overwritten by each update.
     */
    Location lastLocation;


    GoogleApiClient apiClient;
    /**
     * A new request object is built on each onConnected call.
     */
    LocationRequest locationRequest;

    /**
     * A BehaviorSubject replays its latest value, so a subscriber that arrives after fixes have
     * come still gets the newest one at once. onUnbind swaps this field and every other subject
     * field for a new instance, so a client must read the reference again after rebinding; an old
     * reference is completed and emits nothing more.
     */
    BehaviorSubject<Location> locationSubject = BehaviorSubject.create();

    BehaviorSubject<String> stringSubjectI = BehaviorSubject.create();

    BehaviorSubject<JSONObject> jsonSubjectSmallJ = BehaviorSubject.create();



    BehaviorSubject<JSONObject> jsonSubjectSmallK = BehaviorSubject.create();

    BehaviorSubject<JSONObject> jsonSubjectSmallL = BehaviorSubject.create();
    BehaviorSubject<JSONObject> jsonSubjectSmallM = BehaviorSubject.create();

    BehaviorSubject<String> stringSubjectN = BehaviorSubject.create();
    BehaviorSubject<String> stringSubjectO = BehaviorSubject.create();


    BehaviorSubject<JSONObject> jsonSubjectSmallP = BehaviorSubject.create();
    BehaviorSubject<JSONObject> jsonSubjectSmallQ = BehaviorSubject.create();
    BehaviorSubject<JSONObject> jsonSubjectSmallR = BehaviorSubject.create();
    BehaviorSubject<JSONObject> jsonSubjectSmallS = BehaviorSubject.create();
    BehaviorSubject<JSONObject> jsonSubjectSmallT = BehaviorSubject.create();
    BehaviorSubject<JSONObject> jsonSubjectSmallU = BehaviorSubject.create();

    /**
     * Unlike the Behavior fields, PublishSubject fields replay nothing: a subscriber sees only
     * values emitted after it subscribed.
     */
    PublishSubject<JSONObject> jsonSubjectV = PublishSubject.create();


    BehaviorSubject<JSONObject> jsonSubjectSmallW = BehaviorSubject.create();
    PublishSubject<JSONObject> jsonSubjectX = PublishSubject.create();
    BehaviorSubject<JSONObject> jsonSubjectSmallY = BehaviorSubject.create();
    BehaviorSubject<JSONObject> jsonSubjectSmallZ = BehaviorSubject.create();
    BehaviorSubject<JSONObject> jsonSubjectA = BehaviorSubject.create();
    BehaviorSubject<JSONObject> jsonSubjectB = BehaviorSubject.create();
    BehaviorSubject<JSONObject> jsonSubjectC= BehaviorSubject.create();
    PublishSubject<JSONObject> jsonSubjectD = PublishSubject.create();
    PublishSubject<JSONObject> jsonSubjectE = PublishSubject.create();
    BehaviorSubject<JSONObject> jsonSubjectF = BehaviorSubject.create();
    BehaviorSubject<JSONObject> jsonSubjectG = BehaviorSubject.create();
    BehaviorSubject<JSONObject> jsonSubjectH= BehaviorSubject.create();
    PublishSubject<JSONObject> jsonSubjectI = PublishSubject.create();
    PublishSubject<JSONObject> jsonSubjectJ = PublishSubject.create();
    PublishSubject<JSONObject> jsonSubjectK = PublishSubject.create();
    PublishSubject<JSONObject> jsonSubjectL = PublishSubject.create();
    PublishSubject<JSONObject> jsonSubjectM = PublishSubject.create();
    PublishSubject<JSONObject> jsonSubjectN = PublishSubject.create();
    PublishSubject<JSONObject> jsonSubjectO = PublishSubject.create();
    PublishSubject<JSONObject> jsonSubjectP = PublishSubject.create();
    PublishSubject<JSONObject> jsonSubjectQ = PublishSubject.create();
    PublishSubject<JSONObject> jsonSubjectR = PublishSubject.create();
    PublishSubject<JSONObject> jsonSubjectS = PublishSubject.create();
    PublishSubject<JSONObject> jsonSubjectT = PublishSubject.create();

    static {
        // Filled once when the class loads; get returns null for any code other than 1001 to 1004.
        ERROR_MESSAGES = new HashMap<>(4);
        ERROR_MESSAGES.put(1001, com.pelrera.spytricks.R.string.internal_server_error);
        ERROR_MESSAGES.put(1002, com.pelrera.spytricks.R.string.invalid_request_parameters);
        ERROR_MESSAGES.put(1003, com.pelrera.spytricks.R.string.server_rebooting);
        ERROR_MESSAGES.put(1004, com.pelrera.spytricks.R.string.operation_timeout);
    }

    /**
     * Ends the streams of current subscribers. A completed subject cannot emit again and passes
     * the completion to anyone who subscribes later, which is why onUnbind calls initObservables
     * right after this.
     */
    private void unsubscribeObservables(){
        Log.d(TAG, "unsubscribeObservables");
        locationSubject.onComplete();
        stringSubjectI.onComplete();
        jsonSubjectSmallJ.onComplete();
        jsonSubjectSmallK.onComplete();
        jsonSubjectSmallL.onComplete();
        jsonSubjectSmallM.onComplete();
        stringSubjectN.onComplete();
        stringSubjectO.onComplete();
        jsonSubjectSmallP.onComplete();
        jsonSubjectSmallQ.onComplete();
        jsonSubjectSmallR.onComplete();
        jsonSubjectSmallS.onComplete();
        jsonSubjectSmallT.onComplete();
        jsonSubjectSmallU.onComplete();
        jsonSubjectI.onComplete();
        jsonSubjectSmallW.onComplete();
        jsonSubjectX.onComplete();
        jsonSubjectV.onComplete();

        jsonSubjectSmallY.onComplete();
        jsonSubjectSmallZ.onComplete();
        jsonSubjectA.onComplete();
        jsonSubjectB.onComplete();
        jsonSubjectC.onComplete();
        jsonSubjectF.onComplete();
        jsonSubjectG.onComplete();
        jsonSubjectH.onComplete();
        jsonSubjectD.onComplete();
        jsonSubjectE.onComplete();
        jsonSubjectJ.onComplete();
        jsonSubjectK.onComplete();
        jsonSubjectL.onComplete();
        jsonSubjectM.onComplete();
        jsonSubjectN.onComplete();
        jsonSubjectO.onComplete();
        jsonSubjectP.onComplete();
        jsonSubjectQ.onComplete();
        jsonSubjectR.onComplete();
        jsonSubjectS.onComplete();
        jsonSubjectT.onComplete();
    }

    /**
     * Replaces each subject field with a new instance of the same kind. It has to run after
     * unsubscribeObservables: swapping first would leave the old subscribers without an
     * onComplete.
     */
    private void initObservables(){
        Log.d(TAG, "initObservables");
        locationSubject = BehaviorSubject.create();
        stringSubjectI = BehaviorSubject.create();
        jsonSubjectSmallJ = BehaviorSubject.create();
        jsonSubjectSmallK = BehaviorSubject.create();
        jsonSubjectSmallL = BehaviorSubject.create();
        jsonSubjectSmallM = BehaviorSubject.create();
        stringSubjectN = BehaviorSubject.create();
        stringSubjectO = BehaviorSubject.create();
        jsonSubjectSmallP = BehaviorSubject.create();
        jsonSubjectSmallQ = BehaviorSubject.create();
        jsonSubjectSmallR = BehaviorSubject.create();
        jsonSubjectSmallS = BehaviorSubject.create();
        jsonSubjectSmallT = BehaviorSubject.create();
        jsonSubjectSmallU = BehaviorSubject.create();
        jsonSubjectI = PublishSubject.create();
        jsonSubjectV = PublishSubject.create();
        jsonSubjectSmallW = BehaviorSubject.create();
        jsonSubjectX = PublishSubject.create();
        jsonSubjectSmallY = BehaviorSubject.create();
        jsonSubjectSmallZ = BehaviorSubject.create();
        jsonSubjectA = BehaviorSubject.create();
        jsonSubjectB = BehaviorSubject.create();
        jsonSubjectC = BehaviorSubject.create();
        jsonSubjectF = BehaviorSubject.create();
        jsonSubjectG = BehaviorSubject.create();
        jsonSubjectH = BehaviorSubject.create();
        jsonSubjectM = PublishSubject.create();
        jsonSubjectD = PublishSubject.create();
        jsonSubjectE = PublishSubject.create();
        jsonSubjectJ = PublishSubject.create();
        jsonSubjectK = PublishSubject.create();
        jsonSubjectL = PublishSubject.create();
        jsonSubjectN = PublishSubject.create();
        jsonSubjectO = PublishSubject.create();
        jsonSubjectP = PublishSubject.create();
        jsonSubjectQ = PublishSubject.create();
        jsonSubjectR = PublishSubject.create();
        jsonSubjectS = PublishSubject.create();
        jsonSubjectT = PublishSubject.create();
    }

    /**
     * GoogleApiClient calls this once the connect() started in onCreate succeeds. It asks for a
     * fix every 1000 ms, with no faster than 1000 ms allowed, and registers this service as the
     * LocationListener.
     */
    @Override
    public void onConnected(Bundle bundle) {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(1000L);
        locationRequest.setPriority(100);
        locationRequest.setFastestInterval(1000L);

        // Without any location permission no updates are requested
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                &&  ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Either permission alone is enough to continue. With both missing, the client stays
            // connected but no last location or updates are read.
            return;
        }

        // This seed value is not pushed to locationSubject, so subscribers only see fixes that
        // arrive through onLocationChanged.
        lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
    }

    /**
     * Each fused update is kept for direct reads and also emitted to whichever subject instance is
     * current at that moment.
     */
    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
        locationSubject.onNext(location);
    }
    @Override
    public void onConnectionSuspended(int i) {}
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    public class LocalBinder extends Binder {

    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "============== onBind ==============");

        return binder;
    }

    /**
     * Android calls this when the last client unbinds. Returning true makes Android call onRebind,
     * not onBind, when clients bind again. The socket is closed only if it was set, and the field
     * is not reset to null here.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(TAG, "============== onUnbind ==============");
        if(client != null) {
            client.close();
        }
        unsubscribeObservables();
        initObservables();

        Log.d(TAG, "============== onUnbind ==============");

        return true;
    }

    /**
     * Stays null unless it is assigned; onUnbind closes it when it is set.
     */
    Socket client;

    /**
     * getLooper blocks until the HandlerThread has prepared its looper, so handler is usable when
     * onCreate returns. The callbacks are registered before connect() so the connection result
     * reaches this service.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        listener = new ServiceListener(){

        };

        HandlerThread handlerThread = new HandlerThread("GameBackgroundService", android.os.Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();

        looper = handlerThread.getLooper();
        handler = new Handler(looper);

        apiClient = new GoogleApiClient.Builder(getApplicationContext())
                .addApi(LocationServices.API)
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks)this)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener)this)
                .build();

        apiClient.connect();
    }

    /**
     * START_STICKY asks Android to recreate the service after it is killed while started; the
     * Intent may then be null, and this method ignores it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    /**
     * removeLocationUpdates needs a connected client, hence the check. disconnect and quit run in
     * every case, and quit drops any messages still queued on handler.
     */
    @Override
    public void onDestroy() {
        if (apiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
        }
        apiClient.disconnect();
        looper.quit();
        super.onDestroy();
    }

}
