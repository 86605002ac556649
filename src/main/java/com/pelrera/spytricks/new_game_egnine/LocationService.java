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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Location service that records the latest fix in lastLocation and passes each update to
 * locationSubject.onNext. onStartCommand returns START_STICKY, so the system restarts it after
 * killing it.
 */
public class LocationService extends Service implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {
    

    public interface ServiceListener {
        
    }

    private static final String TAG = "com.pelrera.spytricks.new_game_egnine.f";
    // Server error codes mapped to their message resources
    private static final Map<Integer, Integer> ERROR_MESSAGES;
    ServiceListener listener;
    private LocalBinder binder = new LocalBinder();
    Handler handler;
    Looper looper;

    /**
     * Stays null until the client connects with permission granted. It can also stay null after
     * that, because getLastLocation returns null when no fix is known.
     */
    Location lastLocation;


    GoogleApiClient apiClient;
    LocationRequest locationRequest;

    /**
     * initObservables replaces these fields after each unbind. Code holding one of them must read
     * the field again rather than keep the completed instance.
     */
    c.b.j.a_2<Location> locationSubject = c.b.j.a_2.a();

    c.b.j.a_2<String> stringSubjectI = c.b.j.a_2.a();

    c.b.j.a_2<JSONObject> jsonSubjectSmallJ = c.b.j.a_2.a();



    c.b.j.a_2<JSONObject> jsonSubjectSmallK = c.b.j.a_2.a();

    c.b.j.a_2<JSONObject> jsonSubjectSmallL = c.b.j.a_2.a();
    c.b.j.a_2<JSONObject> jsonSubjectSmallM = c.b.j.a_2.a();

    c.b.j.a_2<String> stringSubjectN = c.b.j.a_2.a();
    c.b.j.a_2<String> stringSubjectO = c.b.j.a_2.a();


    c.b.j.a_2<JSONObject> jsonSubjectSmallP = c.b.j.a_2.a();
    c.b.j.a_2<JSONObject> jsonSubjectSmallQ = c.b.j.a_2.a();
    c.b.j.a_2<JSONObject> jsonSubjectSmallR = c.b.j.a_2.a();
    c.b.j.a_2<JSONObject> jsonSubjectSmallS = c.b.j.a_2.a();
    c.b.j.a_2<JSONObject> jsonSubjectSmallT = c.b.j.a_2.a();
    c.b.j.a_2<JSONObject> jsonSubjectSmallU = c.b.j.a_2.a();

    c.b.j.b_2<JSONObject> jsonSubjectV = c.b.j.b_2.a();


    c.b.j.a_2<JSONObject> jsonSubjectSmallW = c.b.j.a_2.a();
    c.b.j.b_2<JSONObject> jsonSubjectX = c.b.j.b_2.a();
    c.b.j.a_2<JSONObject> jsonSubjectSmallY = c.b.j.a_2.a();
    c.b.j.a_2<JSONObject> jsonSubjectSmallZ = c.b.j.a_2.a();
    c.b.j.a_2<JSONObject> jsonSubjectA = c.b.j.a_2.a();
    c.b.j.a_2<JSONObject> jsonSubjectB = c.b.j.a_2.a();
    c.b.j.a_2<JSONObject> jsonSubjectC= c.b.j.a_2.a();
    c.b.j.b_2<JSONObject> jsonSubjectD = c.b.j.b_2.a();
    c.b.j.b_2<JSONObject> jsonSubjectE = c.b.j.b_2.a();
    c.b.j.a_2<JSONObject> jsonSubjectF = c.b.j.a_2.a();
    c.b.j.a_2<JSONObject> jsonSubjectG = c.b.j.a_2.a();
    c.b.j.a_2<JSONObject> jsonSubjectH= c.b.j.a_2.a();
    c.b.j.b_2<JSONObject> jsonSubjectI = c.b.j.b_2.a();
    c.b.j.b_2<JSONObject> jsonSubjectJ = c.b.j.b_2.a();
    c.b.j.b_2<JSONObject> jsonSubjectK = c.b.j.b_2.a();
    c.b.j.b_2<JSONObject> jsonSubjectL = c.b.j.b_2.a();
    c.b.j.b_2<JSONObject> jsonSubjectM = c.b.j.b_2.a();
    c.b.j.b_2<JSONObject> jsonSubjectN = c.b.j.b_2.a();
    c.b.j.b_2<JSONObject> jsonSubjectO = c.b.j.b_2.a();
    c.b.j.b_2<JSONObject> jsonSubjectP = c.b.j.b_2.a();
    c.b.j.b_2<JSONObject> jsonSubjectQ = c.b.j.b_2.a();
    c.b.j.b_2<JSONObject> jsonSubjectR = c.b.j.b_2.a();
    c.b.j.b_2<JSONObject> jsonSubjectS = c.b.j.b_2.a();
    c.b.j.b_2<JSONObject> jsonSubjectT = c.b.j.b_2.a();

    static {
        ERROR_MESSAGES = new HashMap<>(4);
        ERROR_MESSAGES.put(1001, com.pelrera.spytricks.R.string.internal_server_error);
        ERROR_MESSAGES.put(1002, com.pelrera.spytricks.R.string.invalid_request_parameters);
        ERROR_MESSAGES.put(1003, com.pelrera.spytricks.R.string.server_rebooting);
        ERROR_MESSAGES.put(1004, com.pelrera.spytricks.R.string.operation_timeout);
    }

    /**
     * Calls onComplete on the fields listed here before onUnbind replaces them.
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
        jsonSubjectN.onComplete();
        jsonSubjectO.onComplete();
        jsonSubjectP.onComplete();
        jsonSubjectQ.onComplete();
        jsonSubjectR.onComplete();
        jsonSubjectS.onComplete();
        jsonSubjectT.onComplete();
    }

    /**
     * Gives every field a fresh instance so a later bind does not start from completed ones. It
     * must run after unsubscribeObservables, as onUnbind does.
     */
    private void initObservables(){
        Log.d(TAG, "initObservables");
        locationSubject = c.b.j.a_2.a();
        stringSubjectI = c.b.j.a_2.a();
        jsonSubjectSmallJ = c.b.j.a_2.a();
        jsonSubjectSmallK = c.b.j.a_2.a();
        jsonSubjectSmallL = c.b.j.a_2.a();
        jsonSubjectSmallM = c.b.j.a_2.a();
        stringSubjectN = c.b.j.a_2.a();
        stringSubjectO = c.b.j.a_2.a();
        jsonSubjectSmallP = c.b.j.a_2.a();
        jsonSubjectSmallQ = c.b.j.a_2.a();
        jsonSubjectSmallR = c.b.j.a_2.a();
        jsonSubjectSmallS = c.b.j.a_2.a();
        jsonSubjectSmallT = c.b.j.a_2.a();
        jsonSubjectSmallU = c.b.j.a_2.a();
        jsonSubjectI = c.b.j.b_2.a();
        jsonSubjectV = c.b.j.b_2.a();
        jsonSubjectSmallW = c.b.j.a_2.a();
        jsonSubjectX = c.b.j.b_2.a();
        jsonSubjectSmallY = c.b.j.a_2.a();
        jsonSubjectSmallZ = c.b.j.a_2.a();
        jsonSubjectA = c.b.j.a_2.a();
        jsonSubjectB = c.b.j.a_2.a();
        jsonSubjectC = c.b.j.a_2.a();
        jsonSubjectF = c.b.j.a_2.a();
        jsonSubjectG = c.b.j.a_2.a();
        jsonSubjectH = c.b.j.a_2.a();
        jsonSubjectM = c.b.j.b_2.a();
        jsonSubjectD = c.b.j.b_2.a();
        jsonSubjectE = c.b.j.b_2.a();
        jsonSubjectN = c.b.j.b_2.a();
        jsonSubjectO = c.b.j.b_2.a();
        jsonSubjectP = c.b.j.b_2.a();
        jsonSubjectQ = c.b.j.b_2.a();
        jsonSubjectR = c.b.j.b_2.a();
        jsonSubjectS = c.b.j.b_2.a();
        jsonSubjectT = c.b.j.b_2.a();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // The request is built on every connect, even when a missing permission stops it from
        // being used.
        locationRequest = new LocationRequest();
        locationRequest.a(1000L);
        locationRequest.a(100);
        locationRequest.b(1000L);

        // Without any location permission no updates are requested
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                &&  ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Seeds lastLocation before any update arrives. Updates then reach onLocationChanged
        // through this listener.
        lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // The field is written before onNext, so anything reading lastLocation during emission
        // sees this fix.
        lastLocation = location;
        locationSubject.onNext(location);
    }
    @Override
    public void onConnectionSuspended(int i) {}
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Empty binder. onBind returns the single instance held in binder.
     */
    public class LocalBinder extends Binder {

    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "============== onBind ==============");

        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(TAG, "============== onUnbind ==============");
        if(client != null) {
            client.c();
        }
        unsubscribeObservables();
        initObservables();

        Log.d(TAG, "============== onUnbind ==============");

        return true;
    }

    /**
     * Nothing in this class assigns client, so onUnbind skips it while it is null.
     */
    c.c.b.e_2 client;

    @Override
    public void onCreate() {
        super.onCreate();
        listener = new ServiceListener(){

        };

        // The thread must be started before getLooper, which returns null for an unstarted thread.
        HandlerThread handlerThread = new HandlerThread("GameBackgroundService", android.os.Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();

        looper = handlerThread.getLooper();
        handler = new Handler(looper);

        // Connection callbacks are this service, so onConnected runs once the client connects.
        apiClient = new GoogleApiClient.Builder(getApplicationContext())
                .addApi(LocationServices.API)
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks)this)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener)this)
                .build();

        apiClient.b();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY the intent can be null on restart. It is not read here.
        return START_STICKY;
    }

}
