package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.common.eventbus.Subscribe;
import com.renlenix.Launcher;
import com.renlenix.database.AppSettings;
import com.renlenix.desktop.comms.v2API.generated.events.GetUsersLLOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.LocationUpdateNotification;
import com.renlenix.spotbroslib.R;

import java.io.File;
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
 * gets it) and stops sharing it from the sheet (the server no longer gives it); a share keeps on
 * when the member's own position comes.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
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
        host.signInFromLogin("alice@example.org", "secret-a");
        LocationTestHost.device(LocationTestHost.fix(40.40, -3.69));
        Activity screen = host.open(LocationRealTimeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LocationRealTimeActivity.class).putExtra("intent_get_sbcode_group_or_contact", bob)
                .putExtra("intent_get_name_group_or_contact", "bob").putExtra("intent_admin_group_or_contact", true));

        screen.findViewById(R.id.startSharing).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.box15min).performClick();
        host.await(() -> !bobSees.isEmpty(), "bob to get alice's position");
        assertEquals("40.4", bobSees.poll().getData().getLatitude().substring(0, 4));
        // The server lists her own share with bob: the sheet offers to stop it.
        host.await(() -> screen.findViewById(R.id.stopSharing).getVisibility() == View.VISIBLE, "the stop button");
        // The share is stored as on (LocationService reports it) until the time picked.
        host.await(() -> AppSettings.getShareTimeLocation().contains(bob), "the share stored");
        // The map's pointer (drawn in the middle of iconPoint) sits above the sheet, off the distance in the map's corner.
        View point = screen.findViewById(R.id.iconPoint), distance = screen.findViewById(R.id.distanceBox);
        int[] at = new int[2], box = new int[2], sheet = new int[2];
        point.getLocationInWindow(at);
        distance.getLocationInWindow(box);
        screen.findViewById(R.id.boxBottomSheet).getLocationInWindow(sheet);
        int middle = at[1] + point.getHeight() / 2;
        assertTrue(middle - 16 > box[1] + distance.getHeight() && middle + 16 < sheet[1]);
        Launcher.writePng(screen.getWindow().getDecorView(), new File("target/screens/real-time-sharing.png"));

        screen.findViewById(R.id.stopSharing).performClick();
        host.await(() -> {
            if (bobAsks.isEmpty()) host.last.getUsersLl("", "40.40", "-3.69", 1000, 10);
            GetUsersLLOkDefaultR users = bobAsks.poll();
            return users != null && users.getData().getResults().isEmpty();
        }, "alice's share to end");
    }

    /** A share made from the chat goes on when the member's own position comes and the map asks again who shares. */
    @Test
    public void theMembersPositionLeavesTheOwnShareOn() throws Exception {
        host = LocationTestHost.start();
        String bob = host.signInOther("bob@example.org", "secret-b", new Object());
        host.signInFromLogin("alice@example.org", "secret-a");
        String alice = host.sbcode;
        BlockingQueue<GetUsersLLOkDefaultR> aliceAsks = new LinkedBlockingQueue<>();
        host.listenOnApp(new Object() {
            @Subscribe
            public void onUsers(GetUsersLLOkDefaultR users) {
                aliceAsks.add(users);
            }
        });
        LocationTestHost.device(LocationTestHost.fix(40.40, -3.69));
        Activity share = host.open(LocationGoogleMapActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LocationGoogleMapActivity.class).putExtra("sbcode", bob).putExtra("intent_enabled_share_location", true));
        share.findViewById(R.id.locationTime).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.box1hr).performClick();
        host.await(() -> AppSettings.getShareTimeLocation().contains(bob), "the share stored");
        host.open(LocationRealTimeActivity.class, new Intent(RuntimeEnvironment.getApplication(), LocationRealTimeActivity.class)
                .putExtra("intent_get_sbcode_group_or_contact", bob).putExtra("intent_get_name_group_or_contact", "bob"));

        host.last.giveAccessToLl(alice, 3600, true, "40.41", "-3.70", false, null);
        host.await(() -> aliceAsks.stream().anyMatch(u -> u.getData().getResults().stream().anyMatch(r -> bob.equals(r.getUser().getSbCode()))),
                "the map's list with bob");
        assertTrue(AppSettings.getShareTimeLocation().contains(bob));
    }
}
