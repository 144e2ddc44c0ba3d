package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.renlenix.Launcher;
import com.renlenix.base.AppContainer;
import com.renlenix.database.ChatDatabase;
import com.renlenix.spotbroslib.R;

import java.io.File;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Registration as this brand has it (its create-account button is hidden): a company admin
 * invites the e-mail, the user logs in with the invitation's password, completes the profile on
 * the screen the login opens and is logged in with the new account.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterTest {
    private static final String EMAIL = "bob@example.org";
    private LocationTestHost host;

    @Before
    public void start() throws Exception {
        // A spinner tells its listener of a new selection only, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        host = LocationTestHost.start();
        host.connectService();
    }

    @After
    public void stop() {
        host.stop();
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void anInvitedUserCompletesTheProfileAndIsLoggedIn() throws Exception {
        String invitation = host.server.invite(EMAIL);
        Activity login = Launcher.launch();
        ((EditText) login.findViewById(R.id.emailEditText)).setText(EMAIL + ":server=" + host.server.host() + ":"
                + host.server.tcpPort() + ";web=http://" + host.server.host() + ":" + host.server.httpPort() + ";api=2");
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(invitation);
        login.findViewById(R.id.startSessionButton).performClick();

        Intent complete = next(login);
        assertEquals(NewAccountActivity.ACTION_COMPLETE_PROFILE, complete.getAction());
        NewAccountActivity profile = host.open(NewAccountActivity.class, complete);
        ((EditText) profile.findViewById(R.id.nameEditText)).setText("Bob");
        ((EditText) profile.findViewById(R.id.lastNameEditText)).setText("Builder");
        ((EditText) profile.findViewById(R.id.passwordEditText)).setText("new-secret-1");
        ((Spinner) profile.findViewById(R.id.genderSpinner)).setSelection(1);
        ((CheckBox) profile.findViewById(R.id.acceptTermsAndConditionsCheckBox)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        // The new password is masked, and the terms come after the fields.
        assertTrue(((EditText) profile.findViewById(R.id.passwordEditText)).getTransformationMethod() instanceof PasswordTransformationMethod);
        assertTrue(profile.findViewById(R.id.acceptTermsLayout).getBottom() > profile.findViewById(R.id.passwordRow).getBottom());
        Launcher.writePng(profile.getWindow().getDecorView(), new File("target/screens/register.png"));
        profile.findViewById(R.id.nextButton).performClick();

        // The server made the account; the screen logs in with it and the login opens the main screen.
        Intent relogin = next(profile);
        assertEquals(LoginActivity.class.getName(), relogin.getComponent().getClassName());
        Map<String, Object> made = host.server.profileOf(EMAIL);
        assertEquals("Bob", made.get("name"));
        assertEquals("Builder", made.get("last_name"));
        Intent main = next(host.open(LoginActivity.class, relogin));
        assertEquals(MainActivityV2.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void theGenderPickedBeforeLeavingTheAppIsTheOneSaved() throws Exception {
        ChatDatabase stored = storedProfile();
        stored.linkAccount(EMAIL, LocationTestHost.hash(EMAIL, "invited-1"), null, 2);
        stored.setProfileStatus(7);
        ActivityController<NewAccountActivity> profile = Robolectric.buildActivity(NewAccountActivity.class, completeProfile()).setup();
        ((Spinner) profile.get().findViewById(R.id.genderSpinner)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        // She leaves the app, comes back and leaves again; the form is stored at each leave.
        profile.pause().stop().restart().resume().pause().stop().destroy();
        NewAccountActivity again = host.open(NewAccountActivity.class, completeProfile());
        assertEquals(2, ((Spinner) again.findViewById(R.id.genderSpinner)).getSelectedItemPosition());
    }

    @Test
    public void aFormLeftWithNoCountryIsStoredWithoutOne() throws Exception {
        ChatDatabase stored = storedProfile();
        stored.linkAccount(EMAIL, LocationTestHost.hash(EMAIL, "invited-1"), null, 2);
        stored.setProfileStatus(7);
        // No country is stored, the device's country is none of the list, and she leaves the app
        // before the screen is first drawn, so none is chosen yet.
        Locale.setDefault(Locale.JAPAN);
        ActivityController<NewAccountActivity> profile = Robolectric.buildActivity(NewAccountActivity.class, completeProfile()).create().start().resume();
        ((EditText) profile.get().findViewById(R.id.nameEditText)).setText("Bob");
        profile.pause().stop().destroy();
        // Back in Spain, the form comes back with the device's country chosen.
        Locale.setDefault(new Locale("es", "ES"));
        NewAccountActivity again = host.open(NewAccountActivity.class, completeProfile());
        assertEquals("Bob", ((EditText) again.findViewById(R.id.nameEditText)).getText().toString());
        assertEquals(1, ((Spinner) again.findViewById(R.id.countrySpinner)).getSelectedItemPosition());
    }

    @Test
    public void aStoredProfileWithoutAnEmailOpensTheForm() throws Exception {
        // As the sign-in by auth token stores it (ChatDataStore) when its request named no e-mail.
        storedProfile().linkAccount(null, null, "token-1", 2);
        NewAccountActivity profile = host.open(NewAccountActivity.class, completeProfile());
        assertEquals(profile.getString(R.string.complete_profile), ((TextView) profile.findViewById(R.id.nextButton)).getText().toString());
    }

    /** The local profile store with no account row, as before the first login. */
    private static ChatDatabase storedProfile() throws Exception {
        Launcher.createProviders(RuntimeEnvironment.getApplication());
        ChatDatabase stored = AppContainer.getInstance().getDatabase();
        stored.deleteAccount(-1);
        return stored;
    }

    /** The intent the login opens the complete-profile screen with. */
    private static Intent completeProfile() {
        return new Intent(NewAccountActivity.ACTION_COMPLETE_PROFILE).setClass(RuntimeEnvironment.getApplication(), NewAccountActivity.class)
                .putExtra("com.renlenix.spotbroslib.NEW_ACCOUNT_EMAIL", EMAIL);
    }

    /** The next activity [screen] starts, within ~20 s. */
    private Intent next(Activity screen) throws InterruptedException {
        Intent[] started = new Intent[1];
        host.await(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null, "the next screen");
        return started[0];
    }
}
