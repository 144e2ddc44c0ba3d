package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlenix.Launcher;
import com.renlenix.base.AppContainer;
import com.renlenix.desktop.utils.HashUtils;
import com.renlenix.spotbroslib.R;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The chats list (the main screen's Chats tab): tapping a chat's row opens that chat, which shows
 * each message the other user then sends once.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ChatOpenFromListTest {
    private LocationTestHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void tappingAChatOpensIt() throws Exception {
        host = LocationTestHost.start();
        String alice = host.signInAppService("alice@example.org", "pw-a");
        String bob = host.signInOther("bob@example.org", "pw-b", new Object());
        // The chat with Bob as the app keeps it once a message was exchanged.
        AppContainer.getInstance().getDatabase().insertConversation(bob, 0L, System.currentTimeMillis(), true,
                "hello", "C", 0, -2, "");

        MainActivityV2 main = host.open(MainActivityV2.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityV2.class));
        RecyclerView chats = main.findViewById(R.id.rvChatsFragment);
        host.await(() -> chats.getChildCount() == 1, "the chat's row");
        // The row shows the picture and the last message; the list takes the screen below the search bar.
        View row = chats.getChildAt(0);
        assertTrue(row.findViewById(R.id.chat_picture).getWidth() > 0 && "hello".contentEquals(((TextView) row.findViewById(R.id.chat_preview)).getText()));
        assertTrue(chats.getBottom() > main.findViewById(R.id.searchEmptyContact).getBottom() + 4 * row.getHeight());
        Launcher.writePng(main.getWindow().getDecorView(), new File("target/screens/chats.png"));
        chats.getChildAt(0).performClick();

        host.await(() -> shadowOf(main).peekNextStartedActivity() != null, "the chat to start");
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivityV2.class.getName(), started.getComponent().getClassName());
        assertEquals(bob, started.getStringExtra("sbcode"));
        ChatActivityV2 chat = host.open(ChatActivityV2.class, started);
        assertFalse(chat.isFinishing());

        // Bob writes twice while the chat is open: each message shows once.
        RecyclerView messages = chat.findViewById(R.id.rvChatMessages);
        for (String text : new String[] {"hi", "are you there?"}) {
            host.last.sendMessageWithMentions(alice, text, HashUtils.generateToken(), System.currentTimeMillis(),
                    null, new ArrayList<String>(), null, null);
            host.await(() -> count(messages, text) > 0, "Bob's message");
        }
        assertEquals(1, count(messages, "hi"));
        assertEquals(1, count(messages, "are you there?"));

        // Alice answers; back on the chats list, the row shows her message as the last one.
        ((android.widget.EditText) chat.findViewById(R.id.txtMessage)).setText("see you at six");
        assertTrue(chat.findViewById(R.id.imageViewSend).performClick());
        host.await(() -> count(messages, "see you at six") > 0, "her message in the chat");
        MainActivityV2 back = host.open(MainActivityV2.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityV2.class));
        RecyclerView list = back.findViewById(R.id.rvChatsFragment);
        host.await(() -> list.getChildCount() == 1 && "see you at six".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.chat_preview)).getText()), "her message in the row");
        Launcher.writePng(back.getWindow().getDecorView(), new File("target/screens/chats-own-last.png"));
    }

    @Test
    public void backWithoutLocationPermissionReturnsToTheList() throws Exception {
        Intent opened = chatStartedFromTheList();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        ChatActivityV2 chat = host.open(ChatActivityV2.class, opened);

        // Back leaves the chat for the chats list, which shows the chat's row.
        chat.onBackPressed();
        assertTrue(chat.isFinishing());
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertEquals(MainActivityV2.class.getName(), started.getComponent().getClassName());
        MainActivityV2 back = host.open(MainActivityV2.class, started);
        RecyclerView list = back.findViewById(R.id.rvChatsFragment);
        host.await(() -> list.getChildCount() == 1 && "hello".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.chat_preview)).getText()), "the chat's row");
        Launcher.writePng(back.getWindow().getDecorView(), new File("target/screens/chats-after-back.png"));
    }

    @Test
    public void aMessageSentOnReturningFromTheProfileShows() throws Exception {
        ActivityController<ChatActivityV2> screen = Robolectric.buildActivity(ChatActivityV2.class, chatStartedFromTheList()).setup();
        ChatActivityV2 chat = screen.get();
        RecyclerView messages = chat.findViewById(R.id.rvChatMessages);
        host.await(() -> count(messages, "hello") > 0, "Bob's message");

        // The profile covers the chat; back in the chat, a message sent at once shows there.
        shadowOf(chat).clickMenuItem(R.id.viewProfileMenu);
        assertEquals(ProfileActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        screen.pause().stop().restart().start().resume();
        ((android.widget.EditText) chat.findViewById(R.id.txtMessage)).setText("three");
        assertTrue(chat.findViewById(R.id.imageViewSend).performClick());
        host.await(() -> count(messages, "three") > 0, "her message in the chat");
        Launcher.writePng(chat.getWindow().getDecorView(), new File("target/screens/chat-after-profile.png"));
        screen.pause().stop().destroy();
    }

    /** Bob has written "hello"; his chat's row in the chats list is tapped: the chat's start. */
    private Intent chatStartedFromTheList() throws Exception {
        host = LocationTestHost.start();
        String alice = host.signInAppService("alice@example.org", "pw-a");
        host.signInOther("bob@example.org", "pw-b", new Object());
        host.last.sendMessageWithMentions(alice, "hello", HashUtils.generateToken(), System.currentTimeMillis(),
                null, new ArrayList<String>(), null, null);
        MainActivityV2 main = host.open(MainActivityV2.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityV2.class));
        RecyclerView chats = main.findViewById(R.id.rvChatsFragment);
        host.await(() -> chats.getChildCount() == 1, "the chat's row");
        chats.getChildAt(0).performClick();
        host.await(() -> shadowOf(main).peekNextStartedActivity() != null, "the chat to start");
        return shadowOf(main).getNextStartedActivity();
    }

    private static int count(RecyclerView list, String text) {
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.descriptionMessageLTV);
            if (shown != null && text.contentEquals(shown.getText())) n++;
        }
        return n;
    }
}
