package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.renlenix.database.RenleNixContract;
import com.renlenix.database.RenleNixProvider;
import com.renlenix.database.UserSession;
import com.renlenix.service.RenleNixService;
import com.renlenix.spotbroslib.R;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * Text typed in a chat and left unsent is kept as the chat's draft when the chat is left, and is
 * in the message field again when the chat is opened again; a field left blank drops the draft.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatDraftTest {
    private LocationTestHost host;
    private ServiceController<RenleNixService> service;
    private String bob;

    @Before
    public void signIn() throws Exception {
        host = LocationTestHost.start();
        Robolectric.setupContentProvider(RenleNixProvider.class, RenleNixContract.authority);
        service = Robolectric.buildService(RenleNixService.class).create();
        host.signInApp("alice@example.org", "secret-a");
        LocationTestHost.waitFor(() -> new UserSession(null).getOwnSBCode() != null, "the login to store the user's own sbcode");
        bob = host.server.addAccount("bob@example.org", LocationTestHost.hash("bob@example.org", "secret-b"), "Bob", "");
    }

    @After
    public void stop() {
        host.stop();
        service.destroy();
    }

    @Test
    public void textLeftInAChatComesBackWhenItIsOpenedAgain() {
        ActivityController<ChatActivityV2> first = open();
        message(first).setText("see you at  ");
        first.pause().stop().destroy();

        ActivityController<ChatActivityV2> again = open();
        assertEquals("see you at", message(again).getText().toString());
        // Emptied (blanks only), the draft is dropped.
        message(again).setText("  ");
        again.pause().stop().destroy();
        ActivityController<ChatActivityV2> third = open();
        assertEquals("", message(third).getText().toString());
        third.pause().stop().destroy();
    }

    private static EditText message(ActivityController<ChatActivityV2> chat) {
        return chat.get().findViewById(R.id.txtMessage);
    }

    /** Opens the chat with bob as the chats list does. */
    private ActivityController<ChatActivityV2> open() {
        MainActivityV2.getSessionMap().put(bob, new ArrayList<>());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivityV2.class)
                .putExtra("sbcode", bob).putExtra("chatType", "C");
        return Robolectric.buildActivity(ChatActivityV2.class, intent).setup();
    }
}
