package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlenix.base.AppContainer;
import com.renlenix.data.modelData.finalEntities.UserProfile;
import com.renlenix.desktop.utils.HashUtils;
import com.renlenix.spotbroslib.R;
import com.renlenix.ui.adapters.AgendaAdapter.Companion.CallType;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The agenda (the Chats tab's button): it shows the contacts (once each, by full name), a contact made since shows on return, the search filters them, a contact opens its chat, and a video call asked for a contact starts one. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class AgendaTest {
    private LocationTestHost host;
    private ActivityController<AgendaActivity> screen;

    @After
    public void stop() {
        if (screen != null) screen.pause().stop().destroy();
        host.stop();
    }

    @Test
    public void aContactMadeShowsInTheAgendaAndOpensItsChat() throws Exception {
        host = LocationTestHost.start();
        String alice = host.signInAppService("alice@example.org", "pw-a");
        MainActivityV2 main = host.open(MainActivityV2.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityV2.class));
        host.await(() -> main.findViewById(R.id.fabChatFragment) != null, "the chats tab");
        main.findViewById(R.id.fabChatFragment).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(AgendaActivity.class.getName(), started.getComponent().getClassName());
        screen = Robolectric.buildActivity(AgendaActivity.class, started).setup();
        AgendaActivity agenda = screen.get();
        RecyclerView contacts = agenda.findViewById(R.id.rvUsersAgenda);
        host.await(() -> agenda.findViewById(R.id.txtTitleEmpty).getVisibility() == View.VISIBLE, "the empty agenda");

        // Bob asks and Alice (on another device) accepts: the server tells the app its agenda changed.
        host.server.addAccountWithPassword("bob@example.org", "pw-b", "Bob", "Other");
        String bob = host.signInOther("bob@example.org", "pw-b", new Object());
        host.last.requestContact(alice, true, null);
        host.signInOther("alice@example.org", "pw-a", new Object());
        host.last.requestContact(bob, true, null);
        host.await(() -> host.server.contactsOf("alice@example.org").contains(bob), "the contact made");

        host.await(() -> {
            screen.pause().resume();
            return contacts.getChildCount() == 1;
        }, "Bob in the agenda");
        assertEquals("Bob Other", ((TextView) contacts.getChildAt(0).findViewById(R.id.name_contact)).getText().toString());

        // Bob writes in a group they share: he stays a contact.
        String group = host.knowGroup(host.server.addGroup("G", "Hikers", "bob@example.org", "alice@example.org"), "G", "Hikers");
        host.signInOther("bob@example.org", "pw-b", new Object());
        String token = HashUtils.generateToken();
        host.last.sendMessageWithMentions(group, "hello", token, System.currentTimeMillis(), null, new ArrayList<String>(), null, null);
        host.await(() -> AppContainer.getInstance().getDatabase().hasMessage(token), "Bob's group message");
        screen.pause().resume();
        host.await(() -> agenda.findViewById(R.id.progressLoadContact).getVisibility() == View.GONE, "the agenda reloaded");
        assertEquals(1, contacts.getAdapter().getItemCount());

        // The search box filters the agenda by name.
        EditText search = agenda.findViewById(R.id.etSearch);
        search.setText("carol");
        host.await(() -> contacts.getChildCount() == 0 || contacts.getChildAt(0).findViewById(R.id.name_contact) == null
                || !((TextView) contacts.getChildAt(0).findViewById(R.id.name_contact)).getText().toString().contains("bob"), "Bob filtered out");
        search.setText("bob");
        host.await(() -> contacts.getChildCount() == 1 && contacts.getChildAt(0).findViewById(R.id.name_contact) != null
                && contacts.getChildAt(0).findViewById(R.id.name_contact).getVisibility() == View.VISIBLE, "Bob found");
        // His group message kept his about (none): no "null" line.
        assertEquals("", ((TextView) contacts.getChildAt(0).findViewById(R.id.about_contact)).getText().toString());
        contacts.getChildAt(0).performClick();
        Intent chat = shadowOf(agenda).getNextStartedActivity();
        assertEquals(ChatActivityV2.class.getName(), chat.getComponent().getClassName());
        assertEquals(bob, chat.getStringExtra("sbcode"));

        // Opened again, the agenda shows the type he kept (a person) by its icon.
        screen.pause().stop().destroy();
        screen = Robolectric.buildActivity(AgendaActivity.class, started).setup();
        RecyclerView again = screen.get().findViewById(R.id.rvUsersAgenda);
        host.await(() -> again.getChildCount() == 1, "Bob in the agenda opened again");
        assertNotNull(((ImageView) again.getChildAt(0).findViewById(R.id.ivContactOrGroup)).getDrawable());
        com.renlenix.Launcher.writePng(screen.get().getWindow().getDecorView(), new java.io.File("target/screens/agenda-contact.png"));
    }

    @Test
    public void aVideoCallAskedForAContactStartsTheCallScreenWithVideo() throws Exception {
        host = LocationTestHost.start();
        host.signInAppService("alice@example.org", "pw-a");
        UserProfile bob = new UserProfile();
        bob.setSbcode(host.server.addAccountWithPassword("bob@example.org", "pw-b", "Bob", "Other"));
        bob.setName("Bob");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        screen = Robolectric.buildActivity(AgendaActivity.class, new Intent(RuntimeEnvironment.getApplication(), AgendaActivity.class)).setup();

        screen.get().onContactAction(bob, CallType.VideoCall);

        host.await(() -> shadowOf(screen.get()).peekNextStartedActivity() != null, "the call screen");
        Intent call = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(NewCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(bob.getSbcode(), call.getStringExtra(NewCallActivity.EXTRA_SB_CODE));
        assertTrue(call.getBooleanExtra(NewCallActivity.EXTRA_VIDEO_CALL, false));
    }
}
