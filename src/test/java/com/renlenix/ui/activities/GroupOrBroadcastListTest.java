package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Groups and broadcast lists: edited from their profile, created with their members. */
@RunWith(RobolectricTestRunner.class)
public class GroupOrBroadcastListTest {
    private LocationTestHost me;

    @Before
    public void signIn() throws Exception {
        me = LocationTestHost.signedIn();
        me.addUser("bob@other.org", "Bob");
    }

    @After
    public void stop() {
        me.stop();
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aListsProfileEditsItsName() throws Exception {
        String list = me.knowGroup(me.server.addGroup("B", "News", LocationTestHost.EMAIL, "bob@other.org"), "B", "News");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .putExtra(ProfileActivity.EXTRA_SBCODE, list);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        TextView name = profile.findViewById(R.id.name);
        LocationTestHost.waitFor(() -> "News".contentEquals(name.getText()), "the list's profile loads");
        TextView about = profile.findViewById(R.id.nameCompany);
        LocationTestHost.waitFor(() -> about.getText().toString().startsWith("Private distribution list with"), "read as a list");

        profile.findViewById(R.id.edit_group).performClick();
        Intent edit = shadowOf(profile).getNextStartedActivity();
        assertNotNull("the edit screen opens", edit);
        GroupOrBroadcastListActivity screen = Robolectric.buildActivity(GroupOrBroadcastListActivity.class, edit).setup().get();
        TextView title = screen.getSupportActionBar().getCustomView().findViewById(R.id.title);
        assertEquals("edited as a broadcast list", screen.getString(R.string.edit_broadcast_list), title.getText().toString());
        assertEquals("no app name before it", 0, screen.getSupportActionBar().getDisplayOptions() & androidx.appcompat.app.ActionBar.DISPLAY_SHOW_TITLE);
        com.renlenix.Launcher.writePng(screen.getWindow().getDecorView(), new java.io.File("target/screens/edit-group.png"));
        android.view.ViewGroup rows = screen.findViewById(R.id.llEditGroupOrList);
        for (int i = 1; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            assertTrue("no blank row", row.getVisibility() != View.VISIBLE
                    || ((TextView) row.findViewById(R.id.preferenceTitle)).getText().length() > 0);
        }

        screen.findViewById(R.id.sectionName).performClick();
        Intent nameEditor = shadowOf(screen).getNextStartedActivity();
        EditProfileValuesGenericActivity editor =
                Robolectric.buildActivity(EditProfileValuesGenericActivity.class, nameEditor).setup().get();
        ((EditText) editor.findViewById(R.id.textEditGeneric)).setText("Daily news");
        editor.getSupportActionBar().getCustomView().findViewById(R.id.ib_action).performClick();
        LocationTestHost.waitFor(() -> editor.isFinishing(), "the server has the new name");
        assertEquals("[Daily news]", me.server.groupOf(list).get("name").toString());

        shadowOf(screen).receiveResult(nameEditor, Activity.RESULT_OK, null);
        TextView shown = screen.findViewById(R.id.sectionName).findViewById(R.id.preferenceSummary);
        LocationTestHost.waitFor(() -> "Daily news".contentEquals(shown.getText()), "the edit screen shows it");
    }
}
