package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.renlenix.Launcher;
import com.renlenix.spotbroslib.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.messages.Comment;

/**
 * An SB mail message: from the chat's attachment panel the mini-post opens the mail editor with
 * the typed subject; a paragraph, a picked file and a Drive item are added and sent; the chat sends
 * it to the other user with the three as attachments (the paragraph uploaded as a text attachment,
 * the file uploaded, the Drive item by its id, each then named in the message). The
 * sender's mail opens from its row once the send's reply gave it the server's id.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class SBMailMessageTest {
    private LocationTestHost chat;
    private LocationTestHost.Peer bob;
    private ChatActivityV2 screen;

    @Before
    public void openChat() throws Exception {
        chat = LocationTestHost.start();
        String bobCode = chat.addUser("bob@example.org", "Bob");
        bob = chat.peer("bob@example.org", "secret-Bob");
        chat.signInAppService("alice@example.org", "secret-a");
        screen = LocationTestHost.openChat(bobCode);
    }

    @After
    public void stop() {
        chat.stop();
    }

    @Test
    public void aMailComposedInTheEditorReachesTheOtherUser() throws Exception {
        ((EditText) screen.findViewById(R.id.txtMessage)).setText("  Quarterly plan \n");
        screen.findViewById(R.id.imageViewAttachment).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        panel.findViewById(R.id.minipostShortcutView).performClick();
        Intent open = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("Quarterly plan", open.getStringExtra("initialSubject"));

        SBMailEditorActivity editor = Robolectric.buildActivity(SBMailEditorActivity.class, open).setup().get();
        // The editor's bar names it.
        assertEquals("SB mail", editor.getSupportActionBar().getTitle());
        editor.findViewById(R.id.insertTextButton).performClick();
        ViewGroup body = editor.findViewById(R.id.dragAndDropLinearLayout);
        ((EditText) body.getChildAt(0).findViewById(R.id.textView)).setText("Sales up by a tenth.");
        // Attach: a document from the phone's file picker; Drive: an item the Drive's picker returns.
        File picked = new File(editor.getCacheDir(), "report.pdf");
        Files.write(picked.toPath(), new byte[] {1, 2, 3, 4, 5});
        editor.findViewById(R.id.insertAttachment).performClick();
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(FileProvider.getUriForFile(editor, "com.renlenix.spotbroslib.fileprovider", picked)));
        String plan = chat.server.addDriveFile("alice@example.org", "plan.pdf", "application/pdf", "plan".getBytes());
        editor.findViewById(R.id.insertFromCloudButton).performClick();
        Intent drive = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(SelectItemsDriveActivity.class.getName(), drive.getComponent().getClassName());
        shadowOf(editor).receiveResult(drive, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("ATTACHMENTS_ID", new ArrayList<>(List.of(plan)))
                .putStringArrayListExtra("ATTACHMENTS_TYPES", new ArrayList<>(List.of("File")))
                .putStringArrayListExtra("ATTACHMENTS_NAME", new ArrayList<>(List.of("plan.pdf"))));
        LocationTestHost.waitFor(() -> body.getChildCount() == 3, "the file and Drive cells");
        // The paragraph shows where it is typed, above the insert buttons.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(body.getChildAt(0).findViewById(R.id.textView).getHeight() > 0);
        assertTrue(editor.findViewById(R.id.insertTextButton).getWidth() > 0);
        Launcher.writePng(editor.getWindow().getDecorView(), new File("target/screens/sbmail-editor.png"));
        assertTrue(shadowOf(editor).clickMenuItem(R.id.send));
        assertTrue(editor.isFinishing());
        shadowOf(screen).receiveResult(open, Activity.RESULT_OK, shadowOf(editor).getResultIntent());

        // At once, before the send's reply (the main looper has not run): the sent row opens no mail screen.
        RecyclerView rows = screen.findViewById(R.id.rvChatMessages);
        rows.measure(MeasureSpec.makeMeasureSpec(rows.getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(rows.getHeight(), MeasureSpec.EXACTLY));
        rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
        SBMailViewTest.find(rows, R.id.bubbleMessageOwn).performClick();
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        LocationTestHost.waitFor(() -> !bob.messages.isEmpty(), "bob receives the mail");
        Comment mail = bob.messages.poll().getData().getMessage();
        assertEquals("Quarterly plan", mail.getText());
        assertEquals(3, mail.getAttachments().size());
        assertEquals("5", mail.getAttachments().get(0).getType());
        assertEquals("report.pdf", mail.getAttachments().get(1).getTags().getName());
        assertEquals(plan, mail.getAttachments().get(2).getIdentifier());

        // Once the row has the server's id, the sender's mail opens with its tabs.
        LocationTestHost.waitFor(() -> LocationTestHost.hasServerId(screen, mail.getMessageId()), "the sent row's id");
        SBMailViewTest.find(rows, R.id.bubbleMessageOwn).performClick();
        SBMailActivity own = chat.open(SBMailActivity.class, shadowOf(screen).getNextStartedActivityForResult().intent);
        TabLayout tabs = own.findViewById(R.id.tableLayoutMessage);
        chat.await(() -> tabs.getTabCount() == 3, "the sender's mail with its tabs");
    }
}
