package com.renlenix.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.renlenix.spotbroslib.R;
import com.renlenix.ui.activities.SBMailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A contact's web app: its pages ask for the app's own screens through native: links. */
@RunWith(RobolectricTestRunner.class)
public class WebAppTest {

    @Test
    public void aPageOpeningAMessageOpensTheMailScreenOnThatMessage() {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WebAppFragment app = WebAppFragment.newInstance("shop-sbcode");
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, app).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = app.getView().findViewById(R.id.browserWebView);

        // The page follows its link native://openSBMessage/<message id>.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "native://openSBMessage/M42"));

        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(SBMailActivity.class.getName(), mail.getComponent().getClassName());
        assertEquals("M42", mail.getStringExtra(SBMailActivity.EXTRA_MESSAGE_ID));
    }
}
