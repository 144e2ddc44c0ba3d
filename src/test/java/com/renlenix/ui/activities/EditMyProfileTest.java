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
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class EditMyProfileTest {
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
    public void theNameEditorSavesTheNewName() throws Exception {
        EditMyProfileActivity profile = Robolectric.buildActivity(EditMyProfileActivity.class).setup().get();
        // Name comes first, its title beside its value.
        com.renlenix.Launcher.writePng(profile.getWindow().getDecorView(), new java.io.File("target/screens/my-profile.png"));
        android.view.View name = profile.findViewById(R.id.sectionName), lastName = profile.findViewById(R.id.sectionLastName);
        org.junit.Assert.assertTrue(name.getHeight() > 0 && name.getBottom() <= lastName.getTop()
                && ((android.widget.TextView) name.findViewById(R.id.preferenceTitle)).getText().length() > 0);
        profile.findViewById(R.id.sectionName).performClick();
        Intent editor = shadowOf(profile).getNextStartedActivity();
        assertNotNull("the name editor opens", editor);

        EditProfileValuesGenericActivity screen =
                Robolectric.buildActivity(EditProfileValuesGenericActivity.class, editor).setup().get();
        com.renlenix.Launcher.writePng(screen.getWindow().getDecorView(), new java.io.File("target/screens/edit-value.png"));
        ((EditText) screen.findViewById(R.id.textEditGeneric)).setText("Renamed");
        screen.getSupportActionBar().getCustomView().findViewById(R.id.ib_action).performClick();

        assertTrue("the server has the new name", SignedInUser.await(
                () -> "Renamed".equals(me.server.profileOf(SignedInUser.EMAIL).get("name"))));
    }
}
