package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlenix.Launcher;
import com.renlenix.spotbroslib.R;
import com.renlenix.ui.adapters.UserListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * A group's member, admin and ban lists, opened from its profile (and the chat's ban list as the
 * chat opens it), and the admin's actions on their rows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupMembersTest {
    private LocationTestHost me;
    private String bob, carol, group;

    @Before
    public void signIn() throws Exception {
        me = LocationTestHost.signedIn();
        bob = me.addUser("bob@other.org", "Bob");
        carol = me.addUser("carol@other.org", "Carol");
        group = me.knowGroup(me.server.addGroup("G", "Hikers", LocationTestHost.EMAIL, "bob@other.org", "carol@other.org"), "G", "Hikers");
    }

    @After
    public void stop() {
        me.stop();
    }

    /** The user list the group's profile opens from [item]. */
    private UserListActivity fromProfile(int item) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .putExtra(ProfileActivity.EXTRA_SBCODE, group);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        TextView name = profile.findViewById(R.id.name);
        LocationTestHost.waitFor(() -> "Hikers".contentEquals(name.getText()), "the group's profile loads");
        profile.findViewById(item).performClick();
        Intent list = shadowOf(profile).getNextStartedActivity();
        assertNotNull("the list opens", list);
        return Robolectric.buildActivity(UserListActivity.class, list).setup().get();
    }

    /** Taps the row of [user] once the list shows it. */
    private static void tap(UserListActivity screen, String user) throws Exception {
        RecyclerView list = screen.findViewById(R.id.rvMembers);
        LocationTestHost.waitFor(() -> list.getAdapter() instanceof UserListAdapter
                && ((UserListAdapter) list.getAdapter()).findPositionBySbCode(user) >= 0, "the row shows");
        UserListAdapter adapter = (UserListAdapter) list.getAdapter();
        int position = adapter.findPositionBySbCode(user);
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        row.itemView.findViewById(R.id.containerItem).performClick();
    }

    /** Taps the row of [user], then the item [action] of the menu it shows. */
    private static void act(UserListActivity screen, String user, int action) throws Exception {
        tap(screen, user);
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            MenuItem item = (MenuItem) items.getAdapter().getItem(i);
            assertEquals("the menu lays out its rows", item.getTitle(), ((TextView) items.getAdapter().getView(i, null, items)).getText());
            if (item.getItemId() == action) {
                Launcher.writePng(menu.getWindow().getDecorView(), new File("target/screens/member-menu.png"));
                shadowOf(menu).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError("no such menu item");
    }

    @Test
    public void theMembersListRemovesAMemberAndInvitesOne() throws Exception {
        String dave = me.addUser("dave@other.org", "Dave");
        UserListActivity members = fromProfile(R.id.detail_numMembers);
        // The bar shows the back arrow, the title and the count under it; the list starts with the invite row.
        View bar = members.getSupportActionBar().getCustomView();
        TextView subtitle = bar.findViewById(R.id.tvSubtitle);
        RecyclerView rows = members.findViewById(R.id.rvMembers);
        LocationTestHost.waitFor(() -> subtitle.getText().toString().startsWith("Members") && rows.getChildCount() > 0, "the members listed");
        assertTrue(subtitle.isShown() && subtitle.getBottom() > 0 && bar.findViewById(R.id.llTapHere).getBottom() <= bar.getHeight());
        assertTrue(bar.findViewById(R.id.chatActionBarArrow).getWidth() > 0);
        assertEquals("Invite contacts", ((TextView) rows.getChildAt(0).findViewById(R.id.name_contact)).getText().toString());
        assertTrue(((TextView) members.findViewById(R.id.searchEditText)).getHint().length() > 0);
        Launcher.writePng(members.getWindow().getDecorView(), new File("target/screens/members.png"));
        act(members, bob, R.id.ban);
        LocationTestHost.waitFor(() -> !me.server.groupOf(group).get("members").contains(bob), "Bob is out");
        UserListAdapter adapter = (UserListAdapter) rows.getAdapter();
        LocationTestHost.waitFor(() -> adapter.findPositionBySbCode(bob) < 0, "Bob's row goes");
        assertTrue("Carol's row stays", adapter.findPositionBySbCode(carol) >= 0);

        RecyclerView.ViewHolder invite = adapter.createViewHolder(rows, adapter.getItemViewType(0));
        adapter.bindViewHolder(invite, 0);
        invite.itemView.performClick();
        Intent picker = shadowOf(members).getNextStartedActivity();
        assertNotNull("the contact picker opens", picker);
        shadowOf(members).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("sbcodeList", new ArrayList<>(Arrays.asList(dave, bob))));
        LocationTestHost.waitFor(() -> me.server.groupOf(group).get("invited").contains(dave), "Dave is invited");
        LocationTestHost.waitFor(() -> namesNotInvited(), "the banned Bob named as not invited");
    }

    /** Whether the list shows a member row named [name]. */
    private static boolean shows(RecyclerView rows, String name) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = rows.getChildAt(i).findViewById(R.id.nameTextView);
            if (row != null && row.getText().toString().startsWith(name)) return true;
        }
        return false;
    }

    /** A search of the members list (the invite row above its matches), then the ban of a member it shows. */
    @Test
    public void aMemberBannedWhileASearchShowsHerLeavesTheShownRows() throws Exception {
        UserListActivity members = fromProfile(R.id.detail_numMembers);
        RecyclerView rows = members.findViewById(R.id.rvMembers);
        LocationTestHost.waitFor(() -> shows(rows, "Bob") && shows(rows, "Carol"), "the members listed");
        // "a" finds Carol and the own row (me@example.org), not Bob, who stands before Carol in the full list.
        ((TextView) members.findViewById(R.id.searchEditText)).setText("a");
        LocationTestHost.waitFor(() -> shows(rows, "Carol") && shows(rows, "me@") && !shows(rows, "Bob"), "Carol and me found");

        act(members, carol, R.id.ban);
        LocationTestHost.waitFor(() -> !me.server.groupOf(group).get("members").contains(carol), "Carol is out");
        UserListAdapter adapter = (UserListAdapter) rows.getAdapter();
        LocationTestHost.waitFor(() -> adapter.findPositionBySbCode(carol) < 0, "Carol's row goes");
        LocationTestHost.waitFor(() -> rows.getChildCount() == adapter.getItemCount(), "the list laid out");
        assertTrue("Carol's row is gone from the screen", !shows(rows, "Carol"));
        assertTrue("the own row stays on the screen", shows(rows, "me@"));
    }

    /** The screen builds a new adapter on each load; a caller may also pass its admin map again after changing it. */
    @Test
    public void adminsPassedAgainInTheSameMapKeepTheirBadges() throws Exception {
        UserListActivity members = fromProfile(R.id.detail_numMembers);
        RecyclerView rows = members.findViewById(R.id.rvMembers);
        LocationTestHost.waitFor(() -> rows.getAdapter() instanceof UserListAdapter
                && ((UserListAdapter) rows.getAdapter()).findPositionBySbCode(bob) >= 0, "Bob listed");
        UserListAdapter adapter = (UserListAdapter) rows.getAdapter();
        HashMap<String, Integer> admins = new HashMap<>();
        admins.put(bob, 0);
        adapter.setAdmins(admins);
        admins.put(carol, 1);
        adapter.setAdmins(admins);

        assertEquals("the caller's map keeps its admins", 2, admins.size());
        int position = adapter.findPositionBySbCode(bob);
        RecyclerView.ViewHolder row = adapter.createViewHolder(rows, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        assertEquals("Bob's admin badge shows", View.VISIBLE, row.itemView.findViewById(R.id.shieldPersonAdmin).getVisibility());
    }

    /** The latest dialog lists the one contact not invited. */
    private static boolean namesNotInvited() {
        ListView rows = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.listView1);
        return rows != null && rows.getAdapter().getCount() == 1;
    }

    @Test
    public void anAdminIsMadeAndUnmade() throws Exception {
        act(fromProfile(R.id.detail_numMembers), carol, R.id.makeAdmin);
        LocationTestHost.waitFor(() -> me.server.groupOf(group).get("admins").contains(carol), "Carol is an admin");

        act(fromProfile(R.id.detail_numAdmins), carol, R.id.removeAdmin);
        LocationTestHost.waitFor(() -> !me.server.groupOf(group).get("admins").contains(carol), "Carol is no admin");
    }

    @Test
    public void theBanListBansAndLiftsBans() throws Exception {
        // The ban list from the group chat's administration dialog.
        ChatActivityV2 chat = Robolectric.buildActivity(ChatActivityV2.class, new Intent(RuntimeEnvironment.getApplication(),
                ChatActivityV2.class).putExtra("sbcode", group).putExtra("chatType", "G")).setup().get();
        shadowOf(chat).clickMenuItem(R.id.administrationMenu);
        ShadowDialog.getLatestDialog().findViewById(R.id.administrateBans).performClick();
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertNotNull("the ban list opens", intent);
        UserListActivity bans = Robolectric.buildActivity(UserListActivity.class, intent).setup().get();
        shadowOf(bans).clickMenuItem(R.id.addBan);
        Intent add = shadowOf(bans).getNextStartedActivity();
        UserListActivity pick = Robolectric.buildActivity(UserListActivity.class, add).setup().get();
        tap(pick, bob);
        LocationTestHost.acceptDialog();
        LocationTestHost.waitFor(() -> me.server.groupOf(group).get("banned").contains(bob), "Bob is banned");
        // The chat menu's invite: Dave is invited, the banned Bob is named, and "Inviting contacts…" closes.
        String dave = me.addUser("dave@other.org", "Dave");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(chat).clickMenuItem(R.id.inviteContactsMenu);
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("sbcodeList", new ArrayList<>(Arrays.asList(dave, bob))));
        LocationTestHost.waitFor(() -> namesNotInvited(), "the banned Bob named as not invited");
        assertTrue("Dave is invited", me.server.groupOf(group).get("invited").contains(dave));
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            assertTrue("the progress closed", !(shown instanceof android.app.ProgressDialog) || !shown.isShowing());
        }

        shadowOf(bans).receiveResult(add, Activity.RESULT_OK, null);
        act(bans, bob, R.id.removeBan);
        LocationTestHost.waitFor(() -> !me.server.groupOf(group).get("banned").contains(bob), "Bob's ban is lifted");
    }
}
