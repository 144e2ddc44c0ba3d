package com.renlenix.ui.views.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.CheckBox;

import com.renlenix.spotbroslib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CheckBoxPreferenceTest {

    @Test
    public void clickOnTheRowInvertsTheValue() {
        Context context = RuntimeEnvironment.getApplication();
        context.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        CheckBoxPreference preference = new CheckBoxPreference(context);
        CheckBox box = preference.findViewById(R.id.checkBox);
        assertEquals(Boolean.FALSE, preference.getValue());

        preference.getBoxPreferenceView().performClick();

        assertEquals(Boolean.TRUE, preference.getValue());
        assertTrue(box.isChecked());
    }
}
