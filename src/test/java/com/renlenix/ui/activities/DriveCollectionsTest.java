package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.common.eventbus.Subscribe;
import app.error.ErrorData;
import app.messages.Comment;
import com.renlenix.database.AppSettings;
import com.renlenix.database.RenleNixContract;
import com.renlenix.database.RenleNixProvider;
import com.renlenix.database.reposositories.DriveRepository;
import com.renlenix.desktop.comms.v2API.generated.events.ContactMessageNotification;
import com.renlenix.spotbroslib.R;
import com.renlenix.ui.viewmodels.MainViewModel;
import com.renlenix.utils.CloudUtils;

import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Drive tab's collections, through the app's screens to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class DriveCollectionsTest {
    private static final String ALICE = "alice@example.org";

    private LocationTestHost host;
    /** What the last collection opened with. */
    private Intent opened;

    @Before
    public void login() throws Exception {
        Robolectric.setupContentProvider(RenleNixProvider.class, RenleNixContract.authority);
        host = LocationTestHost.start();
        host.signInAppService(ALICE, "secret-a");
        // The company policy the login stores, which the collection screen reads.
        until(() -> AppSettings.getCompanyPolicy() != null, "the company policy");
    }

    @After
    public void stop() {
        host.stop();
    }

    private MainActivityV2 driveTab() {
        MainActivityV2 main = host.open(MainActivityV2.class, null);
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.tab_drive);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** A file in the drive, in the named collections, once the app has synced it. */
    private String driveFile(String name, String... collections) throws Exception {
        String id = host.server.addDriveFile(ALICE, name, "application/pdf", name.getBytes(), collections);
        DriveRepository drive = new DriveRepository(RuntimeEnvironment.getApplication());
        until(() -> drive.loadDriveData().getPagesValue() != null
                && CloudUtils.Companion.collectItemsByName(collections[0], drive.loadDriveData().getPagesValue())
                        .stream().anyMatch(i -> id.equals(i.getAttachmentKey())), "the drive synced");
        return id;
    }

    /** Opens the collection as the Drive tab does when its row is tapped. */
    private CollectionDriveActivity openCollection(Activity from, RecyclerView list, String name) throws Exception {
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, "collections listed");
        shadowOf(Looper.getMainLooper()).idle();
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (((TextView) child.findViewById(R.id.name_collection)).getText().toString().equals(name)) row = child;
        }
        assertTrue("row for " + name, row != null);
        row.performClick();
        opened = shadowOf(from).getNextStartedActivity();
        return host.open(CollectionDriveActivity.class, opened);
    }

    /** Lets the screens run, frame by frame (up to ~20 s), until [done] holds. */
    private static void until(BooleanSupplier done, String what) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) return;
            Thread.sleep(30);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The first row of the collection screen's items, once they are shown. */
    private static View firstItem(Activity screen) throws Exception {
        RecyclerView items = screen.findViewById(R.id.rvItemsCollection);
        until(() -> items.getChildCount() > 0, "items shown");
        return items.getChildAt(0);
    }

    @Test
    public void aNewCollectionIsCreatedOnTheServer() throws Exception {
        MainActivityV2 main = driveTab();
        MainViewModel model = new ViewModelProvider(main).get(MainViewModel.class);

        // The tab's "new collection" item asks for the name on the generic edit screen.
        shadowOf(main).clickMenuItem(R.id.btn_new_collection);
        edit(main, "Holidays");

        until(() -> model.getDriveResponse().getValue() != null, "the reply");
        assertFalse(model.getDriveResponse().getValue() instanceof ErrorData);
        assertTrue(host.server.collectionsOf(ALICE).containsKey("Holidays"));
        // The tab lists it once the server's sync is in, without leaving the main screen.
        RecyclerView list = main.findViewById(R.id.rvCollections);
        until(() -> listed(list, "Holidays"), "Holidays listed");
    }

    private static boolean listed(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.name_collection)).getText().toString().equals(name)) return true;
        }
        return false;
    }

    @Test
    public void aCollectionIsDeleted() throws Exception {
        driveFile("plan.pdf", "Holidays");
        MainActivityV2 main = driveTab();
        CollectionDriveActivity screen = openCollection(main, main.findViewById(R.id.rvCollections), "Holidays");
        // The item shows under the search bar, and the title holds the collection's name.
        View item = firstItem(screen);
        com.renlenix.Launcher.writePng(screen.getWindow().getDecorView(), new java.io.File("target/screens/drive-collection.png"));
        assertTrue(item.isShown() && "Holidays".contentEquals(((TextView) screen.getSupportActionBar().getCustomView().findViewById(R.id.title)).getText()));

        shadowOf(screen).clickMenuItem(R.id.btn_delete_collection);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        until(screen::isFinishing, "the screen closes");
        assertFalse(host.server.collectionsOf(ALICE).containsKey("Holidays"));
    }

    @Test
    public void aCollectionAndItsItemAreRenamed() throws Exception {
        driveFile("plan.pdf", "Holidays");
        MainActivityV2 main = driveTab();
        CollectionDriveActivity screen = openCollection(main, main.findViewById(R.id.rvCollections), "Holidays");

        // The item's menu: rename, on the generic edit screen; the server renames the item.
        firstItem(screen).findViewById(R.id.more_details_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.boxRename).performClick();
        edit(screen, "plan-2024.pdf");
        until(() -> host.server.collectionsOf(ALICE).get("Holidays").contains("plan-2024.pdf"), "renamed");

        // The collection's menu: its name on the edit screen, and the change is confirmed.
        shadowOf(screen).clickMenuItem(R.id.btn_edit_collection);
        assertEquals("Holidays", edit(screen, "Trips"));
        until(() -> "Collection renamed".equals(ShadowToast.getTextOfLatestToast()), "the rename's reply");
        assertTrue(host.server.collectionsOf(ALICE).get("Trips").contains("plan-2024.pdf"));
        assertEquals("Trips", ((TextView) screen.getSupportActionBar().getCustomView().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void itemsAreAddedToAndRemovedFromACollection() throws Exception {
        driveFile("plan.pdf", "Holidays");
        driveFile("notes.pdf", "Work");
        MainActivityV2 main = driveTab();
        CollectionDriveActivity screen = openCollection(main, main.findViewById(R.id.rvCollections), "Holidays");

        // Selected, then added to Work from the selection bar's collection list.
        firstItem(screen).findViewById(R.id.check_box_item).performClick();
        screen.getSupportActionBar().getCustomView().findViewById(R.id.constrain_collection).performClick();
        LinearLayout choices = ShadowDialog.getLatestDialog().findViewById(R.id.llGeneral);
        for (int i = 0; i < choices.getChildCount(); i++) {
            View choice = choices.getChildAt(i);
            if (((TextView) choice.findViewById(R.id.nameColletion)).getText().toString().startsWith("Work")) {
                choice.performClick();
            }
        }
        until(() -> screen.getString(R.string.addToCollectionItemOK).equals(ShadowToast.getTextOfLatestToast()), "added");
        assertTrue(host.server.collectionsOf(ALICE).get("Work").contains("plan.pdf"));

        // Selected again, then deleted from the selection bar, from this collection only.
        firstItem(screen).findViewById(R.id.check_box_item).performClick();
        screen.getSupportActionBar().getCustomView().findViewById(R.id.constrain_deleteItem).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> host.server.collectionsOf(ALICE).get("Holidays").isEmpty(), "out of Holidays");
        assertEquals(2, host.server.collectionsOf(ALICE).get("Work").size());
    }

    @Test
    public void theCollectionIsSearchedAfterItsLastItemIsDeleted() throws Exception {
        driveFile("plan.pdf", "Holidays");
        MainActivityV2 main = driveTab();
        CollectionDriveActivity screen = openCollection(main, main.findViewById(R.id.rvCollections), "Holidays");
        RecyclerView items = screen.findViewById(R.id.rvItemsCollection);
        deleteFromCollection(firstItem(screen), "plan.pdf");
        until(() -> items.getAdapter().getItemCount() == 0, "the row removed");

        // A search in the now empty collection finds nothing, and the screen stays open.
        search(screen, "plan");
        assertEquals(0, items.getAdapter().getItemCount());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anItemDeletedWhileSearchingLeavesTheOthers() throws Exception {
        driveFile("plan.pdf", "Holidays");
        driveFile("notes.pdf", "Holidays");
        MainActivityV2 main = driveTab();
        CollectionDriveActivity screen = openCollection(main, main.findViewById(R.id.rvCollections), "Holidays");
        RecyclerView items = screen.findViewById(R.id.rvItemsCollection);
        until(() -> items.getChildCount() == 2, "both items shown");
        // The second row's item is searched for and deleted: the only row found, not the collection's first.
        String kept = name(items.getChildAt(0)), deleted = name(items.getChildAt(1));
        search(screen, deleted);
        until(() -> items.getChildCount() == 1 && deleted.equals(name(items.getChildAt(0))), "the item found");
        deleteFromCollection(items.getChildAt(0), deleted);
        until(() -> items.getAdapter().getItemCount() == 0, "the row removed");

        // With the search cleared, the other item is listed again, and only it.
        search(screen, "");
        until(() -> items.getChildCount() == 1 && kept.equals(name(items.getChildAt(0))), kept + " listed again");
        assertEquals(1, items.getAdapter().getItemCount());
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.name_item)).getText().toString();
    }

    /** Deletes the row's item from this collection only, through its menu, once the server has it out. */
    private void deleteFromCollection(View row, String name) throws Exception {
        row.findViewById(R.id.more_details_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.boxDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> !host.server.collectionsOf(ALICE).get("Holidays").contains(name), name + " deleted");
    }

    /** Types the search on the collection screen; returns once the rows are filtered. */
    private static void search(CollectionDriveActivity screen, String text) throws Exception {
        ((EditText) screen.findViewById(R.id.searchEditText)).setText(text);
        // The filter takes requests in turn on a thread of its own: a second one for the same text reports when the rows show it.
        AtomicBoolean done = new AtomicBoolean();
        ((Filterable) ((RecyclerView) screen.findViewById(R.id.rvItemsCollection)).getAdapter()).getFilter().filter(text, n -> done.set(true));
        until(done::get, "the search");
    }

    @Test
    public void itemsPickedFromTheDriveAreSentInTheChat() throws Exception {
        String plan = driveFile("plan.pdf", "Holidays");
        BlockingQueue<ContactMessageNotification> received = new LinkedBlockingQueue<>();
        String bob = host.signInOther("bob@example.org", "secret-b", new Object() {
            @Subscribe
            public void onMessage(ContactMessageNotification message) {
                received.add(message);
            }
        });
        ChatActivityV2 chat = LocationTestHost.openChat(bob);

        // The attachment button's Drive entry: the collections, then the chosen items.
        chat.findViewById(R.id.imageViewAttachment).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ixnolinDriveShortcutView).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        SelectItemsDriveActivity picker = host.open(SelectItemsDriveActivity.class, pick);
        com.renlenix.Launcher.writePng(picker.getWindow().getDecorView(), new java.io.File("target/screens/drive-picker.png"));
        RecyclerView list = picker.findViewById(R.id.rvCollections);
        CollectionDriveActivity collection = openCollection(picker, list, "Holidays");
        firstItem(collection).findViewById(R.id.ll_item).performClick();
        collection.getSupportActionBar().getCustomView().findViewById(R.id.actionFinish).performClick();

        assertTrue(collection.isFinishing());
        shadowOf(picker).receiveResult(opened, Activity.RESULT_OK, shadowOf(collection).getResultIntent());
        shadowOf(chat).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        until(() -> !received.isEmpty(), "bob receives the message");
        Comment sent = received.poll().getData().getMessage();
        assertEquals(plan, sent.getAttachments().get(0).getIdentifier());
        // The message's text reads as plain words (AttachmentList.buildMessageText).
        assertEquals("Drive items", sent.getText());
    }

    /** Types the text on the edit screen the activity started, saves, and hands back the result; returns the text it showed. */
    private String edit(Activity from, String text) {
        Intent asked = shadowOf(from).peekNextStartedActivityForResult().intent;
        shadowOf(from).getNextStartedActivityForResult();
        Activity edit = Robolectric.buildActivity(EditProfileValuesGenericActivity.class, asked).setup().get();
        EditText field = edit.findViewById(R.id.textEditGeneric);
        String shown = field.getText().toString();
        field.setText(text);
        edit.findViewById(R.id.ib_action).performClick();
        shadowOf(from).receiveResult(asked, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }
}
