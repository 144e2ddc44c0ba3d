package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlenix.Launcher;
import com.renlenix.base.AppContainer;
import com.renlenix.database.RenleNixContract;
import com.renlenix.spotbroslib.R;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A group's profile, opened as the chat screen opens it: its leave item leaves the group and drops its chat. */
@RunWith(RobolectricTestRunner.class)
public class ProfileGroupTest {
    private LocationTestHost me;

    @Before
    public void signIn() throws Exception {
        me = LocationTestHost.signedIn();
    }

    @After
    public void stop() {
        me.stop();
    }

    private ProfileActivity open(String group) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .putExtra(ProfileActivity.EXTRA_SBCODE, group);
        ProfileActivity screen = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        TextView name = screen.findViewById(R.id.name);
        LocationTestHost.waitFor(() -> "Hikers".contentEquals(name.getText()), "the group's profile loads");
        return screen;
    }

    @Test
    public void theLeaveItemLeavesTheGroup() throws Exception {
        me.addUser("bob@other.org", "Bob");
        String group = me.knowGroup(me.server.addGroup("G", "Hikers", "bob@other.org", LocationTestHost.EMAIL), "G", "Hikers");
        AppContainer.getInstance().getDatabase().insertMessage(me.server.sbcodeOf("bob@other.org"), group, "m1", null, 1, false);
        ProfileActivity screen = open(group);
        screen.findViewById(R.id.leaveButton).performClick();
        LocationTestHost.acceptDialog();
        LocationTestHost.waitFor(() -> !me.server.groupOf(group).get("members").contains(me.sbcode), "left");
        LocationTestHost.waitFor(() -> messages(group) == 0, "the group's chat is gone");
    }

    /** The last admin's leave is refused (error 15): the user picks a member, who becomes admin, and is out. */
    @Test
    public void theLastAdminPicksANewAdminAndLeaves() throws Exception {
        String bob = me.addUser("bob@other.org", "Bob");
        String group = me.knowGroup(me.server.addGroup("G", "Hikers", LocationTestHost.EMAIL, "bob@other.org"), "G", "Hikers");
        ContactPickerActivity picker = leaveAsLastAdmin(group);
        ContactPickerActionsTest.pick(picker, "Bob Other");
        ContactPickerActionsTest.done(picker);
        LocationTestHost.waitFor(() -> me.server.groupOf(group).get("admins").contains(bob)
                && !me.server.groupOf(group).get("members").contains(me.sbcode), "Bob admin and me out");
    }

    /** Confirming the admin picker with nobody picked asks for an admin; nothing is sent and the picker stays. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theLastAdminConfirmingNoAdminIsAskedForOne() throws Exception {
        me.addUser("bob@other.org", "Bob");
        String group = me.knowGroup(me.server.addGroup("G", "Hikers", LocationTestHost.EMAIL, "bob@other.org"), "G", "Hikers");
        ContactPickerActivity picker = leaveAsLastAdmin(group);
        RecyclerView members = picker.findViewById(R.id.rv_contact);
        LocationTestHost.waitFor(() -> members.getChildCount() > 0, "the members listed");
        ContactPickerActionsTest.done(picker);
        Launcher.writePng(picker.getWindow().getDecorView(), new File("target/screens/pick-admin-empty.png"));
        assertEquals(picker.getString(R.string.select_admin_empty), ShadowToast.getTextOfLatestToast());
        assertNull(picker.getProgressDialog());
        assertFalse(picker.isFinishing());
        assertTrue(me.server.groupOf(group).get("admins").contains(me.sbcode));
    }

    /** Leaves [group] from its profile as its last admin, which opens the picker of a new admin. */
    private ContactPickerActivity leaveAsLastAdmin(String group) throws Exception {
        ProfileActivity screen = open(group);
        screen.findViewById(R.id.leaveButton).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        LocationTestHost.acceptDialog();
        LocationTestHost.waitFor(() -> ShadowDialog.getLatestDialog() != confirm, "asked to pick a new admin");
        LocationTestHost.acceptDialog();
        Intent pickAdmin = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.renlenix.actions.ACTION_SELECT_CONTACT_GROUP_OR_LIST_ADMIN", pickAdmin.getAction());
        return me.open(ContactPickerActivity.class, pickAdmin);
    }

    private static int messages(String chat) {
        try (Cursor rows = RuntimeEnvironment.getApplication().getContentResolver().query(RenleNixContract.ConversationMsgs.baseUri,
                null, RenleNixContract.ConversationMsgs.chatSbCodeColumn + " = ?", new String[] {chat}, null)) {
            return rows.getCount();
        }
    }
}
