package com.renlenix.service;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.renlenix.database.ChatDatabase;
import com.renlenix.desktop.utils.HashUtils;
import com.renlenix.utils.DebugCommands;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubs.server.StubServer;

/**
 * The service starts its controller; with a stored account the controller's session logs in to
 * the server on its own.
 */
@RunWith(RobolectricTestRunner.class)
public class RenleNixServiceSessionTest {
    private StubServer server;
    private ServiceController<RenleNixService> service;

    @After
    public void stop() {
        if (service != null) {
            service.destroy();
        }
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void storedAccountComesOnlineWhenTheServiceStarts() throws Exception {
        server = StubServer.start(0, 0);
        String hash = HashUtils.hashPassword("alice@example.org", HashUtils.hashString("secret-a"));
        String sbCode = server.addAccount("alice@example.org", hash, "Alice", "A");
        assertNull(DebugCommands.runCommand("server=" + server.host() + ":" + server.tcpPort()
                + ";web=http://" + server.host() + ":" + server.httpPort() + ";api=2", null));
        new ChatDatabase(RuntimeEnvironment.getApplication().getContentResolver(), null)
                .saveAccount("alice@example.org", hash, sbCode, 6);

        service = Robolectric.buildService(RenleNixService.class).create();
        ServiceBinder binder = (ServiceBinder) service.get().onBind(new Intent());

        boolean connected = false;
        for (int i = 0; i < 200 && !connected; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The system hands the service the start intents the app sends it (the reconnect alarm).
            Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (start != null) {
                service.withIntent(start).startCommand(0, i);
            }
            Thread.sleep(100);
            connected = binder.getConnectionStatus() == 2;
        }
        assertTrue("session online", connected);
    }
}
