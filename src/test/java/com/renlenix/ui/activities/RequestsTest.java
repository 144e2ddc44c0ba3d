package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.common.eventbus.Subscribe;
import com.renlenix.Launcher;
import com.renlenix.base.AppContainer;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.v2API.generated.events.JoinGroupOkDefaultR;
import com.renlenix.service.ServiceBinder;
import com.renlenix.spotbroslib.R;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The requests screen (the Chats tab's requests item): a pending contact request shows and is accepted. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class RequestsTest {
    private LocationTestHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void aContactRequestShowsAndIsAccepted() throws Exception {
        host = LocationTestHost.start();
        MainActivityV2 main = host.signInFromLogin("alice@example.org", "pw-a");
        String alice = host.sbcode;
        host.await(() -> ((ServiceBinder) AppContainer.getInstance().getClientState().getService()).getConnectionStatus() == 2, "the sign-in");
        host.await(() -> main.findViewById(R.id.rvChatsFragment) != null, "the chats tab");
        shadowOf(main).clickMenuItem(R.id.btn_friend_requests);
        host.await(() -> shadowOf(main).peekNextStartedActivity() != null, "the requests screen to start");
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(RequestActivity.class.getName(), started.getComponent().getClassName());
        // Nothing pending after the sign-in: the screen lists no rows.
        RequestActivity none = host.open(RequestActivity.class, started);
        host.await(() -> none.findViewById(R.id.llExplainText).getVisibility() == View.VISIBLE, "the empty-state text");
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.rvRequest)).getChildCount());
        Launcher.writePng(none.getWindow().getDecorView(), new File("target/screens/requests-none.png"));

        String bob = host.signInOther("bob@example.org", "pw-b", new Object());
        host.last.requestContact(alice, true, null);
        host.await(() -> AppContainer.getInstance().getDatabase().getNotificationIdFrom(bob) != -1, "the request stored");
        RequestActivity requests = host.open(RequestActivity.class, started);
        RecyclerView list = requests.findViewById(R.id.rvRequest);
        host.await(() -> list.getChildCount() > 0, "Bob's request");
        assertEquals(1, list.getChildCount());
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.nameTextView)).getText().toString().contains("bob@example.org"));
        // The list takes the screen, not a fixed strip.
        assertEquals(((View) list.getParent()).getHeight(), list.getBottom());
        Launcher.writePng(requests.getWindow().getDecorView(), new File("target/screens/requests.png"));
        list.getChildAt(0).findViewById(R.id.acceptNotificationButton).performClick();
        host.await(() -> host.server.contactsOf("alice@example.org").contains(bob), "the contact made");
        // Accepted, the request leaves: opened again, the screen says it has none.
        RequestActivity again = host.open(RequestActivity.class, started);
        host.await(() -> again.findViewById(R.id.llExplainText).getVisibility() == View.VISIBLE, "the empty-state text");
    }

    @Test
    public void aGroupInvitationShowsAndIsAccepted() throws Exception {
        host = LocationTestHost.start();
        String alice = host.signInAppService("alice@example.org", "pw-a");
        host.signInOther("bob@example.org", "pw-b", new Object());
        String group = host.server.addGroup("G", "Hikers", "bob@example.org");
        host.last.inviteUserToGroup(alice, group);

        host.await(() -> AppContainer.getInstance().getDatabase().getNotificationIdFrom(group) != -1, "the invitation stored");
        RequestActivity requests = host.open(RequestActivity.class, new Intent(RuntimeEnvironment.getApplication(), RequestActivity.class));
        RecyclerView list = requests.findViewById(R.id.rvRequest);
        host.await(() -> list.getChildCount() == 1, "the invitation");
        assertEquals("You are invited to the group Hikers", ((TextView) list.getChildAt(0).findViewById(R.id.descriptionTextView)).getText().toString());
        Launcher.writePng(requests.getWindow().getDecorView(), new File("target/screens/requests-group.png"));
        // The join's answer stores the group itself: its reader waits here once the service has taken the
        // answer, so no later agenda answer is read meanwhile.
        AtomicReference<Boolean> joined = new AtomicReference<>();
        host.listenOnApp(new Object() {
            @Subscribe
            public void onAnswer(BaseEvent event) throws InterruptedException {
                if (!(event instanceof JoinGroupOkDefaultR)) return;
                long end = System.currentTimeMillis() + 20000;
                while (AppContainer.getInstance().getDatabase().getGroupCacheData(group) == null && System.currentTimeMillis() < end) {
                    Thread.sleep(50);
                }
                joined.set(AppContainer.getInstance().getDatabase().getGroupCacheData(group) != null);
            }
        });
        list.getChildAt(0).findViewById(R.id.acceptNotificationButton).performClick();
        host.await(() -> host.server.groupOf(group).get("members").contains(alice), "Alice a member");
        host.await(() -> joined.get() != null, "the join's answer");
        assertTrue("the group stored from the join's answer", joined.get());
    }
}
