package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.renlenix.spotbroslib.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The logged-in user opens the chat with another user (the intent the chats list starts it with)
 * and types a message: the send button sends it through the view model's use case, repository
 * and comms client to the stand-in server, which hands it to the other user. A blank message is
 * not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSendMessageTest {
    private ChatServer chat;
    private ChatServer.Peer bob;
    private ChatActivityV2 screen;

    @Before
    public void openChat() throws Exception {
        chat = new ChatServer();
        chat.account("alice@example.org", "Alice");
        String bobCode = chat.account("bob@example.org", "Bob");
        chat.login("alice@example.org");
        bob = chat.peer("bob@example.org");
        // What the chats list does before it starts the chat: the chat's loaded messages (none).
        MainActivityV2.getSessionMap().put(bobCode, new java.util.ArrayList<>());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivityV2.class)
                .putExtra("sbcode", bobCode).putExtra("chatType", "C");
        screen = Robolectric.buildActivity(ChatActivityV2.class, intent).setup().get();
    }

    @After
    public void stop() {
        chat.stop();
    }

    @Test
    public void aTypedMessageReachesTheOtherUser() throws Exception {
        type("hello bob");

        ChatServer.idleUntil(() -> !bob.messages.isEmpty(), "bob receives the message");
        assertEquals("hello bob", bob.messages.poll().getData().getMessage().getText());
    }

    @Test
    public void aBlankMessageIsNotSent() throws Exception {
        type("  \n ");

        long end = System.currentTimeMillis() + 2000;
        ChatServer.idleUntil(() -> System.currentTimeMillis() > end, "a while");
        assertTrue("nothing sent", bob.messages.isEmpty());
    }

    private void type(String text) {
        ((EditText) screen.findViewById(R.id.txtMessage)).setText(text);
        assertTrue(screen.findViewById(R.id.imageViewSend).performClick());
    }
}
