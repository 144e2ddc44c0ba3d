package com.renlenix.ui.activities;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.renlenix.spotbroslib.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My profile screen's name row opens the editor, whose save changes the name on the server. */
@RunWith(RobolectricTestRunner.class)
public class EditMyProfileTest {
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
    public void theNameEditorSavesTheNewName() throws Exception {
        EditMyProfileActivity profile = Robolectric.buildActivity(EditMyProfileActivity.class).setup().get();
        profile.findViewById(R.id.sectionName).performClick();
        Intent editor = shadowOf(profile).getNextStartedActivity();
        assertNotNull("the name editor opens", editor);

        EditProfileValuesGenericActivity screen =
                Robolectric.buildActivity(EditProfileValuesGenericActivity.class, editor).setup().get();
        ((EditText) screen.findViewById(R.id.textEditGeneric)).setText("Renamed");
        screen.getSupportActionBar().getCustomView().findViewById(R.id.ib_action).performClick();

        LocationTestHost.waitFor(() -> "Renamed".equals(me.server.profileOf(LocationTestHost.EMAIL).get("name")), "the server has the new name");
    }
}
