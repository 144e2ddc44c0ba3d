package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.renlenix.Launcher;
import com.renlenix.spotbroslib.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The login's forgot-password link: the server gives the account a new password, which the reset
 * e-mail carries and which then logs in; an e-mail the server doesn't know gets the server's error.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
    private static final String EMAIL = "alice@example.org";
    private LocationTestHost host;

    @Before
    public void start() throws Exception {
        host = LocationTestHost.start();
        host.server.addAccountWithPassword(EMAIL, "old-secret", "Alice", "A");
    }

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void theResetMailsANewPasswordThatLogsIn() throws Exception {
        Activity login = requestReset(EMAIL);

        assertEquals(login.getString(R.string.password_reset_request_succeeded), shownMessage());
        String mailed = host.server.passwordResetPassword(EMAIL);
        assertNotNull("the server made a new password for the e-mail", mailed);
        host.signInOther(EMAIL, mailed, new Object());
    }

    @Test
    public void anUnknownEmailShowsTheServersError() throws Exception {
        requestReset("nobody@example.org");

        assertEquals("Unknown user", shownMessage());
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse("the progress is closed", d instanceof ProgressDialog && d.isShowing());
        assertNull(host.server.passwordResetPassword("nobody@example.org"));
    }

    @Test
    public void anUnreachableWebServerClosesTheProgressWithTheConnectionMessage() throws Exception {
        int closedPort;
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Activity login = requestReset(EMAIL, closedPort);

        assertEquals(login.getString(R.string.msg_disconnected_try_later), shownMessage());
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse("the progress is closed", d instanceof ProgressDialog && d.isShowing());
    }

    private Activity requestReset(String email) throws Exception {
        return requestReset(email, host.server.httpPort());
    }

    /** Types the e-mail with the command that points the app at the server, taps the link and continues. */
    private Activity requestReset(String email, int webPort) throws Exception {
        Activity login = Launcher.launch();
        ((EditText) login.findViewById(R.id.emailEditText)).setText(email + ":server=" + host.server.host() + ":"
                + host.server.tcpPort() + ";web=http://" + host.server.host() + ":" + webPort + ";api=2");
        TextView link = login.findViewById(R.id.forgotPasswordTextView);
        Spanned text = (Spanned) link.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Asked before anything is sent.
        assertEquals("We will send an email to " + email + " to reset your " + login.getString(R.string.app_name) + " password.",
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return login;
    }

    /** The message of the alert that follows the progress dialog, within ~20 s. */
    private String shownMessage() throws InterruptedException {
        Dialog[] shown = new Dialog[1];
        host.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && !(d instanceof ProgressDialog) && (shown[0] = d) != null;
        }, "the reset's answer");
        return ((TextView) shown[0].findViewById(android.R.id.message)).getText().toString();
    }
}
