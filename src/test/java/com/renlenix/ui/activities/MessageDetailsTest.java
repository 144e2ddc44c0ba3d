package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.common.eventbus.Subscribe;
import com.renlenix.desktop.comms.v2API.generated.events.ContactMessageNotification;
import com.renlenix.spotbroslib.R;
import com.renlenix.ui.adapters.MessageDetailsAdapter;
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The signed-in user sends a message in the chat with another user, who reads it. A long press
 * on the message selects it; the info button of the selection bar opens MessageDetailsActivity,
 * which asks the server for the message's audit and lists the other user under "read by".
 */
@RunWith(RobolectricTestRunner.class)
public class MessageDetailsTest {
    private LocationTestHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void theDetailsOfASentMessageShowWhoReadIt() throws Exception {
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

        // Bob's app receives and reads the message.
        host.await(() -> !received.isEmpty(), "bob receives the message");
        String id = received.poll().getData().getMessage().getMessageId();
        host.last.markMessageAs(Collections.singletonList(id), Collections.singletonList("R"), Collections.singletonList("0"));

        // The user long-presses the message, then taps the selection bar's info button.
        RecyclerView list = chat.findViewById(R.id.rvChatMessages);
        ChatMessageAdapter rows = (ChatMessageAdapter) list.getAdapter();
        host.await(() -> row(list) != null && id.equals(rows.getMessageAt(list.getChildAdapterPosition(row(list))).getMessageId()),
                "the message's row with its id");
        assertTrue(row(list).findViewById(R.id.bubbleMessageOwn).performLongClick());
        chat.getSupportActionBar().getCustomView().findViewById(R.id.boxInfoMessage).performClick();
        Intent[] started = new Intent[1];
        host.await(() -> (started[0] = shadowOf(chat).getNextStartedActivity()) != null, "the details screen started");
        assertEquals(MessageDetailsActivity.class.getName(), started[0].getComponent().getClassName());

        MessageDetailsActivity details = host.open(MessageDetailsActivity.class, started[0]);
        ListView detailsList = details.findViewById(R.id.detailsList);
        host.await(() -> detailsList.getVisibility() == View.VISIBLE, "the audit shown");
        MessageDetailsAdapter shown = (MessageDetailsAdapter) detailsList.getAdapter();
        ImageView snapshot = shown.getView(0, null, detailsList).findViewById(R.id.snapshot);
        assertNotNull("the message's snapshot", snapshot.getDrawable());
        List<String> readBy = new ArrayList<>();
        for (int i = 2; i < shown.getCount() && shown.getItemViewType(i) != shown.getItemViewType(1); i++) {
            readBy.add(((TextView) shown.getView(i, null, detailsList).findViewById(R.id.name)).getText().toString().trim());
        }
        assertTrue("bob under read by: " + readBy, readBy.contains("bob@example.org"));
    }

    /** The server answers with an error for a message it does not have: the screen shows it and stops loading. */
    @Test
    public void anAuditErrorEndsTheLoading() throws Exception {
        host = LocationTestHost.start();
        host.signInAppService("alice@example.org", "pw-a");
        MessageDetailsActivity details = host.open(MessageDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MessageDetailsActivity.class).putExtra(MessageDetailsActivity.EXTRA_MESSAGE_ID, "M-unknown")
                .putExtra(MessageDetailsActivity.EXTRA_IS_OWN, true));
        host.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), "the server's error");
        assertEquals("the spinner stops", View.GONE, details.findViewById(R.id.progressBar).getVisibility());
    }

    /** The row that shows the sent text, or null. */
    private static View row(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.descriptionMessageLTV);
            if (shown != null && "hello bob".contentEquals(shown.getText())) return list.getChildAt(i);
        }
        return null;
    }
}
