package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.widget.TextView;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.renlenix.database.RenleNixContract;
import com.renlenix.database.RenleNixProvider;
import com.renlenix.spotbroslib.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The contact-us form sends its issue to the server and confirms it. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ContactUsSendIssueTest {

    private LocationTestHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void anIssueIsSentAndConfirmed() throws Exception {
        Robolectric.setupContentProvider(RenleNixProvider.class, RenleNixContract.authority);
        host = LocationTestHost.start();
        host.signInApp("alice@example.org", "secret-a");

        ContactUsActivity screen = SettingsPagesTest.openFromTab(R.id.sectionContactUsAccount, ContactUsActivity.class);
        EditText description = screen.findViewById(R.id.sectionDescriptionIssue).findViewById(R.id.textEditGeneric);
        com.renlenix.Launcher.writePng(screen.getWindow().getDecorView(), new java.io.File("target/screens/contact-us.png"));
        description.setText("The list does not scroll");
        screen.findViewById(R.id.nextBtn).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        AlertDialog confirm = null;
        for (int i = 0; i < 200 && (confirm == null || confirm == ask); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            Thread.sleep(50);
        }
        assertNotNull(confirm);
        assertEquals(screen.getString(R.string.confirm_send_issue), ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
    }
}
