package com.renlenix.ui.views.preferences;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DummyPreferenceTest {

    @Test
    public void rowShowsSummaryAndForwardsClicks() {
        Context context = RuntimeEnvironment.getApplication();
        context.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        DummyPreference preference = new DummyPreference(context);
        int[] clicks = {0};
        preference.setDummyPreferenceListener(new DummyPreference.DummyPreferenceListener() {
            @Override
            public boolean onPreferenceChanged(String value) {
                return false;
            }

            @Override
            public void onClicked() {
                clicks[0]++;
            }
        });
        preference.setSummary("me@example.org");

        TextView summary = preference.findViewById(R.id.preferenceSummary);
        assertEquals("me@example.org", summary.getText().toString());
        preference.getChildAt(0).performClick();
        assertEquals(1, clicks[0]);
    }
}
