package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import app.messages.CallInvitation;

import com.google.common.eventbus.Subscribe;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.v2API.generated.events.CallRingOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.PhoneAcceptedNotification;
import com.renlenix.spotbroslib.R;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.jitsi.meet.sdk.JitsiMeetView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Another user's call rings in the app: the incoming-call notification opens the ringing screen,
 * whose answer takes both sides into the call; a call the caller gives up leaves a missed call in
 * the chat and a notification.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class IncomingCallTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final BlockingQueue<BaseEvent> bobs = new LinkedBlockingQueue<>();
    private LocationTestHost host;
    private String bob;

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    @Test
    public void anAnsweredCallGoesOnOnBothSides() throws Exception {
        Notification ringing = bobRingsAlice();
        // The notification's full-screen intent opens the main screen, which hands it on to the ringing screen.
        MainActivityV2 main = host.open(MainActivityV2.class, shadowOf(ringing.fullScreenIntent).getSavedIntent());
        NewCallActivity screen = host.open(NewCallActivity.class, shadowOf(main).getNextStartedActivity());
        com.renlenix.Launcher.writePng(screen.getWindow().getDecorView(), new java.io.File("target/screens/call-ringing.png"));
        assertEquals("Bob", ((TextView) screen.findViewById(R.id.contactNameTextView)).getText().toString());
        screen.findViewById(R.id.acceptAudioCallImageView).performClick();
        TextView state = screen.findViewById(R.id.callStatusTextView);
        host.await(() -> state.getText().toString().equals(screen.getString(R.string.call_state_msg_establishing))
                && bobs.stream().anyMatch(e -> e instanceof PhoneAcceptedNotification), "the answer on both sides");
        com.renlenix.Launcher.writePng(screen.getWindow().getDecorView(), new java.io.File("target/screens/call-answered.png"));
        // Bob's call media enters the room, which the stand-in conference holds in this process.
        CallInvitation room = bobs.stream().filter(e -> e instanceof PhoneAcceptedNotification).map(e -> ((PhoneAcceptedNotification) e).getData()).findFirst().get();
        new JitsiMeetView(screen).join(NewCallActivity.buildConferenceOptions(room.getServerUrl(), room.getServerPort(), room.getRoomId(), null, false));
        host.await(() -> screen.findViewById(R.id.callStatusTextView) == null, "alice's screen in the call");
        com.renlenix.Launcher.writePng(screen.getWindow().getDecorView(), new java.io.File("target/screens/call-in-call.png"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aCallGivenUpLeavesAMissedCall() throws Exception {
        bobRingsAlice();
        // Bob hangs up before alice answers.
        CallRingOkDefaultR rung = (CallRingOkDefaultR) bobs.stream().filter(e -> e instanceof CallRingOkDefaultR).findFirst().get();
        host.last.callUpdateStatus(rung.getData().getPhoneCall().getCallId(), "ABORTED");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Her phone stops ringing and tells her of the missed call.
        host.await(() -> shadowOf(notifications).getNotification(651651655) == null && shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(n -> "Missed call".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))), "the missed-call notification");
        MainActivityV2.getSessionMap().put(bob, new ArrayList<>());
        ChatActivityV2 chat = host.open(ChatActivityV2.class, new Intent(app, ChatActivityV2.class).putExtra("sbcode", bob).putExtra("chatType", "C"));
        host.await(() -> chat.findViewById(R.id.txtMetadata) != null, "the missed call in the chat");
        com.renlenix.Launcher.writePng(chat.getWindow().getDecorView(), new java.io.File("target/screens/call-missed.png"));
        assertEquals("Missed call", ((TextView) chat.findViewById(R.id.txtMetadata)).getText().toString());
        // The entry is Bob's call: it names him, not "Me".
        assertEquals("Bob Other", ((TextView) chat.findViewById(R.id.userNameTV)).getText().toString());
        // Tapping the entry offers to call back.
        chat.findViewById(R.id.bubbleMessageMetadata).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        com.renlenix.Launcher.writePng(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new java.io.File("target/screens/call-missed-dialog.png"));
    }

    @Test
    public void aMainScreenRestoredAfterTheCallDoesNotRingAgain() throws Exception {
        Notification ringing = bobRingsAlice();
        Intent fromNotification = shadowOf(ringing.fullScreenIntent).getSavedIntent();
        // The system, having ended the app in the background, restores the screen with its saved
        // state and a copy of the intent that started it.
        Intent restoredWith = new Intent(fromNotification);
        ActivityController<MainActivityV2> main = Robolectric.buildActivity(MainActivityV2.class, fromNotification).setup();
        assertEquals(NewCallActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        Bundle saved = new Bundle();
        main.saveInstanceState(saved).pause().stop().destroy();

        ActivityController<MainActivityV2> restored = Robolectric.buildActivity(MainActivityV2.class, restoredWith).setup(saved);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(restored.get()).getNextStartedActivity();
        restored.pause().stop().destroy();
        assertNull(started);
    }

    /**
     * Alice signs in from the login screen (the main screen open) and Bob, on a client whose
     * events go to [bobs], rings her; returns the incoming-call notification her phone shows.
     */
    private Notification bobRingsAlice() throws Exception {
        host = LocationTestHost.start();
        host.signInFromLogin("alice@example.org", "secret-a");
        String alice = host.sbcode;
        host.addUser("bob@example.org", "Bob");
        bob = host.signInOther("bob@example.org", "secret-Bob", new Object() {
            @Subscribe
            public void on(BaseEvent event) {
                bobs.add(event);
            }
        });
        host.last.callRing(alice);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        host.await(() -> shadowOf(notifications).getNotification(651651655) != null, "the ringing notification");
        return shadowOf(notifications).getNotification(651651655);
    }
}
