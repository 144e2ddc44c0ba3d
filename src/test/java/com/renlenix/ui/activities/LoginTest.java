package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.Supplier;

import messages.PayloadFormatter;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renlenix.Launcher;
import com.renlenix.base.AppContainer;
import com.renlenix.database.AppSettings;
import com.renlenix.database.RenleNixContract;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.service.RenleNixService;
import com.renlenix.spotbroslib.R;
import com.renlenix.ui.fragments.main.chats.ChatsFragmentV2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/**
 * The login from the program's start against the stand-in server, which the user points the app at
 * through the login field's connectivity command (DebugCommands): a good password reaches the main
 * screen and stores what the session needs (company policy and settings, the user's own row), a
 * wrong one the login's error, and the settings' logout returns to the login.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private StubServer server;
    private String sbcode;
    private RenleNixService service;
    private ServiceController<RenleNixService> serviceController;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0, 0);
        sbcode = server.addAccountWithPassword("alice@example.org", "secret-a", "Alice", "A");
    }

    @After
    public void logOutAndStopServer() throws Exception {
        // The app's state outlives the test (its singletons): log out as the settings do.
        if (service != null) {
            AppContainer.getInstance().getSession().logout();
            awaitLoggedOut();
            serviceController.destroy();
            // As in a new process, the bridge sends by itself again, not into the stopped service.
            LegacyApiBridge.getInstance().setEventSender(event -> LegacyApiBridge.getService().sendEvent(event));
        }
        server.stop();
    }

    @Test
    public void aUserLogsInAndSeesTheMainScreen() throws Exception {
        MainActivityV2 main = logIn();

        assertFalse("the main screen stays", main.isFinishing());
        BottomNavigationView tabs = main.findViewById(R.id.nav_view);
        assertEquals(3, tabs.getMenu().size());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("chatsTab") instanceof ChatsFragmentV2);
    }

    @Test
    public void theLoginStoresTheCompanyPolicyAndTheUsersOwnRow() throws Exception {
        AppSettings.clearCompanyPolicy(); // one an earlier test in this process kept is asked again
        logIn();

        // What Drive, SB mail and the account page read: the company's policy and settings ...
        PayloadFormatter policy = await(() -> {
            PayloadFormatter stored = AppSettings.getCompanyPolicy();
            return stored != null && stored.getProfileHash() != null ? stored : null;
        });
        assertNotNull("the company policy is stored", policy);
        assertTrue(policy.isDownloadButton());
        assertNotNull("the company settings are stored", await(() -> column(RenleNixContract.Settings2.contentUri,
                RenleNixContract.Settings2.companySettingsJsonColumn, null, null)));
        // ... and the user's own row, with the company, as the own profile (asked before the policy) left it.
        String own = RenleNixContract.Contacts.sbCodeColumn + " = ? AND " + RenleNixContract.Contacts.contactTypeColumn + " = 2";
        assertEquals("the user's own row is stored as the user's, with the company", "example.org", column(
                RenleNixContract.Contacts.contentUri, RenleNixContract.Contacts.companyNameColumn, own, sbcode));
    }

    @Test
    public void loggingOutFromTheSettingsReturnsToTheLogin() throws Exception {
        MainActivityV2 main = logIn();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.tab_settings);
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.sectionLogoutLogIn).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // The next start of the program finds no account and shows the login again.
        awaitLoggedOut();
        assertEquals(LoginActivity.class, Launcher.launch().getClass());
    }

    @Test
    public void aWrongPasswordShowsTheAppsError() throws Exception {
        connectService();
        Activity login = Launcher.launch();

        type(login, "not-the-password");
        login.findViewById(R.id.startSessionButton).performClick();

        Dialog alert = await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog) ? dialog : null;
        });
        assertNotNull("the login answers with an alert", alert);
        // The server counts this as the first failed attempt, and the login says so.
        assertEquals("Invalid password (failed attempts: 1)",
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertEquals("", ((EditText) login.findViewById(R.id.passwordEditText)).getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aTwoFactorLoginRefusesAWrongCodeAndGoesOnWithTheRightOne() throws Exception {
        server.setTwoFactor("alice@example.org");
        connectService();
        Activity login = Launcher.launch();
        type(login, "secret-a");
        login.findViewById(R.id.startSessionButton).performClick();

        Dialog asked = await(LoginTest::codeDialog);
        assertNotNull("the login asks for the code", asked);
        assertTrue(message(asked).contains("alice@example.org"));
        String code = server.twoFactorCode("alice@example.org");
        enterCode(asked, code.equals("000000") ? "111111" : "000000");

        Dialog refused = await(() -> codeDialog() != asked ? codeDialog() : null);
        assertNotNull("a wrong code is refused and asked again", refused);
        assertTrue(message(refused).contains(LoginActivity.getTwoFactorInvalidMessage(login, "1")));
        enterCode(refused, code);

        Intent next = await(() -> shadowOf(login).getNextStartedActivity());
        assertNotNull("the right code completes the login", next);
        assertEquals(MainActivityV2.class.getName(), next.getComponent().getClassName());
    }

    /** The login's code dialog (with its keypad) while it shows, or null. */
    private static Dialog codeDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.keyboard) != null ? dialog : null;
    }

    /** Presses the code's digits on the dialog's keypad. */
    private static void enterCode(Dialog dialog, String code) {
        ViewGroup keys = dialog.findViewById(R.id.keyboard);
        for (char digit : code.toCharArray()) {
            for (int i = 0; i < keys.getChildCount(); i++) {
                if (((Button) keys.getChildAt(i)).getText().toString().equals(String.valueOf(digit))) keys.getChildAt(i).performClick();
            }
        }
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theSettingsAccountPageShowsTheUsersProfileAndChangesThePhone() throws Exception {
        MainActivityV2 main = logIn();
        assertNotNull("the company policy is stored", await(AppSettings::getCompanyPolicy));
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.tab_settings);
        shadowOf(Looper.getMainLooper()).idle();
        Launcher.writePng(main.getWindow().getDecorView(), new java.io.File("target/screens/settings-tab.png"));
        assertEquals("Alice A", ((TextView) main.findViewById(R.id.nameUserSetting)).getText().toString());
        assertEquals("alice@example.org", ((TextView) main.findViewById(R.id.nickUserSetting)).getText().toString());
        assertEquals(main.getString(R.string.set_phone_number), summary(main, R.id.sectionPhone));

        main.findViewById(R.id.sectionEditAccount).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(EditMyProfileActivity.class.getName(), next.getComponent().getClassName());
        EditMyProfileActivity account = Robolectric.buildActivity(EditMyProfileActivity.class, next).setup().get();
        assertEquals("Alice", summary(account, R.id.sectionName));
        assertEquals("A", summary(account, R.id.sectionLastName));
        assertEquals(account.getString(R.string.set_phone_number), summary(account, R.id.sectionPhone));

        // The company lets the user give a phone number: its row opens the phone screen, where the
        // number is confirmed with the code its SMS (the stand-in's log) gave.
        account.findViewById(R.id.sectionPhone).performClick();
        Intent phone = shadowOf(account).getNextStartedActivity();
        assertEquals(UpdateYourPhoneActivity.class.getName(), phone.getComponent().getClassName());
        UpdateYourPhoneActivity screen = Robolectric.buildActivity(UpdateYourPhoneActivity.class, phone).setup().get();
        ((com.hbb20.CountryCodePicker) screen.findViewById(R.id.ccp)).setCountryForPhoneCode(34);
        ((EditText) screen.findViewById(R.id.editText_carrierNumber)).setText("600222333");
        screen.findViewById(R.id.nextBtn).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        androidx.fragment.app.Fragment code = await(() -> screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.renlenix.ui.fragments.VerifySmsFragment).findFirst().orElse(null));
        assertNotNull("the code screen opens", code);
        shadowOf(Looper.getMainLooper()).idle();
        Launcher.writePng(screen.getWindow().getDecorView(), new java.io.File("target/screens/sms-code.png"));
        View lastBox = ((ViewGroup) code.requireView().findViewById(R.id.code2)).getChildAt(5);
        assertTrue("the six empty boxes show", lastBox.getBackground() != null && shownWhole(lastBox));
        assertTrue("Cancel is on screen", shownWhole(code.requireView().findViewById(R.id.cancelBtn)));
        android.view.ViewGroup keys = code.requireView().findViewById(R.id.keyboard);
        for (char digit : server.smsCodeFor("34-600222333").toCharArray()) {
            for (int i = 0; i < keys.getChildCount(); i++) {
                if (String.valueOf(digit).contentEquals(((TextView) keys.getChildAt(i)).getText())) keys.getChildAt(i).performClick();
            }
        }
        assertNotNull("the account has the phone", await(() -> "34-600222333".equals(server.phoneOf("alice@example.org")) ? true : null));
        assertNotNull("the phone screen closes", await(() -> screen.isFinishing() ? true : null));
        mainScreen.pause().resume();
        Launcher.writePng(main.getWindow().getDecorView(), new java.io.File("target/screens/settings-phone.png"));
        assertEquals("+34 600 22 23 33", summary(main, R.id.sectionPhone));
    }

    @Test
    public void theCodeStepTakesThePlaceOfThePhoneStep() throws Exception {
        MainActivityV2 main = logIn();
        assertNotNull("the company policy is stored", await(AppSettings::getCompanyPolicy));
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.tab_settings);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.sectionPhone).performClick();
        UpdateYourPhoneActivity screen = Robolectric.buildActivity(UpdateYourPhoneActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((com.hbb20.CountryCodePicker) screen.findViewById(R.id.ccp)).setCountryForPhoneCode(34);
        ((EditText) screen.findViewById(R.id.editText_carrierNumber)).setText("600222333");
        screen.findViewById(R.id.nextBtn).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertNotNull("the code screen opens", await(() -> screen.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_generico_verification_phone) instanceof com.renlenix.ui.fragments.VerifySmsFragment ? true : null));
        assertEquals("only the code step is shown", 1,
                ((ViewGroup) screen.findViewById(R.id.fragment_generico_verification_phone)).getChildCount());
    }

    private static boolean shownWhole(View view) {
        android.graphics.Rect shown = new android.graphics.Rect();
        return view.getGlobalVisibleRect(shown) && shown.width() == view.getWidth() && shown.height() == view.getHeight();
    }

    private static String summary(Activity screen, int section) {
        return ((TextView) screen.findViewById(section).findViewById(R.id.preferenceSummary)).getText().toString();
    }

    private String command() {
        return "server=" + server.host() + ":" + server.tcpPort() + ";web=http://" + server.host() + ":" + server.httpPort() + ";api=2";
    }

    private org.robolectric.android.controller.ActivityController<MainActivityV2> mainScreen;

    /** Starts the program, logs in as a user would and opens the screen the login hands over to. */
    private MainActivityV2 logIn() throws Exception {
        connectService();
        Activity login = Launcher.launch();
        assertEquals(LoginActivity.class, login.getClass());

        type(login, "secret-a");
        login.findViewById(R.id.startSessionButton).performClick();

        Intent next = await(() -> shadowOf(login).getNextStartedActivity());
        assertNotNull("login hands over to the main screen", next);
        assertEquals(MainActivityV2.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());

        mainScreen = Robolectric.buildActivity(MainActivityV2.class, next).setup();
        MainActivityV2 main = mainScreen.get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The first row's value of the column in the app's provider, or null. */
    private static String column(android.net.Uri table, String column, String where, String arg) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(table, new String[]{column}, where,
                arg == null ? null : new String[]{arg}, null)) {
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** Types the e-mail, followed by the command that points the app at the server, and the password. */
    private void type(Activity login, String password) {
        ((EditText) login.findViewById(R.id.emailEditText)).setText("alice@example.org:" + command());
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(password);
    }

    /** Creates RenleNixService and answers the app's binding with it, as the system does. */
    private void connectService() {
        Application app = RuntimeEnvironment.getApplication();
        serviceController = Robolectric.buildService(RenleNixService.class).create();
        service = serviceController.get();
        AppContainer.getInstance().getClientState().onServiceConnected(new ComponentName(app, RenleNixService.class),
                service.onBind(new Intent(app, RenleNixService.class)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets time pass (up to ~20 s) until the screens show what is awaited, handing the service the
     * start intents the app sends it (its alarms), as the system does; null if they never do.
     */
    private <T> T await(Supplier<T> shown) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Intent start; (start = shadowOf(app).getNextStartedService()) != null; ) {
                service.onStartCommand(start, 0, i);
            }
            T value = shown.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(100);
        }
        return null;
    }

    private void awaitLoggedOut() throws InterruptedException {
        await(() -> AppContainer.getInstance().isLoggedIn() ? null : Boolean.TRUE);
    }
}
