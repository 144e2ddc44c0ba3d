package com.renlenix.ui.activities;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.renlenix.spotbroslib.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chat search: typed text searches the server's directory and lists the users it finds. */
@RunWith(RobolectricTestRunner.class)
public class SearchChatsTest {
    private LocationTestHost me;

    @Before
    public void signIn() throws Exception {
        me = LocationTestHost.signedIn();
    }

    @After
    public void stop() {
        me.stop();
    }

    @Test
    public void typingAUsersNameListsTheUser() throws Exception {
        me.addUser("bob@other.org", "Bob");
        SearchChatsActivity screen = Robolectric.buildActivity(SearchChatsActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.etSearch)).setText("Bob");

        RecyclerView results = screen.findViewById(R.id.rvSearchContacts);
        LocationTestHost.waitFor(() -> results.getAdapter().getItemCount() > 0, "the user found is listed");
    }
}
