/*
 * Holds two public int constants, 0 and 1, and the spot_visibility_option_titles string array,
 * read once from the application's resources when the class initializes and returned by
 * getVisibilityOptionTitles.
 */
package com.renlenix.utils;

import com.renlenix.application.RenleNixApplication;
import com.renlenix.spotbroslib.R;

public class VisibilityOptions {

    // #constants
    public static final int OPTION_FIRST = 0;
    public static final int OPTION_SECOND = 1;

    // #fields
    private static String[] visibilityOptionTitles =
            RenleNixApplication.getAppContext()
                    .getResources()
                    .getStringArray(R.array.spot_visibility_option_titles);

    // #methods
    public static String[] getVisibilityOptionTitles() {
        return visibilityOptionTitles;
    }
}
