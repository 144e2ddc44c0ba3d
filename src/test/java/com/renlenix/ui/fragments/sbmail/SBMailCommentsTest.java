package com.renlenix.ui.fragments.sbmail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.common.eventbus.Subscribe;
import com.renlenix.database.RenleNixContract;
import com.renlenix.desktop.comms.v2API.generated.events.MessageCommentNotification;
import com.renlenix.Launcher;
import com.renlenix.desktop.utils.HashUtils;
import com.renlenix.spotbroslib.R;
import com.renlenix.ui.activities.ChatSendFileTest;
import com.renlenix.ui.activities.LocationTestHost;
import com.renlenix.ui.activities.SBMailActivity;
import com.renlenix.ui.activities.SBMailCommentActivity;
import com.renlenix.ui.activities.SBMailViewTest;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The comments of a received SB mail: the reader comments on the comments tab, the comment
 * reaches the mail's sender, the sender answers in the thread and the reader's thread shows it;
 * a long press on the answer opens its page. A contact sent in the thread reaches the sender with
 * its name and number.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class SBMailCommentsTest {
    private LocationTestHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void theSendersAnswerShowsInTheReadersThread() throws Exception {
        host = LocationTestHost.start();
        String alice = host.signInAppService("alice@example.org", "pw-a");
        List<String> toBob = new CopyOnWriteArrayList<>();
        String bob = host.signInOther("bob@example.org", "pw-b", new Object() {
            @Subscribe
            public void on(MessageCommentNotification comment) {
                toBob.add(comment.getData().getComment().getText());
            }
        });
        SBMailActivity mail = SBMailViewTest.openFromChat(host, bob, chat -> host.last.sendMessageWithMentions(alice, "Quarterly plan",
                HashUtils.generateToken(), System.currentTimeMillis(), null, new ArrayList<String>(), null, null), R.id.bubbleMessageReceived);

        TabLayout tabs = mail.findViewById(R.id.tableLayoutMessage);
        host.await(() -> tabs.getTabCount() == 3, "the mail's tabs");
        tabs.getTabAt(SBMailActivity.TAB_COMMENT).select();
        host.await(() -> comments(mail) != null && comments(mail).getView() != null, "the comments tab");
        Fragment thread = comments(mail);
        ((EditText) thread.getView().findViewById(R.id.txtMessage)).setText("Which quarter?");
        thread.getView().findViewById(R.id.imageViewSend).performClick();
        host.await(() -> toBob.contains("Which quarter?"), "the comment at bob's");
        // Sending hides the link preview's panel; its loading text ("Loading…") does not stay on the tab.
        assertFalse(thread.getView().findViewById(R.id.baseUrlLink).isShown());

        // Bob answers in the mail's comment thread.
        String mailId = mail.getIntent().getStringExtra(SBMailActivity.EXTRA_MESSAGE_ID);
        host.last.sendMessage(mailId, "The third.", HashUtils.generateToken(), System.currentTimeMillis(), null,
                Collections.<String>emptyList(), null, null);
        RecyclerView list = thread.getView().findViewById(R.id.rvChatMessages);
        host.await(() -> shows(list, "The third."), "the answer in alice's thread");
        // A long press opens the comment's page, whose back arrow shows and leaves it.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.descriptionMessageLTV);
            if (shown != null && "The third.".contentEquals(shown.getText())) list.getChildAt(i).performLongClick();
        }
        SBMailCommentActivity page = host.open(SBMailCommentActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        View back = page.findViewById(R.id.arrowBackPressed);
        Launcher.writePng(page.getWindow().getDecorView(), new File("target/screens/sbmail-comment.png"));
        assertTrue(back.getWidth() > 0 && back.getHeight() > 0);
        back.performClick();
        assertTrue(page.isFinishing());

        // Still there after the message tab and back, and when the mail is opened again.
        tabs.getTabAt(SBMailActivity.TAB_MESSAGE).select();
        tabs.getTabAt(SBMailActivity.TAB_COMMENT).select();
        host.await(() -> shows(list, "The third."), "the answer after switching tabs");
        SBMailActivity again = host.open(SBMailActivity.class, mail.getIntent());
        TabLayout againTabs = again.findViewById(R.id.tableLayoutMessage);
        host.await(() -> againTabs.getTabCount() == 3, "the tabs again");
        againTabs.getTabAt(SBMailActivity.TAB_COMMENT).select();
        host.await(() -> comments(again) != null && comments(again).getView() != null
                && shows(comments(again).getView().findViewById(R.id.rvChatMessages), "The third."), "the answer on reopening");
        // Each comment once: the pages downloaded on each opening are stored over the comments held.
        RecyclerView againList = comments(again).getView().findViewById(R.id.rvChatMessages);
        assertEquals(1, count(againList, "The third."));
        try (Cursor stored = mail.getContentResolver().query(RenleNixContract.Comments.contentUri, null,
                RenleNixContract.Comments.commentTextColumn + " = ?", new String[] {"The third."}, null)) {
            assertEquals(1, stored.getCount());
        }
    }

    @Test
    public void aContactSentInTheThreadGoesWithItsNameAndNumber() throws Exception {
        host = LocationTestHost.start();
        String alice = host.signInAppService("alice@example.org", "pw-a");
        List<Map<String, String>> toBob = new CopyOnWriteArrayList<>();
        List<String> textToBob = new CopyOnWriteArrayList<>();
        String bob = host.signInOther("bob@example.org", "pw-b", new Object() {
            @Subscribe
            public void on(MessageCommentNotification comment) {
                toBob.add(comment.getData().getComment().getProperties());
                textToBob.add(comment.getData().getComment().getText());
            }
        });
        SBMailActivity mail = SBMailViewTest.openFromChat(host, bob, chat -> host.last.sendMessageWithMentions(alice, "Quarterly plan",
                HashUtils.generateToken(), System.currentTimeMillis(), null, new ArrayList<String>(), null, null), R.id.bubbleMessageReceived);
        TabLayout tabs = mail.findViewById(R.id.tableLayoutMessage);
        host.await(() -> tabs.getTabCount() == 3, "the mail's tabs");
        tabs.getTabAt(SBMailActivity.TAB_COMMENT).select();
        host.await(() -> comments(mail) != null && comments(mail).getView() != null, "the comments tab");

        // Alice picks Carl, a contact of her phone, in the thread's attachments panel.
        Robolectric.setupContentProvider(ChatSendFileTest.PhoneContacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        comments(mail).getView().findViewById(R.id.imageViewAttachment).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.contactShortcutView).performClick();
        host.await(() -> shadowOf(mail).peekNextStartedActivityForResult() != null, "the contact picker");
        ShadowActivity.IntentForResult picker = shadowOf(mail).getNextStartedActivityForResult();
        shadowOf(mail).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7)));

        host.await(() -> !toBob.isEmpty(), "the contact at bob's");
        assertEquals(toBob.toString(), "Carl Phone", toBob.get(0).get("full_name"));
        assertEquals(toBob.toString(), "34-600111333", toBob.get(0).get("phone1"));
        // The comment's text names the card's file, as the thread shows it.
        assertEquals("\ud83d\uddc4 Carl Phone.vcf", textToBob.get(0));
    }

    private static Fragment comments(SBMailActivity mail) {
        for (Fragment f : mail.getSupportFragmentManager().getFragments()) if (f instanceof CommentFragment) return f;
        return null;
    }

    private static boolean shows(RecyclerView list, String text) {
        return count(list, text) > 0;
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
