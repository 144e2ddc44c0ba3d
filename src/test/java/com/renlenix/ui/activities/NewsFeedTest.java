package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlenix.database.RenleNixContract;
import com.renlenix.spotbroslib.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The news feed (the Chats tab's notifications item): the feed's items show, here two new contacts, and one opens the contact's profile. */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest {
    private LocationTestHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void aNewContactShowsInTheNewsFeed() throws Exception {
        host = LocationTestHost.start();
        String alice = host.signInAppService("alice@example.org", "pw-a");
        // Bob asks and Alice (on another device) accepts: the server puts the new contact in the feed.
        String bob = host.signInOther("bob@example.org", "pw-b", new Object());
        host.last.requestContact(alice, true, null);
        String carol = host.signInOther("carol@example.org", "pw-c", new Object());
        host.last.requestContact(alice, true, null);
        host.signInOther("alice@example.org", "pw-a", new Object());
        host.last.requestContact(bob, true, null);
        host.last.requestContact(carol, true, null);
        host.await(() -> feedRows() == 2, "the feed fetched");

        MainActivityV2 main = host.open(MainActivityV2.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityV2.class));
        host.await(() -> main.findViewById(R.id.rvChatsFragment) != null, "the chats tab");
        shadowOf(main).clickMenuItem(R.id.btn_notifications);
        host.await(() -> shadowOf(main).peekNextStartedActivity() != null, "the news feed to start");
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsFeedActivity.class.getName(), started.getComponent().getClassName());

        NewsFeedActivity feed = host.open(NewsFeedActivity.class, started);
        RecyclerView items = feed.findViewById(R.id.rvNewsFeed);
        host.await(() -> items.getChildCount() == 2, "the feed's two items");
        String first = ((TextView) items.getChildAt(0).findViewById(R.id.userName)).getText().toString();
        String second = ((TextView) items.getChildAt(1).findViewById(R.id.userName)).getText().toString();
        assertTrue(first + " / " + second, (first + second).contains("bob@example.org") && (first + second).contains("carol@example.org"));

        // Tapping an item opens that contact's profile.
        items.getChildAt(0).performClick();
        Intent profile = shadowOf(feed).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(first.contains("bob") ? bob : carol, profile.getStringExtra("intent.profile.extra.SBCODE"));
    }

    private static int feedRows() {
        try (Cursor rows = RuntimeEnvironment.getApplication().getContentResolver().query(RenleNixContract.NewsfeedItems.contentUri, null, null, null, null)) {
            return rows.getCount();
        }
    }
}
