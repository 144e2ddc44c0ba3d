package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlenix.spotbroslib.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The logged-in user opens the chat with another user (the intent the chats list starts it with)
 * and types a message: the send button sends it through the view model's use case, repository
 * and comms client to the stand-in server, which hands it to the other user, and shows it in the
 * chat's list with the mark of a message sent. A blank message is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSendMessageTest {
    private LocationTestHost chat;
    private LocationTestHost.Peer bob;
    private ChatActivityV2 screen;

    @Before
    public void openChat() throws Exception {
        chat = LocationTestHost.start();
        String bobCode = chat.addUser("bob@example.org", "Bob");
        bob = chat.peer("bob@example.org", "secret-Bob");
        chat.signInApp("alice@example.org", "secret-a");
        screen = LocationTestHost.openChat(bobCode);
    }

    @After
    public void stop() {
        chat.stop();
    }

    @Test
    public void aTypedMessageReachesTheOtherUser() throws Exception {
        type("hello bob");

        LocationTestHost.waitFor(() -> !bob.messages.isEmpty(), "bob receives the message");
        assertEquals("hello bob", bob.messages.poll().getData().getMessage().getText());
    }

    @Test
    public void aSentMessageShowsInTheListWithItsStatus() throws Exception {
        type("hello bob");

        RecyclerView list = screen.findViewById(R.id.rvChatMessages);
        LocationTestHost.waitFor(() -> row(list, "hello bob") != null, "the message's row");
        ImageView status = row(list, "hello bob").findViewById(R.id.iconStatusMessage);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals("the mark of a message sent", 0.5f, status.getAlpha(), 0f);
    }

    @Test
    public void aBlankMessageIsNotSent() throws Exception {
        type("  \n ");

        long end = System.currentTimeMillis() + 2000;
        LocationTestHost.waitFor(() -> System.currentTimeMillis() > end, "a while");
        assertTrue("nothing sent", bob.messages.isEmpty());
    }

    /** The row of the list that shows the text, or null. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.descriptionMessageLTV);
            if (shown != null && text.contentEquals(shown.getText())) return list.getChildAt(i);
        }
        return null;
    }

    private void type(String text) {
        ((EditText) screen.findViewById(R.id.txtMessage)).setText(text);
        assertTrue(screen.findViewById(R.id.imageViewSend).performClick());
    }
}
