package com.renlenix.ui.activities;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.renlenix.spotbroslib.R;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** From a chat's meeting options the user joins the chat's meeting: the meeting opens in the chat. */
@RunWith(RobolectricTestRunner.class)
public class MeetingJoinTest {
    private LocationTestHost host;

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    @Test
    public void joiningTheChatsMeetingOpensIt() throws Exception {
        host = LocationTestHost.start();
        host.signInAppService("alice@example.org", "secret-a");
        String bob = host.signInOther("bob@example.org", "secret-b", new Object());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        MainActivityV2.getSessionMap().put(bob, new ArrayList<>());
        ChatActivityV2 chat = host.open(ChatActivityV2.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivityV2.class)
                .putExtra("sbcode", bob).putExtra("chatType", "C"));

        chat.onOptionsItemSelected(new RoboMenuItem(R.id.showVideoCallMenu));
        ShadowDialog.getLatestDialog().findViewById(R.id.joinMulticonference).performClick();
        host.await(() -> chat.getSupportFragmentManager().findFragmentByTag("meetFragment") != null, "the chat's meeting");
    }
}
