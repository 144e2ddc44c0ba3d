package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.common.eventbus.Subscribe;
import com.renlenix.base.AppContainer;
import com.renlenix.desktop.utils.HashUtils;
import com.renlenix.desktop.comms.v2API.generated.events.GroupMessageNotification;
import com.renlenix.desktop.comms.v2API.generated.events.MentionUserNotification;
import com.renlenix.desktop.comms.v2API.generated.events.TypingReportNotification;
import com.renlenix.spotbroslib.R;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/**
 * A group's chat, opened from the chats list, both named after the group: a member's message shows
 * in it, and a message typed in it reaches the group's members.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {
    private LocationTestHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void aGroupChatShowsAMembersMessageAndSendsToTheMembers() throws Exception {
        host = LocationTestHost.start();
        host.signInAppService("alice@example.org", "pw-a");
        BlockingQueue<GroupMessageNotification> bobGets = new LinkedBlockingQueue<>();
        host.signInOther("bob@example.org", "pw-b", new Object() {
            @Subscribe
            public void onMessage(GroupMessageNotification event) {
                bobGets.add(event);
            }
        });
        String group = host.server.addGroup("G", "Hikers", "alice@example.org", "bob@example.org");
        // The group and its chat as the app keeps them (the agenda sync, a message exchanged).
        AppContainer.getInstance().getDatabase().saveGroup(group, null, "Hikers", "", "G", null, "0", "0",
                new ArrayList<String>(), new ArrayList<String>(), "1", true);
        AppContainer.getInstance().getDatabase().insertConversation(group, 0L, System.currentTimeMillis(), true,
                "", "G", 0, -2, "");

        MainActivityV2 main = host.open(MainActivityV2.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityV2.class));
        RecyclerView chats = main.findViewById(R.id.rvChatsFragment);
        host.await(() -> chats.getChildCount() == 1, "the group's row");
        assertEquals("Hikers", ((TextView) chats.getChildAt(0).findViewById(R.id.chat_name)).getText().toString());
        chats.getChildAt(0).performClick();
        host.await(() -> shadowOf(main).peekNextStartedActivity() != null, "the chat to start");
        ChatActivityV2 chat = host.open(ChatActivityV2.class, shadowOf(main).getNextStartedActivity());
        TextView title = chat.getSupportActionBar().getCustomView().findViewById(R.id.title);
        host.await(() -> "Hikers".contentEquals(title.getText()), "the group's name as the chat's title");

        host.last.sendMessageWithMentions(group, "hello alice", HashUtils.generateToken(), System.currentTimeMillis(),
                null, new ArrayList<String>(), null, null);
        RecyclerView messages = chat.findViewById(R.id.rvChatMessages);
        host.await(() -> shows(messages, "hello alice"), "Bob's message in the open chat");

        ((EditText) chat.findViewById(R.id.txtMessage)).setText("hello hikers");
        chat.findViewById(R.id.imageViewSend).performClick();
        host.await(() -> !bobGets.isEmpty(), "Bob gets the message");
        assertEquals("hello hikers", bobGets.poll().getData().getMessage().getText());
    }

    @Test
    public void aMemberPickedInTheMentionPanelIsMentioned() throws Exception {
        host = LocationTestHost.start();
        host.signInAppService("alice@example.org", "pw-a");
        BlockingQueue<MentionUserNotification> bobMentioned = new LinkedBlockingQueue<>();
        host.signInOther("bob@example.org", "pw-b", new Object() {
            @Subscribe
            public void onMention(MentionUserNotification event) {
                bobMentioned.add(event);
            }
        });
        String group = host.server.addGroup("G", "Hikers", "alice@example.org", "bob@example.org");
        ChatActivityV2 chat = host.open(ChatActivityV2.class, new Intent(RuntimeEnvironment.getApplication(),
                ChatActivityV2.class).putExtra("sbcode", group).putExtra("chatType", "G"));

        EditText input = chat.findViewById(R.id.txtMessage);
        RecyclerView panel = chat.findViewById(R.id.panelAreaMentionRv);
        host.await(() -> panel.getAdapter() != null && panel.getAdapter().getItemCount() == 1, "the group's mentionables");
        input.setText("hi @");
        host.await(() -> panel.getChildCount() == 1, "Bob in the mention panel");
        panel.getChildAt(0).findViewById(R.id.contentLayout).performClick();
        assertEquals("hi @bob@example.org ", input.getText().toString());
        input.append("see you");
        chat.findViewById(R.id.imageViewSend).performClick();
        host.await(() -> !bobMentioned.isEmpty(), "Bob's mention notice");
    }

    @Test
    public void aPlainMemberHasNoAdministrationAndSendsTypingNotices() throws Exception {
        host = LocationTestHost.start();
        host.signInAppService("alice@example.org", "pw-a");
        BlockingQueue<TypingReportNotification> bobSees = new LinkedBlockingQueue<>();
        host.signInOther("bob@example.org", "pw-b", new Object() {
            @Subscribe
            public void onTyping(TypingReportNotification event) {
                bobSees.add(event);
            }
        });
        String group = host.knowGroup(host.server.addGroup("G", "Hikers", "bob@example.org", "alice@example.org"), "G", "Hikers");
        ChatActivityV2 chat = host.open(ChatActivityV2.class, new Intent(RuntimeEnvironment.getApplication(),
                ChatActivityV2.class).putExtra("sbcode", group).putExtra("chatType", "G"));
        TextView title = chat.getSupportActionBar().getCustomView().findViewById(R.id.title);
        host.await(() -> "Hikers".contentEquals(title.getText()), "the group's chat");

        ((EditText) chat.findViewById(R.id.txtMessage)).setText("hel");
        host.await(() -> !bobSees.isEmpty(), "Bob sees Alice typing");
        RoboMenu menu = new RoboMenu(chat);
        chat.onCreateOptionsMenu(menu);
        chat.onPrepareOptionsMenu(menu);
        assertFalse("no administration for a plain member", menu.findItem(R.id.administrationMenu).isVisible());
    }

    private static boolean shows(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.descriptionMessageLTV);
            if (shown != null && text.contentEquals(shown.getText())) return true;
        }
        return false;
    }
}
