package com.renlenix.ui.activities;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renlenix.Launcher;
import com.renlenix.spotbroslib.R;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A user's profile, opened as the chat screen opens it, and its contact actions against the server. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ProfileContactActionsTest {
    private LocationTestHost me;
    private ProfileActivity screen;
    private String bob;

    @Before
    public void openBobsProfile() throws Exception {
        me = LocationTestHost.signedIn();
        bob = me.addUser("bob@other.org", "Bob");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .putExtra(ProfileActivity.EXTRA_SBCODE, bob);
        screen = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        TextView name = screen.findViewById(R.id.name);
        LocationTestHost.waitFor(() -> "Bob Other".contentEquals(name.getText()), "the profile loads");
    }

    @After
    public void stop() {
        me.stop();
    }

    private void shows(int id, String what) throws InterruptedException {
        View item = screen.findViewById(id);
        LocationTestHost.waitFor(() -> item.getVisibility() == View.VISIBLE, what);
    }

    @Test
    public void aContactRequestIsSentAndWithdrawn() throws Exception {
        // Each action is a row with its title.
        Launcher.writePng(screen.getWindow().getDecorView(), new File("target/screens/profile.png"));
        TextView add = screen.findViewById(R.id.add_contact).findViewById(R.id.title);
        assertTrue(add.getText().length() > 0 && add.isShown() && add.getHeight() > 0);
        screen.findViewById(R.id.add_contact).performClick();
        shows(R.id.cancel_request, "request sent");

        screen.findViewById(R.id.cancel_request).performClick();
        LocationTestHost.acceptDialog();
        shows(R.id.add_contact, "request withdrawn");
    }

    /** Bob, a contact, is removed and added again on the same screen: his profile offers the call again. */
    @Test
    public void aContactRemovedAndAddedAgainCanBeCalled() throws Exception {
        me.signInOther("bob@other.org", "secret-Bob", new Object());
        me.last.requestContact(me.sbcode, true, null);
        screen.findViewById(R.id.add_contact).performClick();
        LocationTestHost.waitFor(() -> me.server.contactsOf(LocationTestHost.EMAIL).contains(bob), "the contact made");
        screen = me.open(ProfileActivity.class, screen.getIntent());
        shows(R.id.delete_contact, "a contact");
        screen.findViewById(R.id.delete_contact).performClick();
        LocationTestHost.acceptDialog();
        shows(R.id.add_contact, "removed");
        screen.findViewById(R.id.add_contact).performClick();
        LocationTestHost.waitFor(() -> me.server.contactsOf(LocationTestHost.EMAIL).contains(bob), "the contact made again");
        shows(R.id.delete_contact, "a contact again");
        Launcher.writePng(screen.getWindow().getDecorView(), new File("target/screens/profile-contact.png"));
        shows(R.id.call_contact, "the call button");
    }

    @Test
    public void theUserIsBlockedAndUnblocked() throws Exception {
        screen.findViewById(R.id.lock_contact).performClick();
        LocationTestHost.acceptDialog();
        shows(R.id.unlock_contact, "blocked");
        assertTrue("the server keeps the block", me.server.blockedBy(LocationTestHost.EMAIL).contains(bob));

        screen.findViewById(R.id.unlock_contact).performClick();
        shows(R.id.lock_contact, "unblocked");
        assertTrue("the server lifts the block", me.server.blockedBy(LocationTestHost.EMAIL).isEmpty());
    }
}
