package com.renlenix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.common.eventbus.Subscribe;
import com.renlenix.database.AppSettings;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.desktop.comms.v2API.generated.events.LocationUpdateNotification;
import com.renlenix.ui.activities.LocationTestHost;
import com.renlenix.utils.location.LocationServiceHelper;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The location service, started as a share starts it, reports each fix to the server while a share
 * is on, and stops itself at the first fix after the last share has ended.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceReportTest {
    private LocationTestHost host;

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    @Test
    public void reportsWhileSharingAndStopsWhenItEnds() throws Exception {
        host = LocationTestHost.start();
        BlockingQueue<LocationUpdateNotification> bobSees = new LinkedBlockingQueue<>();
        String bob = host.signInOther("bob@example.org", "secret-b", new Object() {
            @Subscribe
            public void onLocation(LocationUpdateNotification update) {
                bobSees.add(update);
            }
        });
        host.signInApp("alice@example.org", "secret-a");
        LegacyApiBridge.getService().giveAccessToLl(bob, 900, true, null, null, false, null);
        AppSettings.setShareTimeLocation("{\"" + bob + "\":" + (SystemClock.elapsedRealtime() + 900_000) + "}");

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationServiceHelper.start(app, true);
        // The app's own start has bound RenleNixService first (in a new process); the helper's start comes last.
        List<Intent> starts = shadowOf(app).getAllStartedServices();
        Intent started = starts.get(starts.size() - 1);
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        LocationService service = Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1).get();
        LocationTestHost.waitFor(() -> callback(service) != null, "the service to ask for fixes");

        callback(service).onLocationResult(LocationResult.create(Collections.singletonList(LocationTestHost.fix(48.8566, 2.3522))));
        LocationTestHost.waitFor(() -> !bobSees.isEmpty(), "bob to get the reported fix");
        assertEquals("48.8566", bobSees.poll().getData().getLatitude());
        assertFalse(shadowOf(service).isStoppedBySelf());

        AppSettings.setShareTimeLocation("{\"" + bob + "\":" + (SystemClock.elapsedRealtime() - 1) + "}");
        callback(service).onLocationResult(LocationResult.create(Collections.singletonList(LocationTestHost.fix(48.86, 2.36))));
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals("", AppSettings.getShareTimeLocation());
    }

    /** The callback the service gave Play services for its every-fix updates (they deliver to it). */
    private static LocationCallback callback(LocationService service) {
        try {
            Field field = LocationService.class.getDeclaredField("slowCallback");
            field.setAccessible(true);
            return (LocationCallback) field.get(service);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
