package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.renlenix.desktop.comms.generated.structs.AttachmentRecord;
import com.renlenix.desktop.utils.HashUtils;
import com.renlenix.spotbroslib.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import viewer.data.MediaInfoData;

/**
 * The media pager, from the SB mail screen's message tab: a picture and a video received in a
 * chat (from the sender's drive on the stand-in server, which serves them), the tapped picture
 * shown first, a swipe shows the video.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class MediaPagerTest {
    private LocationTestHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void thePickedPictureIsShownAndSwipingShowsTheVideo() throws Exception {
        host = LocationTestHost.start();
        String alice = host.signInAppService("alice@example.org", "pw-a");
        String bob = host.signInOther("bob@example.org", "pw-b", new Object());
        Bitmap dot = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        dot.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        dot.compress(Bitmap.CompressFormat.PNG, 100, png);
        AttachmentRecord picture = sent(host.server.addDriveFile("bob@example.org", "beach.png", "image/png", png.toByteArray()), 1);
        AttachmentRecord video = sent(host.server.addDriveFile("bob@example.org", "waves.mp4", "video/mp4", new byte[64]), 3);

        SBMailActivity mail = SBMailViewTest.openFromChat(host, bob, chat -> host.last.sendMessageWithMentions(alice, "Holidays",
                HashUtils.generateToken(), System.currentTimeMillis(), Arrays.asList(picture, video), new ArrayList<String>(),
                null, null), R.id.bubbleMessageReceived);
        RecyclerView body = mail.findViewById(R.id.rvMessage);
        host.await(() -> SBMailViewTest.find(body, R.id.ivImage) != null, "the picture on the message tab");
        // The picture at the tab's width, and under the mail its buttons, each with its word: the tab's
        // last row, below the picture and the video's thumbnail, so the list is scrolled down to it.
        host.await(() -> SBMailViewTest.find(body, R.id.ivImage).getHeight() > 100, "the picture's size");
        body.scrollToPosition(body.getAdapter().getItemCount() - 1);
        host.await(() -> SBMailViewTest.find(body, R.id.iconLikeLabel) != null, "the buttons");
        assertEquals("Like", ((android.widget.TextView) SBMailViewTest.find(body, R.id.iconLikeLabel)).getText().toString());
        com.renlenix.Launcher.writePng(mail.getWindow().getDecorView(), new java.io.File("target/screens/thread.png"));
        SBMailViewTest.find(body, R.id.ivImage).performClick();
        Intent open = shadowOf(mail).getNextStartedActivity();
        assertEquals(MediaPagerActivity.class.getName(), open.getComponent().getClassName());
        // Both pages load from the stand-in server.
        for (Object media : (List<?>) open.getSerializableExtra("INTENT_MEDIA_INFO_DATA")) {
            assertTrue(((MediaInfoData) media).getUrl().startsWith(host.server.webUrl()));
        }

        MediaPagerActivity screen = host.open(MediaPagerActivity.class, open);
        ViewPager2 pager = screen.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals("beach.png", screen.getSupportActionBar().getTitle());
        // The white title stands on a dark bar.
        android.view.View bar = screen.findViewById(androidx.appcompat.R.id.action_bar_container);
        Bitmap shot = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new android.graphics.Canvas(shot));
        assertTrue(Color.luminance(shot.getPixel(1, 1)) < 0.2f);
        com.renlenix.Launcher.writePng(screen.getWindow().getDecorView(), new java.io.File("target/screens/media-pager.png"));
        // A swipe, as the user drags the page.
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        host.await(() -> pager.getScrollState() == ViewPager2.SCROLL_STATE_IDLE && pager.getCurrentItem() == 1, "the video's page");
        assertEquals("waves.mp4", screen.getSupportActionBar().getTitle());
        // The player's controls stand at the page's foot, under the title bar.
        int[] controls = new int[2];
        screen.findViewById(R.id.exo_ffwd).getLocationOnScreen(controls);
        int[] title = new int[2];
        bar.getLocationOnScreen(title);
        com.renlenix.Launcher.writePng(screen.getWindow().getDecorView(), new java.io.File("target/screens/media-pager-video.png"));
        assertTrue(controls[1] >= title[1] + bar.getHeight());
    }

    /** The drive item [id] as an attachment already uploaded, of the app's [type] (1 picture, 3 video). */
    private static AttachmentRecord sent(String id, int type) {
        AttachmentRecord record = new AttachmentRecord();
        record.setAttachmentId(id);
        record.setAttachmentSent(1);
        record.setAttachmentType(type);
        return record;
    }
}
