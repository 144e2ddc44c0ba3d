package com.renlenix.ui.fragments.sbmail;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.renlenix.desktop.utils.HashUtils;
import com.renlenix.spotbroslib.R;
import com.renlenix.ui.activities.LocationTestHost;
import com.renlenix.ui.activities.SBMailActivity;
import com.renlenix.ui.activities.SBMailViewTest;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The audit tab of a received SB mail asks the server who received and read it and lists them
 * under their headers; here no one has reported either yet.
 */
@RunWith(RobolectricTestRunner.class)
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
        String bob = host.signInOther("bob@example.org", "pw-b", new Object());
        SBMailActivity mail = SBMailViewTest.openFromChat(host, bob, chat -> host.last.sendMessageWithMentions(alice, "Quarterly plan",
                HashUtils.generateToken(), System.currentTimeMillis(), null, new ArrayList<String>(), null, null), R.id.bubbleMessageReceived);

        TabLayout tabs = mail.findViewById(R.id.tableLayoutMessage);
        host.await(() -> tabs.getTabCount() == 3, "the mail's tabs");
        tabs.getTabAt(SBMailActivity.TAB_AUDIT).select();
        host.await(() -> mail.findViewById(R.id.rvUserDetails) != null
                && ((RecyclerView) mail.findViewById(R.id.rvUserDetails)).getChildCount() == 2, "the audit's rows");
        RecyclerView users = mail.findViewById(R.id.rvUserDetails);
        assertEquals(mail.getString(R.string.read_by), ((TextView) users.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals(mail.getString(R.string.received_by), ((TextView) users.getChildAt(1).findViewById(R.id.title)).getText().toString());
    }
}
