package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.common.eventbus.Subscribe;
import com.renlenix.desktop.comms.v2API.generated.events.LocationUpdateNotification;
import com.renlenix.spotbroslib.R;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Picking the current place on the chat's map screen returns its coordinates, with the name the
 * server gives the place, to the chat (ChatActivityV2.handleLocationIntent reads them); offline,
 * the coordinates alone.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPickPlaceTest {
    private LocationTestHost host;

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    @Test
    public void thePickedPlaceGoesBackWithItsCoordinatesAndName() throws Exception {
        host = LocationTestHost.start();
        AtomicInteger updates = new AtomicInteger();
        host.listenOnApp(new Object() {
            @Subscribe
            public void onLocation(LocationUpdateNotification update) {
                updates.incrementAndGet();
            }
        });
        String alice = host.signInApp("alice@example.org", "secret-a");
        String bob = host.signInOther("bob@example.org", "secret-b", new Object());
        // Bob names the place and then shows alice he is there (his requests are taken in order).
        host.last.addLaceMarker(bob, "", "Puerta del Sol", "maki", "", "40.4169", "-3.7035");
        host.last.giveAccessToLl(alice, 60, true, "40.4169", "-3.7035", false);
        LocationTestHost.waitFor(() -> updates.get() > 0, "bob's place to reach the server");
        LocationTestHost.device(LocationTestHost.fix(40.4168, -3.7038));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationGoogleMapActivity.class)
                .putExtra("sbcode", bob)
                .putExtra("intent_enabled_share_location", true);
        Activity screen = host.open(LocationGoogleMapActivity.class, intent);
        screen.findViewById(R.id.currentLocation).performClick();

        LocationTestHost.waitFor(screen::isFinishing, "the screen to return to the chat");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(new LatLng(40.4168, -3.7038), result.getParcelableExtra(LocationGoogleMapActivity.EXTRA_LOCATION));
        assertEquals("Puerta del Sol", result.getStringExtra(LocationGoogleMapActivity.EXTRA_NAME_ADDRESS_TO_LATLNG));
    }

    @Test
    public void aPlaceFoundByItsNameGoesBack() throws Exception {
        host = LocationTestHost.start();
        host.signInApp("alice@example.org", "secret-a");
        String bob = host.signInOther("bob@example.org", "secret-b", new Object());
        host.last.addLaceMarker(bob, "", "Puerta del Sol", "maki", "", "40.4169", "-3.7035");
        LocationTestHost.device(LocationTestHost.fix(40.42, -3.70));
        Activity screen = host.open(LocationGoogleMapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LocationGoogleMapActivity.class).putExtra("sbcode", bob));

        RecyclerView found = screen.findViewById(R.id.recyclerAddress);
        ((EditText) screen.findViewById(R.id.txtSearch)).setText("sol");
        LocationTestHost.waitFor(() -> found.getChildCount() > 0, "the place in the search's list");
        found.getChildAt(0).performClick();
        screen.findViewById(R.id.addPointMap).performClick();

        LocationTestHost.waitFor(screen::isFinishing, "the screen to return to the chat");
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(new LatLng(40.4169, -3.7035), result.getParcelableExtra(LocationGoogleMapActivity.EXTRA_LOCATION));
        assertEquals("Puerta del Sol", result.getStringExtra(LocationGoogleMapActivity.EXTRA_NAME_ADDRESS_TO_LATLNG));
    }

    @Test
    public void theCurrentPlaceGoesBackWithItsOwnNameAfterAMarkerWasPlaced() throws Exception {
        host = LocationTestHost.start();
        host.signInApp("alice@example.org", "secret-a");
        String bob = host.signInOther("bob@example.org", "secret-b", new Object());
        host.last.addLaceMarker(bob, "", "Puerta del Sol", "maki", "sol", "40.4169", "-3.7035");
        host.last.addLaceMarker(bob, "", "Plaza Mayor", "maki", "mayor", "40.4155", "-3.7074");
        LocationTestHost.device(LocationTestHost.fix(40.4168, -3.7038));
        Activity screen = host.open(LocationGoogleMapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LocationGoogleMapActivity.class).putExtra("sbcode", bob));

        // Alice marks Plaza Mayor, whose name shows under the marker, and then sends where she is.
        RecyclerView found = screen.findViewById(R.id.recyclerAddress);
        ((EditText) screen.findViewById(R.id.txtSearch)).setText("mayor");
        LocationTestHost.waitFor(() -> found.getChildCount() > 0, "the place in the search's list");
        found.getChildAt(0).performClick();
        TextView markerName = screen.findViewById(R.id.txtAddressMarker);
        LocationTestHost.waitFor(() -> markerName.getText().length() > 0, "the marker's place named");
        screen.findViewById(R.id.currentLocation).performClick();

        LocationTestHost.waitFor(screen::isFinishing, "the screen to return to the chat");
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(new LatLng(40.4168, -3.7038), result.getParcelableExtra(LocationGoogleMapActivity.EXTRA_LOCATION));
        assertEquals("Puerta del Sol", result.getStringExtra(LocationGoogleMapActivity.EXTRA_NAME_ADDRESS_TO_LATLNG));
    }

    @Test
    public void offlineThePlaceGoesBackWithItsCoordinatesAlone() throws Exception {
        host = LocationTestHost.start();
        LocationTestHost.device(LocationTestHost.fix(48.8584, 2.2945));
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);

        Activity screen = host.open(LocationGoogleMapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LocationGoogleMapActivity.class).putExtra("sbcode", "U1"));
        screen.findViewById(R.id.currentLocation).performClick();

        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(new LatLng(48.8584, 2.2945), result.getParcelableExtra(LocationGoogleMapActivity.EXTRA_LOCATION));
        assertFalse(result.hasExtra(LocationGoogleMapActivity.EXTRA_NAME_ADDRESS_TO_LATLNG));
    }
}
