package com.renlenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import com.renlenix.application.RenleNixApplication;
import com.renlenix.spotbroslib.R;
import com.renlenix.ui.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program as the manifest describes it and checks its first screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void aFreshInstallStartsOnTheLogin() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof RenleNixApplication);

        Activity screen = Launcher.launch();

        assertEquals(LoginActivity.class, screen.getClass());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emailEditText).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.passwordEditText).getVisibility());
        // The password is masked, and "Forgot password?" follows the fields.
        TextView password = screen.findViewById(R.id.passwordEditText);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        int[] field = new int[2], forgot = new int[2];
        password.getLocationOnScreen(field);
        screen.findViewById(R.id.forgotPasswordTextView).getLocationOnScreen(forgot);
        assertTrue(forgot[1] > field[1]);
        Launcher.writePng(screen.getWindow().getDecorView(), new java.io.File("target/screens/login.png"));
    }
}
