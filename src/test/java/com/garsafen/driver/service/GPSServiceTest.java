/*
 * Runs GPSService under Robolectric with a simulated GPS fix and watches the backend's gpsPoints
 * list to check that fixes are uploaded only while logged in. setUp grants the location
 * permission, stores a sid and sets the upload interval to 1 s so a test sees an upload within
 * seconds. It also zeroes the service's static coordinates so a value from an earlier test can't
 * satisfy an assertion. startWithFix writes the login flag, creates the service and feeds it a
 * fix. uploadedAfter keeps the main looper running for a given time and then copies the points
 * out.
 */
package com.garsafen.driver.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import backend.Backend;

import com.garsafen.driver.utils.SPUtil;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** GPSService: a fix from Android's LocationManager is uploaded every APP_UPLOAD_GPS_INTERVAL seconds while logged in. */
@RunWith(RobolectricTestRunner.class)
public class GPSServiceTest {
    private Backend backend;
    private Application app;
    private ServiceController<GPSService> service;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start().reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SPUtil.saveString(app, "sid", "seed-sid-1002");
        SPUtil.saveInt(app, "APP_UPLOAD_GPS_INTERVAL", 1);
        GPSService.latitude = 0;
        GPSService.longitude = 0;
    }

    @After
    public void tearDown() {
        // Destroying the service stops its work from running on into the next test.
        if (service != null) service.destroy();
    }

    private void startWithFix(boolean loggedIn) {
        // The flag is written before the service is created.
        SPUtil.saveBoolean(app, "isLogin", loggedIn);
        service = Robolectric.buildService(GPSService.class).create();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.3);
        fix.setLongitude(121.5);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Idling delivers the simulated fix to the service.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The points the backend has received after ms more (the main looper kept running). */
    private JSONArray uploadedAfter(long ms) throws Exception {
        // A wall-clock loop that idles the main looper every 20 ms so the service's posted
        // callbacks run while time passes.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Reading under the state's lock and copying it through its string form gives a snapshot
        // that later writes can't change.
        synchronized (backend.state()) {
            return new JSONArray(backend.state().list("gpsPoints").toString());
        }
    }

    @Test
    public void uploadsTheFixAfterTheIntervalWhileLoggedIn() throws Exception {
        startWithFix(true);
        assertEquals(31.3, GPSService.latitude, 0);
        // With a 1 s interval, no point may arrive within the first 300 ms.
        assertEquals(0, uploadedAfter(300).length());
        JSONArray points = new JSONArray();
        // Polls at most 40 times 100 ms, about 4 s, and stops at the first point.
        for (int i = 0; i < 40 && points.length() == 0; i++) points = uploadedAfter(100);
        assertTrue(points.length() > 0);
        assertEquals("31.3,121.5", points.getJSONObject(0).getString("gps"));
        // The driver id comes from the sid seeded in setUp.
        assertEquals("1002", points.getJSONObject(0).getString("driverId"));
        assertEquals(121.5, backend.state().find("driverPositions", "driverId", "1002").getDouble("gpsLng"), 0);
        uploadedAfter(200); // the reply lands before the service stops, well before the next upload
    }

    @Test
    public void uploadsNothingWhileLoggedOut() throws Exception {
        startWithFix(false);
        // 2.5 s covers more than two 1 s intervals.
        assertEquals(0, uploadedAfter(2500).length());
    }
}
