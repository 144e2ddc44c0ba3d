package com.renlenix.ui.fragments;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.renlenix.ui.fragments.dialog.DatePickerFragment;
import com.renlenix.ui.fragments.dialog.TimePickerFragment;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Fragments shown when the device turns: the system re-creates them without the app's own constructor. */
@RunWith(RobolectricTestRunner.class)
public class RecreatedFragmentsTest {

    private final ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();

    private FragmentManager turned() {
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fragments = screen.recreate().get().getSupportFragmentManager();
        shadowOf(Looper.getMainLooper()).idle();
        return fragments;
    }

    @Test
    public void aReactionsPageShowsAgainAfterATurn() {
        screen.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ReactionsFragment.newInstance(Collections.emptyList()), "reactions").commitNow();
        assertNotNull(turned().findFragmentByTag("reactions").getView());
    }

    @Test
    public void anOpenDatePickerClosesAtATurn() {
        new DatePickerFragment((year, month, day) -> { }).show(screen.get().getSupportFragmentManager(), "datePicker");
        assertNull(turned().findFragmentByTag("datePicker"));
    }

    @Test
    public void anOpenTimePickerClosesAtATurn() {
        new TimePickerFragment((hour, minute) -> { }).show(screen.get().getSupportFragmentManager(), "timePicker");
        assertNull(turned().findFragmentByTag("timePicker"));
    }
}
