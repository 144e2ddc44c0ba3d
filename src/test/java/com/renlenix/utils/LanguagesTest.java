package com.renlenix.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The language picker lists: the names with the "choose" entry first, and the codes that a
 * picked index maps to.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguagesTest {

    @Test
    public void thePickerListShowsLanguageNames() {
        assertEquals("English", Languages.getNamesWithDefault()[1]);
    }

    @Test
    public void aPickedIndexMapsToTheLanguageCode() {
        assertEquals("en", Languages.getCodesWithDefault()[1]);
    }
}
