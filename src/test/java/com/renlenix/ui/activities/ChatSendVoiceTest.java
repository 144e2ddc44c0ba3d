package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.common.eventbus.Subscribe;
import com.renlenix.database.RenleNixContract;
import com.renlenix.database.RenleNixProvider;
import com.renlenix.desktop.comms.v2API.generated.events.ContactMessageNotification;
import com.renlenix.service.RenleNixService;
import com.renlenix.spotbroslib.R;

import app.messages.SharedFile;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * In a chat the user holds the microphone button for a few seconds and lets go: the recording goes
 * through the chat's audio prepare step and the comms upload to the server, and the message
 * carrying it reaches the other user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChatSendVoiceTest.Microphone.class)
public class ChatSendVoiceTest {
    static final int RECORDED = 4096;
    private LocationTestHost host;
    private ServiceController<RenleNixService> service;

    /** The device's microphone: what it records lands in the recorder's output file. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(new byte[RECORDED]);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            super.stop();
        }
    }

    @After
    public void stop() {
        if (host != null) host.stop();
        if (service != null) service.destroy();
    }

    @Test
    public void aHeldRecordingReachesTheOtherUserAsAVoiceMessage() throws Exception {
        host = LocationTestHost.start();
        BlockingQueue<ContactMessageNotification> bobSees = new LinkedBlockingQueue<>();
        String bob = host.signInOther("bob@example.org", "secret-b", new Object() {
            @Subscribe
            public void onMessage(ContactMessageNotification message) {
                bobSees.add(message);
            }
        });
        Robolectric.setupContentProvider(RenleNixProvider.class, RenleNixContract.authority);
        service = Robolectric.buildService(RenleNixService.class).create();
        host.signInApp("alice@example.org", "secret-a");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));

        Activity chat = ChatServer.openChat(bob);
        View mic = chat.findViewById(R.id.imageViewAudio);
        long down = SystemClock.uptimeMillis();
        mic.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
        long held = System.currentTimeMillis() + 2500;
        LocationTestHost.waitFor(() -> System.currentTimeMillis() > held, "the recording to run");
        mic.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));

        LocationTestHost.waitFor(() -> !bobSees.isEmpty(), "bob to get the voice message");
        List<SharedFile> sent = bobSees.poll().getData().getMessage().getAttachments();
        assertEquals(1, sent.size());
        assertEquals("2", sent.get(0).getType());
        assertEquals(RECORDED, sent.get(0).getSize());
        assertTrue(sent.get(0).getTags().getDuration() != null);
    }
}
