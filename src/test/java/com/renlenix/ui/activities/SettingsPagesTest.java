package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.CaptureActivity;
import java.io.File;

import com.renlenix.Launcher;
import com.renlenix.base.AppContainer;
import com.renlenix.database.AppSettings;
import com.renlenix.database.PreferencesProvider;
import com.renlenix.database.RenleNixContract;
import com.renlenix.database.RenleNixProvider;
import com.renlenix.desktop.comms.protocol.ServerConfig;
import com.renlenix.spotbroslib.R;
import com.renlenix.ui.fragments.BiometricAccessFragment;
import com.renlenix.ui.fragments.NotificationSettingsFragment;
import com.renlenix.ui.fragments.OutOfOfficeFragment;
import com.renlenix.ui.fragments.main.settings.SettingsFragment;
import com.renlenix.ui.fragments.main.settings.appInterface.AppInterfaceFragment;
import com.renlenix.utils.DialogUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowDialog;

/** Each settings page opened from the Settings tab, as the tab starts it, doing its job. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

    @Before
    public void createProviders() {
        Robolectric.setupContentProvider(RenleNixProvider.class, RenleNixContract.authority);
    }

    private static ActivityController<?> opened;

    /** The Settings tab in a host activity; clicks the section and returns the screen it starts. */
    static <T extends android.app.Activity> T openFromTab(int sectionId, Class<T> expected) {
        ActivityController<T> screen = Robolectric.buildActivity(expected, startedFromTab(sectionId, expected)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        opened = screen;
        return screen.get();
    }

    /** The Settings tab in a host activity; clicks the section and returns what it starts, checked to be [expected]. */
    static Intent startedFromTab(int sectionId, Class<?> expected) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SettingsFragment tab = new SettingsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.requireView().findViewById(sectionId).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTabShowsEachRowWithItsTitle() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SettingsFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[] {R.id.sectionEditAccount, R.id.sectionNotificationAccount, R.id.sectionAppInterfaceAccount,
                R.id.sectionBiometricAccount, R.id.sectionContactUsAccount, R.id.sectionLogoutLogIn}) {
            TextView row = host.findViewById(id);
            assertTrue(row.getText().length() > 0 && row.getHeight() >= row.getLineHeight());
        }
        for (int id : new int[] {R.id.accountSettingsPreferenceTitle, R.id.settingPreferenceTitle, R.id.privacyPreferenceTitle,
                R.id.aboutPreferenceTitle}) {
            TextView heading = host.findViewById(id).findViewById(R.id.titleTextView);
            assertTrue(heading.getText().length() > 0 && heading.isShown());
        }
        assertEquals("3.7.1-IM.A.2410", ((TextView) host.findViewById(R.id.sectionAppVersionAccount)
                .findViewById(R.id.preferenceSummary)).getText().toString());
        Launcher.writePng(host.getWindow().getDecorView(), new File("target/screens/settings.png"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void notificationsPageTurnsContactNotificationsOff() throws Exception {
        AppContainer.getInstance().getSettings().setUmNotificationEnabled(true);
        ViewFragmentSettingsActivity screen = openFromTab(R.id.sectionNotificationAccount, ViewFragmentSettingsActivity.class);
        assertTrue(page(screen) instanceof NotificationSettingsFragment);
        assertTitleShows(screen, R.string.text_title_fragment_notifications);
        Launcher.writePng(screen.getWindow().getDecorView(), new File("target/screens/notifications.png"));
        page(screen).requireView().findViewById(R.id.sectionActivateOrDesactivateNotification).performClick();
        assertFalse(AppContainer.getInstance().getSettings().isUmNotificationEnabled());
    }

    @Test
    public void notificationsPageShowsCommentNotificationsOff() {
        AppContainer.getInstance().getSettings().setChatsFlag(false);
        // A server speaking API 1, as LegacyApiBridge.isLoggedIn tells.
        int api = ServerConfig.getServerApiVersion();
        ServerConfig.setServerApiVersion(ServerConfig.API_VERSION_1);
        try {
            ViewFragmentSettingsActivity screen = openFromTab(R.id.sectionNotificationAccount, ViewFragmentSettingsActivity.class);
            android.widget.CheckBox comments = page(screen).requireView()
                    .findViewById(R.id.sectionActivateOrDesactivateCommentNotification).findViewById(R.id.check_box_setting);
            assertFalse(comments.isChecked());
        } finally {
            ServerConfig.setServerApiVersion(api);
        }
    }

    @Test
    public void aTurnedPageShowsOnce() {
        openFromTab(R.id.sectionNotificationAccount, ViewFragmentSettingsActivity.class);
        ViewFragmentSettingsActivity turned = (ViewFragmentSettingsActivity) opened.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((android.view.ViewGroup) turned.findViewById(R.id.fragment_generico)).getChildCount());
    }

    /** The screen's own action-bar view shows its title. */
    private static void assertTitleShows(AppCompatActivity screen, int title) {
        TextView shown = screen.getSupportActionBar().getCustomView().findViewById(R.id.title);
        assertTrue(shown.isShown());
        assertEquals(screen.getString(title), shown.getText().toString());
    }

    private static Fragment page(ViewFragmentSettingsActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.fragment_generico);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void appInterfacePageTurnsLandscapeOff() throws Exception {
        AppContainer.getInstance().userSettings().setAllowLandscape(true);
        ViewFragmentSettingsActivity screen = openFromTab(R.id.sectionAppInterfaceAccount, ViewFragmentSettingsActivity.class);
        assertTrue(page(screen) instanceof AppInterfaceFragment);
        Launcher.writePng(screen.getWindow().getDecorView(), new File("target/screens/app-interface.png"));
        TextView landscape = page(screen).requireView().findViewById(R.id.sectionLandscapeMode).findViewById(R.id.preferenceTitle);
        assertTrue(landscape.getText().length() > 0 && landscape.getHeight() > 0);
        page(screen).requireView().findViewById(R.id.sectionLandscapeMode).performClick();
        assertFalse(AppContainer.getInstance().userSettings().isAllowLandscape());
    }

    @Test
    public void appInterfacePageSyncsLocationOn() throws Exception {
        LocationTestHost host = LocationTestHost.start();
        try {
            host.signInAppService("me@example.org", "secret-me");
            AppContainer.getInstance().userSettings().setAllowLandscape(true);
            ViewFragmentSettingsActivity screen = openFromTab(R.id.sectionAppInterfaceAccount, ViewFragmentSettingsActivity.class);
            page(screen).requireView().findViewById(R.id.sectionLandscapeMode).performClick();
            host.await(() -> Boolean.FALSE.equals(host.server.userSettingOf("me@example.org", "allow_landscape_mode")), "the settings synced");
            assertEquals("location stays on", true, host.server.userSettingOf("me@example.org", "location_key"));
        } finally {
            host.stop();
        }
    }

    @Test
    public void biometricPageAsksAlwaysThenAfterFifteenMinutes() {
        ShadowBiometricManager biometrics = Shadow.extract(RuntimeEnvironment.getApplication()
                .getSystemService(android.hardware.biometrics.BiometricManager.class));
        biometrics.setCanAuthenticate(true);
        ViewFragmentSettingsActivity screen = openFromTab(R.id.sectionBiometricAccount, ViewFragmentSettingsActivity.class);
        View view = page(screen).requireView();
        assertTrue(page(screen) instanceof BiometricAccessFragment);

        view.findViewById(R.id.sectionAutoLockBiometric).performClick();
        assertEquals("ALWAYS", AppSettings.getBiometricControlMode());

        view.findViewById(R.id.sectiontimeToIdenBiometric).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(2);
        assertEquals("FIVETEEN_MINS", AppSettings.getBiometricControlMode());
    }

    @Test
    public void outOfOfficeReplyIsSavedWhenThePageCloses() {
        ViewFragmentSettingsActivity screen = openFromTab(R.id.sectionOutOfTheOfficeReplyAccount, ViewFragmentSettingsActivity.class);
        assertTrue(page(screen) instanceof OutOfOfficeFragment);
        page(screen).requireView().findViewById(R.id.sectionOutOfTheOfficeReply).performClick();
        opened.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        PreferencesProvider.PreferencesHelper prefs = PreferencesProvider.accessor(RuntimeEnvironment.getApplication());
        assertTrue(prefs.getBoolean("OUT_OF_OFFICE_STATUS", false));
    }

    @Test
    public void outOfOfficeMessageIsWrittenInItsEditor() throws Exception {
        ViewFragmentSettingsActivity screen = openFromTab(R.id.sectionOutOfTheOfficeReplyAccount, ViewFragmentSettingsActivity.class);
        page(screen).requireView().findViewById(R.id.sectionOutOfTheOfficeReplyMessage).performClick();
        EditProfileValuesGenericActivity editor = Robolectric.buildActivity(EditProfileValuesGenericActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        View save = editor.getSupportActionBar().getCustomView().findViewById(R.id.ib_action);

        save.performClick();
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals(editor.getString(R.string.sb_error_aboutme_length, 1, 250),
                ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        error.dismiss();
        ((EditText) editor.findViewById(R.id.textEditGeneric)).setText("Back on Monday");
        save.performClick();
        assertTrue(editor.isFinishing());
        assertEquals("Back on Monday", PreferencesProvider.accessor(RuntimeEnvironment.getApplication())
                .getString("OUT_OF_OFFICE_MESSAGE", null));
    }

    @Test
    public void userManualOfflineShowsTheNoConnectionPage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        UserManualActivity screen = openFromTab(R.id.sectionUserManual, UserManualActivity.class);
        WebView web = screen.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadData().data.contains("No connection"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void phoneAndTermsRowsOpenTheirScreens() throws Exception {
        assertTitleShows(openFromTab(R.id.sectionPhone, UpdateYourPhoneActivity.class), R.string.text_title_fragment_update_your_phone);
        ShowTermsActivity terms = openFromTab(R.id.sectionTermsOfUseAccount, ShowTermsActivity.class);
        assertEquals("read only", View.GONE, terms.findViewById(R.id.acceptButton).getVisibility());
        assertEquals(terms.getString(R.string.terms_of_use), terms.getSupportActionBar().getTitle());
        Launcher.writePng(terms.getWindow().getDecorView(), new File("target/screens/terms.png"));
        // Without the company's address, the terms bundled with the app.
        assertTrue(shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadData().data.contains("Terms of use"));
    }

    @Test
    public void thePhonePageShowsAgainAfterATurn() {
        openFromTab(R.id.sectionPhone, UpdateYourPhoneActivity.class);
        UpdateYourPhoneActivity turned = (UpdateYourPhoneActivity) opened.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(turned.getSupportFragmentManager().findFragmentById(R.id.fragment_generico_verification_phone).getView());
    }

    @Test
    public void authorizingADeviceSendsItsScannedCodeToTheServer() throws Exception {
        LocationTestHost host = LocationTestHost.start();
        try {
            host.signInAppService("me@example.org", "secret-me");
            MainActivityV2 main = host.open(MainActivityV2.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityV2.class));
            ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.tab_settings);
            shadowOf(Looper.getMainLooper()).idle();
            main.findViewById(R.id.sectionAuthorizeADevice).performClick();
            Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
            assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

            shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "device-qr-token"));
            // No desktop client waits on the code here: the stand-in answers that it has none, and the tab says so.
            host.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), "the server's answer");
            assertEquals(DialogUtils.errorMessage(main, 99, "This is not available on this server", null),
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        } finally {
            host.stop();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void userManualShowsTheManualPage() throws Exception {
        UserManualActivity screen = openFromTab(R.id.sectionUserManual, UserManualActivity.class);
        assertTitleShows(screen, R.string.user_manual);
        Launcher.writePng(screen.getWindow().getDecorView(), new File("target/screens/user-manual.png"));
        WebView web = screen.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("manual"));
    }
}
