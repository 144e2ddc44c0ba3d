package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.google.common.eventbus.Subscribe;
import com.renlenix.database.RenleNixContract;
import com.renlenix.database.RenleNixProvider;
import com.renlenix.desktop.comms.v2API.generated.events.ContactMessageNotification;
import com.renlenix.spotbroslib.R;

import app.messages.Comment;
import app.messages.SharedFile;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * In a chat the user opens the attachments panel, picks a document from the file explorer and it
 * goes through the chat's prepare step and the comms upload (credentials, the storage POST,
 * registration) to the server; the message carrying it reaches the other user.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSendFileTest {
    private LocationTestHost host;

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    @Test
    public void aPickedDocumentReachesTheOtherUserWithItsMessage() throws Exception {
        host = LocationTestHost.start();
        BlockingQueue<ContactMessageNotification> bobSees = new LinkedBlockingQueue<>();
        String bob = host.signInOther("bob@example.org", "secret-b", new Object() {
            @Subscribe
            public void onMessage(ContactMessageNotification message) {
                bobSees.add(message);
            }
        });
        Robolectric.setupContentProvider(RenleNixProvider.class, RenleNixContract.authority);
        host.signInApp("alice@example.org", "secret-a");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        File picked = new File(app.getCacheDir(), "report.pdf");
        byte[] content = new byte[5000];
        for (int i = 0; i < content.length; i++) content[i] = (byte) (i * 31);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(content);
        }

        Activity chat = ChatServer.openChat(bob);
        assertTrue(chat.findViewById(R.id.imageViewAttachment).performClick());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.fileExplorerShortcutView).performClick());
        ShadowActivity.IntentForResult chooser = shadowOf(chat).getNextStartedActivityForResult();
        shadowOf(chat).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(
                FileProvider.getUriForFile(app, "com.renlenix.spotbroslib.fileprovider", picked)));

        LocationTestHost.waitFor(() -> !bobSees.isEmpty(), "bob to get the document");
        Comment message = bobSees.poll().getData().getMessage();
        SharedFile sent = message.getAttachments().get(0);
        assertEquals(1, message.getAttachments().size());
        assertEquals(content.length, sent.getSize());
        assertEquals("report.pdf", sent.getTags().getName());
    }
}
