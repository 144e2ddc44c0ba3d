package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.common.eventbus.Subscribe;
import com.renlenix.database.RenleNixContract.ConversationMsgs;
import com.renlenix.desktop.comms.v2API.generated.events.ContactMessageNotification;
import com.renlenix.desktop.utils.HashUtils;
import com.renlenix.spotbroslib.R;
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The user sends a message in the open chat and the other user replies: the service stores the
 * sent message with the id the server gave it, and the open chat shows the reply after it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatReplyAfterOwnMessageTest {
    private LocationTestHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void theOtherUsersReplyShowsAfterTheOwnMessage() throws Exception {
        host = LocationTestHost.start();
        String alice = host.signInAppService("alice@example.org", "pw-a");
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

        host.last.sendMessageWithMentions(alice, "hello alice", HashUtils.generateToken(),
                System.currentTimeMillis(), null, new ArrayList<String>(), null, null);
        RecyclerView list = chat.findViewById(R.id.rvChatMessages);
        host.await(() -> shows(list, "hello alice"), "the reply in the open chat");
        ChatMessageAdapter rows = (ChatMessageAdapter) list.getAdapter();
        int own = position(rows, "hello bob");
        assertTrue("the reply after the own message", own >= 0 && position(rows, "hello alice") > own);
        // The service stored the sent message under the id the server gave it.
        try (Cursor stored = RuntimeEnvironment.getApplication().getContentResolver().query(ConversationMsgs.baseUri,
                new String[] {ConversationMsgs.messageIdColumn}, ConversationMsgs.uniqueIdColumn + " = ?",
                new String[] {rows.getMessageAt(own).getUniqueId()}, null)) {
            assertTrue("the sent message stored", stored.moveToFirst());
            assertEquals(received.poll().getData().getMessage().getMessageId(), stored.getString(0));
        }
    }

    private static boolean shows(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.descriptionMessageLTV);
            if (shown != null && text.contentEquals(shown.getText())) return true;
        }
        return false;
    }

    /** The position of the chat's message with the text, or -1. */
    private static int position(ChatMessageAdapter rows, String text) {
        for (int i = 0; i < rows.getItemCount(); i++) {
            if (text.equals(rows.getMessageAt(i).getMessage())) return i;
        }
        return -1;
    }
}
