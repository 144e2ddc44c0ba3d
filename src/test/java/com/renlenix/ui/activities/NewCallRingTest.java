package com.renlenix.ui.activities;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.messages.CallDetails;

import com.google.common.eventbus.Subscribe;
import com.renlenix.base.AppContainer;
import com.renlenix.desktop.comms.v2API.generated.events.PhoneRingNotification;
import com.renlenix.desktop.service.CommsService;
import com.renlenix.spotbroslib.R;
import com.renlenix.utils.JitsiViewUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import org.jitsi.meet.sdk.JitsiMeetView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A logged-in user calls a contact: the call screen rings the server and joins the room the
 * server's ring reply names; once the contact answers, the screen goes on into the call.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class NewCallRingTest {
    private LocationTestHost host;

    @After
    public void stop() {
        host.stop();
    }

    private static JitsiMeetView findMeetView(View view) {
        if (view instanceof JitsiMeetView) {
            return (JitsiMeetView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                JitsiMeetView found = findMeetView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    @Test
    public void anOutgoingCallRingsJoinsTheServersRoomAndGoesOnOnceAnswered() throws Exception {
        host = LocationTestHost.start();
        BlockingQueue<PhoneRingNotification> rings = new LinkedBlockingQueue<>();
        String bob = host.signInOther("bob@example.org", "secret-b", new Object() {
            @Subscribe
            public void onRing(PhoneRingNotification ring) {
                rings.add(ring);
            }
        });
        CommsService bobs = host.last;
        String alice = host.signInApp("alice@example.org", "secret-a");
        // The signed-in user's profile row, as the app keeps it after its login.
        AppContainer.getInstance().getDatabase().saveAccount("alice@example.org", null, alice, 2);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCallActivity.class)
                .putExtra(NewCallActivity.EXTRA_SB_CODE, bob).putExtra(NewCallActivity.EXTRA_NAME, "Bob B");
        NewCallActivity screen = Robolectric.buildActivity(NewCallActivity.class, intent).setup().get();

        // The call screen shows who is called and the hang-up button.
        com.renlenix.Launcher.writePng(screen.getWindow().getDecorView(), new java.io.File("target/screens/call.png"));
        android.widget.TextView name = screen.findViewById(R.id.contactNameTextView);
        View hangUp = screen.findViewById(R.id.hangupCallImageView);
        assertTrue(name.getText().length() > 0 && name.isShown() && hangUp.isShown() && hangUp.getHeight() > 0);
        JitsiMeetView meeting = findMeetView(screen.getWindow().getDecorView());
        assertNotNull("the call screen holds the meeting view", meeting);
        assertTrue("joined the ringing call's room", await(() -> JitsiViewUtils.isJoined(meeting)));

        // Bob answers where the call rings, and his call media enters the room (the stand-in
        // conference holds it in this process): alice's screen goes on into the call.
        assertTrue(await(() -> !rings.isEmpty()));
        CallDetails ring = rings.peek().getData();
        bobs.callUpdateStatus(ring.getCallId(), "IN_PROGRESS");
        new JitsiMeetView(screen).join(NewCallActivity.buildConferenceOptions(ring.getServerUrl(), ring.getServerPort(), ring.getRoomId(), null, false));
        assertTrue("alice's screen in the call", await(() -> screen.findViewById(R.id.callStatusTextView) == null));
        assertTrue(meeting.isShown() && !screen.isFinishing());
    }
}
