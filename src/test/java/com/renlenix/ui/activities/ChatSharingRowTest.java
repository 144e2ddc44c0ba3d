package com.renlenix.ui.activities;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.renlenix.base.AppContainer;
import com.renlenix.spotbroslib.R;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The open chat's row of users sharing their location fills when the other member starts sharing. */
@RunWith(RobolectricTestRunner.class)
public class ChatSharingRowTest {
    private LocationTestHost host;

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    @Test
    public void theOtherMembersShareShowsInTheOpenChat() throws Exception {
        host = LocationTestHost.start();
        String alice = host.signInAppService("alice@example.org", "pw-a");
        String bob = host.signInOther("bob@example.org", "pw-b", new Object());
        LocationTestHost.device(LocationTestHost.fix(40.40, -3.69));
        MainActivityV2.getSessionMap().put(bob, new ArrayList<>());
        // Bob among the contacts, as every chat opened from the list is: the row showed only for uncached users.
        AppContainer.getInstance().getDatabase().saveContact(bob, "Bob", "B", "M", null, "0", 1, "", "", true,
                null, null, null, null, null, "", "", "HUMAN");
        ChatActivityV2 chat = host.open(ChatActivityV2.class, new Intent(RuntimeEnvironment.getApplication(),
                ChatActivityV2.class).putExtra("sbcode", bob).putExtra("chatType", "C"));

        host.last.giveAccessToLl(alice, 3600, true, "40.41", "-3.70", false, null);
        RecyclerView row = chat.findViewById(R.id.rvUserShareLocation);
        host.await(() -> row.getAdapter() != null && row.getAdapter().getItemCount() > 0, "bob in the chat's sharing row");
    }
}
