package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A logged-in user opens the call-link screen of a chat and gets a meeting link from the host.server. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class CallsLinkCreateTest {
    private LocationTestHost host;

    @After
    public void stop() {
        host.stop();
    }

    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    @Test
    public void theCallLinkScreenShowsANewMeetingLink() throws Exception {
        host = LocationTestHost.start();
        String bob = host.server.addAccount("bob@example.org", "00", "Bob", "B");
        host.signInApp("alice@example.org", "secret-a");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallsLinkActivity.class)
                .putExtra("sbcode", bob).putExtra("nameChat", "Bob B").putExtra("intent_bkt_time", "60");
        CallsLinkActivity screen = Robolectric.buildActivity(CallsLinkActivity.class, intent).setup().get();

        TextView link = screen.findViewById(R.id.tvLink);
        assertTrue("link shown", await(() -> link.getVisibility() == View.VISIBLE));
        assertTrue(link.getText().toString(), link.getText().toString().startsWith(host.server.webUrl() + "/public-api/meet/"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvNumber).getVisibility());
        // The link shows under its label.
        com.renlenix.Launcher.writePng(screen.getWindow().getDecorView(), new java.io.File("target/screens/call-link.png"));
        TextView label = screen.findViewById(R.id.tvCopyLink);
        assertTrue(label.getText().length() > 0 && label.getBottom() <= ((View) link.getParent()).getTop());
    }
}
