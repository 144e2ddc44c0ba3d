package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.common.eventbus.Subscribe;
import com.renlenix.Launcher;
import com.renlenix.data.modelData.finalEntities.ChatDataInfo;
import com.renlenix.database.AppSettings;
import com.renlenix.desktop.comms.v2API.generated.events.LocationUpdateNotification;
import com.renlenix.spotbroslib.R;
import com.renlenix.ui.adapters.chatAdapter.ChatMessagesAdapterV2.Companion.ChatKind;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import kotlin.Triple;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * A chat opens the map screen to share the position (as ChatActivityV2.openLocationShare does);
 * choosing a duration sends it to the server, which passes it on to the chat's other member. A
 * share the server refuses shows the refusal and keeps the screen open.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatShareLocationTest {
    private LocationTestHost host;

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    @Test
    public void sharingFromAChatReachesTheOtherMember() throws Exception {
        host = LocationTestHost.start();
        BlockingQueue<LocationUpdateNotification> bobSees = new LinkedBlockingQueue<>();
        String bob = host.signInOther("bob@example.org", "secret-b", new Object() {
            @Subscribe
            public void onLocation(LocationUpdateNotification update) {
                bobSees.add(update);
            }
        });
        host.signInApp("alice@example.org", "secret-a");
        LocationTestHost.device(LocationTestHost.fix(40.4168, -3.7038));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationGoogleMapActivity.class)
                .putExtra("sbcode", bob)
                .putExtra("intent_enabled_share_location", true);
        Activity screen = host.open(LocationGoogleMapActivity.class, intent);
        screen.findViewById(R.id.locationTime).performClick();
        Dialog durations = ShadowDialog.getLatestDialog();
        // The dialog shows each duration as a row to tap.
        Launcher.writePng(durations.getWindow().getDecorView(), new File("target/screens/share-durations.png"));
        ViewGroup quarter = durations.findViewById(R.id.box15min);
        assertTrue(quarter.getHeight() > 0 && ((TextView) quarter.getChildAt(0)).getText().length() > 0);
        durations.findViewById(R.id.box15min).performClick();

        LocationTestHost.waitFor(() -> !bobSees.isEmpty(), "bob to get alice's position");
        LocationUpdateNotification seen = bobSees.poll();
        assertEquals(40.4168, Double.parseDouble(seen.getData().getLatitude()), 1e-6);
        assertEquals(-3.7038, Double.parseDouble(seen.getData().getLongitude()), 1e-6);

        LocationTestHost.waitFor(screen::isFinishing, "the screen to return to the chat");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra(LocationGoogleMapActivity.EXTRA_SHARE_LOCATION, false));
    }

    @Test
    public void aShareTheServerRefusesLeavesTheScreenOpenWithTheError() throws Exception {
        host = LocationTestHost.start();
        host.signInApp("alice@example.org", "secret-a");
        LocationTestHost.device(LocationTestHost.fix(40.4168, -3.7038));

        Activity screen = host.open(LocationGoogleMapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LocationGoogleMapActivity.class).putExtra("sbcode", "U-nobody"));
        screen.findViewById(R.id.locationTime).performClick();
        Dialog durations = ShadowDialog.getLatestDialog();
        durations.findViewById(R.id.box15min).performClick();

        LocationTestHost.waitFor(() -> ShadowDialog.getLatestDialog() != durations && ShadowDialog.getLatestDialog().isShowing(),
                "the refusal shown");
        assertFalse(screen.isFinishing());
        assertEquals("", AppSettings.getShareTimeLocation());
    }

    @Test
    public void sharingBeforeTheFirstFixLeavesTheScreenUsable() throws Exception {
        host = LocationTestHost.start();
        host.signInApp("alice@example.org", "secret-a");
        String bob = host.signInOther("bob@example.org", "secret-b", new Object());
        // Location is on, but the device has no position yet.
        LocationTestHost.device(null);

        Activity screen = host.open(LocationGoogleMapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LocationGoogleMapActivity.class).putExtra("sbcode", bob));
        screen.findViewById(R.id.locationTime).performClick();
        Dialog durations = ShadowDialog.getLatestDialog();
        durations.findViewById(R.id.box15min).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // No wait that cannot be closed stays over the screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theChatsShareActionBeforeTheFirstFixLeavesTheChatUsable() throws Exception {
        host = LocationTestHost.start();
        host.signInAppService("alice@example.org", "secret-a");
        String bob = host.signInOther("bob@example.org", "secret-b", new Object());
        LocationTestHost.device(null);
        ChatActivityV2 chat = host.open(ChatActivityV2.class, new Intent(RuntimeEnvironment.getApplication(),
                ChatActivityV2.class).putExtra("sbcode", bob).putExtra("chatType", "C"));
        Dialog before = ShadowDialog.getLatestDialog();

        new ShareLocationAction(chat, new ChatDataInfo(bob, new Triple<>(0, false, false), null, null,
                ChatKind.USER_TO_USER_CHAT), 900).invoke();
        shadowOf(Looper.getMainLooper()).idle();

        // No wait that cannot be closed stays over the chat.
        Dialog after = ShadowDialog.getLatestDialog();
        assertTrue(after == before || !after.isShowing());
    }
}
