package com.renlenix.ui.activities;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.common.eventbus.Subscribe;
import com.renlenix.base.AppContainer;
import com.renlenix.database.ChatDatabase;
import com.renlenix.desktop.service.CommsService;
import com.renlenix.desktop.statemachine.StateMachineEvents.LoggedInEvent;
import com.renlenix.desktop.utils.HashUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/**
 * The stand-in server with a user signed in on the app's comms backend (StandInLogin) and the
 * local profile row the login writes, plus the helpers the screens' tests share.
 */
final class SignedInUser {
    static final String EMAIL = "me@example.org";
    static final String PASSWORD = "secret-me";
    final StubServer server;
    final String sbcode;

    SignedInUser() throws Exception {
        server = StandInLogin.start();
        sbcode = StandInLogin.login(server, EMAIL, PASSWORD);
        // The local profile row as the login leaves it: the linked account (LoginActivity's
        // storeCredentials) and the user's own profile (ChatDataStore.updateUserState).
        com.renlenix.Launcher.createProviders(RuntimeEnvironment.getApplication());
        ChatDatabase database = AppContainer.getInstance().getDatabase();
        database.linkAccount(EMAIL, HashUtils.hashPassword(EMAIL, HashUtils.hashString(PASSWORD)), null, 2);
        database.updateProfile("Alice", "A", "F", null, "", sbcode, "34-600111222");
    }

    /** Another account on the server; returns its sbcode. */
    String addUser(String email, String name) {
        return server.addAccountWithPassword(email, "secret-" + name, name, "Other");
    }

    /** Stores a server's group locally as the agenda sync does (its access the public flag); returns its sbcode. */
    String knowGroup(String code, String type, String name) {
        java.util.Set<String> admins = server.groupOf(code).get("admins");
        AppContainer.getInstance().getDatabase().saveGroup(code, null, name, "", type, null, "B".equals(type) ? "1" : "0",
                "0", new java.util.ArrayList<String>(), new java.util.ArrayList<>(admins), "0", true);
        AppContainer.getInstance().getDatabase().getGroupCacheData(code);
        return code;
    }

    /** Whether a second client logs in as the user with this password. */
    boolean canLogIn(String password) throws InterruptedException {
        BlockingQueue<LoggedInEvent> loggedIn = new LinkedBlockingQueue<>();
        com.google.common.eventbus.EventBus bus = new com.google.common.eventbus.EventBus();
        bus.register(new Object() {
            @Subscribe
            public void onLoggedIn(LoggedInEvent event) {
                loggedIn.add(event);
            }
        });
        CommsService client = new CommsService(bus, null, null);
        client.loginWithDetails(EMAIL, HashUtils.hashPassword(EMAIL, HashUtils.hashString(password)), 1, "1.0",
                HashUtils.generateToken(), false, -1, CommsService.ANDROID_IM_TYPE, "en", null, "device-2",
                null, null, false, null, "test", null, null, null);
        boolean ok = loggedIn.poll(20, TimeUnit.SECONDS) != null;
        client.logout();
        return ok;
    }

    void stop() {
        StandInLogin.stop(server);
    }

    /** Presses the positive button of the dialog on screen. */
    static void acceptDialog() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", dialog);
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most 20 s. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }
}
