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

import stubs.server.StubServer;

/** The Drive tab's collections, through the app's screens to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DriveCollectionsTest {

    private StubServer server;

    @Before
    public void login() throws Exception {
        Robolectric.setupContentProvider(RenleNixProvider.class, RenleNixContract.authority);
        server = StandInLogin.start();
        StandInLogin.login(server, "alice@example.org", "secret-a");
        // As LoginActivity records a successful login, so that the home screen opens.
        AppContainer.getInstance().getDatabase().setAccountLinked(true);
    }

    @After
    public void stop() {
        StandInLogin.stop(server);
    }

    private static boolean idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void aNewCollectionIsCreatedOnTheServer() throws Exception {
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.tab_drive);
        shadowOf(Looper.getMainLooper()).idle();
        MainViewModel model = new ViewModelProvider(main).get(MainViewModel.class);

        // The tab's "new collection" item asks for the name on the generic edit screen.
        shadowOf(main).clickMenuItem(R.id.btn_new_collection);
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity edit = Robolectric.buildActivity(EditProfileValuesGenericActivity.class, asked).setup().get();
        ((EditText) edit.findViewById(R.id.textEditGeneric)).setText("Holidays");
        edit.findViewById(R.id.ib_action).performClick();
        shadowOf(main).receiveResult(asked, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        assertTrue(idleUntil(() -> model.getDriveResponse().getValue() != null));
        assertFalse(model.getDriveResponse().getValue() instanceof ErrorData);
    }
}
