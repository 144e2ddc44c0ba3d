package com.renlenix.desktop.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.renlenix.desktop.comms.protocol.ServerConfig;
import com.renlenix.desktop.comms.v2API.generated.events.ContactMessageNotification;
import com.renlenix.desktop.statemachine.StateMachineEvents.LoggedInEvent;
import com.renlenix.desktop.utils.HashUtils;
import com.renlenix.desktop.utils.HttpHelper;
import com.renlenix.desktop.utils.Logger2;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.server.StubServer;

/**
 * Two users log in through LoginStateMachine2 (topology and CTK over HTTP, session key and channel
 * over the encrypted socket) against the stand-in server, and one sends the other a message.
 */
public class CommsServiceLoginTest {
    private StubServer server;
    private final java.util.List<CommsService> clients = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0, 0);
        ServerConfig.setEndpointLists(Arrays.asList(server.host()), Arrays.asList("" + server.tcpPort()),
                Arrays.asList(server.host()), Arrays.asList("" + server.httpPort()), "http", ServerConfig.API_VERSION_2);
    }

    @After
    public void stopServer() {
        for (CommsService client : clients) {
            client.logout();
        }
        server.stop();
    }

    @Test
    public void loggedInUserReceivesMessage() throws Exception {
        String bobCode = server.addAccount("bob@example.org", hash("bob@example.org", "secret-b"), "Bob", "B");
        server.addAccount("alice@example.org", hash("alice@example.org", "secret-a"), "Alice", "A");

        Listener alice = login("alice@example.org", "secret-a");
        Listener bob = login("bob@example.org", "secret-b");
        assertNotNull("alice logged in", alice.loggedIn.poll(60, TimeUnit.SECONDS));
        assertNotNull("bob logged in", bob.loggedIn.poll(60, TimeUnit.SECONDS));

        clients.get(0).sendMessageWithMentions(bobCode, "hello bob", HashUtils.generateToken(),
                System.currentTimeMillis(), null, new ArrayList<String>(), null, null);

        ContactMessageNotification received = bob.messages.poll(30, TimeUnit.SECONDS);
        assertNotNull("bob got the message", received);
        assertEquals("hello bob", received.getData().getMessage().getText());
    }

    @Test(timeout = 60000)
    public void aFetchThatTheProxyKeepsRefusingEnds() throws Exception {
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", exchange -> {
            exchange.sendResponseHeaders(407, -1);
            exchange.close();
        });
        proxy.start();
        try {
            assertNull(HttpHelper.fetchString("http://127.0.0.1:" + proxy.getAddress().getPort() + "/", null));
        } finally {
            proxy.stop(0);
        }
    }

    @Test
    public void anErrorIsLoggedAtTheDefaultLevel() {
        final java.util.List<String> errors = new ArrayList<>();
        Logger2.setStaticWriter(new Logger2.LogWriter() {
            public void trace(String text) {}
            public void info(String text) {}
            public void warn(String text) {}
            public void debug(String text) {}
            public void error(String text) {
                errors.add(text);
            }
        });
        try {
            Logger2.forClass(CommsServiceLoginTest.class).error("lost");
        } finally {
            Logger2.setStaticWriter(null);
        }
        assertEquals(Arrays.asList("lost"), errors);
    }

    private static String hash(String email, String password) {
        return HashUtils.hashPassword(email, HashUtils.hashString(password));
    }

    private Listener login(String email, String password) {
        Listener listener = new Listener();
        EventBus bus = new EventBus();
        bus.register(listener);
        CommsService client = new CommsService(bus, null, null);
        clients.add(client);
        client.loginWithDetails(email, hash(email, password), 1, "1.0", HashUtils.generateToken(), false, -1,
                CommsService.ANDROID_IM_TYPE, "en", null, "device-" + email, null, null, false, null, "test",
                null, null, null);
        return listener;
    }

    public static class Listener {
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
    }
}
