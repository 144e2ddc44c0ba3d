package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlenix.Launcher;
import com.renlenix.base.AppContainer;
import com.renlenix.spotbroslib.R;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The open chat's row of users sharing their location fills when the other member starts sharing;
 * tapping a user there offers what can be done with him.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ChatSharingRowTest {
    private LocationTestHost host;

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    @Test
    public void theOtherMembersShareShowsInTheOpenChat() throws Exception {
        ChatActivityV2 chat = openWithBobSharing();
        RecyclerView row = chat.findViewById(R.id.rvUserShareLocation);
        // With the own location known, Bob's entry says how far he is (about 1.4 km).
        TextView distance = row.getChildAt(0).findViewById(R.id.txtDistance);
        assertTrue(distance.isShown() && distance.getText().toString().endsWith("km"));
        shadowOf(Looper.getMainLooper()).idle();
        Launcher.writePng(chat.getWindow().getDecorView(), new File("target/screens/chat-sharing-row.png"));
    }

    @Test
    public void aUserTappedInTheRowOffersHisProfile() throws Exception {
        ChatActivityV2 chat = openWithBobSharing();
        RecyclerView row = chat.findViewById(R.id.rvUserShareLocation);
        row.getChildAt(0).findViewById(R.id.container).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        Launcher.writePng(options.getWindow().getDecorView(), new File("target/screens/sharing-user-options.png"));
        TextView name = options.findViewById(R.id.nameUser);
        assertTrue(name.getText().length() > 0);
        ViewGroup profile = options.findViewById(R.id.viewProfileUser);
        assertEquals("View profile", ((TextView) profile.getChildAt(1)).getText().toString());
        assertTrue(profile.getHeight() > 0 && options.findViewById(R.id.showUserToMap).getHeight() > 0);
        profile.performClick();
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(bob, started.getStringExtra("intent.profile.extra.SBCODE"));
    }

    private String bob;

    /** The chat with Bob open, once his share shows in its row. */
    private ChatActivityV2 openWithBobSharing() throws Exception {
        host = LocationTestHost.start();
        String alice = host.signInAppService("alice@example.org", "pw-a");
        bob = host.signInOther("bob@example.org", "pw-b", new Object());
        LocationTestHost.device(LocationTestHost.fix(40.40, -3.69));
        MainActivityV2.getSessionMap().put(bob, new ArrayList<>());
        // Bob among the contacts, as every chat opened from the list is: the sharing row shows in a contact's chat.
        AppContainer.getInstance().getDatabase().saveContact(bob, "Bob", "B", "M", null, "0", 1, "", "", true,
                null, null, null, null, null, "", "", "HUMAN");
        ChatActivityV2 chat = host.open(ChatActivityV2.class, new Intent(RuntimeEnvironment.getApplication(),
                ChatActivityV2.class).putExtra("sbcode", bob).putExtra("chatType", "C"));

        host.last.giveAccessToLl(alice, 3600, true, "40.41", "-3.70", false, null);
        RecyclerView row = chat.findViewById(R.id.rvUserShareLocation);
        host.await(() -> row.getAdapter() != null && row.getAdapter().getItemCount() > 0 && row.getChildCount() > 0, "bob in the chat's sharing row");
        return chat;
    }
}
