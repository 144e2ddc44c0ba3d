package com.renlenix.ui.views.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A checkbox settings row: a tap on the row turns the box and tells the page the new value. */
@RunWith(RobolectricTestRunner.class)
public class CheckBoxPreferenceTest {

    @Test
    public void aTapOnTheRowTellsTheListenerTheNewValue() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CheckBoxPreference row = new CheckBoxPreference(activity);
        List<Boolean> heard = new ArrayList<>();
        row.setPreferenceListener(value -> heard.add(value));

        assertTrue(row.getBoxPreferenceView().performClick());

        assertEquals(Boolean.TRUE, row.getValue());
        assertEquals(List.of(true), heard);
    }
}
