/*
 * Maps theme names and stored theme ids to style resources, and reads colours from a Context's
 * theme. The chosen id lives in AppSettings under THEME_PREF_KEY. saveTheme writes it and can
 * restart the app, getSavedTheme reads it back with THEME_DEFAULT when absent, and
 * getCurrentThemeResId turns it into a style through themeResId. The colour getters resolve
 * attributes on whatever theme the passed Context carries, so they reflect that context rather
 * than the saved setting.
 */
package com.renlenix.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import app.brand.AppBrand;
import com.renlenix.application.RenleNixApplication;
import com.renlenix.database.AppSettings;
import com.renlenix.spotbroslib.R;

public class ThemeUtils {

    /**
     * Settings key shared by saveTheme and getSavedTheme; both must use the same key for a saved
     * choice to be read back.
     */
    private static final String THEME_PREF_KEY = "custom_app_theme";

    /**
     * These numbers are what gets stored. themeIndexOf and themeResId must map each one the same
     * way, and changing a value changes what a previously saved number means.
     */
    public static final int THEME_DEFAULT = 0;
    public static final int THEME_DARK_GREEN = 1;
    public static final int THEME_DARK_BLUE = 2;
    public static final int THEME_YELLOW = 3;
    public static final int THEME_ORANGE = 4;
    public static final int THEME_RED = 5;
    public static final int THEME_PURPLE = 6;
    public static final int THEME_LIGHT_GREEN = 7;
    public static final int THEME_MZ = 8;

    public static final int THEME_INVALID = -1;

    /**
     * resolveAttribute follows references, and its found/not-found result is not checked. An
     * attribute missing from the theme therefore yields the TypedValue's initial data of 0, which
     * reads as a fully transparent colour.
     */
    private static int resolveThemeAttribute(Context context, int attributeResId) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attributeResId, typedValue, true);
        return typedValue.data;
    }

    /**
     * Alpha 0 makes the drawable fully transparent, so a caller must raise it, for example with
     * setAlpha(255), before the colour shows.
     */
    private static Drawable convertColorToDrawable(int color) {
        Drawable drawable = new ColorDrawable(color);
        drawable.setAlpha(0);
        return drawable;
    }

    /**
     * Matching is exact and case-insensitive, with no trimming. "THEME_RED" gives 5, while "red"
     * or " theme_red" gives THEME_INVALID, as does null.
     */
    public static int themeIndexOf(final String themeName) {
        if (themeName == null) {
            return THEME_INVALID;
        }
        if (themeName.equalsIgnoreCase("theme_default")) {
            return THEME_DEFAULT;
        } else if (themeName.equalsIgnoreCase("theme_dark_green")) {
            return THEME_DARK_GREEN;
        } else if (themeName.equalsIgnoreCase("theme_dark_blue")) {
            return THEME_DARK_BLUE;
        } else if (themeName.equalsIgnoreCase("theme_yellow")) {
            return THEME_YELLOW;
        } else if (themeName.equalsIgnoreCase("theme_orange")) {
            return THEME_ORANGE;
        } else if (themeName.equalsIgnoreCase("theme_red")) {
            return THEME_RED;
        } else if (themeName.equalsIgnoreCase("theme_purple")) {
            return THEME_PURPLE;
        } else if (themeName.equalsIgnoreCase("theme_light_green")) {
            return THEME_LIGHT_GREEN;
        } else if (themeName.equalsIgnoreCase("theme_mz")) {
            return THEME_MZ;
        }

        return THEME_INVALID;
    }

    /**
     * Any unlisted id, THEME_INVALID included, gets the default style, which depends on
     * AppBrand.isIxnolinMe().
     */
    public static int themeResId(final int id) {
        int themeId;
        switch (id) {
            case THEME_DARK_GREEN:
                themeId = R.style.IxnolinThemeDarkGreen;
                break;
            case THEME_DARK_BLUE:
                themeId = R.style.IxnolinThemeDarkBlue;
                break;
            case THEME_YELLOW:
                themeId = R.style.IxnolinThemeYellow;
                break;
            case THEME_ORANGE:
                themeId = R.style.IxnolinThemeOrange;
                break;
            case THEME_RED:
                themeId = R.style.IxnolinThemeRed;
                break;
            case THEME_PURPLE:
                themeId = R.style.IxnolinThemePurple;
                break;
            case THEME_LIGHT_GREEN:
                themeId = R.style.IxnolinThemeLightGreen;
                break;
            case THEME_MZ:
                themeId = R.style.IxnolinThemeMZ;
                break;
            case THEME_DEFAULT:
            default:
                themeId = AppBrand.isIxnolinMe() ? R.style.IxnolinTheme : R.style.AppTheme;
        }
        return themeId;
    }

    /**
     * The old value is read before the write so the comparison sees it. The new id is stored even
     * when unchanged, and the restart (called with 1000) happens only when triggerAppRestart is
     * set and the id differs. Example: with 2 saved, saveTheme(2, true) returns false and does not
     * restart.
     */
    public static boolean saveTheme(final int themeId, final boolean triggerAppRestart) {
        final int savedThemeId = getSavedTheme();

        boolean changed = savedThemeId != themeId;

        AppSettings.putInt(THEME_PREF_KEY, themeId);

        if (triggerAppRestart) {
            if (changed) {
                RenleNixApplication.restartApp(1000);
            }
        }

        return changed;
    }

    public static int getSavedTheme() {
        return AppSettings.getInt(THEME_PREF_KEY, THEME_DEFAULT);
    }

    /**
     * A saved id that themeResId does not list falls through to the default style.
     */
    public static int getCurrentThemeResId() {
        return themeResId(getSavedTheme());
    }

    public static int getColorPrimary(Context context) {
        return resolveThemeAttribute(context, R.attr.colorPrimary);
    }

    public static Drawable getPrimaryDrawable(Context context) {
        return convertColorToDrawable(getColorPrimary(context));
    }

    public static int getColorPrimaryDark(Context context) {
        return resolveThemeAttribute(context, R.attr.colorPrimaryDark);
    }

    public static Drawable getPrimaryDarkDrawable(Context context) {
        return convertColorToDrawable(getColorPrimaryDark(context));
    }

    public static int getColorPrimaryLight(Context context) {
        return resolveThemeAttribute(context, R.attr.colorPrimaryLight);
    }

    public static Drawable getPrimaryLightDrawable(Context context) {
        return convertColorToDrawable(getColorPrimaryLight(context));
    }

    public static int getColorPrimaryTranslucent(Context context) {
        return resolveThemeAttribute(context, R.attr.colorPrimaryTranslucent);
    }

    public static Drawable getPrimaryTranslucentDrawable(Context context) {
        return convertColorToDrawable(getColorPrimaryTranslucent(context));
    }

    /** The theme's main colour (its primary colour), used for accents such as the list index bubble. */
    public static int getThemeColor(Context context) {
        return getColorPrimary(context);
    }

    /** The theme's window background colour. */
    public static int getBackgroundColor(Context context) {
        // Uses the platform attribute android.R.attr.colorBackground, unlike the app-defined
        // attributes above.
        return resolveThemeAttribute(context, android.R.attr.colorBackground);
    }

    /**
     * Compares the stored id, not the resulting style. A stored THEME_INVALID or other unknown id
     * gives false even though themeResId renders the default style for it.
     */
    public static boolean isDefaultTheme() {
        return getSavedTheme() == THEME_DEFAULT;
    }
}
