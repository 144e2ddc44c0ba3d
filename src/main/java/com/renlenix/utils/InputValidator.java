package com.renlenix.utils;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Checks of what the user types in the login and registration forms.
 */
public class InputValidator {

    private InputValidator() {
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isDigitsOnly(String text) {
        return text != null && !text.isEmpty() && TextUtils.isDigitsOnly(text);
    }
}
