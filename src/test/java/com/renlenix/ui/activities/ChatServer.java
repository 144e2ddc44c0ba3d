package com.renlenix.ui.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renlenix.base.AppContainer;
import com.renlenix.database.RenleNixContract;
import com.renlenix.database.RenleNixProvider;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.desktop.utils.HashUtils;
import com.renlenix.utils.DebugCommands;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.renlenix.desktop.comms.v2API.generated.events.ContactMessageNotification;
import com.renlenix.desktop.service.CommsService;
import com.renlenix.desktop.statemachine.StateMachineEvents.LoggedInEvent;

import org.robolectric.Robolectric;

import stubs.server.StubServer;

/**
 * The chat tests' stand-in server and the user logged in on it: the app is pointed at the server
 * by its debug command, and the user logs in through the app's comms bridge (LegacyApiBridge), whose
 * client the data layer's ServiceApiClient sends through. Other users log in on clients of their own.
 */
final class ChatServer {
    final StubServer server;
    private final List<CommsService> peers = new ArrayList<>();

    ChatServer() throws Exception {
        server = StubServer.start(0, 0);
        String web = "http://" + server.host() + ":" + server.httpPort();
        DebugCommands.runCommand("server=" + server.host() + ":" + server.tcpPort() + ";web=" + web + ";api=2", null);
        DebugCommands.applyPreferences();
    }

    /** Adds an account and returns its sbcode. */
    String account(String email, String name) {
        return server.addAccount(email, hash(email), name, "T");
    }

    static String hash(String email) {
        return HashUtils.hashPassword(email, com.renlenix.utils.HashUtils.hashPassword("pw-" + email));
    }

    /** Logs the app in as the given account and marks it linked, as the login screen does. */
    void login(String email) throws Exception {
        // The manifest names no RenleNixProvider yet: it is set up as the system would.
        Robolectric.setupContentProvider(RenleNixProvider.class, RenleNixContract.authority);
        Peer self = new Peer();
        LegacyApiBridge.getEventBus().register(self);
        LegacyApiBridge.getInstance().login(email, hash(email), 1, "1.0", HashUtils.generateToken(), false, 1,
                "android", "en", null, "device-" + email, null, null, true, null, "test", null, null, null);
        idleUntil(() -> !self.loggedIn.isEmpty(), "logged in");
        AppContainer.getInstance().getDatabase().setAccountLinked(true);
    }

    /** Another user, logged in on their own client, who receives and sends messages. */
    Peer peer(String email) throws Exception {
        Peer peer = new Peer();
        EventBus bus = new EventBus();
        bus.register(peer);
        peer.client = new CommsService(bus, null, null);
        peers.add(peer.client);
        peer.client.loginWithDetails(email, hash(email), 1, "1.0", HashUtils.generateToken(), false, -1,
                CommsService.ANDROID_IM_TYPE, "en", null, "device-" + email, null, null, false, null, "test",
                null, null, null);
        assertTrue("peer logged in", peer.loggedIn.poll(30, TimeUnit.SECONDS) != null);
        return peer;
    }

    void stop() {
        try {
            for (CommsService peer : peers) {
                peer.logout();
            }
            LegacyApiBridge.getInstance().logout();
        } finally {
            server.stop();
        }
    }

    public static class Peer {
        CommsService client;
        final BlockingQueue<LoggedInEvent> loggedIn = new LinkedBlockingQueue<>();
        final BlockingQueue<ContactMessageNotification> messages = new LinkedBlockingQueue<>();

        @Subscribe
        public void onLoggedIn(LoggedInEvent event) {
            loggedIn.add(event);
        }

        @Subscribe
        public void onMessage(ContactMessageNotification event) {
            messages.add(event);
        }

        void send(String toSbCode, String text) {
            client.sendMessageWithMentions(toSbCode, text, HashUtils.generateToken(),
                    System.currentTimeMillis(), null, new ArrayList<String>(), null, null);
        }
    }

    /** Runs the main looper until the condition holds, for 20 s at most. */
    static void idleUntil(BooleanSupplier condition, String what) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting: " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
