package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.common.eventbus.Subscribe;
import com.renlenix.Launcher;
import com.renlenix.base.AppContainer;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.desktop.comms.v2API.generated.events.ContactMessageNotification;
import com.renlenix.desktop.utils.HashUtils;
import com.renlenix.spotbroslib.R;
import com.renlenix.ui.adapters.ContactPickerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The contact picker, started with each action its callers start it with (their extras), picking
 * a contact of the agenda and doing what that action does with it against the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactPickerActionsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LocationTestHost host;
    private String me;
    private String bob;
    private String carol;

    @Before
    public void signIn() throws Exception {
        host = LocationTestHost.start();
        me = host.signInApp("me@example.org", "secret-me");
        Launcher.createProviders(app);
        bob = host.server.addAccountWithPassword("bob@other.org", "secret-bob", "Bob", "Other");
        carol = host.server.addAccountWithPassword("carol@other.org", "secret-carol", "Carol", "Other");
        // Bob and Carol among the contacts, as the agenda sync stores them (ChatDataStore's contact rows).
        for (String[] contact : new String[][] {{bob, "Bob"}, {carol, "Carol"}}) {
            AppContainer.getInstance().getDatabase().saveContact(contact[0], contact[1], "Other", "M", null, "0", 1, "", "",
                    true, null, null, null, null, null, "", "", "HUMAN");
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    }

    @After
    public void stop() {
        host.stop();
    }

    private static Intent picker(String action) {
        return new Intent(RuntimeEnvironment.getApplication(), ContactPickerActivity.class).setAction(action);
    }

    /** Ticks the row of the contact named [name] once the list shows it. */
    static void pick(Activity screen, String name) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.rv_contact);
        View[] row = new View[1];
        LocationTestHost.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (name.contentEquals(((TextView) child.findViewById(R.id.name_contact)).getText())) row[0] = child;
            }
            return row[0] != null;
        }, name + " listed");
        row[0].findViewById(R.id.layoutItemContactPicker).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Whether the list shows a row for the contact named [name]. */
    private static boolean listed(Activity screen, String name) {
        RecyclerView list = screen.findViewById(R.id.rv_contact);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.name_contact)).getText())) return true;
        }
        return false;
    }

    static void done(Activity screen) {
        screen.findViewById(R.id.ib_action).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** GroupOrBroadcastListActivity picks the members of a new group; the group side is its own test's. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void createGroupReturnsThePickedContacts() throws Exception {
        Intent intent = picker("com.renlenix.actions.ACTION_CREATE_GROUP_OR_LIST").putExtra("async_start", true)
                .putExtra("Mode", 1).putExtra("FromMyCompanyOnly", true).putExtra("ConfirmSelectPeopleFromOtherCompanies", true)
                .putExtra("ReturnType", 1).putExtra("IncludeAgendaEmails", LegacyApiBridge.isLoggedIn());
        ContactPickerActivity screen = host.open(ContactPickerActivity.class, intent);
        // The search field shows above the list, which starts right under it and shows both contacts.
        LocationTestHost.waitFor(() -> listed(screen, "Carol Other") && listed(screen, "Bob Other"), "both contacts listed");
        View search = screen.findViewById(R.id.searchEditText);
        assertTrue(search.getHeight() > 0);
        assertEquals(0, screen.findViewById(R.id.listContactsChecked).getHeight());
        Launcher.writePng(screen.getWindow().getDecorView(), new java.io.File("target/screens/contact-picker.png"));
        pick(screen, "Bob Other");
        done(screen);

        assertTrue("the picker closes", screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(Collections.singletonList(bob), shadowOf(screen).getResultIntent().getStringArrayListExtra("sbcodeList"));
    }

    /** CollectionDriveActivity's "send to inbox": the picked chats come back with the files it passed. */
    @Test
    public void sbCodeListReturnsThePickedChatsWithTheFiles() throws Exception {
        ArrayList<String> files = new ArrayList<>(Collections.singletonList("{\"hash\":\"f1\"}"));
        Intent intent = picker("com.renlenix.actions.ACTION_GET_SBCODE_LIST")
                .putStringArrayListExtra("com.renlenix.spotbroslib.INPUT_ATTACHMENT_LIST", files);
        String group = host.knowGroup(host.server.addGroup("G", "Hikers", "me@example.org", "bob@other.org"), "G", "Hikers");
        ContactPickerActivity screen = host.open(ContactPickerActivity.class, intent);
        pick(screen, "Bob Other");
        RecyclerView list = screen.findViewById(R.id.rv_contact);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        pick(screen, "Hikers");
        done(screen);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(new HashSet<>(Arrays.asList(bob, group)), new HashSet<>(result.getStringArrayListExtra("sbcodeList")));
        assertEquals(files, result.getStringArrayListExtra("com.renlenix.spotbroslib.OUTPUT_ATTACHMENT_LIST"));
    }

    /** Text shared from another app (the manifest's SEND filter) opens the chat picked with it in the input. */
    @Test
    public void sharedTextOpensThePickedChatWithIt() throws Exception {
        Intent intent = picker(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "look at this");
        ContactPickerActivity screen = host.open(ContactPickerActivity.class, intent);
        pick(screen, "Bob Other");
        done(screen);

        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatActivityV2.class.getName(), chat.getComponent().getClassName());
        assertEquals(bob, chat.getStringExtra("sbcode"));
        assertEquals(Collections.singletonList("look at this"), chat.getStringArrayListExtra(Intent.EXTRA_TEXT));
        assertTrue("the picker closes", screen.isFinishing());
        // The own profile row as the login leaves it, which the chat keeps its draft under.
        AppContainer.getInstance().getDatabase().updateProfile("Me", "", "F", null, "", me, "");
        TextView input = host.open(ChatActivityV2.class, chat).findViewById(R.id.txtMessage);
        assertEquals("look at this", input.getText().toString());
    }

    /**
     * The share picker's list in its single-pick mode, under an adapter whose listener leaves the
     * rows alone (the screen's own listener redraws every row on each pick): a second pick takes
     * the tick off the first.
     */
    @Test
    public void aSecondPickInSinglePickModeTakesTheTickOffTheFirst() throws Exception {
        Intent intent = picker(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "look at this");
        ContactPickerActivity screen = host.open(ContactPickerActivity.class, intent);
        LocationTestHost.waitFor(() -> listed(screen, "Bob Other") && listed(screen, "Carol Other"), "both contacts listed");
        RecyclerView list = screen.findViewById(R.id.rv_contact);
        ContactPickerAdapter shown = (ContactPickerAdapter) list.getAdapter();
        list.setAdapter(new ContactPickerAdapter(screen, shown.getFilteredContacts(), (checked, user) -> { }));
        pick(screen, "Bob Other");
        pick(screen, "Carol Other");

        LocationTestHost.waitFor(() -> !ticked(screen, "Bob Other") && ticked(screen, "Carol Other"), "only Carol ticked");
    }

    /** Whether the row of the contact named [name] shows its tick. */
    private static boolean ticked(Activity screen, String name) {
        RecyclerView list = screen.findViewById(R.id.rv_contact);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.name_contact)).getText())) {
                return row.findViewById(R.id.contactSelected).getVisibility() == View.VISIBLE;
            }
        }
        return false;
    }

    /** A message of the chat screen forwarded to the contact picked (ChatActivityV2.forwardMessage). */
    @Test
    public void forwardSendsTheMessageToThePickedContact() throws Exception {
        BlockingQueue<ContactMessageNotification> mine = new LinkedBlockingQueue<>();
        BlockingQueue<ContactMessageNotification> bobs = new LinkedBlockingQueue<>();
        host.listenOnApp(new Object() {
            @Subscribe
            public void onMessage(ContactMessageNotification event) {
                mine.add(event);
            }
        });
        host.signInOther("carol@other.org", "secret-carol", new Object());
        host.last.sendMessageWithMentions(me, "hello", HashUtils.generateToken(), System.currentTimeMillis(), null,
                new ArrayList<String>(), null, null);
        ContactMessageNotification received = mine.poll(20, TimeUnit.SECONDS);
        host.signInOther("bob@other.org", "secret-bob", new Object() {
            @Subscribe
            public void onMessage(ContactMessageNotification event) {
                bobs.add(event);
            }
        });

        HashMap<Long, String> ids = new HashMap<>();
        ids.put(System.currentTimeMillis(), received.getData().getMessage().getMessageId());
        Intent intent = picker("com.renlenix.actions.ACTION_FORWARD_MESSAGE").putExtra("FW_MESSAGE_ID", ids)
                .putExtra("title", app.getString(R.string.send_to)).putExtra("Mode", 1)
                .putExtra("ConfirmSelectPeopleFromOtherCompanies", true).putExtra("IncludeAgendaEmails", false);
        ContactPickerActivity screen = host.open(ContactPickerActivity.class, intent);
        pick(screen, "Bob Other");
        done(screen);
        Dialog confirm = ShadowDialog.getLatestDialog();
        LocationTestHost.acceptDialog();

        ContactMessageNotification forwarded = null;
        for (int i = 0; i < 100 && forwarded == null; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            forwarded = bobs.poll(200, TimeUnit.MILLISECONDS);
        }
        assertTrue("Bob gets the message", forwarded != null && "hello".equals(forwarded.getData().getMessage().getText()));
        // The dialog after the forward (the confirm dialog's successor) names him.
        LocationTestHost.waitFor(() -> ShadowDialog.getLatestDialog() != confirm, "the dialog after the forward");
        TextView done = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(done.getText().toString(), done.getText().toString().contains("Bob"));
    }

    /** The forward picker when the user denies the media permission: it asks for it in settings, and Cancel closes it. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void forwardWithTheMediaPermissionDeniedAsksForItAndCancelCloses() throws Exception {
        String[] media = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO};
        shadowOf(app).denyPermissions(media);
        Intent intent = picker("com.renlenix.actions.ACTION_FORWARD_MESSAGE").putExtra("FW_MESSAGE_ID", new HashMap<Long, String>())
                .putExtra("title", app.getString(R.string.send_to)).putExtra("Mode", 1);
        ContactPickerActivity screen = host.open(ContactPickerActivity.class, intent);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(denied, android.content.pm.PackageManager.PERMISSION_DENIED);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue("the dialog asking for the permission", ask != null && ask.isShowing());
        Launcher.writePng(ask.getWindow().getDecorView(), new java.io.File("target/screens/picker-media-denied.png"));
        ((androidx.appcompat.app.AlertDialog) ask).getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    /** UserListActivity's (and the chat's) invite to a group: the group's members load, the picked contacts come back. */
    @Test
    public void inviteReturnsThePickedContacts() throws Exception {
        String group = host.server.addGroup("G", "Hikers", "me@example.org");
        Intent intent = picker("com.renlenix.actions.ACTION_INVITE_CONTACT_GROUP_OR_LIST").putExtra("async_start", true)
                .putExtra("Mode", 1).putExtra("SourceGroupSBCode", group).putExtra("FromMyCompanyOnly", true)
                .putExtra("ConfirmSelectPeopleFromOtherCompanies", true).putExtra("ReturnType", 1)
                .putExtra("IncludeAgendaEmails", LegacyApiBridge.isLoggedIn());
        ContactPickerActivity screen = host.open(ContactPickerActivity.class, intent);
        pick(screen, "Bob Other");
        done(screen);

        assertEquals(Collections.singletonList(bob), shadowOf(screen).getResultIntent().getStringArrayListExtra("sbcodeList"));
    }

    /** The last admin leaving (ProfileActivity, the chats list) picks a member as admin, then leaves. */
    @Test
    public void selectAdminMakesThePickedMemberAdminAndLeaves() throws Exception {
        String group = host.server.addGroup("G", "Hikers", "me@example.org", "bob@other.org");
        Intent intent = picker("com.renlenix.actions.ACTION_SELECT_CONTACT_GROUP_OR_LIST_ADMIN").putExtra("SourceGroupSBCode", group);
        ContactPickerActivity screen = host.open(ContactPickerActivity.class, intent);
        pick(screen, "Bob Other");
        done(screen);

        LocationTestHost.waitFor(() -> host.server.groupOf(group).get("admins").contains(bob)
                && !host.server.groupOf(group).get("members").contains(me), "Bob admin and me out");
        LocationTestHost.waitFor(screen::isFinishing, "the picker closes");
    }

    /** GroupListActivity's tracker invitation: the members it already has are left out, the picked come back. */
    @Test
    public void inviteTrackerLeavesTheExistingOutAndReturnsThePickedContacts() throws Exception {
        Intent intent = picker("com.renlenix.actions.ACTION_SELECT_CONTACT_GROUP_OR_LIST_ADMIN_TO_INVITE_TRACKER")
                .putExtra("title", app.getString(R.string.add_group_description)).putExtra("Mode", 1)
                .putExtra("ConfirmSelectPeopleFromOtherCompanies", false)
                .putStringArrayListExtra("input_list_sbcode_group_exist", new ArrayList<>(Collections.singletonList(carol)));
        ContactPickerActivity screen = host.open(ContactPickerActivity.class, intent);
        pick(screen, "Bob Other");
        assertFalse("Carol, already in, is not offered", listed(screen, "Carol Other"));
        done(screen);

        assertEquals(Collections.singletonList(bob), shadowOf(screen).getResultIntent().getStringArrayListExtra("sbcodeList"));
    }
}
