package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.MimeTypeMap;

import androidx.recyclerview.widget.RecyclerView;

import com.google.common.eventbus.Subscribe;
import com.renlenix.database.RenleNixContract;
import com.renlenix.database.RenleNixProvider;
import com.renlenix.desktop.comms.v2API.generated.events.ContactMessageNotification;
import com.renlenix.service.RenleNixService;
import com.renlenix.spotbroslib.R;
import com.renlenix.ui.activities.editImages.EditImageActivity;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import app.messages.Comment;
import ja.burhanrashid52.photoeditor.PhotoEditorView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * In a chat the user picks one picture from the gallery: it opens in the image editor, the user
 * adds an emoji and sends, and the edited picture goes through the chat's prepare step and upload
 * to the other user.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatImageEditTest {
    private final BlockingQueue<ContactMessageNotification> bobSees = new LinkedBlockingQueue<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private LocationTestHost host;
    private ServiceController<RenleNixService> service;

    @Before
    public void signIn() throws Exception {
        host = LocationTestHost.start();
        Robolectric.setupContentProvider(RenleNixProvider.class, RenleNixContract.authority);
        service = Robolectric.buildService(RenleNixService.class).create();
        host.signInApp("alice@example.org", "secret-a");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    }

    @After
    public void stop() {
        host.stop();
        service.destroy();
    }

    @Test
    public void anEditedPictureReachesTheOtherUser() throws Exception {
        String bob = host.signInOther("bob@example.org", "secret-b", new Object() {
            @Subscribe
            public void onMessage(ContactMessageNotification message) {
                bobSees.add(message);
            }
        });
        Activity chat = LocationTestHost.openChat(bob);
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        File picture = new File(app.getCacheDir(), "picked.jpg");
        Bitmap blue = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            blue.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // Attachments panel, gallery: the gallery hands back the one picture picked.
        assertTrue(chat.findViewById(R.id.imageViewAttachment).performClick());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.photoAndVideoLibraryShortcutView).performClick());
        assertEquals(AlbumActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        AlbumFile picked = new AlbumFile();
        picked.setPath(picture.getPath());
        AlbumActivity.sResult.onAction(new ArrayList<>(List.of(picked)));

        // The editor opens with it; an emoji goes on the picture, then send.
        ShadowActivity.IntentForResult opened = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(EditImageActivity.class.getName(), opened.intent.getComponent().getClassName());
        EditImageActivity editor = host.open(EditImageActivity.class, opened.intent);
        PhotoEditorView shown = editor.findViewById(R.id.photoEditorView);
        assertEquals("the editor shows the picture", 640, ((BitmapDrawable) shown.getSource().getDrawable()).getBitmap().getWidth());
        click(editor.findViewById(R.id.rvConstraintTools), 2);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rvEmoji), 0);
        editor.findViewById(R.id.btnSend).performClick();
        LocationTestHost.waitFor(editor::isFinishing, "the editor to save");
        Intent edited = shadowOf(editor).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertNotEquals(picture.getPath(), edited.getStringExtra("PATH"));
        shadowOf(chat).receiveResult(opened.intent, Activity.RESULT_OK, edited);

        LocationTestHost.waitFor(() -> !bobSees.isEmpty(), "bob to get the picture");
        Comment message = bobSees.poll().getData().getMessage();
        assertEquals(1, message.getAttachments().size());
        assertEquals("1", message.getAttachments().get(0).getType());
    }

    /** Taps the row at [position] of the list, as a user does. */
    private static void click(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        LocationTestHost.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, "the list's rows");
        assertTrue(list.findViewHolderForAdapterPosition(position).itemView.performClick());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
