package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.Intent;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.eventbus.Subscribe;
import com.renlenix.database.RenleNixContract;
import com.renlenix.database.RenleNixProvider;
import com.renlenix.desktop.comms.v2API.generated.events.ContactMessageNotification;
import com.renlenix.service.RenleNixService;
import com.renlenix.ui.activities.editImages.EditImageActivity;
import com.renlenix.spotbroslib.R;
import com.yanzhenjie.album.app.album.AlbumActivity;

import app.messages.Comment;
import app.messages.SharedFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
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
 * In a chat the user picks a document (attachments panel, file explorer), takes a photo
 * (attachments panel, camera) or picks an image in the gallery (the album screen, then the image
 * editor): it goes through the chat's prepare step and the comms upload
 * (credentials, the storage POST, registration) to the server, and the message carrying it reaches
 * the other user; a photo goes with the two thumbnails the uploader makes of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatSendFileTest {
    private final BlockingQueue<ContactMessageNotification> bobSees = new LinkedBlockingQueue<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private LocationTestHost host;
    private ServiceController<RenleNixService> service;
    private Activity chat;

    @Before
    public void openChatWithBob() throws Exception {
        host = LocationTestHost.start();
        String bob = host.signInOther("bob@example.org", "secret-b", new Object() {
            @Subscribe
            public void onMessage(ContactMessageNotification message) {
                bobSees.add(message);
            }
        });
        Robolectric.setupContentProvider(RenleNixProvider.class, RenleNixContract.authority);
        service = Robolectric.buildService(RenleNixService.class).create();
        host.signInApp("alice@example.org", "secret-a");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA);
        chat = LocationTestHost.openChat(bob);
    }

    @After
    public void stop() {
        host.stop();
        service.destroy();
    }

    @Test
    public void aPickedDocumentReachesTheOtherUserWithItsMessage() throws Exception {
        File picked = new File(app.getCacheDir(), "report.pdf");
        byte[] content = new byte[5000];
        for (int i = 0; i < content.length; i++) content[i] = (byte) (i * 31);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(content);
        }

        pickResult(R.id.fileExplorerShortcutView, new Intent().setData(
                FileProvider.getUriForFile(app, "com.renlenix.spotbroslib.fileprovider", picked)));

        Comment message = received();
        SharedFile sent = message.getAttachments().get(0);
        assertEquals(1, message.getAttachments().size());
        assertEquals("10", sent.getType());
        assertEquals(content.length, sent.getSize());
        assertEquals("report.pdf", sent.getTags().getName());
    }

    @Test
    public void aPhotoReachesTheOtherUserWithItsThumbnails() throws Exception {
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        File photo = new File(app.getCacheDir(), "photo.jpg");
        Bitmap picture = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        pickResult(R.id.cameraShortcutView, new Intent().putExtra("PATH", photo.getPath()));

        Comment message = received();
        SharedFile sent = message.getAttachments().get(0);
        assertEquals(1, message.getAttachments().size());
        assertEquals("1", sent.getType());
        assertEquals("Picture", message.getText());
        assertTrue(sent.getSize() > 0);
        assertNotNull(sent.getTags().getThumbnailId1By1AR());
        assertNotNull(sent.getTags().getThumbnailId2By1AR());
        // The sent row shows the picture once the send's answer names it.
        RecyclerView rows = chat.findViewById(R.id.rvChatMessages);
        LocationTestHost.waitFor(() -> SBMailViewTest.find(rows, R.id.imageCollage) != null
                && SBMailViewTest.find(rows, R.id.imageCollage).isShown() && SBMailViewTest.find(rows, R.id.imageCollage).getWidth() > 0, "the picture in the row");
        com.renlenix.Launcher.writePng(chat.getWindow().getDecorView(), new File("target/screens/chat-own-picture.png"));
    }

    @Test
    public void anImagePickedInTheGalleryReachesTheOtherUser() throws Exception {
        // The gallery's one image, saved into MediaStore as a camera app saves one.
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "beach.jpg");
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri image = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        try (OutputStream out = app.getContentResolver().openOutputStream(image)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        assertTrue(chat.findViewById(R.id.imageViewAttachment).performClick());
        // The panel shows each shortcut with its icon and word.
        android.app.Dialog panel = ShadowDialog.getLatestDialog();
        LocationTestHost.waitFor(() -> panel.findViewById(R.id.minipostShortcutView).getWidth() > 0, "the panel laid out");
        for (int shortcut : new int[] {R.id.cameraShortcutView, R.id.photoAndVideoLibraryShortcutView, R.id.fileExplorerShortcutView,
                R.id.contactShortcutView, R.id.locationShortcutView, R.id.ixnolinDriveShortcutView,
                R.id.documentScannerShortcutView, R.id.minipostShortcutView}) {
            assertTrue(panel.findViewById(shortcut).getHeight() > 0 && ((android.view.ViewGroup) panel.findViewById(shortcut)).getChildCount() == 2);
        }
        com.renlenix.Launcher.writePng(panel.getWindow().getDecorView(), new File("target/screens/chat-attach.png"));
        assertTrue(panel.findViewById(R.id.photoAndVideoLibraryShortcutView).performClick());
        LocationTestHost.waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null, "the album");
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        RecyclerView images = album.findViewById(com.yanzhenjie.album.R.id.recycler_view);
        LocationTestHost.waitFor(() -> images.getChildCount() > 0, "the album's images");
        assertTrue(images.getChildAt(0).findViewById(com.yanzhenjie.album.R.id.check_box).performClick());
        Toolbar bar = album.findViewById(com.yanzhenjie.album.R.id.toolbar);
        assertTrue(bar.getMenu().performIdentifierAction(com.yanzhenjie.album.R.id.album_menu_finish, 0));

        // The picked image comes back to the chat, which opens it in the image editor; sent unedited.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        LocationTestHost.waitFor(() -> (started[0] = shadowOf(chat).getNextStartedActivityForResult()) != null
                && new ComponentName(app, EditImageActivity.class).equals(started[0].intent.getComponent()), "the editor");
        ShadowActivity.IntentForResult editor = started[0];
        String path = editor.intent.getStringExtra("PATH");
        try (Cursor media = app.getContentResolver().query(image, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
            assertTrue(media.moveToFirst());
            assertEquals(media.getString(0), path);
        }
        shadowOf(chat).receiveResult(editor.intent, Activity.RESULT_OK, new Intent().putExtra("PATH", path));

        Comment message = received();
        assertEquals(1, message.getAttachments().size());
        assertEquals("1", message.getAttachments().get(0).getType());
    }

    /** The contact button: the contact picked in the phone's contacts goes as its vCard, with its name, number and e-mail. */
    @Test
    public void aPickedPhoneContactReachesTheOtherUser() throws Exception {
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);

        pickResult(R.id.contactShortcutView, new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7)));

        Comment message = received();
        assertEquals(1, message.getAttachments().size());
        assertEquals(PhoneContacts.CARD.length(), message.getAttachments().get(0).getSize());
        assertTrue(message.getProperties().toString(), message.getProperties().toString().contains("carl@example.org"));
        // The card the receiver shows: the name and the number as "34-600111333".
        assertEquals(message.getProperties().toString(), "Carl Phone", message.getProperties().get("full_name"));
        assertEquals(message.getProperties().toString(), "34-600111333", message.getProperties().get("phone1"));
    }

    /** The phone's contacts with one contact, Carl (the queries the chat makes, his number and his vCard). */
    public static class PhoneContacts extends ContentProvider {
        static final String CARD = "BEGIN:VCARD\nVERSION:3.0\nFN:Carl Phone\nEMAIL:carl@example.org\nEND:VCARD\n";

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor contact = new MatrixCursor(new String[] {"_id", "lookup", "display_name", "data1", "_display_name", "_size"});
            // data1 is the number in the phones' table and the address in the e-mails'.
            boolean phones = uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString());
            contact.addRow(new Object[] {7, "carl", "Carl Phone", phones ? "+34 600 111 333" : "carl@example.org", "Carl Phone.vcf", CARD.length()});
            return contact;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            File card = new File(getContext().getCacheDir(), "carl.vcf");
            try (FileOutputStream out = new FileOutputStream(card)) {
                out.write(CARD.getBytes());
            } catch (java.io.IOException e) {
                throw new FileNotFoundException(e.toString());
            }
            return ParcelFileDescriptor.open(card, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "text/x-vcard";
        }

        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Opens the attachments panel, taps [shortcut] and answers the screen it starts with [result]. */
    private void pickResult(int shortcut, Intent result) throws InterruptedException {
        assertTrue(chat.findViewById(R.id.imageViewAttachment).performClick());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(shortcut).performClick());
        LocationTestHost.waitFor(() -> shadowOf(chat).peekNextStartedActivityForResult() != null, "the picker");
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, result);
    }

    private Comment received() throws InterruptedException {
        LocationTestHost.waitFor(() -> !bobSees.isEmpty(), "bob to get the message");
        return bobSees.poll().getData().getMessage();
    }
}
