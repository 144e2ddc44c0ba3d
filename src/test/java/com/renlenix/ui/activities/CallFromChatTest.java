package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.renlenix.base.AppContainer;
import com.renlenix.spotbroslib.R;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/**
 * The chat's call button opens the call screen for the chat's user, named as the chat names them;
 * its call-link option opens the call-link screen with the chat's name.
 */
@RunWith(RobolectricTestRunner.class)
public class CallFromChatTest {
    private LocationTestHost host;

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    @Test
    public void theCallScreenNamesTheCallee() throws Exception {
        ChatActivityV2 chat = openChatWithContactBob();
        chat.onOptionsItemSelected(new RoboMenuItem(R.id.showCallMenu));
        host.await(() -> shadowOf(chat).peekNextStartedActivity() != null, "the call screen");
        Intent call = shadowOf(chat).getNextStartedActivity();
        assertEquals(host.server.sbcodeOf("bob@example.org"), call.getStringExtra(NewCallActivity.EXTRA_SB_CODE));
        assertEquals("bob@example.org", call.getStringExtra(NewCallActivity.EXTRA_NAME));
    }

    @Test
    public void theCallLinkScreenGetsTheChatsName() throws Exception {
        ChatActivityV2 chat = openChatWithContactBob();
        chat.onOptionsItemSelected(new RoboMenuItem(R.id.showVideoCallMenu));
        ShadowDialog.getLatestDialog().findViewById(R.id.createCallLink).performClick();
        Intent link = shadowOf(chat).getNextStartedActivity();
        assertEquals(CallsLinkActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("bob@example.org", link.getStringExtra("nameChat"));
    }

    /** Bob and alice are contacts; alice's app opens her chat with bob. */
    private ChatActivityV2 openChatWithContactBob() throws Exception {
        host = LocationTestHost.start();
        String alice = host.signInAppService("alice@example.org", "secret-a");
        String bob = host.signInOther("bob@example.org", "secret-b", new Object());
        // Bob and alice (on another device) make each other contacts.
        host.last.requestContact(alice, true, null);
        host.signInOther("alice@example.org", "secret-a", new Object());
        host.last.requestContact(bob, true, null);
        host.await(() -> AppContainer.getInstance().getDatabase().getUserCacheData(bob) != null, "bob among alice's contacts");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivityV2.getSessionMap().put(bob, new ArrayList<>());
        return host.open(ChatActivityV2.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivityV2.class)
                .putExtra("sbcode", bob).putExtra("chatType", "C"));
    }
}
