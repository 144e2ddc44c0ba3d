package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.common.eventbus.Subscribe;
import com.renlenix.desktop.comms.v2API.generated.events.GetMultiConferenceDetailsOkDefaultR;
import com.renlenix.spotbroslib.R;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.jitsi.meet.sdk.BroadcastEvent;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/**
 * From a chat's meeting options the user joins the chat's meeting, the one the other side started:
 * the meeting opens in the chat; in a group's chat it is the one another member of the group started.
 */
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
        BlockingQueue<GetMultiConferenceDetailsOkDefaultR> bobsMeeting = new LinkedBlockingQueue<>();
        String bob = host.signInOther("bob@example.org", "secret-b", new Object() {
            @Subscribe
            public void onDetails(GetMultiConferenceDetailsOkDefaultR event) {
                bobsMeeting.add(event);
            }
        });
        // bob starts the meeting of his chat with alice on his device.
        host.last.getMultiConferenceDetails(host.server.sbcodeOf("alice@example.org"));
        host.await(() -> !bobsMeeting.isEmpty(), "the meeting bob started in the chat");
        MainActivityV2.getSessionMap().put(bob, new ArrayList<>());
        BlockingQueue<String> joinedUrls = new LinkedBlockingQueue<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                joinedUrls.add(intent.getStringExtra("url"));
            }
        }, new IntentFilter(BroadcastEvent.Type.CONFERENCE_JOINED.getAction()));
        String joined = joinFromChat(bob, "C", "the chat's meeting");
        String room = bobsMeeting.poll().getData().getRoomId();
        assertTrue(joined, joined.contains(room));
        // The meeting's address is built from the host and port the server gave.
        host.await(() -> !joinedUrls.isEmpty(), "the meeting joined");
        assertEquals("https://" + host.server.host() + ":" + host.server.httpPort() + "/" + room, joinedUrls.peek());
        // Once joined, the meeting goes on in the foreground while the app is left.
        android.app.NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class);
        host.await(() -> shadowOf(notifications).getAllNotifications().stream().anyMatch(n -> "Meeting in progress"
                .equals(String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)))), "the meeting's ongoing notification");
    }

    @Test
    public void aMemberJoinsTheGroupsMeetingFromTheGroupChat() throws Exception {
        host = LocationTestHost.start();
        host.signInAppService("alice@example.org", "secret-a");
        BlockingQueue<GetMultiConferenceDetailsOkDefaultR> bobsMeeting = new LinkedBlockingQueue<>();
        host.signInOther("bob@example.org", "secret-b", new Object() {
            @Subscribe
            public void onDetails(GetMultiConferenceDetailsOkDefaultR event) {
                bobsMeeting.add(event);
            }
        });
        // The group as alice's app keeps it (the agenda sync); bob starts its meeting on his device.
        String group = host.knowGroup(host.server.addGroup("G", "Hikers", "bob@example.org", "alice@example.org"), "G", "Hikers");
        host.last.getMultiConferenceDetails(group);
        host.await(() -> !bobsMeeting.isEmpty(), "the meeting bob started in the group");
        String joined = joinFromChat(group, "G", "the group's meeting");
        assertTrue(joined, joined.contains(bobsMeeting.poll().getData().getRoomId()));
    }

    /** Opens the chat, then "join" in its video-call options, and returns the data of the meeting that opens. */
    private String joinFromChat(String sbcode, String chatType, String what) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        ChatActivityV2 chat = host.open(ChatActivityV2.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivityV2.class)
                .putExtra("sbcode", sbcode).putExtra("chatType", chatType));
        chat.onOptionsItemSelected(new RoboMenuItem(R.id.showVideoCallMenu));
        ShadowDialog.getLatestDialog().findViewById(R.id.joinMulticonference).performClick();
        host.await(() -> chat.getSupportFragmentManager().findFragmentByTag("meetFragment") != null, what);
        return chat.getSupportFragmentManager().findFragmentByTag("meetFragment").getArguments().getString("MEETING_DATA_V2");
    }
}
