package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlenix.base.AppContainer;
import com.renlenix.desktop.utils.HashUtils;
import com.renlenix.spotbroslib.R;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search of everything (the Chats tab's search): a typed word finds the message that holds it, which opens its chat. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class SearchAnyThingTest {
    private LocationTestHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void aWordFindsItsMessageWhichOpensTheChat() throws Exception {
        host = LocationTestHost.start();
        String alice = host.signInAppService("alice@example.org", "pw-a");
        String bob = host.signInOther("bob@example.org", "pw-b", new Object());
        host.last.sendMessageWithMentions(alice, "pancakes at noon", HashUtils.generateToken(),
                System.currentTimeMillis(), null, new ArrayList<String>(), null, null);

        MainActivityV2 main = host.open(MainActivityV2.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityV2.class));
        host.await(() -> ((RecyclerView) main.findViewById(R.id.rvChatsFragment)).getChildCount() == 1, "Bob's chat");
        main.findViewById(R.id.searchEmptyContact).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchAnyThingActivity.class.getName(), started.getComponent().getClassName());

        SearchAnyThingActivity search = host.open(SearchAnyThingActivity.class, started);
        ((EditText) search.findViewById(R.id.etSearch)).setText("pancakes");
        RecyclerView results = search.findViewById(R.id.rvSearchAnyThings);
        // The message rows follow the users' two headers and the chats' header.
        host.await(() -> results.getAdapter().getItemCount() > 4 && results.getAdapter().getItemViewType(3) == 3, "the message found");
        results.scrollToPosition(3);
        host.await(() -> results.findViewHolderForAdapterPosition(3) != null, "the message's row");
        TextView found = results.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.aboutMessage);
        assertTrue(found.getText().toString().contains("pancakes at noon"));
        // The chats' section found it, so its "No chats found" line is hidden; the empty agenda's shows.
        results.scrollToPosition(0);
        host.await(() -> results.findViewHolderForAdapterPosition(2) != null, "the headers");
        assertFalse(results.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvContactHeaderDescription).isShown());
        assertTrue(results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvContactHeaderDescription).isShown());
        // The results show on screen, under the search field.
        com.renlenix.Launcher.writePng(search.getWindow().getDecorView(), new java.io.File("target/screens/search.png"));
        assertTrue(found.isShown() && results.getTop() >= search.findViewById(R.id.cvSearch).getBottom());
        assertFalse(found.getText().toString().contains("null"));
        results.findViewHolderForAdapterPosition(3).itemView.performClick();

        Intent chat = shadowOf(search).getNextStartedActivity();
        assertEquals(ChatActivityV2.class.getName(), chat.getComponent().getClassName());
        assertEquals(bob, chat.getStringExtra("sbcode"));
    }

    @Test
    public void aContactWithoutAPictureIsFoundByName() throws Exception {
        host = LocationTestHost.start();
        host.signInAppService("alice@example.org", "pw-a");
        String bob = host.signInOther("bob@example.org", "pw-b", new Object());
        AppContainer.getInstance().getDatabase().saveContact(bob, "Bobby", "B", "M", null, "0", 1, "", "", true,
                null, null, null, null, null, "", "", "HUMAN");

        SearchAnyThingActivity search = host.open(SearchAnyThingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchAnyThingActivity.class));
        ((EditText) search.findViewById(R.id.etSearch)).setText("Bobby");
        RecyclerView results = search.findViewById(R.id.rvSearchAnyThings);
        host.await(() -> results.findViewHolderForAdapterPosition(1) != null
                && results.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name_contact) != null, "the contact's row");
        TextView name = results.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name_contact);
        assertTrue(name.getText().toString().startsWith("Bobby"));
    }
}
