/*
 * Robolectric tests of the app's map screens, opened from where the app opens them and run against
 * the reset backend as fleet owner 1001. One test checks when the Google map or the Baidu map is
 * used for the fleet's position page and for an order's route. The others read what a Baidu
 * MapView draws by drawing it onto a bitmap canvas and keeping the pin and path lines from
 * Robolectric's canvas description; tapPin sends a touch at a recorded pin position. await and
 * order come from GrabOrderTest, and clickInRows finds and clicks a view in an order's detail
 * rows.
 */
package com.garsafen.driver.activity;

import static com.garsafen.driver.fragment.GrabOrderTest.await;
import static com.garsafen.driver.fragment.GrabOrderTest.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import backend.Backend;

import com.baidu.mapapi.map.MapView;
import com.garsafen.driver.R;
import com.garsafen.driver.fragment.DriverManagerFragment;
import com.garsafen.driver.fragment.DriverPosBaiduFragment;
import com.garsafen.driver.fragment.DriverPosGoogleFragment;
import com.garsafen.driver.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/** The map screens from their places in the app, against the backend replacement, as fleet owner 1001. */
@RunWith(RobolectricTestRunner.class)
public class MapsTest {
    private Backend backend;
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start().reset();
        ctx = RuntimeEnvironment.getApplication();
        SPUtil.saveString(ctx, "sid", "seed-sid-1001");
        SPUtil.saveString(ctx, "driverId", "1001");
        SPUtil.saveBoolean(ctx, "isLogin", true);
        // With no order picked from a list, ServiceOrderActivity loads the order named in its
        // extra, which clickInRows relies on.
        BaseActivity.bigOrder = null;
    }

    /** The main screen on the fleet tab's position page. */
    private static MainActivity fleetPositions() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_tab_driver).performClick();
        // rb_driver_center is read as a field of MainActivity; clicking it opens the positions
        // page inside the fleet tab.
        main.rb_driver_center.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** What the order's route button (in its detail rows) starts. */
    private Intent routeMap(String orderId) throws Exception {
        return clickInRows(orderId, R.id.tv_to_map);
    }

    /** Opens the order's service screen, clicks a view of its detail rows once it is clickable, gives what that starts. */
    private Intent clickInRows(String orderId, int id) throws Exception {
        ServiceOrderActivity screen = Robolectric.buildActivity(ServiceOrderActivity.class,
                new Intent(ctx, ServiceOrderActivity.class).putExtra("orderId", orderId)).setup().get();
        RecyclerView rows = screen.findViewById(R.id.xrecyclerview);
        View view = await(() -> {
            // Scrolling to each position makes the RecyclerView bind that row so findViewById can
            // reach it. If the wanted view is not yet shown and clickable, for example before the
            // order has loaded, the whole scan runs again in the next await round.
            for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
                rows.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                View v = rows.findViewById(id);
                if (v != null && v.isShown() && v.isClickable()) return v;
            }
            return null;
        });
        view.performClick();
        // The intent the click started, taken off the screen's queue.
        return await(() -> shadowOf(screen).getNextStartedActivity());
    }

    /** What the screen's Baidu map draws, one line a pin or line, as Robolectric's canvas records it. */
    private static List<String> drawn(Activity screen) {
        MapView view = screen.findViewById(R.id.bmapView);
        // The bitmap takes the laid-out size of the MapView; Bitmap.createBitmap throws if either
        // size is zero.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return Arrays.stream(shadowOf(canvas).getDescription().split("\n"))
                .filter(l -> l.contains(" at (") || l.startsWith("Path")).collect(Collectors.toList());
    }

    /** Taps the view at the top left corner of the pin drawn as line `line` of drawn(). */
    private static void tapPin(Activity screen, String line) {
        // Takes the first "at (x,y)" in the line; adding 2 puts the tap just inside the pin's
        // corner, so "at (100,200)" is tapped at (102,202).
        Matcher at = Pattern.compile("at \\((-?\\d+),(-?\\d+)\\)").matcher(line);
        assertTrue(line, at.find());
        float x = Integer.parseInt(at.group(1)) + 2, y = Integer.parseInt(at.group(2)) + 2;
        View view = screen.findViewById(R.id.bmapView);
        // A down and then an up at the same point, with zero times and no meta state, make a tap
        // for the map's touch handling.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void googleMapsOnlyWithGoogleServicesAndMapType1() throws Exception {
        ShadowPackageManager pm = shadowOf(ctx.getPackageManager());
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        // Each case installs or removes the Google services package, stores a mapType and names
        // the map expected; Google is expected only when the package is present and mapType is 1.
        Object[][] cases = {{false, 1, false}, {true, 1, true}, {true, 2, false}};   // services, mapType, Google
        for (Object[] c : cases) {
            // The package manager is changed before the screen is built, so the screen sees the
            // case's state.
            if ((boolean) c[0]) pm.installPackage(gms);
            else pm.removePackage(gms.packageName);
            boolean google = (boolean) c[2];
            SPUtil.saveInt(ctx, "mapType", (int) c[1]);
            MainActivity main = fleetPositions();
            // The position page is a child of DriverManagerFragment; which fragment class fills
            // view_content shows the map that was chosen.
            Fragment manager = main.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof DriverManagerFragment).findFirst().get();
            assertEquals(google ? DriverPosGoogleFragment.class : DriverPosBaiduFragment.class,
                    manager.getChildFragmentManager().findFragmentById(R.id.view_content).getClass());

            // The order gets the case's mapType, and the route button is then expected to start
            // the matching map activity.
            order(backend, "ORD1001").getJSONObject("order").put("mapType", c[1]);
            assertEquals((google ? GoogleMapActivity.class : BaiduMapActivity.class).getName(),
                    routeMap("ORD1001").getComponent().getClassName());
        }
    }

    @Test
    public void theFleetMapMarksEachDriverWithAKnownPositionAndNamesATappedOne() throws Exception {
        MainActivity main = fleetPositions();
        // 1001's approved drivers: 1002 and 2001 have positions, 2002 has none
        List<String> pins = await(() -> { List<String> d = drawn(main); return d.size() == 2 ? d : null; });
        // Tapping the second pin shows that driver's name in tv_psong.
        tapPin(main, pins.get(1));
        assertEquals("Li Ming", ((TextView) main.findViewById(R.id.tv_psong)).getText().toString());
    }

    @Test
    public void anOrdersRouteMapMarksItsStartAndEndJoinedByALine() throws Exception {
        BaiduMapActivity map = Robolectric.buildActivity(BaiduMapActivity.class, routeMap("ORD1001")).setup().get();
        List<String> drawn = drawn(map);
        // The three lines are the path, then the end pin, then the start pin, in drawing order.
        // The path has a single MOVE_TO and a single LINE_TO point, so it is one straight segment
        // from start to end.
        assertEquals(3, drawn.size());
        assertTrue(drawn.get(0), drawn.get(0).matches("Path \\[Point\\([^)]*MOVE_TO\\), Point\\([^)]*LINE_TO\\)]"));
        assertTrue(drawn.get(1).contains("mipmap/map_end") && drawn.get(2).contains("mipmap/map_start"));
        // The start and end texts are the addresses of the seed order ORD1001.
        assertEquals("Pudong Airport,T2", ((TextView) map.findViewById(R.id.tv_start)).getText().toString());
        assertEquals("1376 Nanjing Rd W, Jing'an", ((TextView) map.findViewById(R.id.tv_end)).getText().toString());
    }

    @Test
    public void theCustomersSharedPositionIsMarked() throws Exception {
        // The customer position button in the detail rows must start CustomerPositionActivity.
        Intent open = clickInRows("ORD1001", R.id.tv_customer_position);
        assertEquals(CustomerPositionActivity.class.getName(), open.getComponent().getClassName());
        // The permission is granted before the screen is built, so it is already held when the
        // screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CustomerPositionActivity map = Robolectric.buildActivity(CustomerPositionActivity.class, open).setup().get();
        driverFix(31.0, 121.0);
        // the customer's pin, drawn from its view
        String pin = await(() -> drawn(map).stream().filter(l -> l.startsWith("Bitmap (21 x 53)")).findFirst().orElse(null));
        // a later fix of the driver's own leaves the map on the customer
        driverFix(31.01, 121.01);
        // The matched line includes the pin's screen position, so it could only be drawn again
        // unchanged if the map stayed where it was.
        assertTrue(drawn(map).contains(pin));
    }

    private void driverFix(double lat, double lng) {
        // A GPS fix timed with the current wall-clock time.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        // past the location client's one-second span since the fix before
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // simulateLocation delivers the fix to the shadow LocationManager's listeners; the idle
        // that follows runs the callbacks posted to the main looper.
        shadowOf((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
