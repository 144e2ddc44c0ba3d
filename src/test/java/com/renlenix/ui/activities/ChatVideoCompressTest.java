package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.core.content.FileProvider;

import app.messages.SharedFile;

import com.google.common.eventbus.Subscribe;
import com.renlenix.data.filesystem.AppStorage;
import com.renlenix.database.RenleNixContract;
import com.renlenix.database.RenleNixProvider;
import com.renlenix.desktop.comms.v2API.generated.events.ContactMessageNotification;
import com.renlenix.service.RenleNixService;
import com.renlenix.spotbroslib.R;

import org.jcodec.api.FrameGrab;
import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The user picks a video in the chat: the app prepares it (with its thumbnail), sends the message,
 * and the running service's uploader compresses the video (the FFmpeg command the app builds,
 * scale to 720 lines at CRF 26) before it goes to the stand-in server, which hands the message
 * with the smaller video to the other user. A later video of the same name is compressed and sent
 * as itself.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(shadows = ChatVideoCompressTest.VideoFrames.class)
public class ChatVideoCompressTest {
    private static final int WIDTH = 1280;
    private static final int HEIGHT = 960;
    private static final int FRAMES = 3;

    private final BlockingQueue<ContactMessageNotification> bobSees = new LinkedBlockingQueue<>();
    private LocationTestHost host;
    private ServiceController<RenleNixService> service;

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
        if (service != null) {
            service.destroy();
        }
    }

    @Test
    public void aPickedVideoIsCompressedBeforeUploadAndReachesTheOtherUser() throws Exception {
        Activity chat = openChatWithBob();
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.mp4");
        writeVideo(picked, FRAMES);
        pick(chat, FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.renlenix.spotbroslib.fileprovider", picked));

        LocationTestHost.waitFor(() -> !bobSees.isEmpty(), "bob to get the video");
        SharedFile video = bobSees.poll().getData().getMessage().getAttachments().get(0);
        File sent = new File(AppStorage.externalTmpFilePath("picked_compressed.mp4"));
        assertEquals(sent.length(), video.getSize());
        assertTrue(sent.length() + " < " + picked.length(), sent.length() < picked.length());
        try (SeekableByteChannel in = NIOUtils.readableChannel(sent)) {
            FrameGrab grab = FrameGrab.createFrameGrab(in);
            Picture frame = grab.getNativeFrame();
            assertEquals(960, frame.getCroppedWidth());
            assertEquals(720, frame.getCroppedHeight());
            assertEquals(FRAMES, grab.getVideoTrack().getMeta().getTotalFrames());
        }
        // The sent row shows the video's thumbnail, not the placeholder.
        androidx.recyclerview.widget.RecyclerView rows = chat.findViewById(R.id.rvChatMessages);
        LocationTestHost.waitFor(() -> SBMailViewTest.find(rows, R.id.imageCollage) != null && SBMailViewTest.find(rows, R.id.imageCollage).isShown()
                && ((android.widget.ImageView) SBMailViewTest.find(rows, R.id.imageCollage)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable, "the thumbnail in the row");
        com.renlenix.Launcher.writePng(chat.getWindow().getDecorView(), new File("target/screens/chat-own-video.png"));
    }

    @Test
    public void aSecondVideoOfTheSameNameGoesOutAsItself() throws Exception {
        Activity chat = openChatWithBob();
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.mp4");
        writeVideo(picked, FRAMES);
        // A file URI, as a file manager may give (FileProvider keeps the first test's roots).
        pick(chat, Uri.fromFile(picked));
        LocationTestHost.waitFor(() -> !bobSees.isEmpty(), "bob to get the first video");
        bobSees.poll();

        writeVideo(picked, FRAMES + 2);
        pick(chat, Uri.fromFile(picked));

        LocationTestHost.waitFor(() -> !bobSees.isEmpty(), "bob to get the second video");
        SharedFile video = bobSees.poll().getData().getMessage().getAttachments().get(0);
        File sent = new File(AppStorage.externalTmpFilePath("picked_compressed.mp4"));
        assertEquals(sent.length(), video.getSize());
        try (SeekableByteChannel in = NIOUtils.readableChannel(sent)) {
            assertEquals(FRAMES + 2, FrameGrab.createFrameGrab(in).getVideoTrack().getMeta().getTotalFrames());
        }
    }

    /** Alice, signed in with the app's service running, in her chat with bob. */
    private Activity openChatWithBob() throws Exception {
        host = LocationTestHost.start();
        String bob = host.signInOther("bob@example.org", "secret-b", new Object() {
            @Subscribe
            public void onMessage(ContactMessageNotification message) {
                bobSees.add(message);
            }
        });
        // The app's service sets up the uploader's media hooks (the video compression among them).
        Robolectric.setupContentProvider(RenleNixProvider.class, RenleNixContract.authority);
        service = Robolectric.buildService(RenleNixService.class).create();
        host.signInApp("alice@example.org", "secret-a");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        return LocationTestHost.openChat(bob);
    }

    /** Attaches the video through the chat's file explorer shortcut. */
    private static void pick(Activity chat, Uri video) {
        assertTrue(chat.findViewById(R.id.imageViewAttachment).performClick());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.fileExplorerShortcutView).performClick());
        ShadowActivity.IntentForResult chooser = shadowOf(chat).getNextStartedActivityForResult();
        shadowOf(chat).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(video));
    }

    /** A few frames of a moving gradient with some grain, as H.264 in MP4. */
    private static void writeVideo(File file, int frames) throws Exception {
        SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(file, 5);
        Random random = new Random(3);
        for (int f = 0; f < frames; f++) {
            Picture picture = Picture.create(WIDTH, HEIGHT, ColorSpace.RGB);
            byte[] rgb = picture.getPlaneData(0);
            for (int i = 0; i < rgb.length; i++) {
                int pixel = i / 3;
                int value = (pixel % WIDTH + pixel / WIDTH + 16 * f + 60 * (i % 3)) & 0xFF;
                rgb[i] = (byte) (value - 128 + random.nextInt(24) - 12);
            }
            encoder.encodeNativeFrame(picture);
        }
        encoder.finish();
    }

    /**
     * What the device's media framework tells of a video (Robolectric reads none): its size and
     * length as the file holds them, and a frame at its middle for the thumbnails the app makes.
     */
    @Implements(MediaMetadataRetriever.class)
    public static class VideoFrames extends ShadowMediaMetadataRetriever {
        @Implementation
        @Override
        protected void setDataSource(String path) {
            try (SeekableByteChannel in = NIOUtils.readableChannel(new File(path))) {
                FrameGrab grab = FrameGrab.createFrameGrab(in);
                Picture first = grab.getNativeFrame();
                long durationMs = Math.round(grab.getVideoTrack().getMeta().getTotalDuration() * 1000);
                addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(first.getCroppedWidth()));
                addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(first.getCroppedHeight()));
                addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
                Bitmap frame = Bitmap.createBitmap(first.getCroppedWidth(), first.getCroppedHeight(), Bitmap.Config.ARGB_8888);
                frame.eraseColor(Color.GRAY);
                addFrame(path, durationMs * 1000 / 2, frame);
            } catch (Exception notAVideo) {
                // nothing to tell
            }
            super.setDataSource(path);
        }

        /** The scaled frame a thumbnail asks for (the shadow answers only the call without bitmap parameters). */
        @Implementation
        protected Bitmap getScaledFrameAtTime(long timeUs, int option, int width, int height,
                                              MediaMetadataRetriever.BitmapParams params) {
            return getFrameAtTime(timeUs, option);
        }
    }
}
