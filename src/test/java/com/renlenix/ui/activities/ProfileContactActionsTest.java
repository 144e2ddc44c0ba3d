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
    private SignedInUser me;
    private ProfileActivity screen;
    private String bob;

    @Before
    public void openBobsProfile() throws Exception {
        me = new SignedInUser();
        bob = me.addUser("bob@other.org", "Bob");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .putExtra(ProfileActivity.EXTRA_SBCODE, bob);
        screen = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        TextView name = screen.findViewById(R.id.name);
        assertTrue("the profile loads", SignedInUser.await(() -> "Bob Other".contentEquals(name.getText())));
    }

    @After
    public void stop() {
        me.stop();
    }

    private boolean shows(int id) throws InterruptedException {
        View item = screen.findViewById(id);
        return SignedInUser.await(() -> item.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aContactRequestIsSentAndWithdrawn() throws Exception {
        // Each action is a row with its title.
        Launcher.writePng(screen.getWindow().getDecorView(), new File("target/screens/profile.png"));
        TextView add = screen.findViewById(R.id.add_contact).findViewById(R.id.title);
        assertTrue(add.getText().length() > 0 && add.isShown() && add.getHeight() > 0);
        screen.findViewById(R.id.add_contact).performClick();
        assertTrue("request sent", shows(R.id.cancel_request));

        screen.findViewById(R.id.cancel_request).performClick();
        SignedInUser.acceptDialog();
        assertTrue("request withdrawn", shows(R.id.add_contact));
    }

    @Test
    public void theUserIsBlockedAndUnblocked() throws Exception {
        screen.findViewById(R.id.lock_contact).performClick();
        SignedInUser.acceptDialog();
        assertTrue("blocked", shows(R.id.unlock_contact));
        assertTrue("the server keeps the block", me.server.blockedBy(SignedInUser.EMAIL).contains(bob));

        screen.findViewById(R.id.unlock_contact).performClick();
        assertTrue("unblocked", shows(R.id.lock_contact));
        assertTrue("the server lifts the block", me.server.blockedBy(SignedInUser.EMAIL).isEmpty());
    }
}
