package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.PlaybackParams;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.common.eventbus.Subscribe;
import com.renlenix.data.audio.AudioPlayer;
import com.renlenix.database.RenleNixContract;
import com.renlenix.database.RenleNixProvider;
import com.renlenix.desktop.comms.v2API.generated.events.ContactMessageNotification;
import com.renlenix.service.RenleNixService;
import com.renlenix.spotbroslib.R;
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter;

import app.messages.Comment;
import app.messages.SharedFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.After;
import org.junit.Before;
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
import org.robolectric.shadows.ShadowToast;

/**
 * In a chat the user holds the microphone button for a few seconds and lets go: the recording goes
 * through the chat's audio prepare step and the comms upload to the server, and the message
 * carrying it reaches the other user. A recording of a second or less is dropped with a hint, and
 * one the player cannot read is reported as not sent.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(shadows = {ChatSendVoiceTest.Microphone.class, ChatSendVoiceTest.Player.class})
public class ChatSendVoiceTest {
    static final int RECORDED = 4096;
    private final BlockingQueue<ContactMessageNotification> bobSees = new LinkedBlockingQueue<>();
    private LocationTestHost host;
    private View mic;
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

    /** The device's player keeps the speed it is given (Robolectric's has no playback params). */
    @Implements(MediaPlayer.class)
    public static class Player extends ShadowMediaPlayer {
        private PlaybackParams params = new PlaybackParams();

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }
    }

    @Before
    public void openChatWithBob() throws Exception {
        host = LocationTestHost.start();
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
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        mic = LocationTestHost.openChat(bob).findViewById(R.id.imageViewAudio);
    }

    @After
    public void stop() {
        host.stop();
        service.destroy();
    }

    @Test
    public void aHeldRecordingReachesTheOtherUserAsAVoiceMessage() throws Exception {
        hold(2500);

        LocationTestHost.waitFor(() -> !bobSees.isEmpty(), "bob to get the voice message");
        Comment message = bobSees.poll().getData().getMessage();
        assertEquals("the other user reads a plain text", "Audio", message.getText());
        List<SharedFile> sent = message.getAttachments();
        assertEquals(1, sent.size());
        assertEquals("2", sent.get(0).getType());
        assertEquals(RECORDED, sent.get(0).getSize());
        assertNotNull(sent.get(0).getTags().getDuration());
        // The sent row shows the audio player.
        androidx.recyclerview.widget.RecyclerView rows = mic.getRootView().findViewById(R.id.rvChatMessages);
        LocationTestHost.waitFor(() -> SBMailViewTest.find(rows, R.id.playAudio) != null && SBMailViewTest.find(rows, R.id.playAudio).isShown()
                && SBMailViewTest.find(rows, R.id.seekBarAudio).getWidth() > 0, "the player in the row");
        // Once the row has fetched its audio, play plays it and shows pause; pause pauses it and shows play.
        LocationTestHost.waitFor(() -> ChatMessageAdapter.Companion.getAudioCacheByMessage().values().stream()
                .anyMatch(a -> a.getHolder() instanceof androidx.recyclerview.widget.RecyclerView.ViewHolder && new File(a.getUri()).isFile()), "the audio fetched");
        SBMailViewTest.find(rows, R.id.playAudio).performClick();
        LocationTestHost.waitFor(() -> AudioPlayer.INSTANCE.getMediaPlayer().isPlaying() && SBMailViewTest.find(rows, R.id.pauseAudio).isShown()
                && !SBMailViewTest.find(rows, R.id.playAudio).isShown(), "the audio playing");
        // The speed label steps 1x -> 1.5x -> 2x and the player plays at that speed.
        android.widget.Button speed = (android.widget.Button) SBMailViewTest.find(rows, R.id.txtSpeedAudio);
        LocationTestHost.waitFor(speed::isShown, "the speed label");
        speed.performClick();
        speed.performClick();
        assertEquals("2x", speed.getText().toString());
        assertEquals(2.0f, AudioPlayer.INSTANCE.getMediaPlayer().getPlaybackParams().getSpeed(), 0f);
        com.renlenix.Launcher.writePng(mic.getRootView(), new File("target/screens/chat-voice-playing.png"));
        SBMailViewTest.find(rows, R.id.pauseAudio).performClick();
        LocationTestHost.waitFor(() -> !AudioPlayer.INSTANCE.getMediaPlayer().isPlaying() && SBMailViewTest.find(rows, R.id.playAudio).isShown()
                && !SBMailViewTest.find(rows, R.id.pauseAudio).isShown(), "the audio paused");
        // A drag to 80% of the seek bar makes the audio resume there.
        View bar = SBMailViewTest.find(rows, R.id.seekBarAudio);
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.8f, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() * 0.8f, 1, 0));
        SBMailViewTest.find(rows, R.id.playAudio).performClick();
        LocationTestHost.waitFor(() -> AudioPlayer.INSTANCE.getMediaPlayer().isPlaying(), "the audio playing again");
        assertTrue("resumed at 80%", AudioPlayer.INSTANCE.getMediaPlayer().getCurrentPosition() >= 2400);
    }

    @Test
    public void aRecordingOfASecondOrLessIsDroppedWithAHint() throws Exception {
        hold(0);

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.recording_audio_min_duration),
                ShadowToast.getTextOfLatestToast());
        long end = System.currentTimeMillis() + 2000;
        LocationTestHost.waitFor(() -> System.currentTimeMillis() > end, "a while");
        assertTrue("nothing sent", bobSees.isEmpty());
    }

    @Test
    public void aRecordingThePlayerCannotReadIsReportedAsNotSent() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        hold(2500);

        LocationTestHost.waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.failedSendAudio)
                .equals(ShadowToast.getTextOfLatestToast()), "the failed-audio message");
        assertTrue("nothing sent", bobSees.isEmpty());
    }

    /** Holds the microphone button down for [millis] and lets go. */
    private void hold(long millis) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        mic.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
        long held = System.currentTimeMillis() + millis;
        LocationTestHost.waitFor(() -> System.currentTimeMillis() >= held, "the recording to run");
        mic.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        LocationTestHost.waitFor(() -> true, "the release");
    }
}
