package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.renlenix.spotbroslib.R;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The agenda's new-group row offers a broadcast list; its form, with a name and the members picked,
 * creates the list on the server and opens its chat.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class BroadcastListCreateTest {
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
    public void aBroadcastListIsCreatedWithItsMembersAndOpens() throws Exception {
        String bob = me.addUser("bob@other.org", "Bob");
        AgendaActivity agenda = Robolectric.buildActivity(AgendaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AgendaActivity.class)).setup().get();
        LocationTestHost.waitFor(() -> agenda.findViewById(R.id.newGroup).getHeight() > 0, "the new-group row shown");
        assertEquals("New group or list", ((android.widget.TextView) agenda.findViewById(R.id.create_group)).getText().toString());
        com.renlenix.Launcher.writePng(agenda.getWindow().getDecorView(), new java.io.File("target/screens/agenda.png"));
        agenda.findViewById(R.id.newGroup).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.boxCreateBroadcastList).performClick();
        Intent create = shadowOf(agenda).getNextStartedActivity();
        assertNotNull("the creation form opens", create);

        GroupOrBroadcastListActivity form = Robolectric.buildActivity(GroupOrBroadcastListActivity.class, create).setup().get();
        EditText name = form.findViewById(R.id.sectionNameCreate).findViewById(R.id.textEditGeneric);
        EditText description = form.findViewById(R.id.sectionDescriptionCreate).findViewById(R.id.textEditGeneric);
        com.renlenix.Launcher.writePng(form.getWindow().getDecorView(), new java.io.File("target/screens/create-list.png"));
        int[] nameAt = new int[2], descriptionAt = new int[2];
        name.getLocationInWindow(nameAt);
        description.getLocationInWindow(descriptionAt);
        assertTrue("the name, then the description, each shown", name.getHeight() > 0 && description.getHeight() > 0
                && nameAt[1] + name.getHeight() <= descriptionAt[1]);
        name.setText("Team news");
        form.getSupportActionBar().getCustomView().findViewById(R.id.ib_action).performClick();
        LocationTestHost.acceptDialog();
        Intent picker = shadowOf(form).getNextStartedActivity();
        assertEquals("com.renlenix.actions.ACTION_CREATE_GROUP_OR_LIST", picker.getAction());
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("sbcodeList", new ArrayList<>(Collections.singletonList(bob)))
                .putStringArrayListExtra("emailList", new ArrayList<String>()));

        LocationTestHost.waitFor(() -> {
            Intent next = shadowOf(form).peekNextStartedActivity();
            return next != null && ChatActivityV2.class.getName().equals(next.getComponent().getClassName());
        }, "the list's chat opens");
        String list = shadowOf(form).getNextStartedActivity().getStringExtra("sbcode");
        assertEquals("[DIFUSSION_LIST]", me.server.groupOf(list).get("type").toString());
        assertEquals("[Team news]", me.server.groupOf(list).get("name").toString());
        LocationTestHost.waitFor(() -> me.server.groupOf(list).get("members").contains(bob), "Bob is on the list");
    }
}
