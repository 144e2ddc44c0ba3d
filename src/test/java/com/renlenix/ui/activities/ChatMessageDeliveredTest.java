package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.common.eventbus.Subscribe;
import com.renlenix.Launcher;
import com.renlenix.database.RenleNixContract;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.desktop.comms.v2API.generated.events.ContactMessageNotification;
import com.renlenix.spotbroslib.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A message sent in the open chat shows the mark of a message sent until the other user's app
 * reports it received; the server tells the sender's service, and the open chat then shows the
 * mark of a message delivered.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageDeliveredTest {
    private LocationTestHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void aSentMessageTurnsDeliveredWhenTheOtherUserReceivesIt() throws Exception {
        host = LocationTestHost.start();
        host.signInAppService("alice@example.org", "pw-a");
        BlockingQueue<ContactMessageNotification> received = new LinkedBlockingQueue<>();
        String bob = host.signInOther("bob@example.org", "pw-b", new Object() {
            @Subscribe
            public void onMessage(ContactMessageNotification event) {
                received.add(event);
            }
        });
        MainActivityV2.getSessionMap().put(bob, new ArrayList<>());
        ChatActivityV2 chat = host.open(ChatActivityV2.class, new Intent(RuntimeEnvironment.getApplication(),
                ChatActivityV2.class).putExtra("sbcode", bob).putExtra("chatType", "C"));
        ((EditText) chat.findViewById(R.id.txtMessage)).setText("hello bob");
        assertTrue(chat.findViewById(R.id.imageViewSend).performClick());
        host.await(() -> !received.isEmpty(), "bob receives the message");
        RecyclerView list = chat.findViewById(R.id.rvChatMessages);
        host.await(() -> status(list) != null, "the message's row");
        assertEquals("the mark of a message sent", 0.5f, status(list).getAlpha(), 0f);

        // Bob's app reports the message received.
        String id = received.poll().getData().getMessage().getMessageId();
        host.await(() -> LocationTestHost.hasServerId(chat, id), "the send's reply");
        host.last.markMessageAs(Collections.singletonList(id), Collections.singletonList("D"), Collections.singletonList("0"));

        host.await(() -> status(list).getAlpha() == 1f, "the mark of a message delivered");
        assertEquals(View.VISIBLE, status(list).getVisibility());
    }

    /**
     * A message typed while the server is down waits (the chat opened again shows it with no mark)
     * and goes out when the app reconnects: the server takes it for the other user and it shows as sent.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aMessageTypedWhileTheServerIsDownIsSentOnReconnect() throws Exception {
        host = LocationTestHost.start();
        host.signInAppService("alice@example.org", "pw-a");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivityV2.class)
                .putExtra("sbcode", host.addUser("bob@example.org", "Bob")).putExtra("chatType", "C");
        ChatActivityV2 chat = host.open(ChatActivityV2.class, open);
        host.server.pause();
        host.await(() -> !LegacyApiBridge.isConnected(), "the app offline");
        ((EditText) chat.findViewById(R.id.txtMessage)).setText("hello bob");
        assertTrue(chat.findViewById(R.id.imageViewSend).performClick());
        host.await(() -> status(chat.findViewById(R.id.rvChatMessages)) != null, "the message's row");

        ChatActivityV2 again = host.open(ChatActivityV2.class, open);
        RecyclerView list = again.findViewById(R.id.rvChatMessages);
        host.await(() -> status(list) != null, "the message's row in the chat opened again");
        Launcher.writePng(again.getWindow().getDecorView(), new File("target/screens/chat-pending.png"));
        assertEquals("no mark while it waits", View.GONE, status(list).getVisibility());

        // Bob's client reconnects too, in a race with the app, so he may be offline when it goes out:
        // the server holding it for him, once, is what he reads.
        host.server.resume();
        host.await(() -> status(list).getVisibility() == View.VISIBLE, "the mark of a message sent");
        assertEquals(Collections.singletonList("hello bob"), host.server.textsSent("alice@example.org", "bob@example.org"));
        Launcher.writePng(again.getWindow().getDecorView(), new File("target/screens/chat-resent.png"));
    }

    /**
     * A message the server refuses (the other user blocks the sender) shows the failed mark; a tap
     * on it opens the panel of failed messages, whose Retry sends it again once it can go.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRefusedMessageIsSentAgainFromTheFailedMessagesPanel() throws Exception {
        host = LocationTestHost.start();
        String alice = host.signInAppService("alice@example.org", "pw-a");
        LocationTestHost.Peer bob = host.peer("bob@example.org", "pw-b");
        bob.client.blockUser(alice, true, null);
        host.await(() -> host.server.blockedBy("bob@example.org").contains(alice), "bob blocks alice");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivityV2.class)
                .putExtra("sbcode", host.server.sbcodeOf("bob@example.org")).putExtra("chatType", "C");
        ChatActivityV2 chat = host.open(ChatActivityV2.class, open);
        ((EditText) chat.findViewById(R.id.txtMessage)).setText("hello bob");
        assertTrue(chat.findViewById(R.id.imageViewSend).performClick());
        host.await(() -> failed() == 1, "the message refused");

        // In the chat still open, its row takes the failed mark, whose tap opens the panel.
        RecyclerView list = chat.findViewById(R.id.rvChatMessages);
        host.await(() -> status(list) != null && status(list).getAlpha() < 0.3f, "the failed mark");
        assertTrue(status(list).performClick());
        host.await(() -> chat.findViewById(R.id.panelAreaMessagesError).getHeight() > 0, "the failed messages panel");
        Launcher.writePng(chat.getWindow().getDecorView(), new File("target/screens/chat-failed-panel.png"));

        // Retried while bob still blocks alice, it is refused again and stays failed, with its mark and banner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertTrue(chat.findViewById(R.id.txtRetry).performClick());
        host.await(() -> chat.findViewById(R.id.panelAreaMessagesError).isShown() && failed() == 1
                && status(list).getAlpha() < 0.3f, "the banner back, the message failed");
        Launcher.writePng(chat.getWindow().getDecorView(), new File("target/screens/chat-retry-refused.png"));

        bob.client.blockUser(alice, false, null);
        host.await(() -> host.server.blockedBy("bob@example.org").isEmpty(), "bob unblocks alice");
        assertTrue(chat.findViewById(R.id.txtRetry).performClick());
        host.await(() -> !bob.messages.isEmpty(), "bob receives the message");
        assertEquals("hello bob", bob.messages.poll().getData().getMessage().getText());
        // Sent, the failed messages' banner is gone.
        host.await(() -> !chat.findViewById(R.id.panelAreaMessagesError).isShown(), "the banner gone");
    }

    /** How many stored messages are marked failed. */
    private static int failed() {
        try (Cursor rows = RuntimeEnvironment.getApplication().getContentResolver().query(RenleNixContract.ConversationMsgs.baseUri,
                null, RenleNixContract.ConversationMsgs.statusColumn + " = ?", new String[] {"-1"}, null)) {
            return rows.getCount();
        }
    }

    /** The status mark of the row that shows the sent text, or null. */
    private static ImageView status(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.descriptionMessageLTV);
            if (shown != null && "hello bob".contentEquals(shown.getText())) {
                return list.getChildAt(i).findViewById(R.id.iconStatusMessage);
            }
        }
        return null;
    }
}
