/*
 * Tests LocationService under Robolectric: each test builds the service through a
 * ServiceController, creates and binds it, and feeds GPS fixes through the shadow LocationManager.
 * Each simulated fix is followed by idling the main looper, so callbacks posted there run before
 * the asserts. One test grants fine-location permission and expects a fix in both lastLocation and
 * locationSubject. The other withholds the permission and then unbinds, expecting the old subject
 * to complete and new, open subjects in its place.
 */
package com.pelrera.spytricks.new_game_egnine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.BehaviorSubject;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    /**
     * Sets only the coordinates and a wall-clock time; accuracy and elapsed-realtime keep the
     * Location defaults.
     */
    private static Location fix(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /**
     * Hands the fix to listeners registered on the application's LocationManager, then drains the
     * main looper so that delivery has run when the caller asserts.
     */
    private static void simulate(Location location) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(location);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aBoundServiceHandsOnEveryLocationFix() {
        // Granted before the service is created; the second test leaves it out and sees no fix
        // reach lastLocation.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ServiceController<LocationService> controller = Robolectric.buildService(LocationService.class,
                new Intent(RuntimeEnvironment.getApplication(), LocationService.class)).create().bind();
        LocationService service = controller.get();
        // Subscribed before the fix is simulated, so values().get(0) is the first fix the subject
        // passed on.
        TestObserver<Location> fixes = service.locationSubject.test();

        simulate(fix(55.75, 37.61));
        assertEquals(55.75, service.lastLocation.getLatitude(), 1e-9);
        assertEquals(37.61, fixes.values().get(0).getLongitude(), 1e-9);
    }

    @Test
    public void noUpdatesWithoutPermissionAndAnUnbindEndsTheStreamsAndMakesNewOnes() {
        ServiceController<LocationService> controller = Robolectric.buildService(LocationService.class).create().bind();
        LocationService service = controller.get();
        simulate(fix(55.75, 37.61));
        assertNull(service.lastLocation);

        // The instance is kept to compare identity after the unbind: this one must complete, and
        // the field must then hold a different instance.
        BehaviorSubject<Location> before = service.locationSubject;
        TestObserver<Location> fixes = before.test();
        controller.unbind();
        fixes.assertComplete();
        assertNotSame(before, service.locationSubject);
        assertTrue(!service.locationSubject.hasComplete() && !service.jsonSubjectM.hasComplete());
    }
}
