package com.renlenix.desktop.comms.protocol;

import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.ui.activities.LocationTestHost;

import java.util.concurrent.atomic.AtomicBoolean;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.renlenix.Launcher;
import com.renlenix.base.AppContainer;
import com.renlenix.database.AppSettings;
import com.renlenix.spotbroslib.R;
import com.renlenix.ui.activities.LoginActivity;
import com.renlenix.ui.activities.MainActivityV2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The licence check of the signed-in app (its timer's LegacyApiBridge.checkEmail, which API 2 sends
 * as VALIDATE_LICENSE): the server's refusal (code 28) marks the licence invalid, and the app ends on
 * the login screen with the refusal's message, logged out.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class LicenseCheckerTest {
    private LocationTestHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void aRefusedCheckMarksTheLicenceInvalid() throws Exception {
        host = LocationTestHost.signedIn();
        AtomicBoolean invalid = new AtomicBoolean();
        LegacyApiBridge.notifyStateChange(new LicenseChecker(new LicenseChecker.LicenseListener() {
            @Override public void recordCheckTime(long msTime) { }
            @Override public long getLastCheckTime() { return 0; }
            @Override public long getIntervalSeconds() { return LicenseChecker.SECONDS_PER_DAY; }
            @Override public void onLicenseInvalid() { invalid.set(true); }
            @Override public boolean isRemoteBackend() { return true; }
        }));

        LegacyApiBridge.getInstance().checkEmail("me@example.org");

        host.await(invalid::get, "the refused licence check reaches the checker");
    }

    @Test
    public void aRefusalWhileTheChatsAreShownEndsOnTheLoginScreenWithItsMessage() throws Exception {
        host = LocationTestHost.start();
        Activity main = host.signInFromLogin("me@example.org", "secret-me");
        // The check the app's timer makes (RenleNixService's LicenseChecker hears the answer).
        LegacyApiBridge.getInstance().checkEmail("me@example.org");
        awaitTheLoginScreenWithTheRefusal(main);
    }

    @Test
    public void aRefusalRacingTheFirstLoginEndsOnTheLoginScreenWithItsMessage() throws Exception {
        host = LocationTestHost.start();
        // With a remote backend the login itself starts the check (its last one is long past).
        AppSettings.setRemoteBackend(true);
        host.server.addAccount("me@example.org", LocationTestHost.hash("me@example.org", "secret-me"), "me", "");
        host.connectService();
        Activity login = Launcher.launch();
        ((EditText) login.findViewById(R.id.emailEditText)).setText("me@example.org:server=" + host.server.host() + ":"
                + host.server.tcpPort() + ";web=http://" + host.server.host() + ":" + host.server.httpPort() + ";api=2");
        ((EditText) login.findViewById(R.id.passwordEditText)).setText("secret-me");
        login.findViewById(R.id.startSessionButton).performClick();
        awaitTheLoginScreenWithTheRefusal(login);
    }

    /** Opens each screen the app hands over to, from [screen] on, until a login screen shows the refusal's message signed out. */
    private void awaitTheLoginScreenWithTheRefusal(Activity screen) throws Exception {
        Activity[] shown = {screen};
        String message = screen.getString(R.string.msg_err_invalid_license);
        host.await(() -> {
            Intent next = shadowOf(shown[0]).getNextStartedActivity();
            if (next != null) {
                shown[0] = LoginActivity.class.getName().equals(next.getComponent().getClassName())
                        ? host.open(LoginActivity.class, next) : host.open(MainActivityV2.class, next);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            return shown[0] instanceof LoginActivity && !shown[0].isFinishing() && dialog != null && dialog.isShowing()
                    && dialog.findViewById(android.R.id.message) != null
                    && message.contentEquals(((TextView) dialog.findViewById(android.R.id.message)).getText());
        }, "the login screen with the refusal's message");
        host.await(() -> !AppContainer.getInstance().isLoggedIn(), "the account logged out");
        Launcher.writePng(shown[0].getWindow().getDecorView(), new java.io.File("target/screens/licence-refused.png"));
        Launcher.writePng(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new java.io.File("target/screens/licence-refused-message.png"));
    }
}
