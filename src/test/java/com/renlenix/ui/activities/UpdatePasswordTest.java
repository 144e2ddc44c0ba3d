package com.renlenix.ui.activities;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.renlenix.spotbroslib.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A new password typed twice on the password screen, opened from the Settings tab, replaces the old one on the server. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class UpdatePasswordTest {
    private LocationTestHost me;

    @Before
    public void signIn() throws Exception {
        me = LocationTestHost.signedIn();
    }

    @After
    public void stop() {
        me.stop();
    }

    @Test
    public void theNewPasswordLogsIn() throws Exception {
        UpdatePasswordActivity screen = SettingsPagesTest.openFromTab(R.id.sectionPasswordAccount, UpdatePasswordActivity.class);
        com.renlenix.Launcher.writePng(screen.getWindow().getDecorView(), new java.io.File("target/screens/update-password.png"));
        for (int field : new int[] {R.id.textEditUpdatePassword, R.id.textEditUpdatePasswordConfirm}) {
            assertTrue("masked", ((EditText) screen.findViewById(field)).getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        }
        ((EditText) screen.findViewById(R.id.textEditUpdatePassword)).setText("new-secret-1");
        ((EditText) screen.findViewById(R.id.textEditUpdatePasswordConfirm)).setText("new-secret-1");
        screen.getSupportActionBar().getCustomView().findViewById(R.id.ib_action).performClick();

        LocationTestHost.waitFor(screen::isFinishing, "screen closes on the server's answer");
        assertTrue(me.canLogIn(LocationTestHost.EMAIL, "new-secret-1"));
    }
}
