package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlenix.Launcher;
import com.renlenix.base.AppContainer;
import com.renlenix.database.reposositories.ConversationMsgsRepository;
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord;
import com.renlenix.desktop.service.CommsService;
import com.renlenix.desktop.utils.HashUtils;
import com.renlenix.spotbroslib.R;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A message from another user, not a contact, reaches the signed-in app's service, which stores
 * it: the chats list on screen gets a row for the chat with that user, showing the message; a chat open
 * with that user shows it in its message list.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ChatReceiveMessageTest {
    private LocationTestHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void aMessageFromAnotherUserShowsInTheChatsList() throws Exception {
        host = LocationTestHost.start();
        String alice = host.signInAppService("alice@example.org", "pw-a");
        // An account no other test here uses: the app's caches outlive a test of this class.
        host.server.addAccount("bob.lee@example.org", LocationTestHost.hash("bob.lee@example.org", "pw-b"), "Bob", "Lee");
        host.signInOther("bob.lee@example.org", "pw-b", new Object());

        // The user has the chats list on screen (one list) when the message comes.
        MainActivityV2 main = host.open(MainActivityV2.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityV2.class));
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> "chatsTab".equals(f.getTag())).count());
        host.last.sendMessageWithMentions(alice, "hello alice", HashUtils.generateToken(),
                System.currentTimeMillis(), null, new ArrayList<String>(), null, null);
        RecyclerView chats = main.findViewById(R.id.rvChatsFragment);
        host.await(() -> shows(chats, "hello alice"), "the chat's row in the chats list");
        assertEquals(1, chats.getAdapter().getItemCount());
        // Bob is no contact: his profile is asked for, and the row shows his name.
        host.await(() -> shows(chats, R.id.chat_name, "Bob Lee"), "the sender's name in the row");
        // An agenda sync after his message (he is no contact) leaves his chat in the list.
        java.util.concurrent.atomic.AtomicBoolean synced = new java.util.concurrent.atomic.AtomicBoolean();
        host.listenOnApp(new Object() {
            @com.google.common.eventbus.Subscribe
            public void onAgenda(com.renlenix.desktop.comms.v2API.generated.events.GetAgendaOkDefaultR event) {
                synced.set(true);
            }
        });
        com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge.getInstance().syncContacts(new java.util.HashMap<>(), new java.util.HashMap<>(), null);
        host.await(synced::get, "the agenda synced");
        MainActivityV2 back = host.open(MainActivityV2.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityV2.class));
        RecyclerView again = back.findViewById(R.id.rvChatsFragment);
        host.await(() -> shows(again, "hello alice"), "his chat still in the list");
        Launcher.writePng(back.getWindow().getDecorView(), new File("target/screens/chats-non-contact-after-sync.png"));
        // Tapping the row opens the chat, titled with his name.
        again.getChildAt(0).performClick();
        host.await(() -> shadowOf(back).peekNextStartedActivity() != null, "the chat to start");
        ChatActivityV2 chat = host.open(ChatActivityV2.class, shadowOf(back).getNextStartedActivity());
        TextView title = chat.getSupportActionBar().getCustomView().findViewById(R.id.title);
        host.await(() -> "Bob".contentEquals(title.getText()), "his name as the chat's title");
        host.await(() -> shows(chat.findViewById(R.id.rvChatMessages), R.id.descriptionMessageLTV, "hello alice"), "the message in the chat");
        // Over the list, the day of the messages in view.
        assertEquals("Today", ((TextView) chat.findViewById(R.id.dateScroll)).getText().toString());
        Launcher.writePng(chat.getWindow().getDecorView(), new File("target/screens/chat-non-contact.png"));
    }

    @Test
    public void aMessageWithNoChatOpenIsNotifiedAndOpensTheChat() throws Exception {
        host = LocationTestHost.start();
        host.server.addAccount("alice@example.org", LocationTestHost.hash("alice@example.org", "pw-a"), "Alice", "");
        host.server.setUserSetting("alice@example.org", "synchronize_contacts", true);
        String alice = host.signInAppService("alice@example.org", "pw-a");
        // Bob asks and Alice (on another device) accepts: they are contacts, whose messages are notified.
        String bob = host.signInOther("bob@example.org", "pw-b", new Object());
        CommsService bobClient = host.last;
        bobClient.requestContact(alice, true, null);
        host.signInOther("alice@example.org", "pw-a", new Object());
        host.last.requestContact(bob, true, null);
        host.await(() -> AppContainer.getInstance().getDatabase().isContact(bob), "bob a contact");

        bobClient.sendMessageWithMentions(alice, "hello alice", HashUtils.generateToken(),
                System.currentTimeMillis(), null, new ArrayList<String>(), null, null);
        // The message's notification opens the chat with bob, which shows the message.
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        host.await(() -> chatIntent(manager) != null, "the message notified");
        Intent open = chatIntent(manager);
        assertEquals(bob, open.getStringExtra("sbcode"));
        MainActivityV2.getSessionMap().put(bob, new ArrayList<>());
        ChatActivityV2 chat = host.open(ChatActivityV2.class, open);
        host.await(() -> shows(chat.findViewById(R.id.rvChatMessages), R.id.descriptionMessageLTV, "hello alice"), "the message in the chat");

        // With his chat open, his mail shows in it at once and is not notified.
        manager.cancelAll();
        AttachmentRecord paragraph = new AttachmentRecord();
        paragraph.setAttachmentType(5);
        paragraph.setAttachmentData("Sales up by a tenth.");
        bobClient.sendMessageWithMentions(alice, "Quarterly plan", HashUtils.generateToken(), System.currentTimeMillis(),
                java.util.Collections.singletonList(paragraph), new ArrayList<String>(), null, null);
        host.await(() -> shows(chat.findViewById(R.id.rvChatMessages), R.id.descriptionMessageLTV, "Quarterly plan"), "the mail in the open chat");
        assertEquals(null, chatIntent(manager));
        Launcher.writePng(chat.getWindow().getDecorView(), new File("target/screens/chat-mail-live.png"));
    }

    /** A contact's message notified after a friend request's notice still offers the quick reply. */
    @Test
    public void aMessageNotifiedAfterAFriendRequestKeepsItsQuickReply() throws Exception {
        host = LocationTestHost.start();
        host.server.addAccount("alice@example.org", LocationTestHost.hash("alice@example.org", "pw-a"), "Alice", "");
        host.server.setUserSetting("alice@example.org", "synchronize_contacts", true);
        String alice = host.signInAppService("alice@example.org", "pw-a");
        String bob = host.signInOther("bob@example.org", "pw-b", new Object());
        CommsService bobClient = host.last;
        bobClient.requestContact(alice, true, null);
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        host.await(() -> !shadowOf(manager).getAllNotifications().isEmpty(), "the friend request notified");
        host.signInOther("alice@example.org", "pw-a", new Object());
        host.last.requestContact(bob, true, null);
        host.await(() -> AppContainer.getInstance().getDatabase().isContact(bob), "bob a contact");

        bobClient.sendMessageWithMentions(alice, "hello alice", HashUtils.generateToken(),
                System.currentTimeMillis(), null, new ArrayList<String>(), null, null);
        host.await(() -> chatNotification(manager) != null, "the message notified");
        Notification message = chatNotification(manager);
        assertTrue(message.actions != null && message.actions.length == 1);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.reply_quick_message), message.actions[0].title.toString());
    }

    /**
     * A message sent to the user while signed out: the sign-in from the login screen reads the chats
     * the server reports activity in; the chats list has the sender's row with it, and the chat shows it.
     */
    @Test
    public void aMessageSentWhileSignedOutShowsInTheChatAfterTheSignIn() throws Exception {
        host = LocationTestHost.start();
        String alice = host.server.addAccount("alice@example.org", LocationTestHost.hash("alice@example.org", "pw-a"), "Alice", "");
        host.server.addAccount("bob@example.org", LocationTestHost.hash("bob@example.org", "pw-b"), "Bob", "");
        LocationTestHost.Peer bob = host.peer("bob@example.org", "pw-b");
        bob.send(alice, "while you were out");

        MainActivityV2 main = host.signInFromLogin("alice@example.org", "pw-a");
        RecyclerView chats = main.findViewById(R.id.rvChatsFragment);
        host.await(() -> shows(chats, "while you were out"), "the sender's chat in the chats list");
        host.await(() -> shows(chats, R.id.chat_name, "Bob"), "the sender's name in the row");
        Launcher.writePng(main.getWindow().getDecorView(), new File("target/screens/chats-while-signed-out.png"));
        // As the app signs in anew (the server was away), it reads his chat forward: the row stays.
        bob.send(alice, "are you there");
        host.await(() -> shows(chats, "are you there"), "his live message in the row");
        java.util.concurrent.atomic.AtomicBoolean read = new java.util.concurrent.atomic.AtomicBoolean();
        host.listenOnApp(new Object() {
            @com.google.common.eventbus.Subscribe
            public void onRead(com.renlenix.desktop.comms.v2API.generated.events.ReadMessagesOkDefaultR event) {
                if ("FWD".equals(event.getRequest().getDirection())) read.set(true);
            }
        });
        host.server.pause();
        host.await(() -> !com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge.isConnected(), "the app offline");
        host.server.resume();
        host.await(read::get, "his chat read forward");
        MainActivityV2 back = host.open(MainActivityV2.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityV2.class));
        RecyclerView again = back.findViewById(R.id.rvChatsFragment);
        host.await(() -> shows(again, "are you there"), "his chat still in the list");
        Launcher.writePng(back.getWindow().getDecorView(), new File("target/screens/chats-after-reconnect.png"));
        ChatActivityV2 chat = LocationTestHost.openChat(host.server.sbcodeOf("bob@example.org"));
        host.await(() -> shows(chat.findViewById(R.id.rvChatMessages), R.id.descriptionMessageLTV, "while you were out"), "the message in the chat");
        Launcher.writePng(chat.getWindow().getDecorView(), new File("target/screens/chat-while-signed-out.png"));
    }

    private static Notification chatNotification(NotificationManager manager) {
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            Intent open = shadowOf(n.contentIntent).getSavedIntent();
            if (ChatActivityV2.class.getName().equals(open.getComponent().getClassName())) return n;
        }
        return null;
    }

    private static Intent chatIntent(NotificationManager manager) {
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            Intent open = shadowOf(n.contentIntent).getSavedIntent();
            if (ChatActivityV2.class.getName().equals(open.getComponent().getClassName())) return open;
        }
        return null;
    }

    @Test
    public void aMessageShowsInTheOpenChatGoesToTheForwardPickerAndATapThenOpensItsThread() throws Exception {
        host = LocationTestHost.start();
        String alice = host.signInAppService("alice@example.org", "pw-a");
        String bob = host.signInOther("bob@example.org", "pw-b", new Object());
        MainActivityV2.getSessionMap().put(bob, new ArrayList<>());
        ChatActivityV2 chat = host.open(ChatActivityV2.class, new Intent(RuntimeEnvironment.getApplication(),
                ChatActivityV2.class).putExtra("sbcode", bob).putExtra("chatType", "C"));
        host.last.sendMessageWithMentions(alice, "hello alice", HashUtils.generateToken(),
                System.currentTimeMillis(), null, new ArrayList<String>(), null, null);
        RecyclerView messages = chat.findViewById(R.id.rvChatMessages);
        host.await(() -> shows(messages, R.id.descriptionMessageLTV, "hello alice"), "the message in the open chat");

        // A long press selects it; the selection bar's forward icon opens the picker to forward it.
        assertTrue(messages.getChildAt(messages.getChildCount() - 1).findViewById(R.id.bubbleMessageReceived).performLongClick());
        android.view.View bar = chat.getSupportActionBar().getCustomView();
        host.await(() -> bar.getWidth() > 0, "the selection bar laid out");
        for (int icon : new int[] {R.id.exit, R.id.copyMessage, R.id.deleteMessage, R.id.forwardMessage, R.id.infoMessage}) {
            assertTrue(bar.findViewById(icon).isShown() && bar.findViewById(icon).getWidth() > 0);
        }
        Launcher.writePng(chat.getWindow().getDecorView(), new File("target/screens/chat-selection.png"));
        bar.findViewById(R.id.forwardMessage).performClick();
        Intent forward = shadowOf(chat).getNextStartedActivity();
        assertEquals("com.renlenix.actions.ACTION_FORWARD_MESSAGE", forward.getAction());

        // The selection is over: a tap opens the message's thread.
        host.await(() -> messages.getChildAt(messages.getChildCount() - 1).findViewById(R.id.bubbleMessageReceived) != null, "the row");
        messages.getChildAt(messages.getChildCount() - 1).findViewById(R.id.bubbleMessageReceived).performClick();
        assertEquals(SBMailActivity.class.getName(), shadowOf(chat).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** A message sent from the chat, deleted from the selection bar after the confirm, goes at the server and in the chat. */
    @Test
    public void aSentMessageIsDeletedFromTheSelectionBar() throws Exception {
        host = LocationTestHost.start();
        host.signInAppService("alice@example.org", "pw-a");
        LocationTestHost.Peer bob = host.peer("bob@example.org", "pw-b");
        ChatActivityV2 chat = LocationTestHost.openChat(host.server.sbcodeOf("bob@example.org"));
        ((android.widget.EditText) chat.findViewById(R.id.txtMessage)).setText("oops");
        assertTrue(chat.findViewById(R.id.imageViewSend).performClick());
        RecyclerView list = chat.findViewById(R.id.rvChatMessages);
        host.await(() -> shows(list, R.id.descriptionMessageLTV, "oops") && !bob.messages.isEmpty(), "the message sent");
        String id = bob.messages.poll().getData().getMessage().getMessageId();
        host.await(() -> LocationTestHost.hasServerId(chat, id), "the send's reply");

        // A long press selects it; the bar's delete asks first, then deletes it for everyone.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.descriptionMessageLTV);
            if (shown != null && "oops".contentEquals(shown.getText())) {
                assertTrue(list.getChildAt(i).findViewById(R.id.bubbleMessageOwn).performLongClick());
            }
        }
        chat.getSupportActionBar().getCustomView().findViewById(R.id.deleteMessage).performClick();
        LocationTestHost.acceptDialog();
        host.await(() -> host.server.isDeleted(id), "the message deleted at the server");
        host.await(() -> !shows(list, R.id.descriptionMessageLTV, "oops"), "the message shown as deleted in the sender's chat");
    }

    private static boolean shows(RecyclerView list, String text) {
        return shows(list, R.id.chat_preview, text);
    }

    private static boolean shows(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(id);
            if (shown != null && text.contentEquals(shown.getText())) return true;
        }
        return false;
    }
}
