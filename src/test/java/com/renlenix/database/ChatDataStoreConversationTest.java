package com.renlenix.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.renlenix.database.reposositories.ConversationMsgsRepository;
import com.renlenix.desktop.comms.buffers.JsonBuffer;
import com.renlenix.desktop.comms.generated.events.JoinGsResponse;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.desktop.service.CommsService;
import com.renlenix.desktop.statemachine.StateMachineEvents.LoggedInEvent;
import com.renlenix.desktop.utils.HashUtils;
import com.renlenix.service.RenleNixService;
import com.renlenix.service.ServiceBinder;
import com.renlenix.utils.DebugCommands;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubs.server.StubServer;

/**
 * A message another user sends reaches the running service, whose ChatDataStore stores it in its
 * conversation; the app's repository and ChatDatabase read it back. A join-group reply stores the
 * group with its own fields.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatDataStoreConversationTest {
    private StubServer server;
    private ServiceController<RenleNixService> service;
    private CommsService bob;

    @After
    public void stop() {
        if (bob != null) {
            bob.logout();
        }
        if (service != null) {
            service.destroy();
        }
        if (server != null) {
            server.stop();
        }
    }

    private boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The system hands the service the start intents the app sends it (the reconnect alarm).
            Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (start != null) {
                service.withIntent(start).startCommand(0, i);
            }
            Thread.sleep(100);
        }
        return done.getAsBoolean();
    }

    @Test
    public void aJoinedGroupIsStoredWithItsModeAndScope() throws Exception {
        ChatDataStore store = new ChatDataStore(RuntimeEnvironment.getApplication().getContentResolver(), null,
                LegacyApiBridge.getInstance());
        store.handleEvent(new JoinGsResponse(new JsonBuffer("{\"V1\":\"G1\",\"V2\":\"Hikers\",\"V3\":\"G\","
                + "\"V4\":[],\"V6\":\"alice\",\"V7\":\"4\",\"V11\":\"abc\",\"V12\":\"OPEN\",\"V13\":\"PUBLIC\","
                + "\"V14\":\"1\",\"V15\":\"0\"}")));

        try (Cursor group = RuntimeEnvironment.getApplication().getContentResolver().query(
                RenleNixContract.GroupSpot.contentUri, new String[]{RenleNixContract.GroupSpot.gsModeColumn,
                        RenleNixContract.GroupSpot.gsScopeColumn},
                RenleNixContract.GroupSpot.gsSbCodeColumn + " = ?", new String[]{"G1"}, null)) {
            assertTrue("group stored", group.moveToFirst());
            assertEquals("OPEN", group.getString(0));
            assertEquals("PUBLIC", group.getString(1));
        }
    }

    @Test
    public void receivedMessageIsStoredInItsConversation() throws Exception {
        server = StubServer.start(0, 0);
        String aliceHash = HashUtils.hashPassword("alice@example.org", HashUtils.hashString("secret-a"));
        String bobHash = HashUtils.hashPassword("bob@example.org", HashUtils.hashString("secret-b"));
        String alice = server.addAccount("alice@example.org", aliceHash, "Alice", "A");
        String bobCode = server.addAccount("bob@example.org", bobHash, "Bob", "B");
        assertNull(DebugCommands.runCommand("server=" + server.host() + ":" + server.tcpPort()
                + ";web=http://" + server.host() + ":" + server.httpPort() + ";api=2", null));
        new ChatDatabase(RuntimeEnvironment.getApplication().getContentResolver(), null)
                .saveAccount("alice@example.org", aliceHash, alice, 6);
        service = Robolectric.buildService(RenleNixService.class).create();
        ServiceBinder binder = (ServiceBinder) service.get().onBind(new Intent());
        assertTrue("alice online", await(() -> binder.getConnectionStatus() == 2));

        EventBus bus = new EventBus();
        BlockingQueue<LoggedInEvent> loggedIn = new LinkedBlockingQueue<>();
        bus.register(new Object() {
            @Subscribe
            public void onLoggedIn(LoggedInEvent event) {
                loggedIn.add(event);
            }
        });
        bob = new CommsService(bus, null, null);
        bob.loginWithDetails("bob@example.org", bobHash, 1, "1.0", HashUtils.generateToken(), false, -1,
                CommsService.ANDROID_IM_TYPE, "en", null, "device-bob", null, null, false, null, "test",
                null, null, null);
        assertNotNull("bob logged in", loggedIn.poll(60, TimeUnit.SECONDS));
        bob.sendMessageWithMentions(alice, "hello alice", HashUtils.generateToken(),
                System.currentTimeMillis(), null, new ArrayList<String>(), null, null);

        ConversationMsgsRepository messages = new ConversationMsgsRepository(RuntimeEnvironment.getApplication());
        assertTrue("message stored", await(() -> !messages.getLastMessageSummary(bobCode).isEmpty()));
        Map<String, Object> last = messages.getLastMessageSummary(bobCode);
        assertEquals("hello alice", last.get(RenleNixContract.ConversationMsgs.messageColumn));

        assertTrue("received date kept", new ChatDatabase(RuntimeEnvironment.getApplication().getContentResolver(), null)
                .getLastRecvMsgDate(bobCode) > 0);
    }
}
