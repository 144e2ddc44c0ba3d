package com.renlenix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.os.SystemClock;

import com.google.common.eventbus.Subscribe;
import com.renlenix.database.AppSettings;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.desktop.comms.v2API.generated.events.LocationUpdateNotification;
import com.renlenix.ui.activities.LocationTestHost;
import com.renlenix.utils.location.LocationServiceHelper;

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
 * The location service, started as a share starts it, reports each GPS fix (through the fused
 * provider) to the server while a share is on, and stops itself at the first fix after the last share has ended.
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
        LocationTestHost.device(null);
        LocationServiceHelper.start(app, true);
        // The app's own start has bound RenleNixService first (in a new process); the helper's start comes last.
        List<Intent> starts = shadowOf(app).getAllStartedServices();
        Intent started = starts.get(starts.size() - 1);
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        LocationService service = Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1).get();
        LocationManager gps = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        LocationTestHost.waitFor(() -> shadowOf(gps).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size() == 2,
                "the service to ask for fixes");

        shadowOf(gps).simulateLocation(LocationTestHost.fix(48.8566, 2.3522));
        LocationTestHost.waitFor(() -> !bobSees.isEmpty(), "bob to get the reported fix");
        assertEquals("48.8566", bobSees.poll().getData().getLatitude());
        assertFalse(shadowOf(service).isStoppedBySelf());

        AppSettings.setShareTimeLocation("{\"" + bob + "\":" + (SystemClock.elapsedRealtime() - 1) + "}");
        shadowOf(gps).simulateLocation(LocationTestHost.fix(48.86, 2.36));
        LocationTestHost.waitFor(() -> shadowOf(service).isStoppedBySelf(), "the service to stop");
        assertEquals("", AppSettings.getShareTimeLocation());
    }
}
