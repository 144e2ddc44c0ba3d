/*
 * Gives the default locale's language code in upper case, using English casing rules so the result
 * does not depend on the default locale.
 */
package com.renlenix.desktop.utils;

import java.util.Locale;

public class LocaleUtils {

    public static String getLanguageCode() {
        return Locale.getDefault().getLanguage().toUpperCase(Locale.ENGLISH);
    }
}
