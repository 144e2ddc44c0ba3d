package com.renlenix.desktop.comms.protocol;

import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.ui.activities.LocationTestHost;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The licence check of the signed-in app (its timer's LegacyApiBridge.checkEmail, which API 2 sends
 * as VALIDATE_LICENSE): the server's refusal (code 28) marks the licence invalid.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenseCheckerTest {
    private LocationTestHost host;

    @Before
    public void signIn() throws Exception {
        host = LocationTestHost.signedIn();
    }

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void aRefusedCheckMarksTheLicenceInvalid() throws Exception {
        AtomicBoolean invalid = new AtomicBoolean();
        LegacyApiBridge.notifyStateChange(new LicenseChecker(new LicenseChecker.LicenseListener() {
            @Override public void recordCheckTime(long msTime) { }
            @Override public long getLastCheckTime() { return 0; }
            @Override public long getIntervalSeconds() { return LicenseChecker.SECONDS_PER_DAY; }
            @Override public void onLicenseInvalid() { invalid.set(true); }
            @Override public boolean isRemoteBackend() { return true; }
        }));

        LegacyApiBridge.getInstance().checkEmail("me@example.org");

        host.await(invalid::get, "the refused licence check reaches the checker");
    }
}
