package com.renlenix.ui.activities;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.renlenix.spotbroslib.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A new password typed twice on the password screen replaces the old one on the server. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class UpdatePasswordTest {
    private SignedInUser me;

    @Before
    public void signIn() throws Exception {
        me = new SignedInUser();
    }

    @After
    public void stop() {
        me.stop();
    }

    @Test
    public void theNewPasswordLogsIn() throws Exception {
        UpdatePasswordActivity screen = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
        com.renlenix.Launcher.writePng(screen.getWindow().getDecorView(), new java.io.File("target/screens/update-password.png"));
        for (int field : new int[] {R.id.textEditUpdatePassword, R.id.textEditUpdatePasswordConfirm}) {
            assertTrue("masked", ((EditText) screen.findViewById(field)).getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        }
        ((EditText) screen.findViewById(R.id.textEditUpdatePassword)).setText("new-secret-1");
        ((EditText) screen.findViewById(R.id.textEditUpdatePasswordConfirm)).setText("new-secret-1");
        screen.getSupportActionBar().getCustomView().findViewById(R.id.ib_action).performClick();

        assertTrue("screen closes on the server's answer", SignedInUser.await(screen::isFinishing));
        assertTrue(me.canLogIn("new-secret-1"));
    }
}
