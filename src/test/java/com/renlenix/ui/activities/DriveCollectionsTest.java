package com.renlenix.ui.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import app.error.ErrorData;
import com.renlenix.base.AppContainer;
import com.renlenix.database.RenleNixContract;
import com.renlenix.database.RenleNixProvider;
import com.renlenix.spotbroslib.R;
import com.renlenix.ui.viewmodels.MainViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Drive tab's collections, through the app's screens to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DriveCollectionsTest {
    private static final String ALICE = "alice@example.org";

    private LocationTestHost host;

    @Before
    public void login() throws Exception {
        Robolectric.setupContentProvider(RenleNixProvider.class, RenleNixContract.authority);
        host = LocationTestHost.start();
        host.connectService();
        host.signInApp(ALICE, "secret-a");
        // As LoginActivity records a successful login, so that the home screen opens.
        AppContainer.getInstance().getDatabase().setAccountLinked(true);
    }

    @After
    public void stop() {
        host.stop();
    }

    private MainActivityV2 driveTab() {
        MainActivityV2 main = host.open(MainActivityV2.class, null);
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.tab_drive);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Lets the screens run, frame by frame (up to ~20 s), until [done] holds. */
    private static void until(java.util.function.BooleanSupplier done, String what) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (done.getAsBoolean()) return;
            Thread.sleep(30);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    @Test
    public void aNewCollectionIsCreatedOnTheServer() throws Exception {
        MainActivityV2 main = driveTab();
        MainViewModel model = new ViewModelProvider(main).get(MainViewModel.class);

        // The tab's "new collection" item asks for the name on the generic edit screen.
        shadowOf(main).clickMenuItem(R.id.btn_new_collection);
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity edit = Robolectric.buildActivity(EditProfileValuesGenericActivity.class, asked).setup().get();
        ((EditText) edit.findViewById(R.id.textEditGeneric)).setText("Holidays");
        edit.findViewById(R.id.ib_action).performClick();
        shadowOf(main).receiveResult(asked, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        until(() -> model.getDriveResponse().getValue() != null, "the reply");
        assertFalse(model.getDriveResponse().getValue() instanceof ErrorData);
        assertTrue(host.server.collectionsOf(ALICE).containsKey("Holidays"));
    }
}
