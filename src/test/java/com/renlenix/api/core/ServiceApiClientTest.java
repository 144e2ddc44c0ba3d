package com.renlenix.api.core;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.messages.CacheFileMatcher;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.renlenix.desktop.comms.protocol.ServerConfig;
import com.renlenix.desktop.service.CommsService;
import com.renlenix.desktop.statemachine.StateMachineEvents.LoggedInEvent;
import com.renlenix.desktop.utils.HashUtils;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

import stubs.server.StubServer;

/**
 * A logged-in client asks for its settings through callbackApi; the server's reply comes back to
 * the handler by its request id.
 */
public class ServiceApiClientTest {
    private StubServer server;
    private CommsService client;

    @After
    public void stop() {
        if (client != null) {
            client.logout();
        }
        server.stop();
    }

    @Test
    public void settingsReplyReachesHandler() throws Exception {
        server = StubServer.start(0, 0);
        ServerConfig.setEndpointLists(Arrays.asList(server.host()), Arrays.asList("" + server.tcpPort()),
                Arrays.asList(server.host()), Arrays.asList("" + server.httpPort()), "http", ServerConfig.API_VERSION_2);
        String hash = HashUtils.hashPassword("alice@example.org", HashUtils.hashString("secret-a"));
        server.addAccount("alice@example.org", hash, "Alice", "A");

        EventBus bus = new EventBus();
        BlockingQueue<LoggedInEvent> loggedIn = new LinkedBlockingQueue<>();
        bus.register(new Object() {
            @Subscribe
            public void onLoggedIn(LoggedInEvent event) {
                loggedIn.add(event);
            }
        });
        client = new CommsService(bus, null, null);
        ServiceApiClient api = new ServiceApiClient(client, bus);
        client.loginWithDetails("alice@example.org", hash, 1, "1.0", HashUtils.generateToken(), false, -1,
                CommsService.ANDROID_IM_TYPE, "en", null, "device-alice", null, null, false, null, "test",
                null, null, null);
        assertNotNull("logged in", loggedIn.poll(60, TimeUnit.SECONDS));

        BlockingQueue<Object> replies = new LinkedBlockingQueue<>();
        api.getCallbackApi().getPreferences(reply -> {
            replies.add(reply);
            return kotlin.Unit.INSTANCE;
        }, error -> {
            replies.add(error);
            return kotlin.Unit.INSTANCE;
        });
        Object reply = replies.poll(30, TimeUnit.SECONDS);
        assertTrue("settings reply: " + reply, reply instanceof CacheFileMatcher);
    }
}
