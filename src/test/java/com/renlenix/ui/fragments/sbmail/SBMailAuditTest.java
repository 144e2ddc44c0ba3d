package com.renlenix.ui.fragments.sbmail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.common.eventbus.Subscribe;
import com.renlenix.Launcher;
import com.renlenix.desktop.comms.v2API.generated.events.ChatReadNotification;
import com.renlenix.desktop.utils.HashUtils;
import com.renlenix.spotbroslib.R;
import com.renlenix.ui.activities.LocationTestHost;
import com.renlenix.ui.activities.SBMailActivity;
import com.renlenix.ui.activities.SBMailViewTest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The audit tab of a received SB mail asks the server who received and read it and lists them
 * under their headers: the reader, whose opening of the mail told the sender it was read.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class SBMailAuditTest {
    private LocationTestHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void theAuditListsWhoReadAndWhoReceivedTheMail() throws Exception {
        host = LocationTestHost.start();
        String alice = host.signInAppService("alice@example.org", "pw-a");
        List<String> readAtBob = new CopyOnWriteArrayList<>();
        String bob = host.signInOther("bob@example.org", "pw-b", new Object() {
            @Subscribe
            public void on(ChatReadNotification read) {
                readAtBob.add(read.getData().getUserSbCode());
            }
        });
        SBMailActivity mail = SBMailViewTest.openFromChat(host, bob, chat -> host.last.sendMessageWithMentions(alice, "Quarterly plan",
                HashUtils.generateToken(), System.currentTimeMillis(), null, new ArrayList<String>(), null, null), R.id.bubbleMessageReceived);

        TabLayout tabs = mail.findViewById(R.id.tableLayoutMessage);
        host.await(() -> tabs.getTabCount() == 3, "the mail's tabs");
        host.await(() -> readAtBob.contains(alice), "bob told alice read the mail");
        tabs.getTabAt(SBMailActivity.TAB_AUDIT).select();
        // All three rows are laid out: alice under the readers' header, then the receivers' header.
        host.await(() -> mail.findViewById(R.id.rvUserDetails) != null
                && ((RecyclerView) mail.findViewById(R.id.rvUserDetails)).getChildCount() == 3, "the audit's rows");
        RecyclerView users = mail.findViewById(R.id.rvUserDetails);
        assertEquals(mail.getString(R.string.read_by), ((TextView) users.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) users.getChildAt(1).findViewById(R.id.name)).getText().toString().startsWith("alice@example.org"));
        assertEquals(mail.getString(R.string.received_by), ((TextView) users.getChildAt(2).findViewById(R.id.title)).getText().toString());
        Launcher.writePng(mail.getWindow().getDecorView(), new File("target/screens/sbmail-audit.png"));
    }
}
