package com.renlenix.ui.activities;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.common.eventbus.Subscribe;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.desktop.service.CommsService;
import com.renlenix.desktop.statemachine.StateMachineEvents.LoggedInEvent;
import com.renlenix.desktop.utils.HashUtils;
import com.renlenix.utils.DebugCommands;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.server.StubServer;

/**
 * Starts the stand-in server, points the app at it through its debug command and logs a user in
 * on the app's shared comms backend (the one its data layer sends through).
 */
final class StandInLogin {

    private StandInLogin() {
    }

    static StubServer start() throws Exception {
        StubServer server = StubServer.start(0, 0);
        DebugCommands.runCommand("server=" + server.host() + ":" + server.tcpPort() + ";web=http://" + server.host()
                + ":" + server.httpPort() + ";api=2", null);
        DebugCommands.applyPreferences();
        return server;
    }

    /** Adds the account and logs it in; returns its sb code. */
    static String login(StubServer server, String email, String password) throws Exception {
        String hash = HashUtils.hashPassword(email, HashUtils.hashString(password));
        String code = server.addAccount(email, hash, "Alice", "A");
        BlockingQueue<LoggedInEvent> loggedIn = new LinkedBlockingQueue<>();
        Object listener = new Object() {
            @Subscribe
            public void onLoggedIn(LoggedInEvent event) {
                loggedIn.add(event);
            }
        };
        LegacyApiBridge.getEventBus().register(listener);
        LegacyApiBridge.getService().loginWithDetails(email, hash, 1, "1.0", HashUtils.generateToken(), false, -1,
                CommsService.ANDROID_IM_TYPE, "en", null, "device-" + email, null, null, false, null, "test",
                null, null, null);
        LoggedInEvent event = null;
        for (int i = 0; i < 300 && event == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            event = loggedIn.poll(100, TimeUnit.MILLISECONDS);
        }
        assertNotNull("logged in", event);
        LegacyApiBridge.getEventBus().unregister(listener);
        return code;
    }

    /** Logs the user out of the shared backend and stops the server. */
    static void stop(StubServer server) {
        LegacyApiBridge.getService().logout();
        server.stop();
    }
}
