package com.renlenix.ui.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.renlenix.base.AppContainer;
import com.renlenix.service.IxnoLinMeet.OngoingCallNotificationService;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Another user's call rings in the app: the incoming-call service starts for it, with the caller. */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {
    private LocationTestHost host;

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    @Test
    public void anotherUsersCallRings() throws Exception {
        host = LocationTestHost.start();
        String alice = host.signInApp("alice@example.org", "secret-a");
        AppContainer.getInstance().getDatabase().saveAccount("alice@example.org", null, alice, 2);
        String bob = host.signInOther("bob@example.org", "secret-b", new Object());
        MainActivityV2.getSessionMap().put(bob, new ArrayList<>());
        host.open(ChatActivityV2.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivityV2.class)
                .putExtra("sbcode", bob).putExtra("chatType", "C"));

        host.last.callRing(alice);
        Application app = RuntimeEnvironment.getApplication();
        LocationTestHost.waitFor(() -> ringing(app) != null, "the incoming call to ring");
        assertTrue(ringing(app).getStringExtra(OngoingCallNotificationService.EXTRA_RING_DATA_USER).contains(bob));
    }

    private static Intent ringing(Application app) {
        List<Intent> started = shadowOf(app).getAllStartedServices();
        for (Intent intent : started) {
            if (OngoingCallNotificationService.CallAction.RECEIVINGCALL.getName().equals(intent.getAction())) return intent;
        }
        return null;
    }
}
