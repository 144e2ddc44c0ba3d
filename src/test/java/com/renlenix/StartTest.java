package com.renlenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.renlenix.application.RenleNixApplication;
import com.renlenix.spotbroslib.R;
import com.renlenix.ui.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the program as the manifest describes it and checks its first screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void aFreshInstallStartsOnTheLogin() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof RenleNixApplication);

        Activity screen = Launcher.launch();

        assertEquals(LoginActivity.class, screen.getClass());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emailEditText).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.passwordEditText).getVisibility());
    }
}
