package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.google.common.eventbus.Subscribe;
import com.renlenix.base.AppContainer;
import com.renlenix.desktop.comms.v2API.generated.events.GetUsersLLOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.LocationUpdateNotification;
import com.renlenix.spotbroslib.R;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the chat's real-time map the user shares the own position for a time (the chat's member
 * gets it) and stops sharing it (the server no longer gives it).
 */
@RunWith(RobolectricTestRunner.class)
public class LocationRealTimeShareTest {
    private LocationTestHost host;

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    @Test
    public void sharingAndStoppingTheOwnPositionFromTheMap() throws Exception {
        host = LocationTestHost.start();
        BlockingQueue<LocationUpdateNotification> bobSees = new LinkedBlockingQueue<>();
        BlockingQueue<GetUsersLLOkDefaultR> bobAsks = new LinkedBlockingQueue<>();
        String bob = host.signInOther("bob@example.org", "secret-b", new Object() {
            @Subscribe
            public void onLocation(LocationUpdateNotification update) {
                bobSees.add(update);
            }

            @Subscribe
            public void onUsers(GetUsersLLOkDefaultR users) {
                bobAsks.add(users);
            }
        });
        String alice = host.signInApp("alice@example.org", "secret-a");
        // The signed-in user's profile row, as the app keeps it after its login.
        AppContainer.getInstance().getDatabase().saveAccount("alice@example.org", null, alice, 2);
        LocationTestHost.device(LocationTestHost.fix(40.40, -3.69));
        Activity screen = host.open(LocationRealTimeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LocationRealTimeActivity.class).putExtra("intent_get_sbcode_group_or_contact", bob)
                .putExtra("intent_get_name_group_or_contact", "bob").putExtra("intent_admin_group_or_contact", true));

        screen.findViewById(R.id.startSharing).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.box15min).performClick();
        LocationTestHost.waitFor(() -> !bobSees.isEmpty(), "bob to get alice's position");
        assertEquals("40.4", bobSees.poll().getData().getLatitude().substring(0, 4));

        screen.findViewById(R.id.stopSharing).performClick();
        LocationTestHost.waitFor(() -> {
            if (bobAsks.isEmpty()) host.last.getUsersLl("", "40.40", "-3.69", 1000, 10);
            GetUsersLLOkDefaultR users = bobAsks.poll();
            return users != null && users.getData().getResults().isEmpty();
        }, "alice's share to end");
    }
}
