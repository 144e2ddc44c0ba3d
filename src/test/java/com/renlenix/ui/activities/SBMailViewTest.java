package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlenix.Launcher;
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord;
import com.renlenix.desktop.utils.HashUtils;
import com.renlenix.spotbroslib.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A received SB mail: tapping it in the open chat opens the SB mail screen, whose message tab
 * shows the mail's paragraph and its video; its like button likes it (one reaction, listed under the likes);
 * its back arrow shows and leaves the screen.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class SBMailViewTest {
    private LocationTestHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void aReceivedMailOpensFromTheChatWithItsParagraph() throws Exception {
        host = LocationTestHost.start();
        String alice = host.signInAppService("alice@example.org", "pw-a");
        String bob = host.signInOther("bob@example.org", "pw-b", new Object());

        // Bob sends a mail as the editor writes it: the subject and a paragraph.
        AttachmentRecord paragraph = new AttachmentRecord();
        paragraph.setAttachmentType(5);
        paragraph.setAttachmentData("Sales up by a tenth.");
        paragraph.setAttachmentMetadata("{\"text\":\"Sales up by a tenth.\"}");
        // And a video of his drive, which needs no upload.
        AttachmentRecord video = new AttachmentRecord();
        video.setAttachmentType(3);
        video.setAttachmentId(host.server.addDriveFile("bob@example.org", "clip.mp4", "video/mp4", new byte[] {0, 0, 0, 8}));
        video.setAttachmentSent(1);
        SBMailActivity mail = openFromChat(host, bob, chat -> host.last.sendMessageWithMentions(alice, "Quarterly plan",
                HashUtils.generateToken(), System.currentTimeMillis(), java.util.Arrays.asList(paragraph, video),
                new ArrayList<String>(), null, null), R.id.bubbleMessageReceived);

        RecyclerView body = mail.findViewById(R.id.rvMessage);
        host.await(() -> {
            View shown = find(body, R.id.txtParagraph);
            return shown != null && "Sales up by a tenth.".contentEquals(((TextView) shown).getText());
        }, "the paragraph on the message tab");
        // The video's row shows its thumbnail with the play button over it, which can be tapped.
        host.await(() -> find(body, R.id.ivPlayVideo) != null, "the video's row");
        View play = find(body, R.id.ivPlayVideo);
        assertTrue(play.getWidth() > 0 && play.getHeight() > 0 && find(body, R.id.ivThumbnail).getHeight() > play.getHeight());
        Launcher.writePng(mail.getWindow().getDecorView(), new File("target/screens/sbmail-message.png"));
        // Alice likes it: the thread counts one reaction, and its sheet lists it under the likes.
        host.await(() -> find(body, R.id.btnLike) != null, "the thread's reactions row");
        find(body, R.id.btnLike).performClick();
        host.await(() -> find(body, R.id.txtReaction) != null && "1".contentEquals(((TextView) find(body, R.id.txtNumReaction)).getText())
                && "Reaction".contentEquals(((TextView) find(body, R.id.txtReaction)).getText()), "1 Reaction");
        Launcher.writePng(mail.getWindow().getDecorView(), new File("target/screens/sbmail-liked.png"));
        find(body, R.id.txtReaction).performClick();
        com.google.android.material.tabs.TabLayout tabs = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tableLayoutReactions);
        host.await(() -> tabs.getTabCount() == 2, "the reactions sheet's tabs");
        assertEquals("Likes (1)", tabs.getTabAt(1).getText().toString());
        // The page's back arrow shows, and a tap on it leaves the page.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        View back = mail.findViewById(R.id.arrowBackPressed);
        assertTrue(back.getWidth() > 0 && back.getHeight() > 0);
        back.performClick();
        assertTrue(mail.isFinishing());
    }

    /**
     * Opens the chat with [with] as the chats list does, has [send] put the mail in it and taps the
     * mail's [bubble] there; returns the SB mail screen the chat starts.
     */
    public static SBMailActivity openFromChat(LocationTestHost host, String with, Consumer<ChatActivityV2> send, int bubble)
            throws Exception {
        MainActivityV2.getSessionMap().put(with, new ArrayList<>());
        ChatActivityV2 chat = host.open(ChatActivityV2.class, new Intent(RuntimeEnvironment.getApplication(),
                ChatActivityV2.class).putExtra("sbcode", with).putExtra("chatType", "C"));
        send.accept(chat);
        RecyclerView messages = chat.findViewById(R.id.rvChatMessages);
        host.await(() -> find(messages, bubble) != null, "the mail in the open chat");

        find(messages, bubble).performClick();
        Intent open = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(SBMailActivity.class.getName(), open.getComponent().getClassName());
        return host.open(SBMailActivity.class, open);
    }

    public static View find(RecyclerView list, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View shown = list.getChildAt(i).findViewById(id);
            if (shown != null) return shown;
        }
        return null;
    }
}
