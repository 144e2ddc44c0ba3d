package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.local.LocalMapsRenderer;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.common.eventbus.Subscribe;
import com.renlenix.data.modelData.finalEntities.UserProfile;
import com.renlenix.desktop.comms.v2API.generated.events.LocationUpdateNotification;
import com.renlenix.spotbroslib.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The chat's real-time map (opened as ChatActivityV2.openLocationRealTime opens it) shows the user
 * and the tracker the server says share their position; the last hour's trace of the user is drawn.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class LocationRealTimeTest {
    private LocationTestHost host;

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    @Test
    public void showsWhoSharesAndTheLastHoursTrace() throws Exception {
        host = LocationTestHost.start();
        AtomicInteger updates = new AtomicInteger();
        host.listenOnApp(new Object() {
            @Subscribe
            public void onLocation(LocationUpdateNotification update) {
                updates.incrementAndGet();
            }
        });
        String alice = host.signInAppService("alice@example.org", "secret-a");
        String bob = host.signInOther("bob@example.org", "secret-b", new Object());
        var bobClient = host.last;
        for (String[] p : new String[][] {{"40.41", "-3.70"}, {"40.42", "-3.71"}, {"40.43", "-3.72"}}) {
            // One at a time, as a device reports them (the server may take requests sent together in any order).
            int before = updates.get();
            host.last.giveAccessToLl(alice, 3600, true, p[0], p[1], false, null);
            LocationTestHost.waitFor(() -> updates.get() > before, "the position to reach the server");
        }
        String van = host.server.addTracker("van@example.org", LocationTestHost.hash("van@example.org", "secret-v"), "Van",
                "alice@example.org");
        host.signInOther("van@example.org", "secret-v", new Object());
        host.last.giveAccessToLl(alice, 0, true, "40.50", "-3.60", false, null);
        LocationTestHost.waitFor(() -> updates.get() >= 4, "the positions to reach the server");
        LocationTestHost.device(LocationTestHost.fix(40.40, -3.69));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationRealTimeActivity.class)
                .putExtra("intent_get_sbcode_group_or_contact", bob)
                .putExtra("intent_get_name_group_or_contact", "bob")
                .putExtra("intent_admin_group_or_contact", true)
                .putExtra("intent_get_latitude", 40.40)
                .putExtra("intent_get_longitude", -3.69);
        LocationRealTimeActivity screen = host.open(LocationRealTimeActivity.class, intent);
        host.await(() -> at(bob, new LatLng(40.43, -3.72)) && at(van, new LatLng(40.50, -3.60)),
                "bob and the van on the map where they last were");
        // Bob's row: how far he is from her (the server measures from her position), not "999+ km".
        androidx.recyclerview.widget.RecyclerView rows = screen.findViewById(R.id.rvUsersLocation);
        host.await(() -> rows.getChildCount() > 0 && "4.2".contentEquals(((TextView) rows.getChildAt(0).findViewById(R.id.txtDistancePerson)).getText()),
                "bob's distance in the sheet");
        // The sheet: the search above the own row, whose sharing buttons say what they do.
        com.renlenix.Launcher.writePng(screen.getWindow().getDecorView(), new java.io.File("target/screens/real-time.png"));
        int[] search = new int[2], own = new int[2];
        screen.findViewById(R.id.cardSearch).getLocationInWindow(search);
        screen.findViewById(R.id.boxMe).getLocationInWindow(own);
        assertTrue(own[1] >= search[1] + screen.findViewById(R.id.cardSearch).getHeight());
        assertTrue(((TextView) screen.findViewById(R.id.startSharing)).getText().length() > 0
                && ((TextView) screen.findViewById(R.id.stopSharing)).getText().length() > 0);
        LocalMapsRenderer.LocalMap map = mapWith(bob);

        map.clickMarker(marker(map, bob));
        ShadowDialog.getLatestDialog().findViewById(R.id.activateTraces).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.boxLastHour).performClick();
        host.await(() -> traced(map).size() >= 3, "bob's trace");
        assertEquals(new HashSet<>(Arrays.asList(new LatLng(40.41, -3.70), new LatLng(40.42, -3.71), new LatLng(40.43, -3.72))),
                traced(map));
        // Bob reports where he already was, then a new place: each point is drawn once.
        int before = updates.get();
        bobClient.giveAccessToLl(alice, 3600, true, "40.43", "-3.72", false, null);
        host.await(() -> updates.get() > before, "the repeated position");
        bobClient.giveAccessToLl(alice, 3600, true, "40.44", "-3.73", false, null);
        host.await(() -> traced(map).contains(new LatLng(40.44, -3.73)), "bob's new point on the trace");
        // His row's top figure follows him as the one below does.
        host.await(() -> "5.6".contentEquals(((TextView) rows.getChildAt(0).findViewById(R.id.txtDistancePerson)).getText())
                && "5.6".contentEquals(((TextView) rows.getChildAt(0).findViewById(R.id.txtDistancePointer)).getText()), "bob's new distance");
        com.renlenix.Launcher.writePng(screen.getWindow().getDecorView(), new java.io.File("target/screens/real-time-moved.png"));
        assertEquals(4, map.circles().size());
        // The lower figure is how far he is from the point under the pointer's centre, 48 px above the
        // centre of the 320x414 map: tapping his row moves the map, and the figure follows.
        rows.getChildAt(0).performClick();
        GoogleMap[] shown = new GoogleMap[1];
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.mapView)).getMapAsync(m -> shown[0] = m);
        host.await(() -> shown[0] != null && fromPointer(shown[0].getCameraPosition(), new LatLng(40.44, -3.73))
                .contentEquals(((TextView) rows.getChildAt(0).findViewById(R.id.txtDistancePointer)).getText()), "his distance from the pointer");
    }

    @Test
    public void aTrackersProfileShowsTheDevice() throws Exception {
        host = LocationTestHost.start();
        host.signInAppService("alice@example.org", "secret-a");
        String van = host.server.addTracker("van@example.org", LocationTestHost.hash("van@example.org", "secret-v"), "Van",
                "alice@example.org");
        // Opened as the map's and the lists' "view profile" open a tracker's, on a device with maps.
        LocationTestHost.device(LocationTestHost.fix(40.40, -3.69));
        UserProfile device = new UserProfile();
        device.setSbcode(van);
        device.setName("Van");
        ProfileIoTDeviceActivity profile = host.open(ProfileIoTDeviceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProfileIoTDeviceActivity.class).putExtra("intent_iot_device", device));
        host.await(() -> profile.findViewById(R.id.progressBarLoading).getVisibility() == View.GONE
                && "Van".contentEquals(((TextView) profile.findViewById(R.id.sectionTag).findViewById(R.id.preferenceSummary)).getText()),
                "the van's profile");
        com.renlenix.Launcher.writePng(profile.getWindow().getDecorView(), new java.io.File("target/screens/tracker-profile.png"));
    }

    /** The distance (km, as the sheet shows it) of [to] from the point 48 px above the camera's target. */
    private static String fromPointer(CameraPosition camera, LatLng to) {
        double size = 256 * Math.pow(2, camera.zoom), sin = Math.sin(Math.toRadians(camera.target.latitude));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size - 48;
        float[] meters = new float[1];
        Location.distanceBetween(Math.toDegrees(Math.atan(Math.sinh(Math.PI - 2 * Math.PI * y / size))), camera.target.longitude,
                to.latitude, to.longitude, meters);
        return String.format(Locale.US, "%.1f", meters[0] / 1000);
    }

    /** The points of every line drawn on the map; the trace is drawn as its points arrive. */
    private static Set<LatLng> traced(LocalMapsRenderer.LocalMap map) {
        Set<LatLng> traced = new HashSet<>();
        for (Polyline line : map.polylines()) traced.addAll(line.getPoints());
        return traced;
    }

    private static boolean at(String sbcode, LatLng position) {
        LocalMapsRenderer.LocalMap map = mapWith(sbcode);
        return map != null && position.equals(marker(map, sbcode).getPosition());
    }

    private static LocalMapsRenderer.LocalMap mapWith(String sbcode) {
        for (LocalMapsRenderer.LocalMap map : LocalMapsRenderer.maps()) {
            if (marker(map, sbcode) != null) return map;
        }
        return null;
    }

    private static Marker marker(LocalMapsRenderer.LocalMap map, String sbcode) {
        for (Marker m : map.markers()) {
            if (sbcode.equals(m.getTag())) return m;
        }
        return null;
    }
}
